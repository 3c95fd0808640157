/*
 * Handles clicks for several wallet screens, choosing behaviour by the action number fixed at
 * construction and casting its three Object slots (target, data, context) to types that depend on
 * that action. Actions 1 to 5 retry a sync or download task, counting attempts in a one-element
 * int array shared between clicks, and press the task's fallback button once the count exceeds 2.
 * Other actions pick a category group, save a currency rate, toggle a backup row, or open edit,
 * info or report screens. Actions 10, 11 and any unlisted number open the same operation report.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import my.wallets.lite.Activity_choiceGroup;
import my.wallets.lite.Activity_editGroup;
import my.wallets.lite.Activity_editPurse;
import my.wallets.lite.Activity_infoPurse;
import my.wallets.lite.report.Activity_reportOperation;
import my.wallets.lite.R;

public final class WalletActionListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; the meaning and runtime type of the three Object fields below
     * depend on it.
     */
    public final int action;
    /**
     * For example, the choice-group activity for action 0, the task being retried for actions 1 to
     * 5, and the starting activity for action 8.
     */
    public final Object target;
    /**
     * For actions 1 to 5 this is the shared int[1] retry counter, so every listener built with the
     * same array shares one count.
     */
    public final Object data;
    /**
     * For actions 1 to 5, a Button handed to the new task; for actions 9 to 11, the activity that
     * starts the next screen.
     */
    public final Object context;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int counter;
        Double d = null;
        List list = null;
        int flag;
        switch (this.action) {
            case 0: {
                Activity_choiceGroup activity_choiceGroup = (Activity_choiceGroup) this.target;
                int rebuildList = Activity_choiceGroup.DEFAULT_FLAG;

                activity_choiceGroup.hideKeyboard();
                Category catr = (Category) this.data;
                // Ids below 1 are not chosen; the click is handed to the row's long-click handler
                // instead.
                if (catr.id < 1) {
                    ((ClickableRow) this.context).performLongClick();
                    return;
                }
                // The search button is clicked before groupId is set, so that click runs while
                // groupId still holds the previous value.
                activity_choiceGroup.hasPendingUpdate = true;
                activity_choiceGroup.searchButton.performClick();
                activity_choiceGroup.groupId = catr.id;
                // 1 means no child category was found yet; the loop clears it to 0 on the first
                // match.
                flag = 1;
                // When the add row is hidden, the list opens the chosen group only if it has
                // children (some category's parentId is its id). Otherwise the choice is returned
                // through the cancel button and the list is not refreshed.
                if (!activity_choiceGroup.showAddRow) {
                    activity_choiceGroup.groupRepository.getClass();
                    // Look for a category that already points at the chosen group
                    for (Category c : WalletConstants.categories) {
                        // Null entries in the shared category list are skipped rather than
                        // dereferenced.
                        if (c == null) {
                            continue;
                        }
                        Integer num = c.parentId;
                        // equals compares by value, so ids outside the small Integer cache still
                        // match.
                        if (num != null && num.equals(catr.id)) {
                            flag = 0;
                            break;
                        }
                    }

                    if (flag != 0) {
                        activity_choiceGroup.cancelButton.performClick();
                        return;
                    }
                }
                // Reached when the add row is shown or the group has children; the list is rebuilt
                // and the keyboard hidden again.
                activity_choiceGroup.refreshList();
                activity_choiceGroup.hideKeyboard();
                return;
            }

            case 1: {
                // Number of retries already started, kept in data[0] so it survives between
                // clicks.
                counter = ((int[]) this.data)[0];
                // Example: with data[0] starting at 0, clicks one to three start retries and raise
                // it to 3, and the fourth click presses the fallback button.
                if (counter > 2) {
                    SyncTask syncTask = (SyncTask) this.target;
                    // If the task has no unchanged button, a click past the limit does nothing.
                    if (syncTask.unchangedButton != null) {
                        syncTask.unchangedButton.performClick();
                    }
                } else {
                    SyncTask syncTask2 = (SyncTask) this.target;
                    // The new task copies the old task's buttons, counters and settings, but reads
                    // login and password from WalletConstants at click time, and the context
                    // button fills one button slot.
                    new SyncTask(syncTask2.context, syncTask2.maxServerId, WalletConstants.syncLogin, WalletConstants.syncPassword, syncTask2.successButton, syncTask2.unchangedButton, syncTask2.warningButton, syncTask2.wrongPassButton, (Button) this.context, syncTask2.counters, Boolean.valueOf(syncTask2.notify), syncTask2.lastUpdate).execute(new String[0]);
                    ((int[]) this.data)[0]++;
                }
                return;
            }


            case 2: {
                // Same retry limit and counter as action 1.
                counter = ((int[]) this.data)[0];
                if (counter > 2) {
                    SyncTask syncTask3 = (SyncTask) this.target;
                    if (syncTask3.unchangedButton != null) {
                        syncTask3.unchangedButton.performClick();
                    }
                } else {
                    SyncTask syncTask4 = (SyncTask) this.target;
                    SyncTask syncTask5 = new SyncTask(syncTask4.context, syncTask4.maxServerId, WalletConstants.syncLogin, WalletConstants.syncPassword, syncTask4.successButton, syncTask4.unchangedButton, syncTask4.warningButton, syncTask4.wrongPassButton, (Button) this.context, syncTask4.counters, Boolean.valueOf(syncTask4.notify), syncTask4.lastUpdate, (Map) syncTask4.pending);
                    // Unlike case 1, the pending map and the first notification count are carried into the
                    // new task.
                    syncTask5.knownCount = syncTask4.knownCount;
                    syncTask5.execute(new String[0]);
                    ((int[]) this.data)[0]++;
                }
                return;
            }


            case 3: {
                counter = ((int[]) this.data)[0];
                if (counter > 2) {
                    // Past the limit, the retry button is the fallback; nothing happens if it is
                    // null.
                    OperationPurseDownloadTask syncTask = (OperationPurseDownloadTask) this.target;
                    if (syncTask.retryButton != null) {
                        syncTask.retryButton.performClick();
                    }
                } else {
                    OperationPurseDownloadTask syncTask2 = (OperationPurseDownloadTask) this.target;
                    // The trailing argument is 0 here. Case 4 passes 1 and does not copy the operation
                    // count.
                    OperationPurseDownloadTask syncTask3 = new OperationPurseDownloadTask(syncTask2.context, syncTask2.maxSrvId, WalletConstants.syncLogin, WalletConstants.syncPassword, syncTask2.doneButton, syncTask2.retryButton, syncTask2.emptyButton, syncTask2.successButton, (Button) this.context, syncTask2.counters, syncTask2.notify, syncTask2.serverTime, 0);
                    // Carries the previous task's lastSize into the retry.
                    syncTask3.lastSize = syncTask2.lastSize;
                    syncTask3.execute(new String[0]);
                    ((int[]) this.data)[0]++;
                }
                return;
            }

            case 4: {
                counter = ((int[]) this.data)[0];
                if (counter > 2) {
                    OperationPurseDownloadTask syncTask = (OperationPurseDownloadTask) this.target;
                    if (syncTask.retryButton != null) {
                        syncTask.retryButton.performClick();
                    }
                } else {
                    OperationPurseDownloadTask syncTask2 = (OperationPurseDownloadTask) this.target;
                    new OperationPurseDownloadTask(syncTask2.context, syncTask2.maxSrvId, WalletConstants.syncLogin, WalletConstants.syncPassword, syncTask2.doneButton, syncTask2.retryButton, syncTask2.emptyButton, syncTask2.successButton, (Button) this.context, syncTask2.counters, syncTask2.notify, syncTask2.serverTime, 1).execute(new String[0]);
                    ((int[]) this.data)[0]++;
                }
                return;
            }



            case 5: {
                counter = ((int[]) this.data)[0];
                if (counter > 2) {
                    // Past the limit, the repeat button is the fallback; nothing happens if it is
                    // null.
                    TransferDownloadTask syncTask3 = (TransferDownloadTask) this.target;
                    if (syncTask3.repeatButton != null) {
                        syncTask3.repeatButton.performClick();
                    }
                } else {
                    TransferDownloadTask syncTask4 = (TransferDownloadTask) this.target;
                    // Retries with the old task's settings and hasMore flag and the current login
                    // and password.
                    new TransferDownloadTask(syncTask4.context, syncTask4.lastSrvId, WalletConstants.syncLogin, WalletConstants.syncPassword, syncTask4.okButton, syncTask4.repeatButton, syncTask4.dialogButton, syncTask4.passButton, (Button) this.context, syncTask4.counters, syncTask4.hasMore, syncTask4.serverTime).execute(new String[0]);
                    ((int[]) this.data)[0]++;
                }
                return;
            }


            case 6: {
                RateInputView rateInputView = (RateInputView) this.target;
                // Parsing is attempted only for a non-empty field; a parse exception is printed
                // and leaves d null.
                if (rateInputView.amountField.getText() != null && rateInputView.amountField.getText().toString().length() > 0) {
                    try {
                        d = DisplayHelper.parseDoubleOrNull(rateInputView.amountField.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A missing, unparsable, zero or negative amount becomes a rate of 1.0; for
                // example, a parsed -3 gives 1.0 and a parsed 2.5 stays 2.5.
                double doubleValue = d != null && !(d.doubleValue() <= 0.0d) ? d.doubleValue() : 1.0d;
                // The rate is stored from the currency of the data account to the currency of the
                // context account. If either lookup or either currency code is null, nothing is
                // saved and the keyboard stays open.
                CurrencyInfo currencies = CurrencyLookup.findById(((Account) this.data).currencyId);
                CurrencyInfo currencies2 = CurrencyLookup.findById(((Account) this.context).currencyId);
                if (currencies != null && currencies2 != null) {
                    String str = currencies.code;

                    if (str != null) {
                        String str2 = currencies2.code;

                        if (str2 != null) {
                            CurrencyRate currencyRate = new CurrencyRate();
                            currencyRate.keyFrom = str;
                            currencyRate.keyTo = str2;
                            currencyRate.rate = doubleValue;
                            // Upserts a single rate for this currency pair.
                            WalletDbUtils.upsertRates(rateInputView.activity, Collections.singletonList(currencyRate));
                            // The info button is hidden only after a rate has been saved.
                            rateInputView.infoButton.setVisibility(View.INVISIBLE);
                            // "input_method" is the platform's input method service name; when the
                            // service is unavailable, the save still stands and only the keyboard
                            // stays open.
                            InputMethodManager inputMethodManager = (InputMethodManager) rateInputView.activity.getSystemService("input_method");
                            if (inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(rateInputView.amountField.getWindowToken(), 0);
                                return;
                            }
                            return;
                        }
                    }
                }
                return;
            }


            case 7: {
                BackupFileRow backupFileRow = (BackupFileRow) this.target;
                // Flips the row's selection and redraws the switch button to match the new state.
                backupFileRow.selected = !backupFileRow.selected;
                ((Button) this.data).setBackgroundResource(backupFileRow.selected ? R.drawable.switch_open : R.drawable.switch_closed);
                Button button = (Button) this.context;
                // The optional context button is clicked after the toggle, so its handler sees the
                // updated selection.
                if (button != null) {
                    button.performClick();
                }
                return;
            }


            case 8: {
                // Opens the group editor with the category id under "id", expecting a result with
                // request code 0.
                Intent intent = new Intent((Activity) this.target, Activity_editGroup.class);
                intent.putExtra("id", ((Category) this.data).id);
                ((Activity) this.target).startActivityForResult(intent, 0);
                return;
            }


            case 9: {
                Purse purse = (Purse) this.data;
                Intent intent;
                // A positive purse id opens the purse editor; any other id opens the purse info
                // screen.
                if (purse.id > 0) {
                    intent = new Intent((Activity) this.context, Activity_editPurse.class);
                    intent.putExtra("id", purse.id);
                } else {
                    intent = new Intent((Activity) this.context, Activity_infoPurse.class);

                    if (purse.id > 0) {
                        intent.putExtra("purse_id", purse.id);
                    }

                    // The balance view's current account, when it has an id, is passed as
                    // "currency_wallet_id".
                    Account account = ((CashBalanceView) this.target).balanceItem;

                    if (account != null && account.id != null) {
                        intent.putExtra("currency_wallet_id", account.id);
                    }
                }


                ((Activity) this.context).startActivityForResult(intent, 0);
                return;
            }


            case 10: {
                // Collects the id of each transaction in the data list, in list order.
                List<Transaction> list10 = (List<Transaction>) this.data;

                if (list10 != null) {
                    list = new ArrayList();
                    Iterator<Transaction> it10 = list10.iterator();
                    while (it10.hasNext()) {
                        list.add(Integer.valueOf(it10.next().id));
                    }


                }


                // The report screen receives the ids as an Integer ArrayList under the key
                // "Operationid".
                Intent intent10 = new Intent((Activity) this.context, Activity_reportOperation.class);
                Bundle bundle10 = new Bundle();
                bundle10.putIntegerArrayList("Operationid", new ArrayList<>(list));
                intent10.putExtras(bundle10);
                ((Activity) this.context).startActivityForResult(intent10, 0);
                return;
            }


            case 11: {
                List<Transaction> list11 = (List<Transaction>) this.data;
                if (list11 != null) {
                    list = new ArrayList();
                    Iterator<Transaction> it11 = list11.iterator();
                    while (it11.hasNext()) {
                        list.add(Integer.valueOf(it11.next().id));
                    }


                }


                Intent intent11 = new Intent((Activity) this.context, Activity_reportOperation.class);
                Bundle bundle11 = new Bundle();
                bundle11.putIntegerArrayList("Operationid", new ArrayList<>(list));
                intent11.putExtras(bundle11);
                ((Activity) this.context).startActivityForResult(intent11, 0);
                return;
            }


        }


        // Only action numbers outside 0 to 11 get here, and they behave exactly like actions 10
        // and 11.
        List<Transaction> list12 = (List<Transaction>) this.data;
        if (list12 != null) {
            list = new ArrayList();
            Iterator<Transaction> it12 = list12.iterator();
            while (it12.hasNext()) {
                list.add(Integer.valueOf(it12.next().id));
            }


        }


        Intent intent12 = new Intent((Activity) this.context, Activity_reportOperation.class);
        Bundle bundle12 = new Bundle();
        bundle12.putIntegerArrayList("Operationid", new ArrayList<>(list));
        intent12.putExtras(bundle12);
        ((Activity) this.context).startActivityForResult(intent12, 0);
    }

    /**
     * General form: the caller must pass objects whose types match what the chosen action casts
     * them to.
     */
    public WalletActionListener(int i, Object obj, Object obj2, Object obj3) {
        this.action = i;
        this.target = obj;
        this.data = obj2;
        this.context = obj3;
    }

    /**
     * Builds an action-8 listener: the activity becomes the target, the category becomes the data,
     * and the row is stored as context.
     */
    public WalletActionListener(ClickableRow clickableRow, Activity activity, Category category) {
        this.action = 8;
        this.context = clickableRow;
        this.target = activity;
        this.data = category;
    }


}
