package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/** The event store: its database, and the counts of events dropped and why. */
public class cu {
    public SQLiteDatabase database;
    public final ArrayList<Fy> dropped = new ArrayList<>();

    /** The ids as an SQL list, e.g. "(1,2,3)". */
    public static String h(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(((Number) id).longValue());
        }
        return sb.append(')').toString();
    }

    public SQLiteDatabase a() {
        return database;
    }

    public void e(Fy entry) {
        dropped.add(entry);
    }
}
