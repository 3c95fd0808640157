/*
 * Handles clicks for many screens through one listener class, choosing the behaviour by an integer
 * action code. The three-argument constructor stores a target screen or fragment and a data value.
 * onClick casts both to the types that action's case expects, then updates that screen, returns a
 * result, or opens another screen. The two-argument forms store only an owner, and every click
 * then goes to onOwnerClick, which branches first on the owner's type and then on the action.
 * Callers must pair each code with the target and data types its case casts to, or the first click
 * throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.ActivityMain3;
import my.wallets.lite.R;
import my.wallets.lite.Activity_addGroup;
import my.wallets.lite.Activity_addPurse;
import my.wallets.lite.Activity_choiceCurrency;
import my.wallets.lite.Activity_choiceIconWallet;
import my.wallets.lite.Activity_choicePurse;
import my.wallets.lite.Activity_currency;
import my.wallets.lite.Activity_editCurrencyWallet;
import my.wallets.lite.Activity_editPurse;
import my.wallets.lite.backup.ARecovery_file;
import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.sync.Activity_syncRegister;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The value the action works on, such as a group, purse, account, file name or button, cast
     * separately in each case; null in the owner forms.
     */
    public final Object data;
    /**
     * Codes 0 to 14 have their own cases in onClick. Any other code falls to the default case,
     * which expects an ActivityOperation target.
     */
    public final int action;
    /**
     * The screen or fragment the action changes; null when an owner is set.
     */
    public final Object target;
    // Set only by the two-argument forms, whose actions are handled in onOwnerClick.
    public final Object owner;

    @Override
    public final void onClick(View v) {
        // The owner check comes first, so the owner forms never reach the switch that casts the
        // null target and data.
        if (owner != null) {
            onOwnerClick(v);
            return;
        }
        switch (action) {
            case 0:
                ActivityFilterOperation activity0 = (ActivityFilterOperation) target;
                activity0.selectedGroup = (Category) data;
                // The selector is reset first. A null group therefore leaves it at the all-groups
                // label with no icon, and a group with a null name keeps that label but still gets
                // its icon.
                activity0.groupSelector.setIconResource(0);
                activity0.groupSelector.setLabelResource(R.string.all_groups);
                if (activity0.selectedGroup != null) {
                    if (activity0.selectedGroup.name != null) {
                        activity0.groupSelector.setLabel(activity0.selectedGroup.name);
                    }
                    ShopItem filterIcon = IconHelper.getIcon(activity0.selectedGroup.iconId);
                    activity0.iconManager.applyIcon(activity0, filterIcon, null, null, null, null, activity0.groupSelector, 0, false, null);
                }
                activity0.checkSelectedGroup();
                return;
            case 1:
                ActivityMain3 activity1 = (ActivityMain3) target;
                Button floatButton = (Button) data;
                // Builds the second of two hints, anchored at the floating add button passed as
                // data.
                final ItemView hintBanner = new ItemView(activity1, activity1.getString(R.string.hint_main_add), "2/2", floatButton, floatButton);
                activity1.hintView = hintBanner;
                // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height of the layout
                // params.
                activity1.tipContainer.addView(hintBanner, -1, -2);
                activity1.hintView.setPaddingRelative(WalletConstants.paddingHorizontal, WalletConstants.paddingTop, WalletConstants.paddingHorizontal, 0);
                // Example: with a screen width of 1080, alignHint gets 360, and the arrow
                // offset becomes 540 minus its result.
                int offset = activity1.alignHint(WalletConstants.screenWidth.intValue() / 3);
                activity1.hintView.setOffset(WalletConstants.screenWidth.intValue() / 2 - offset);
                activity1.hintView.show();
                return;
            case 2:
                PurseListFragment fragment = (PurseListFragment) target;
                Purse purse = (Purse) data;

                // autoClickOnResume also serves as the sort-mode flag toggled in onOwnerClick, so
                // while sorting, tapping a purse opens nothing.
                if (!fragment.autoClickOnResume) {
                    Intent operAct = new Intent(fragment.getActivity(), ActivityOperation.class);
                    // A purse id of 0 or less sends no "id" extra at all.
                    if (purse.id > 0)
                        operAct.putExtra("id", purse.id);
                    fragment.startActivityForResult(operAct, 0);
                }
                return;
            case 3:
                Activity_addGroup activity3 = (Activity_addGroup) target;
                EditText symbolEdit = (EditText) data;

                boolean allEmpty; //проверяем, что оба поля пустые
                // A null text counts as empty, just like a zero-length one.
                allEmpty = !(activity3.nameInput.getText() != null && activity3.nameInput.getText().length() > 0);
                allEmpty = allEmpty && !(symbolEdit.getText() != null && symbolEdit.getText().toString().length() > 0);

                // A new group (groupId 0 or less) with both fields empty closes through
                // dummyButton without asking. Anything else shows the discard dialog, whose two
                // buttons both forward to dummyButton.
                if (activity3.groupId <= 0 && allEmpty) {
                    activity3.dummyButton.performClick();
                } else {
                    activity3.dialog = DisplayHelper.showDialogByResId(activity3, R.string.title_discard_changes, R.string.msg_discard_changes, activity3.dummyButton, activity3.dummyButton);
                }
                return;
            case 4:
                Activity_addPurse activity4 = (Activity_addPurse) target;
                Account newPurse = (Account) data;

                // Opens the wallet editor for the chosen account inside this purse; case 8 does
                // the same from the purse editor.
                Intent openWallet = new Intent(activity4, Activity_editCurrencyWallet.class);
                openWallet.putExtra("currency_wallet_id", newPurse.id);
                openWallet.putExtra("purse_id", activity4.purseId);
                activity4.startActivity(openWallet);
                return;
            case 5:
                Activity_choiceCurrency activity5 = (Activity_choiceCurrency) target;
                final CurrencyInfo record5 = (CurrencyInfo) data;

                Intent answerData = new Intent();
                answerData.putExtra("currency_id", record5.id);
                answerData.putExtra("title", record5.title);
                // The result must be set before the following click, because cancelButton's
                // handler closes the screen.
                activity5.setResult(Activity.RESULT_OK, answerData);

                activity5.cancelButton.performClick();
                return;

            case 6:
                Activity_choiceIconWallet activity6 = (Activity_choiceIconWallet) target;
                final WalletIconType icon = (WalletIconType) data;
                // The code is kept on the activity as well as returned in the result.
                activity6.iconId = icon.code;
                Intent iconData = new Intent();
                iconData.putExtra("icon_id", activity6.iconId);
                activity6.setResult(Activity.RESULT_OK, iconData);

                activity6.backButton.performClick();
                return;
            case 7:
                Activity_choicePurse activity7 = (Activity_choicePurse) target;
                Purse purse7 = (Purse) data;

                Intent answerData7 = new Intent();
                answerData7.putExtra("id", purse7.id);
                // The result code is 1934 rather than RESULT_OK, so the receiving screen must test
                // for that same value.
                activity7.setResult(1934, answerData7);

                activity7.backButton.performClick();
                return;
            case 8:
                Activity_editPurse activity8 = (Activity_editPurse) target;
                Account newPurse8 = (Account) data;

                Intent openWallet8 = new Intent(activity8, Activity_editCurrencyWallet.class);
                openWallet8.putExtra("currency_wallet_id", newPurse8.id);
                openWallet8.putExtra("purse_id", activity8.purseId);
                activity8.startActivity(openWallet8);
                return;
            case 9:
                ARecovery_file activity9 = (ARecovery_file) target;
                final String fileName = (String) data;

                Button backButton = new Button(activity9);
                // This button is never shown; it is handed to ClickHandler3 as the follow-up
                // action 6 of the restore screen.
                backButton.setOnClickListener(new ActivityActionListener(activity9, 6));

                WalletSettings button3 = activity9.buttonHelper;
                Button button1 = backButton;
                String backupDir = WebBridge.getBackupDir(activity9);
                final File file;
                // With no backup directory, or (below) a file that does not exist, the click does
                // nothing and shows no dialog.
                if (backupDir == null) {
                    file = null;
                } else {
                    file = new File(backupDir + "/" + fileName);
                }
                if (file != null && file.exists()) {
                    Button button = new Button(activity9);
                    // The confirm dialog's button runs ClickHandler3 action 1 with the settings
                    // helper, the backup file and the follow-up button.
                    button.setOnClickListener(new ClickHandler3(1, button3, activity9, file, button1));
                    DisplayHelper.showDialog(activity9, activity9.getString(R.string.confirm_restore_backup), null, button, null);
                }
                return;
            case 10:
                ActivityReportObjects activity10 = (ActivityReportObjects) target;
                Category newGroup = (Category) data;

                // Wallets and rates are loaded on the main thread before the spinner starts, then
                // handed to the report task.
                final ArrayList currencies1 = WalletHelper.getAllWallets(activity10);
                final ArrayList rates = WalletDbUtils.loadAllRates(activity10);
                activity10.currentCategory = newGroup;

                Animation showAnimation = AnimationUtils.loadAnimation(activity10, my.wallets.lite.R.anim.anim_spin);
                activity10.progressImage.clearAnimation();
                activity10.progressImage.startAnimation(showAnimation);
                activity10.progressLayout.setVisibility(View.VISIBLE);

                // Posting with a 25 ms delay returns control to the main looper first, so the
                // progress layout can appear before ReportRunnable builds the report.
                new Handler().postDelayed(new ReportRunnable(activity10, currencies1, rates, 0), 25);
                return;
            case 11:
                Activity_syncLogin activity11 = (Activity_syncLogin) target;
                Button moveButton = (Button) data;

                activity11.startSync();

                //запускаем задачу синхронизации
                final SyncManager para = new SyncManager();

                // Action 3 of UiTaskHandler gets the activity, the same SyncManager and the
                // button, and is handed to the watcher below.
                UiTaskHandler finishTask = new UiTaskHandler(activity11, para, moveButton, 3);
                // The watcher first runs 500 ms from now and then every 500 ms. It watches the
                // same SyncManager that sync uses.
                new Timer().schedule(new SyncWatchTask(finishTask, para, moveButton), 500, 500);
                // The first download after login shows no per-row notifications.
                para.enabled = false;
                // The sync starts only after the watcher is scheduled and notifications are
                // switched off.
                para.sync(activity11);

                return;
            case 12:
                ActivityAddOperation activity12 = (ActivityAddOperation) target;
                Purse selectedPurse = (Purse) data;

                // Focus is cleared from all three inputs before the purse changes.
                activity12.costEdit.clearFocus();
                activity12.costText.clearFocus();
                activity12.nameEdit.clearFocus();

                // The wallet list is loaded even when the purse is null, but it is only used when
                // a purse was chosen.
                final ArrayList currencies12 = WalletHelper.getAllWallets(activity12);

                activity12.selectedPurse = selectedPurse;
                activity12.purseButton.setIconResource(0);
                activity12.purseButton.setLabelResource(R.string.choose_purse);
                // With a null purse, the button keeps the "choose purse" label and the currencies
                // and groups are not refreshed, but checkPurse still runs.
                if (activity12.selectedPurse != null) {
                    activity12.purseButton.setLabel(activity12.selectedPurse.name);
                    WalletIconType purseIcon = AdImageLoader.fromId(activity12.selectedPurse.iconId);
                    activity12.purseRenderer.loadIntoHolder(activity12, purseIcon, activity12.purseButton);
                    activity12.updateCurrencies(null, null, currencies12);
                    activity12.fillGroups();
                }
                activity12.checkPurse();
                // The keyboard and calculator are hidden on every path, after the validation call.
                activity12.hideKeyboard();
                activity12.calculator.hide();
                return;
            case 13:
                ActivityAddOperation activity13 = (ActivityAddOperation) target;
                activity13.selectedGroup = (Category) data;

                // Same reset-then-fill pattern as case 0, followed by validation and hiding both
                // input panels.
                activity13.groupButton.setIconResource(0);
                activity13.groupButton.setLabelResource(R.string.choose_group);
                if (activity13.selectedGroup != null) {
                    activity13.groupButton.setLabel(activity13.selectedGroup.name);
                    ShopItem addGroupIcon = IconHelper.getIcon(activity13.selectedGroup.iconId);
                    activity13.groupRenderer.applyIcon(activity13, addGroupIcon, null, null, null, null, activity13.groupButton, 0, false, null);
                }

                activity13.checkGroup();
                activity13.hideKeyboard();
                activity13.calculator.hide();
                return;
            case 14:
                ActivityEditOperation activity14 = (ActivityEditOperation) target;
                activity14.selectedGroup = (Category) data;

                // Same pattern for the edit screen, which uses its own selector, icon builder and
                // keyboard fields.
                activity14.groupSelector.setIconResource(0);
                activity14.groupSelector.setLabelResource(R.string.choose_group);
                if (activity14.selectedGroup != null) {
                    activity14.groupSelector.setLabel(activity14.selectedGroup.name);
                    ShopItem editGroupIcon = IconHelper.getIcon(activity14.selectedGroup.iconId);
                    activity14.groupBuilder.applyIcon(activity14, editGroupIcon, null, null, null, null, activity14.groupSelector, 0, false, null);
                }

                activity14.updateGroupStatus();
                activity14.hideKeyboard();
                activity14.keyboard.hide();
                return;
            default:
                ActivityOperation activity15 = (ActivityOperation) target;
                WalletTabView modelView = (WalletTabView) data;

                // The clicked view itself must be a WalletTabView; a tab with no account does
                // nothing.
                if (((WalletTabView) v).currency != null) {
                    Account currencyRef = ((WalletTabView) v).currency;
                    // Only an Integer tag of 1 or 3 on the data view opens the editor; any other
                    // tag, or none, selects the wallet on this screen.
                    if (modelView.getTag() != null && modelView.getTag() instanceof Integer && (modelView.getTag().equals(1) || modelView.getTag().equals(3))) {
                        Intent intent = new Intent(activity15, Activity_editCurrencyWallet.class);
                        intent.putExtra("currency_wallet_id", currencyRef.id);
                        // A walletId of 0 or less sends no purse_id extra.
                        if (activity15.walletId > 0)
                            intent.putExtra("purse_id", activity15.walletId);

                        // An account id of 0 opens the editor in sorting-only mode.
                        if (currencyRef.id.equals(0)) {
                            new Activity_editCurrencyWallet();
                            intent.putExtra("MODE_IS_SORTING_ONLY", true);
                        }

                        activity15.startActivity(intent);
                    } else {
                        activity15.selectWallet(currencyRef.id);
                    }
                }
                return;
        }
    }

    /**
     * Sets owner to null, so clicks go through the action switch.
     */
    public ActionClickListener(int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
        this.owner = null;
    }

    /**
     * Leaves target and data null, so every click goes to onOwnerClick.
     */
    public ActionClickListener(int action, Object owner) {
        this.action = action;
        this.target = null;
        this.data = null;
        this.owner = owner;
    }

    /** The wallet editor's buttons: 0 sign, 1 save, 2 delete, 3 the wallet's operations. */
    public ActionClickListener(Activity_editCurrencyWallet activity, int action) {
        // Wrapping the activity in CurrencyEditorHost sends its clicks to WalletEditorActions.
        this(action, new CurrencyEditorHost(activity));
    }

    /**
     * Tests the owner's type in a fixed order, and the first match handles the click. Only when no
     * type matches does the switch run, where codes 4 and 16 cast the owner to a rate screen or a
     * rate row; other codes do nothing.
     */
    private void onOwnerClick(View v) {
        if (owner instanceof CurrencyEditorHost) {
            // Passes this listener itself, from which the action code can be read.
            WalletEditorActions.onClick(this, ((CurrencyEditorHost) owner).activity);
            return;
        }
        // Change-password buttons (9 clear the repeat field, 10 close, 11 forget the password).
        if (owner instanceof SyncPassClickListener2) {
            // Builds a new SyncPassClickListener2 from the owner's activity and this listener's
            // action, then runs it on the same view.
            new SyncPassClickListener2(((SyncPassClickListener2) owner).activity, action).onClick(v);
            return;
        }
        // 13: the account was registered; its local data goes up with the first sync.
        if (owner instanceof ClickActionHandler) {
            // Any other action for this owner type is ignored.
            if (action == 13) {
                // The handler's own owner field must hold the register screen.
                Activity_syncRegister register = (Activity_syncRegister) ((ClickActionHandler) owner).owner;
                // Order: stop the running sync, start a fresh one, report success, then close the
                // screen.
                register.stopSync();
                new SyncManager().sync(register);
                register.setResult(Activity.RESULT_OK);
                register.finish();
            }
            return;
        }
        if (owner instanceof PurseListFragment) {
            // Purse page footer (3): switches the sort mode, in which a row's end strip drags it.
            PurseListFragment fragment = (PurseListFragment) owner;
            // Flips the shared flag that case 2 also reads to block opening a purse.
            fragment.autoClickOnResume = !fragment.autoClickOnResume;
            // Only CashBalanceView children are animated to the new mode; other children are
            // skipped.
            for (int i = 0; i < fragment.listContainer.getChildCount(); i++) {
                if (fragment.listContainer.getChildAt(i) instanceof CashBalanceView) {
                    ((CashBalanceView) fragment.listContainer.getChildAt(i)).animateExpansion(fragment.autoClickOnResume);
                }
            }
            return;
        }
        if (owner instanceof DialogClickListener) {
            // Settings: 1 the app password dialog (after the current password, if one is set),
            // 2 a backup now.
            WalletSettingsFragment fragment = ((DialogClickListener) owner).dialog;
            // Any action other than 1 takes the backup branch.
            if (action == 1) {
                new DialogClickListener(fragment, 0).onClick(v);
            } else {
                new SettingsActionListener(fragment, 0).onClick(v);
            }
            return;
        }
        switch (action) {
            case 4: {
                // Rate screen: switches between editing the rates and reading them.
                Activity_currency activity = (Activity_currency) owner;
                // editMode is kept in WalletConstants rather than on this screen, so its value
                // carries over to anything else that reads it.
                WalletConstants.editMode = !WalletConstants.editMode;
                activity.saveButton.setBackgroundResource(WalletConstants.editMode ? R.drawable.no_ads_btn_x1_dark : R.drawable.no_ads_btn_x1);
                for (Object row : activity.rowViews) {
                    ((RateInputView) row).setExpanded(!WalletConstants.editMode);
                }
                activity.rowContainer.setEnabled(WalletConstants.editMode);
                return;
            }
            case 16: {
                // Rate row: fetches the current rate from the rate service and stores it.
                RateInputView row = (RateInputView) owner;
                // Both currencies of the row must be set, or the click does nothing.
                if (row.fromRate == null || row.toRate == null) {
                    return;
                }
                row.refreshButton.setVisibility(View.INVISIBLE);
                row.flagImage.setVisibility(View.VISIBLE);
                // One full turn every 1000 ms around the image's centre, repeating until stopped
                // elsewhere.
                RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                spin.setDuration(1000L);
                spin.setRepeatCount(Animation.INFINITE);
                row.flagImage.startAnimation(spin);
                // The activity is passed through a WeakReference, so the pending fetch does not
                // keep it reachable.
                new RateFetcher(row.fromRate.code, row.toRate.code, true, new WeakReference<Context>(row.activity), new WebBridge(row)).execute();
                return;
            }
        }
    }
}
