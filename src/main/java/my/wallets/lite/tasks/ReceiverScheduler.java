/*
 * Runs automatic sync on a repeating schedule by chaining one-shot alarms that fire this same
 * receiver. A schedule call reads the interval in seconds from shared preferences, makes sure sync
 * credentials are loaded into WalletConstants, records when the next attempt is due and sets the
 * alarm. When the alarm fires, onReceive runs SyncManager.autoSync and then schedules again. The
 * alarmManager field is the only state: while it is non-null, schedule does nothing, and it is
 * cleared when login data is missing or setting the alarm fails.
 */
package my.wallets.lite.tasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.DisplayHelper;
import unnamed.SyncKind;
import unnamed.SyncRequest;
import unnamed.ArgumentResolver;
import unnamed.DatabaseHelper;
import unnamed.WalletConstants;
import unnamed.SyncManager;

public class ReceiverScheduler extends BroadcastReceiver {

    /**
     * Non-null means this instance treats an alarm as already set, so schedule returns early; it
     * is reset to null on cancel or on a failed set.
     */
    public AlarmManager alarmManager;

    // Loads the stored sync credentials if needed; cancels the alarm when there is no login data
    public final boolean checkSyncEnabled(Context context) {
        // The database is read only when at least one cached credential is missing; once both are
        // present, the check costs nothing.
        if (WalletConstants.syncLogin == null || WalletConstants.syncPassword == null) {
            try {
                SQLiteDatabase db = (new DatabaseHelper(context, 1)).getReadableDatabase();
                // Only the settings rows whose kind_id is the login code or the password code are
                // selected.
                Cursor query = db.query("Settings", ArgumentResolver.settingsColumns, "kind_id='" + SyncKind.SYNC_LOGIN.code + "' OR kind_id='" + SyncKind.SYNC_PASS.code + "'", null, null, null, null);
                ArrayList arrayList = new ArrayList();
                while (query.moveToNext()) {
                    try {
                        Integer num;
                        num = null;
                        try {
                            // Columns 0 to 2 become Integers; SQL NULL or the literal text "null"
                            // leaves a value null, and a parse failure skips just that row through
                            // the catch below.
                            if (query.getString(0) != null && !query.getString(0).equalsIgnoreCase("null")) {
                                num = Integer.parseInt(query.getString(0));
                            }
                            Integer num2 = null;
                            if (query.getString(1) != null && !query.getString(1).equalsIgnoreCase("null")) {
                                num2 = Integer.parseInt(query.getString(1));
                            }
                            Integer num3 = null;
                            if (query.getString(2) != null && !query.getString(2).equalsIgnoreCase("null")) {
                                num3 = Integer.parseInt(query.getString(2));
                            }
                            arrayList.add(new SyncRequest(num, num2, num3, query.getString(3)));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                query.close();
                db.close();
                // With no matching rows the cached values are kept as they were; otherwise both
                // are cleared first, so a kind with no row ends up null.
                if (arrayList.size() != 0) {
                    WalletConstants.syncPassword = null;
                    WalletConstants.syncLogin = null;
                    // The list is walked from last to first, so if a kind appears twice, the row
                    // that came first in the cursor is assigned last and wins.
                    int j = arrayList.size() - 1;
                    while (j > -1) {
                        SyncRequest syncRequest = (SyncRequest) arrayList.get(j);
                        if (syncRequest.kind.equals(SyncKind.SYNC_LOGIN.code)) {
                            WalletConstants.syncLogin = ArgumentResolver.resolveArguments(syncRequest);
                        } else if (syncRequest.kind.equals(SyncKind.SYNC_PASS.code)) {
                            WalletConstants.syncPassword = ArgumentResolver.resolveArguments(syncRequest);
                        }
                        --j;
                    }
                }
            }
            catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        // The final answer comes from DisplayHelper.hasLoginData, not directly from the values
        // loaded above.
        if (!DisplayHelper.hasLoginData()) {
            if (alarmManager != null) {
                try {
                    // The request code 0, the target class and the flag match the ones used in
                    // schedule, so this PendingIntent identifies the same alarm.
                    alarmManager.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, ReceiverScheduler.class), PendingIntent.FLAG_IMMUTABLE));
                    alarmManager = null;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    public final void schedule(Context context) {
        // The interval is in seconds; when nothing is stored, the second entry of
        // reminderIntervals is used.
        schedule(context, context.getSharedPreferences("MY_WALLET_SETTINGS", 0).getInt("SETT_SYNCH_INTERVAL", WalletConstants.reminderIntervals[1]));
    }

    public final void schedule(Context context, int i) {
        if (alarmManager != null) {
            return;
        }
        if (!checkSyncEnabled(context)) {
            return;
        }
        alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent(context, ReceiverScheduler.class), PendingIntent.FLAG_IMMUTABLE);
        try {
            // Any alarm already pending for the same PendingIntent is cancelled first, so only one
            // is ever queued for this intent.
            alarmManager.cancel(broadcast);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Calendar instance = Calendar.getInstance();
        // For example, i = 3600 puts the trigger time one hour from now.
        instance.add(Calendar.SECOND, i);
        SharedPreferences.Editor edit = context.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
        edit.remove("SETT_SYNCH_NEXT_TIME_ATTEMPT");
        // The stored value is the due time in epoch milliseconds, e.g. i = 900 gives now + 900000;
        // i * 1000 is computed in int before the cast to long.
        edit.putLong("SETT_SYNCH_NEXT_TIME_ATTEMPT", new Date().getTime() + (long) (i * 1000));
        edit.commit();
        try {
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService("alarm");
            }
            // Type 0 is AlarmManager.RTC_WAKEUP, so the trigger is wall-clock time and the alarm
            // fires once.
            alarmManager.set(0, instance.getTimeInMillis(), broadcast);
        }
        catch (Exception e2) {
            e2.printStackTrace();
            // Clearing the field lets a later schedule call try again instead of returning early.
            alarmManager = null;
        }
    }

    public final void scheduleSoon(Context context) {
        // Asks for an attempt 15 seconds from now, still subject to the early returns in schedule.
        schedule(context, 15);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Without login data no sync runs and no new alarm is set, which ends the chain.
            if (!checkSyncEnabled(context)) {
                return;
            }
            // Sync runs before rescheduling. An exception from autoSync skips the next alarm.
            new SyncManager().autoSync(context);
            schedule(context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
