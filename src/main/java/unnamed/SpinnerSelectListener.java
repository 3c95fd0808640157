/*
 * Saves a settings spinner's choice, picked by mode. Each branch first compares the new value with
 * the stored or cached one and writes only when it differs. Mode 0 keeps the sync interval in
 * shared preferences and reschedules the receiver. Modes 1, 2 and any other mode update a
 * WalletConstants field and save a SyncRequest through ArgumentResolver with the matching SyncKind
 * code. The host activity is fetched from the fragment on every call.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import my.wallets.lite.tasks.ReceiverScheduler;

/**
 * The settings spinners: 0 sync interval, 1 date format, 2 week start (0 Monday, 1 Sunday), 3
 * reminder. A choice is saved only when it differs from the current one.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final WalletSettingsFragment fragment;
    public final int mode;

    public SpinnerSelectListener(WalletSettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Without a host activity there is no context for the preferences or the save, so the
        // selection is dropped.
        Activity activity = fragment.getHostActivity();
        if (activity == null) {
            return;
        }
        switch (mode) {
            case 0: {
                // The position indexes reminderIntervals directly. An unsaved preference compares
                // against entry 1, so choosing entry 1 before anything is saved writes nothing and
                // schedules nothing.
                int interval = WalletConstants.reminderIntervals[position];
                if (activity.getSharedPreferences("MY_WALLET_SETTINGS", 0).getInt("SETT_SYNCH_INTERVAL", WalletConstants.reminderIntervals[1]) != interval) {
                    activity.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putInt("SETT_SYNCH_INTERVAL", interval).apply();
                    new ReceiverScheduler().schedule(activity, interval);
                }
                return;
            }
            case 1:
                if (!Integer.valueOf(position).equals(WalletConstants.dateFormatIndex)) {
                    WalletConstants.dateFormatIndex = position;
                    // The cached dateFormat is dropped so it cannot outlive the index it was built
                    // from.
                    WalletConstants.dateFormat = null;
                    ArgumentResolver.save(new SyncRequest(null, SyncKind.FORMAT_DATE.code, position, null), activity);
                }
                return;
            case 2: {
                // Position 0 means Monday. The cached value is the boolean flag, while the saved
                // setting is the position itself. A null cached flag compares unequal, so it is
                // always saved.
                Boolean monday = position == 0;
                if (!monday.equals(WalletConstants.weekStartsMonday)) {
                    WalletConstants.weekStartsMonday = monday;
                    ArgumentResolver.save(new SyncRequest(null, SyncKind.WEEK_STARTS.code, position, null), activity);
                }
                return;
            }
            default: {
                // Any mode other than 0 to 2 reads the fragment's reminder minutes at this
                // position. A null cached default compares unequal, so the first choice is always
                // saved.
                Integer minutes = fragment.reminderValuesArray[position];
                if (!minutes.equals(WalletConstants.reminderDefault)) {
                    WalletConstants.reminderDefault = minutes;
                    ArgumentResolver.save(new SyncRequest(null, SyncKind.REMINDER.code, minutes, null), activity);
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
