package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, file "MyBank" (the backup copies that file). The int argument is the schema
 * version; every caller passes 1.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MyBank";

    public DatabaseHelper(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Purse (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT,"
                + " first_cash REAL, icon_id INTEGER, position INTEGER, hidden INTEGER DEFAULT 0, id_srv INTEGER)");
        db.execSQL("CREATE TABLE CurrencyWallet (id INTEGER PRIMARY KEY AUTOINCREMENT, purse_id INTEGER,"
                + " currency_id INTEGER, title TEXT, first_cash REAL, position INTEGER, id_srv INTEGER)");
        db.execSQL("CREATE TABLE Groups (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT,"
                + " icon_id INTEGER, parent_id INTEGER, kind INTEGER DEFAULT 0, position INTEGER, id_srv INTEGER)");
        db.execSQL("CREATE TABLE Operation (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, cash REAL,"
                + " group_id INTEGER, dof INTEGER, description TEXT, purse_id INTEGER, currency_wallet_id INTEGER,"
                + " id_srv INTEGER)");
        db.execSQL("CREATE TABLE Translation (id INTEGER PRIMARY KEY AUTOINCREMENT, operation_id_from INTEGER,"
                + " operation_id_to INTEGER, exchange_rate REAL, id_srv INTEGER)");
        db.execSQL("CREATE TABLE Currency_directly (id INTEGER PRIMARY KEY AUTOINCREMENT, key_from TEXT,"
                + " key_to TEXT, rate REAL)");
        // Settings rows are either a value of a kind (kind_id, value) or a sync request for an item.
        db.execSQL("CREATE TABLE Settings (id INTEGER PRIMARY KEY AUTOINCREMENT, kind_id INTEGER,"
                + " item_id INTEGER, value TEXT)");
        // Changes waiting to be sent to the server: type 0 purse, 1 group, 2 wallet, 3 operation,
        // 4 transfer; action 0 update, 1 delete.
        db.execSQL("CREATE TABLE Synchlog (id INTEGER PRIMARY KEY AUTOINCREMENT, local_id INTEGER,"
                + " id_srv INTEGER, type INTEGER, action INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
