/*
 * Handles the taps on the wallet settings screen. The action number fixed at construction picks
 * one branch of onClick, and any number outside 0 to 28 opens the colour picker. Most branches
 * take one of a few shapes: option dialogs built on a MessageDialog, toggles that flip a
 * WalletConstants flag or a stored preference and then redraw through setupContent, screens opened
 * with startActivityForResult, and export or confirm actions carried by a Button handed to
 * DisplayHelper. State read and written here lives on the WalletSettingsFragment, in
 * WalletConstants statics and in SharedPreferences; the listener itself keeps only its two final
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import my.wallets.lite.Activity_information;
import my.wallets.lite.R;
import my.wallets.lite.sync.Activity_syncChangePass;
import my.wallets.lite.sync.Activity_syncInformation;
import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.sync.Activity_syncRecoverPass;
import my.wallets.lite.sync.Activity_syncRegister;

public final class OptionClickListener
        implements View.OnClickListener {

    /**
     * Branch selector read by onClick; values 0 to 28 have their own case, and every other value,
     * negative ones included, falls through to the colour picker.
     */
    public final int action;
    /**
     * Fragment whose views, fields and host activity the branches read and change.
     */
    public final WalletSettingsFragment screen;

    public OptionClickListener(WalletSettingsFragment screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        WalletSettingsFragment host = screen;
        switch (action) {

            // Lists every Language, ordered by SortComparator2(4), as one clickable row in a
            // dialog; picking a row is handled by DialogActionClickListener with action 1, which
            // also receives the dialog d.
            case 0: { // Language

                final MessageDialog d = new MessageDialog(host.getHostActivity());
                d.setContentView(R.layout.layout_language_dialog);

                d.show();

                // The window is sized only after show(), with the two sizes set to 4 and 7 times
                // dialogUnit.
                DisplayHelper.applyDialogWindow(d.getWindow(),
                        WalletConstants.dialogUnit * 4, WalletConstants.dialogUnit * 7,
                        null, null, 0);

                // These ids are looked up inside the dialog's own content; if one is absent from
                // layout_language_dialog, findViewById returns null and the calls below throw.
                LinearLayout contentCard = (LinearLayout) d.findViewById(R.id.errorsCard);
                TextView title = (TextView) d.findViewById(R.id.languageTitle);
                Button cancel = (Button) d.findViewById(R.id.languageDismiss);

                cancel.setOnClickListener(new DismissClickListener(d, 2));

                // Language.values() is copied into a list so Collections.sort can reorder it
                // without touching the enum's declared order.
                ArrayList<Language> langs = new ArrayList<>();
                Collections.addAll(langs, Language.values());
                Collections.sort(langs, new SortComparator2(4));

                for (Language l : langs) {
                    LanguageView lv = new LanguageView(host.getHostActivity(), l);
                    lv.setBackgroundResource(R.drawable.shape_option_item);
                    lv.setOnClickListener(new DialogActionClickListener(1, host, l, d));

                    contentCard.addView(lv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Vertical padding of paddingUnit is set after the row is added to the card;
                    // start and end padding are zero.
                    lv.setPaddingRelative(0,
                            WalletConstants.paddingUnit, 0,
                            WalletConstants.paddingUnit);
                }

                DisplayHelper.applyTextSize(title, 18);
                AppHelper.setTextColorFor(host.getHostActivity(), title);
                break;
            }

            // Flips the static auto-save flag, paints its state on autoLockRow, queues the new
            // value for sync as 1 or 0 and redraws the screen.
            case 1: { // Auto backup

                WalletConstants.autoSaveEnabled = !WalletConstants.autoSaveEnabled;

                host.autoLockRow.setBackgroundResource(
                        WalletConstants.autoSaveEnabled ?
                                R.drawable.shape_toggle_backup_on :
                                R.drawable.shape_toggle_backup_off);

                Activity activity = host.getHostActivity();
                // The same code goes to removeRequests and to the new SyncRequest; removal runs
                // first, so it cannot reach the request enqueued just after it.
                Integer code = SyncKind.AUTOBACKUP.code;
                ArgumentResolver.removeRequests(activity, code);

                ArgumentResolver.enqueue(
                        new SyncRequest(null, code,
                                WalletConstants.autoSaveEnabled ? 1 : 0, null),
                        host.getHostActivity());

                host.setupContent();
                break;
            }

            // Self-destruct confirmation. The Button is never added to a layout; it only carries
            // ClickHandler3, built from an AppHelper(28) and two SettingsActionListener instances
            // with actions 3 and 4, to showTitledDialog under the selfDestruct title.
            case 2: {

                AppHelper helperT = new AppHelper(28);

                Activity activity = host.getHostActivity();

                SettingsActionListener l2 = new SettingsActionListener(host, 3);
                SettingsActionListener l3 = new SettingsActionListener(host, 4);

                Button tB = new Button(activity);

                View.OnClickListener l1 = new ClickHandler3(helperT,
                        l2, activity, l3);

                tB.setOnClickListener(l1);

                DisplayHelper.showTitledDialog(
                        activity,
                        activity.getResources().getString(R.string.selfDestruct), tB);

                break;
            }

            // Cases 3, 4, 5, 8 and 13 each open one screen with request code 0, so the request
            // code alone does not tell their results apart.
            case 3: { // Sync login

                WalletSettingsFragment screen = host;
                Intent go = new Intent(screen.getHostActivity(),
                        Activity_syncLogin.class);

                screen.startActivityForResult(go, 0);
                break;
            }

            case 4: { // Sync recover

                WalletSettingsFragment screen = host;
                Intent keyRes = new Intent(screen.getHostActivity(),
                        Activity_syncRecoverPass.class);

                screen.startActivityForResult(keyRes, 0);
                break;
            }

            case 5: { // Sync register

                WalletSettingsFragment screen = host;
                Intent reg = new Intent(screen.getHostActivity(),
                        Activity_syncRegister.class);
                screen.startActivityForResult(reg, 0);

                break;
            }

            // The refresh task is created once per fragment and then reused; it is attached and
            // made cancelable on every tap, even when hasLoginData is false and no screen opens.
            case 6: { // Sync info

                if (host.refreshTask == null)
                    host.refreshTask = new ProgressHelper(20, 0);

                host.refreshTask.attach(host.getHostActivity());
                host.refreshTask.setCancelable(true);

                if (DisplayHelper.hasLoginData()) {

                    WalletSettingsFragment screen = host;
                    Intent intent = new Intent(screen.getHostActivity(),
                            Activity_syncInformation.class);

                    screen.startActivityForResult(intent, 0);
                }

                break;
            }

            // Logout confirmation built the same way as case 2, with SettingsActionListener action
            // 7 on the unattached Button; the value returned by showTitledDialog is kept in
            // activeDialog.
            case 7: {

                WalletSettingsFragment screen = host;
                Button tB = new Button(screen.getHostActivity());
                tB.setOnClickListener(new SettingsActionListener(screen, 7));

                screen.activeDialog = DisplayHelper.showTitledDialog(
                        screen.getHostActivity(),
                        screen.getHostActivity().getString(R.string.logout), tB);

                break;
            }

            case 8: { // Sync change password

                WalletSettingsFragment screen = host;
                Intent chg = new Intent(screen.getHostActivity(),
                        Activity_syncChangePass.class);

                screen.startActivityForResult(chg, 0);

                break;
            }

            // The preferences are fetched on first use and cached on the fragment. The stored flag
            // defaults to false, so the first tap saves true and shows the pause_on drawable;
            // active holds the value just written.
            case 9: { // Sync pause toggle

                WalletSettingsFragment screen = host;

                if (screen.settingsPrefs == null)
                    screen.settingsPrefs = screen.getHostActivity().getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);

                final boolean active = !screen.settingsPrefs.getBoolean("SETT_SYNCH_PAUSE", false);

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so later getBoolean calls already see the new value.
                SharedPreferences.Editor edit = screen.settingsPrefs.edit();
                edit.remove("SETT_SYNCH_PAUSE");
                edit.putBoolean("SETT_SYNCH_PAUSE", active);
                edit.apply();

                screen.pauseRow.setBackgroundResource(
                        active ?
                                R.drawable.shape_toggle_pause_on :
                                R.drawable.shape_toggle_switch_off);

                screen.setupContent();
                break;
            }

            // Same pattern as case 9, but the default is true: with nothing stored, the first tap
            // saves false and shows the switch_off drawable.
            case 10: { // Notifications toggle

                WalletSettingsFragment screen = host;

                if (screen.settingsPrefs == null)
                    screen.settingsPrefs = screen.getHostActivity().getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);

                final boolean active = !screen.settingsPrefs.getBoolean("SETT_SYNCH_NOTIFICATIONS", true);

                SharedPreferences.Editor edit = screen.settingsPrefs.edit();
                edit.remove("SETT_SYNCH_NOTIFICATIONS");
                edit.putBoolean("SETT_SYNCH_NOTIFICATIONS", active);
                edit.apply();

                screen.notificationsRow.setBackgroundResource(
                        active ?
                                R.drawable.shape_toggle_switch_on :
                                R.drawable.shape_toggle_switch_off);

                screen.setupContent();
                break;
            }

            // Cases 11, 12 and 26 pass the tap on to a spinner field through performClick, as if
            // that view itself had been tapped.
            case 11: {
                host.dateFormatSpinner.performClick();
                break;
            }

            case 12: {
                host.syncIntervalSpinner.performClick();
                break;
            }

            case 13: {

                WalletSettingsFragment screen = host;
                Intent info = new Intent(screen.getHostActivity(),
                        Activity_information.class);

                screen.startActivityForResult(info, 0);
                break;
            }

            // currentTab is static, so the chosen index is shared by every WalletSettingsFragment;
            // it is set before tabPager moves to the same index with the boolean argument true.
            // Cases 15 to 17 repeat this for indexes 1 to 3.
            case 14: {

                WalletSettingsFragment.currentTab = 0;
                host.tabPager.setCurrentItem(0, true);
                break;
            }

            case 15: {

                WalletSettingsFragment.currentTab = 1;
                host.tabPager.setCurrentItem(1, true);
                break;
            }

            case 16: {

                WalletSettingsFragment.currentTab = 2;
                host.tabPager.setCurrentItem(2, true);
                break;
            }

            case 17: {

                WalletSettingsFragment.currentTab = 3;
                host.tabPager.setCurrentItem(3, true);
                break;
            }

            case 18: {

                host.updateTabSelection();
                break;
            }

            // Does nothing when checkStoragePermission returns false; otherwise an unattached
            // Button carries SettingsActionListener action 9.
            case 19: {

                if (!DisplayHelper.checkStoragePermission(host.getHostActivity()))
                    break;

                WalletSettingsFragment screen = host;
                Button buildTB = new Button(screen.getHostActivity());
                buildTB.setOnClickListener(new SettingsActionListener(screen, 9));
                // When showOptionalDialog returns false, the action runs at once through
                // performClick(); otherwise the export rows are refreshed
                // under the storage warning.
                if (!DisplayHelper.showOptionalDialog(screen.getHostActivity(), buildTB))
                    buildTB.performClick();
                else screen.updateExportOptions();

                break;
            }

            // The ApiHelper is built and not kept, so anything it does starts inside its
            // constructor. Cases 21, 23, 24 and 25 make the same call when buyExportEnabled is
            // false.
            case 20: {

                new ApiHelper(host.progressHelper, "export");

                break;
            }

            case 21: {

                if (!DisplayHelper.checkStoragePermission(host.getHostActivity()))
                    break;

                // Cases 21, 23, 24 and 25 differ only in the action given to SettingsActionListener
                // (8, 10, 6, 5). updateExportOptions() runs on both branches, but not when the
                // permission check fails.
                if (host.buyExportEnabled) {

                    WalletSettingsFragment screen = host;
                    Button buildTB = new Button(screen.getHostActivity());
                    buildTB.setOnClickListener(new SettingsActionListener(screen, 8));

                    if (!DisplayHelper.showOptionalDialog(screen.getHostActivity(), buildTB))
                        buildTB.performClick();
                    else screen.updateExportOptions();
                } else {

                    new ApiHelper(host.progressHelper, "export");
                }

                host.updateExportOptions();

                break;
            }

            case 22: { // Toggle time format

                WalletSettingsFragment screen = host;

                // The Boolean may be null; the expression maps null to false, false to true and
                // true to false. Example: starting from null, one tap stores false, shows the
                // time_off drawable and queues 1.
                WalletConstants.use24HourTime = WalletConstants.use24HourTime != null &&
                        !WalletConstants.use24HourTime ? true : false;

                screen.dateFormatRow.setBackgroundResource(
                        WalletConstants.use24HourTime ?
                                R.drawable.shape_toggle_time_on :
                                R.drawable.shape_toggle_time_off);

                Activity activity = host.getHostActivity();
                Integer code = SyncKind.FORMAT_TIME.code;
                ArgumentResolver.removeRequests(activity, code);

                // The queued value is the reverse of the flag: 24-hour time sends 0, otherwise 1,
                // unlike the 1-when-on encoding of cases 1, 27 and 28.
                ArgumentResolver.enqueue(
                        new SyncRequest(null, code,
                                WalletConstants.use24HourTime ? 0 : 1, null),
                        host.getHostActivity());

                WalletConstants.dateFormat = null;

                screen.setupContent();
                break;
            }

            case 23: {

                if (!DisplayHelper.checkStoragePermission(host.getHostActivity()))
                    break;

                if (host.buyExportEnabled) {

                    WalletSettingsFragment screen = host;
                    Button buildTB = new Button(screen.getHostActivity());
                    buildTB.setOnClickListener(new SettingsActionListener(screen, 10));
                    if (!DisplayHelper.showOptionalDialog(screen.getHostActivity(), buildTB))
                        buildTB.performClick();
                    else screen.updateExportOptions();
                } else {

                    new ApiHelper(host.progressHelper, "export");
                }

                host.updateExportOptions();

                break;
            }

            case 24: {

                if (!DisplayHelper.checkStoragePermission(host.getHostActivity()))
                    break;

                if (host.buyExportEnabled) {

                    WalletSettingsFragment screen = host;
                    Button buildTB = new Button(screen.getHostActivity());
                    buildTB.setOnClickListener(new SettingsActionListener(screen, 6));
                    if (!DisplayHelper.showOptionalDialog(screen.getHostActivity(), buildTB))
                        buildTB.performClick();
                    else screen.updateExportOptions();
                } else {

                    new ApiHelper(host.progressHelper, "export");
                }

                host.updateExportOptions();

                break;
            }

            case 25: {

                if (!DisplayHelper.checkStoragePermission(host.getHostActivity()))
                    break;

                if (host.buyExportEnabled) {

                    WalletSettingsFragment screen = host;
                    Button buildTB = new Button(screen.getHostActivity());
                    buildTB.setOnClickListener(new SettingsActionListener(screen, 5));
                    if (!DisplayHelper.showOptionalDialog(screen.getHostActivity(), buildTB))
                        buildTB.performClick();
                    else screen.updateExportOptions();
                } else {

                    new ApiHelper(host.progressHelper, "export");
                }

                host.updateExportOptions();

                break;
            }

            case 26: {
                host.weekStartSpinner.performClick();
                break;
            }

            // Flips showTotalWallet, paints its state on excelRow, then queues 1 or 0 under
            // SHOW_TOTAL_WALLET, as case 1 does for auto-save.
            case 27: { // Toggle total wallet summary

                WalletSettingsFragment screen = host;

                WalletConstants.showTotalWallet = !WalletConstants.showTotalWallet;

                screen.excelRow.setBackgroundResource(
                        WalletConstants.showTotalWallet ?
                                R.drawable.shape_toggle_switch_on :
                                R.drawable.shape_toggle_switch_off);

                Activity activity = host.getHostActivity();
                Integer code = SyncKind.SHOW_TOTAL_WALLET.code;
                ArgumentResolver.removeRequests(activity, code);

                ArgumentResolver.enqueue(
                        new SyncRequest(null, code,
                                WalletConstants.showTotalWallet ? 1 : 0, null),
                        host.getHostActivity());

                screen.setupContent();
                break;
            }

            // Same as case 27, for showConvertCurrency, painted on xmlRow and queued under
            // SHOW_CONVERT_CURRENCY.
            case 28: { // Toggle convert currency

                WalletSettingsFragment screen = host;

                WalletConstants.showConvertCurrency = !WalletConstants.showConvertCurrency;

                screen.xmlRow.setBackgroundResource(
                        WalletConstants.showConvertCurrency ?
                                R.drawable.shape_toggle_switch_on :
                                R.drawable.shape_toggle_switch_off);

                Activity activity = host.getHostActivity();
                Integer code = SyncKind.SHOW_CONVERT_CURRENCY.code;
                ArgumentResolver.removeRequests(activity, code);

                ArgumentResolver.enqueue(
                        new SyncRequest(null, code,
                                WalletConstants.showConvertCurrency ? 1 : 0, null),
                        host.getHostActivity());

                screen.setupContent();
                break;
            }

            // Shows one coloured Button per entry of colorResIds in a dialog; with an empty array
            // only the title and dismiss button appear.
            default: { // Color picker

                final MessageDialog d = new MessageDialog(host.getHostActivity());
                d.setContentView(R.layout.layout_result_dialog);

                d.show();

                // Only the first size is set, to 8 times buttonSize; the second is passed as 0.
                DisplayHelper.applyDialogWindow(d.getWindow(),
                        WalletConstants.buttonSize * 8, 0, null, null, 0);

                LinearLayout contentCard = (LinearLayout) d.findViewById(R.id.resultContainer);
                TextView title = (TextView) d.findViewById(R.id.resultTitle);
                Button cancel = (Button) d.findViewById(R.id.resultDismiss);

                // This dismiss listener gets 1, where the language dialog's gets 2.
                cancel.setOnClickListener(new DismissClickListener(d, 1));

                for (int i = 0; i < WalletConstants.colorResIds.length; i++) {

                    Button btn = new Button(host.getHostActivity());
                    btn.setBackgroundColor(host.getHostActivity()
                            .getResources().getColor(WalletConstants.colorResIds[i]));
                    // Each swatch is at least buttonSize plus paddingUnit tall.
                    btn.setMinHeight(WalletConstants.buttonSize +
                            WalletConstants.paddingUnit);

                    // The listener receives the array index i and the dialog d, so the chosen
                    // colour is identified by its position in colorResIds.
                    btn.setOnClickListener(new ColorClickListener(host, i, d));

                    contentCard.addView(btn);

                    // addView without params gives a LinearLayout child LinearLayout.LayoutParams,
                    // which the cast relies on; top and bottom margins of marginUnit separate the
                    // swatches.
                    if (btn.getLayoutParams() != null)
                        DisplayHelper.setMargins((LinearLayout.LayoutParams) btn.getLayoutParams(),
                                0, WalletConstants.marginUnit,
                                0, WalletConstants.marginUnit);

                }

                DisplayHelper.applyTextSize(title, 18);
                AppHelper.setTextColorFor(host.getHostActivity(), title);
            }
        }
    }
}
