/*
 * One click listener that routes on the integer type across thirteen numbered cases and a default.
 * The fields first and second carry the objects each case needs and are cast to that case's
 * expected classes, so a mismatched pair throws ClassCastException on click. Several cases store a
 * chosen wallet on an activity and refresh its selector. Others forward clicks, open edit screens
 * for report rows, return an icon choice, start an account task with credentials or refocus an
 * amount field. Any type below 0 or above 12 reaches the default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.ActionMenuItem;

import java.util.ArrayList;

import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_choiceIconGroup;
import my.wallets.lite.Activity_editCurrencyWallet;
import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.R;
import my.wallets.lite.report.Activity_reportOperation;
import my.wallets.lite.sync.Activity_syncChangePass;
import my.wallets.lite.transaction.ActivityEditOperation;

public final class ClickHandler2 implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    /**
     * This constructor always uses type 1 and builds the home item once, so every click passes the
     * same home item.
     */
    public ClickHandler2(androidx.appcompat.widget.h widget) {
        this.type = 1;
        this.first = widget;
        this.second = new ActionMenuItem(widget.a.getContext(), 0, android.R.id.home, 0, 0, widget.h);
    }

    /**
     * What first and second must hold depends entirely on type; each case below casts them to its
     * own classes.
     */
    public ClickHandler2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            // Type 0 expects second to implement Dismissible and dismisses it; first is not read.
            case 0:
                ((Dismissible) second).dismiss();
                break;

            // Type 1 passes the stored home item to the Window.Callback read from the widget. This
            // happens only when that callback is non-null and the widget's l flag is true;
            // otherwise the click is ignored.
            case 1:
                androidx.appcompat.widget.h widget = (androidx.appcompat.widget.h) first;
                Window.Callback callback = widget.k;
                if (callback != null && widget.l) {
                    callback.onMenuItemSelected(0, (ActionMenuItem) second);
                }
                break;

            // Type 2 stores second as the activity's wallet, and null is allowed. It resets the
            // empty view to the no-wallet label with no icon before filling it, so clearing the
            // choice shows the placeholder rather than the previous wallet.
            case 2: {
                Activity_addCurrencyWallet activity = (Activity_addCurrencyWallet) first;
                activity.purse = (Purse) second;
                activity.emptyView.setIconResource(0);
                activity.emptyView.setLabelResource(R.string.spinner_no_wallet);
                if (activity.purse != null) {
                    activity.emptyView.setLabel(activity.purse.name != null ? activity.purse.name : null);
                    AdImageLoader imageLoader = activity.currencyLoader;
                    int iconType = activity.purse.iconId;
                    imageLoader.getClass();
                    // The wallet's int icon id is turned into a WalletIconType before the loader
                    // fills the holder view.
                    WalletIconType iconType2 = AdImageLoader.fromId(iconType);
                    activity.currencyLoader.loadIntoHolder(activity, iconType2, activity.emptyView);
                }
                activity.hideKeyboard();
                break;
            }

            case 3: {
                Activity_choiceIconGroup activity = (Activity_choiceIconGroup) first;
                activity.iconId = ((ShopItem) second).id;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("icon_id", activity.iconId);
                activity.setResult(-1, resultIntent);
                activity.backButton.performClick();
                break;
            }

            // Type 4 does the same for the edit screen's purse button. The button's drawables are
            // cleared and its text falls back to the no-wallet string. A non-null wallet then
            // restores its name, if it has one, and loads its icon sized to the button's current
            // width.
            case 4: {
                Activity_editCurrencyWallet activity = (Activity_editCurrencyWallet) first;
                activity.purse = (Purse) second;
                activity.purseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                activity.purseButton.setText(DisplayHelper.getStringResource(activity, Integer.valueOf(R.string.spinner_no_wallet)));
                if (activity.purse != null) {
                    if (activity.purse.name != null) {
                        activity.purseButton.setText(activity.purse.name);
                    }
                    AdImageLoader imageLoader = activity.iconLoader;
                    int iconType = activity.purse.iconId;
                    imageLoader.loadIntoButton(activity, iconType, activity.purseButton, activity.purseButton.getWidth(), null);
                }
                activity.hideKeyboard();
                break;
            }

            // Type 5 sets the static selectedItem shared by every ReorderFragment and reloads, but
            // only while the fragment is not in selection mode; in selection mode the click does
            // nothing.
            case 5: {
                ReorderFragment fragment = (ReorderFragment) first;
                if (!fragment.selectionMode) {
                    ReorderFragment.selectedItem = (Category) second;
                    fragment.reload();
                }
                break;
            }

            // Types 6 and 7 forward the click to the button in second when it is non-null. Type 7
            // then reloads first even when the button is null.
            case 6:
                Button btn6 = (Button) second;
                if (btn6 != null) {
                    btn6.performClick();
                }
                break;

            case 7:
                Button btn7 = (Button) second;
                if (btn7 != null) {
                    btn7.performClick();
                }
                ((Reloadable) first).reload();
                break;

            // Types 8 and 9 open edit screens from a report row with request code 0. Type 8 sends
            // the OperationData id as "translation_id" to the transfer editor, and type 9 sends
            // the Transaction id as "id" to the operation editor.
            case 8: {
                Activity activity = (Activity_reportOperation) first;
                Intent intent = new Intent(activity, Activity_editTransfer.class);
                intent.putExtra("translation_id", ((OperationData) second).id);
                activity.startActivityForResult(intent, 0);
                break;
            }

            case 9: {
                Activity activity = (Activity_reportOperation) first;
                Intent intent = new Intent(activity, ActivityEditOperation.class);
                intent.putExtra("id", ((Transaction) second).id);
                activity.startActivityForResult(intent, 0);
                break;
            }

            // Type 10 expects first to be a SyncPassClickListener2 and second a String array. The
            // worker is stopped before the task is built and started again after execute is
            // called.
            case 10: {
                Activity_syncChangePass activity = ((SyncPassClickListener2) first).activity;
                activity.stopWorker();
                String[] credentials = (String[]) second;
                String firstCred = credentials[0];
                // With one element both values are that element; with {"x","y"} firstCred is "x"
                // and lastCred is "y". An empty array throws ArrayIndexOutOfBoundsException at
                // index 0.
                String lastCred = firstCred;
                if (credentials.length > 1) {
                    lastCred = credentials[1];
                }
                Activity_syncChangePass act = ((SyncPassClickListener2) first).activity;
                // Three buttons are created with listeners of types 11, 12 and 0 and handed to
                // AccountTask, btn2 in two argument positions; they are never added to a layout
                // here.
                Button btn1 = new Button(act);
                btn1.setOnClickListener(new SyncPassClickListener2(act, 11));
                Button btn2 = new Button(act);
                btn2.setOnClickListener(new SyncPassClickListener2(act, 12));
                Button btn3 = new Button(act);
                btn3.setOnClickListener(new SyncPassClickListener2(act, 0));
                new AccountTask(act, WalletConstants.syncLogin, lastCred, firstCred, btn1, btn2, btn3, btn2).execute(new String[0]);
                act.startWorker();
                break;
            }

            // Type 11 forwards the click to the LinearLayout held in second.
            case 11:
                ((LinearLayout) second).performClick();
                break;

            // Type 12 first clears focus on the screen's fields. It then stores the chosen wallet,
            // and null is allowed, and resets the selector to the no-wallet label with no icon.
            case 12: {
                ActivityEditOperation activity = (ActivityEditOperation) first;
                activity.clearFocusAll();
                activity.selectedPurse = (Purse) second;
                activity.purseSelector.setIconResource(0);
                activity.purseSelector.setLabelResource(R.string.spinner_no_wallet);
                if (activity.selectedPurse != null) {
                    // Only for a non-null wallet is the full wallet list loaded and handed to the
                    // spinner, and the group buttons rebuilt.
                    ArrayList<Purse> allWallets = WalletHelper.getAllWallets(activity);
                    activity.purseSelector.setLabel(activity.selectedPurse.name);
                    AdImageLoader imageLoader = activity.purseBuilder;
                    int iconType = activity.selectedPurse.iconId;
                    imageLoader.getClass();
                    WalletIconType iconType2 = AdImageLoader.fromId(iconType);
                    activity.purseBuilder.loadIntoHolder(activity, iconType2, activity.purseSelector);
                    activity.populateWalletSpinner(null, null, allWallets);
                    activity.populateGroupButtons();
                }
                // These steps run whether or not a wallet was chosen, so both the system keyboard
                // and the activity's own keyboard are hidden after every selection.
                activity.updatePurseStatus();
                activity.hideKeyboard();
                activity.keyboard.hide();
                break;
            }

            // The default branch expects first to be a RateInputView and second an Activity. The
            // amount field is emptied and focused both normally and from touch, and the keyboard
            // is requested only if the service exists. The window's soft input mode is then set
            // and the field's text is selected.
            default: {
                RateInputView rateInputView = (RateInputView) first;
                rateInputView.amountField.setText("");
                rateInputView.amountField.requestFocus();
                rateInputView.amountField.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) rateInputView.activity.getSystemService("input_method");
                if (imm != null) {
                    imm.showSoftInput(rateInputView.amountField, 1);
                }
                ((Activity) second).getWindow().setSoftInputMode(4);
                rateInputView.amountField.selectAll();
                break;
            }
        }
    }
}
