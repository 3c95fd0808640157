/*
 * Routes clicks from the operations screen to one action, chosen by the id given at construction:
 * finishing, opening the transfer, new-operation, filter, purse-info or add-currency-wallet
 * screens, resetting the search field, or forwarding to a tutorial target. Each branch reads the
 * shared state of the ActivityOperation it holds, mainly walletId, currentWalletId2 and the filter
 * fields, and turns that state into Intent extras. Screens that report back are started with
 * request code 0, so their results reach that activity's onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_infoPurse;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityOperation;

public final class ActivityOperationClickListener implements View.OnClickListener {
    public final int actionId;
    public final ActivityOperation activity;

    public ActivityOperationClickListener(ActivityOperation activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // actionId is fixed per instance, so one listener object serves one button; every id not
        // listed below falls to the default branch.
        switch (this.actionId) {
            case 0: {
                int more = ActivityOperation.DEFAULT_ZERO;
                this.activity.finish();
                return;
            }
            case 1: {
                // walletId is looked up in the purse map; an unknown id yields null and the
                // purse_from_id extra is simply left out.
                Purse purse = WalletConstants.pursesById.get(this.activity.walletId);
                Intent intent = new Intent(this.activity, Activity_addTransfer.class);
                if (purse != null) {
                    intent.putExtra("purse_from_id", purse.id);
                }
                // Only a positive currency wallet id is forwarded here; zero and negative values
                // are not passed.
                if (this.activity.currentWalletId2 > 0) {
                    intent.putExtra("currency_wallet_from_id", this.activity.currentWalletId2);
                }
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            case 2: {
                Purse purse = WalletConstants.pursesById.get(this.activity.walletId);
                Integer purseId = null;
                int currentWalletId;
                // With no usable purse (null, or id below 1) but a positive currency wallet id,
                // the purse id is recovered from that wallet's CurrencyWallet row. The assignment
                // inside the condition runs only when the first part holds, because &&
                // short-circuits.
                if ((purse == null || purse.id < 1) && (currentWalletId = this.activity.currentWalletId2) > 0) {
                    Account account;
                    try {
                        SQLiteDatabase database = new DatabaseHelper(this.activity, 1).getReadableDatabase();
                        Cursor cursor = database.query("CurrencyWallet", WalletHelper.WALLET_COLUMNS,
                                "id='" + currentWalletId + "'", null, null, null, null);
                        account = null;
                        // If the id matched several rows, the last one read wins; no rows leaves
                        // account null.
                        while (cursor.moveToNext()) {
                            account = WalletHelper.walletFromCursor(cursor);
                        }
                        cursor.close();
                        database.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        account = null;
                    }
                    if (account != null) {
                        purseId = account.purseId;
                    }
                } else if (purse != null) {
                    purseId = purse.id;
                }
                Intent intent = new Intent(this.activity, ActivityAddOperation.class);
                // Unlike the transfer branch, -1 is forwarded as well as positive ids; zero and
                // other negatives are dropped.
                if (this.activity.currentWalletId2 > 0 || this.activity.currentWalletId2 == -1) {
                    intent.putExtra("currency_wallet_id", this.activity.currentWalletId2);
                }
                if (purseId != null && purseId.intValue() > 0) {
                    intent.putExtra("purse_id", purseId);
                }
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            case 3: {
                int more = ActivityOperation.DEFAULT_ZERO;
                new ActivityFilterOperation();
                Intent intent = new Intent(this.activity, ActivityFilterOperation.class);
                if (this.activity.filterDofMode != null) {
                    intent.putExtra("DOF_MODE", this.activity.filterDofMode);
                }
                // The date range is sent only when both ends are set, as each end's getTime value;
                // a half-set range is omitted. The cost range below follows the same
                // both-or-nothing rule.
                if (!(this.activity.filterDateFrom == null || this.activity.filterDateTo == null)) {
                    intent.putExtra("DOF_1", this.activity.filterDateFrom.getTime());
                    intent.putExtra("DOF_2", this.activity.filterDateTo.getTime());
                }
                if (!(this.activity.filterCostFrom == null || this.activity.filterCostTo == null)) {
                    intent.putExtra("COST_FROM", this.activity.filterCostFrom);
                    intent.putExtra("COST_TO", this.activity.filterCostTo);
                }
                // A group with a non-positive id counts as no group.
                if (this.activity.filterGroup != null && this.activity.filterGroup.id > 0) {
                    intent.putExtra("GROUP_ID", this.activity.filterGroup.id);
                }
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            case 4: {
                // The field is cleared and focused before the keyboard is requested, then the
                // activity's scheduleRefresh(25) is called.
                this.activity.searchField.setText("");
                this.activity.searchField.requestFocus();
                InputMethodManager more3 = (InputMethodManager) this.activity.getSystemService("input_method");
                // getSystemService may return null; the keyboard step is then skipped, but the
                // refresh still runs.
                if (more3 != null) {
                    more3.showSoftInput(this.activity.searchField, 1);
                }
                this.activity.scheduleRefresh(25);
                return;
            }
            case 5: {
                int more4 = ActivityOperation.DEFAULT_ZERO;
                InputMethodManager more3 = (InputMethodManager) this.activity.getSystemService("input_method");
                if (more3 != null) {
                    more3.hideSoftInputFromWindow(this.activity.searchField.getWindowToken(), 0);
                }
                // The keyboard is hidden first in every case; the purse-info screen then opens
                // only when AppHelper.hasDistinctGroups is true for the list of all wallets,
                // otherwise the click does nothing more.
                if (AppHelper.hasDistinctGroups(WalletHelper.getAllWallets(this.activity))) {
                    Intent intent2 = new Intent(this.activity, Activity_infoPurse.class);
                    if (this.activity.walletId > 0) {
                        intent2.putExtra("purse_id", this.activity.walletId);
                    }
                    if (this.activity.currentWalletId2 > 0) {
                        intent2.putExtra("currency_wallet_id", this.activity.currentWalletId2);
                    }
                    this.activity.startActivityForResult(intent2, 0);
                    return;
                }
                return;
            }
            case 6: {
                if (this.activity.tutorialOverlay != null) {
                    // The tutorial button acts as a click on the overlay's target view; without an
                    // overlay nothing happens.
                    this.activity.tutorialOverlay.targetView.performClick();
                    return;
                }
                return;
            }
            default: {
                int more5 = ActivityOperation.DEFAULT_ZERO;
                Intent intent3 = new Intent(this.activity, Activity_addCurrencyWallet.class);
                if (this.activity.walletId > 0) {
                    intent3.putExtra("purse_id", this.activity.walletId);
                }
                // Started with startActivity rather than for a result, so onActivityResult is not
                // called when this screen closes.
                this.activity.startActivity(intent3);
                return;
            }
        }
    }
}
