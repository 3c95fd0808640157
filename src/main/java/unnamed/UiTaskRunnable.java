/*
 * Performs UI work chosen by mode, casting the stored target to the type that mode expects: a
 * purse list fragment, a cash balance view, add or edit activities, a report click handler, a
 * chart view, or another UiTaskRunnable. Modes 2, 4, 6 and 15 post a new instance that wraps this
 * runnable after 300 ms. The wrapped mode then reaches the activity through the outer runnable's
 * target to focus a field and open the keyboard or calculator pad. Mode 13 rebuilds the report
 * rows and schedules mode 12 after 500 ms, and mode 12 looks for a button in the report's scroll
 * view. Mode 0 rebuilds the whole purse list from the database and the static WalletConstants
 * state. A target of the wrong type for its mode fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.Timer;

import my.wallets.lite.Activity_addGroup;
import my.wallets.lite.Activity_addPurse;
import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_choiceIconWallet;
import my.wallets.lite.Activity_editPurse;
import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.report.Activity_reportOperation;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;
import my.wallets.lite.view.ScrollViewMW;
import my.wallets.lite.R;

// Runs one of several UI tasks, chosen by mode; the type of target depends on the mode.
public final class UiTaskRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public UiTaskRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {

        // A loop index shared by the cases; in case 0 it briefly holds the purse count before it
        // is reused in loops.
        int i;
        switch (mode) {

            // Records the content layout's height at this moment. The header is then re-added with
            // exactly that height, so later content changes do not resize it.
            case 18: {
                final CashBalanceView cashView = ((CashBalanceView) target);
                cashView.fixedHeight = cashView.contentLayout.getHeight();
                // The indicator is added as a square with indicatorSize on each side.
                cashView.headerLayout.addView(cashView.indicatorView, WalletConstants.indicatorSize, WalletConstants.indicatorSize);
                // A width of -1 is MATCH_PARENT, and the height is the stored fixedHeight.
                cashView.contentLayout.addView(cashView.headerLayout, -1, cashView.fixedHeight);
                // The indicator is updated only after both views are attached.
                cashView.updateIndicator();
                break;
            }

            // Rebuilds the whole purse screen. It reloads the data, decides whether to show the
            // restore message, clears the containers, and then re-adds every row in a fixed order:
            // the optional message, the purses, the footer, the add row and the optional archive
            // row.
            case 0: {
                final PurseListFragment listFragment = ((PurseListFragment) target);
                // A destroyed fragment's list is not rebuilt.
                if (listFragment.isRemoved) {
                    break;
                }
                // itemList and rateList are loaded first because every CashBalanceView built below
                // receives them.
                ArrayList<Account> itemList = WalletHelper.getAllWallets(listFragment.getSafeActivity());
                ArrayList rateList = WalletDbUtils.loadAllRates(listFragment.getSafeActivity());
                ExternalStorage.reloadCategories(listFragment.getSafeActivity());
                AbstractStyleHolder.reload(listFragment.getSafeActivity());
                DisplayHelper.applyLocale(listFragment.getSafeActivity());
                // paused is reset here and can become true only through the purse check below; it
                // controls whether the restore message row is added.
                listFragment.paused = false;
                Integer operationCount;
                Activity activity = listFragment.getSafeActivity();
                // Opens a fresh helper on each call and closes the cursor, database and helper in
                // turn. Any exception leaves operationCount null, which skips the purse check
                // entirely.
                try {
                    DatabaseHelper helper = new DatabaseHelper(activity, 1);
                    SQLiteDatabase db = helper.getReadableDatabase();
                    Cursor cursor = db.rawQuery("SELECT count(*) FROM Operation", null);
                    // count(*) always returns exactly one row, so column 0 of the first row holds
                    // the total.
                    cursor.moveToFirst();
                    operationCount = cursor.getInt(0);
                    cursor.close();
                    db.close();
                    helper.close();
                } catch (Exception event) {
                    event.printStackTrace();
                    operationCount = null;
                }
                // The message is shown only for a few operations and purses, when all three named purses exist
                if (operationCount != null && operationCount <= 24 && operationCount >= 11) {
                    activity = listFragment.getSafeActivity();
                    Integer purseCount;
                    // The same counting pattern on the Purse table; a failure leaves purseCount
                    // null, and paused then stays false.
                    try {
                        DatabaseHelper helper = new DatabaseHelper(activity, 1);
                        SQLiteDatabase db = helper.getReadableDatabase();
                        Cursor cursor = db.rawQuery("SELECT count(*) FROM Purse", null);
                        cursor.moveToFirst();
                        purseCount = cursor.getInt(0);
                        cursor.close();
                        db.close();
                        helper.close();
                    } catch (Exception event) {
                        event.printStackTrace();
                        purseCount = null;
                    }
                    if (purseCount != null && purseCount <= 5 && purseCount >= 3) {
                        new DispatchWrapper(18);
                        // Example: with 4 purses, paused is true only if each of the three default
                        // names matches a purse name ignoring case. Without any one of them it is
                        // false.
                        listFragment.paused = DispatchWrapper.containsNameIgnoreCase(listFragment.getResources().getString(R.string.purse_default_cash), WalletConstants.purses)
                                && DispatchWrapper.containsNameIgnoreCase(listFragment.getResources().getString(R.string.purse_default_card), WalletConstants.purses)
                                && DispatchWrapper.containsNameIgnoreCase(listFragment.getResources().getString(R.string.purse_default_savings), WalletConstants.purses);
                    }
                }
                new DispatchWrapper(18);
                listFragment.titleView.setText(DisplayHelper.getStringResource(listFragment.getSafeActivity(), Integer.valueOf(R.string.title_purses)));
                AppHelper.setBackgroundColors(listFragment.getSafeActivity(), listFragment.overlayContainer);
                DisplayHelper.applyTextSize(listFragment.titleView, 18);
                listFragment.autoClickOnResume = false;
                // Both containers are emptied before the rebuild; listContainer is attached to
                // scrollView again near the end of this case.
                listFragment.listContainer.removeAllViews();
                listFragment.scrollView.removeAllViews();
                ArrayList<Purse> purseList;
                // In drag mode every purse is listed, including deleted ones; otherwise
                // withoutDeleted filters them out.
                purseList = PurseListFragment.draggable ? WalletConstants.purses : DispatchWrapper.withoutDeleted(WalletConstants.purses);
                // A null purse list becomes an empty list, so the size checks and loops below can
                // run on it.
                purseList = DispatchWrapper.copyList(purseList == null ? new ArrayList() : purseList);
                listFragment.listContainer.requestDisallowInterceptTouchEvent(true);
                listFragment.footerButton.setVisibility(View.VISIBLE);
                // With fewer than two purses, the footer button is hidden.
                i = purseList.size();
                if (i < 2) {
                    if (listFragment.autoClickOnResume) {
                        listFragment.footerButton.performClick();
                    }
                    listFragment.footerButton.setVisibility(View.INVISIBLE);
                }
                // The list is sorted before the summary entry is inserted, so that entry stays at
                // index 0.
                Collections.sort(purseList, new SortComparator2(5));
                // The synthetic "all purses" entry is added only when the setting is on and at
                // least two purses remain after filtering.
                if (WalletConstants.showSummaryPurse && purseList.size() > 1) {
                    Purse purse = new Purse();
                    purse.name = DisplayHelper.getStringResource(listFragment.getSafeActivity(), R.string.purse_all);
                    purse.position = 0;
                    purseList.add(0, purse);
                }
                // items starts empty and stays empty unless itemList has distinct groups and the
                // sparse map has at least one key.
                listFragment.items = new Account[0];
                if (AppHelper.hasDistinctGroups(itemList)) {
                    SparseArray<Integer> groupIds = AppHelper.buildSparseGroupMap(itemList);
                    if (groupIds != null && groupIds.size() > 0) {
                        ArrayList<Account> sorted = new ArrayList();
                        // For each group key, the matching account is cloned and, if defaultOrder
                        // has an entry for that key, its position is overridden before the sort
                        // with SortComparator2 mode 6.
                        for (i = 0; i < groupIds.size(); i++) {
                            int groupId = groupIds.keyAt(i);
                            Account match = AppHelper.findItemById(groupId, itemList);
                            if (match != null) {
                                match = match.clone();
                                if (WalletConstants.defaultOrder.indexOfKey(groupId) >= 0) {
                                    match.position = WalletConstants.defaultOrder.get(groupId);
                                }
                                sorted.add(match.clone());
                            }
                        }
                        Collections.sort(sorted, new SortComparator2(6));
                        Account[] sortedArr = new Account[sorted.size()];
                        listFragment.items = sorted.toArray(sortedArr);
                        // cachedItem is static, so it is shared across fragment instances. It is
                        // seeded with the first group only when it is unset and there are at least
                        // two groups.
                        if (PurseListFragment.cachedItem == null && listFragment.items.length > 1) {
                            PurseListFragment.cachedItem = listFragment.items[0];
                        }
                    }
                }
                // With no groups, the shared selection is cleared, so selectItem below receives
                // null.
                if (listFragment.items.length == 0) {
                    PurseListFragment.cachedItem = null;
                }
                // The array is one slot longer than items, so the last slot stays null. Null
                // titles become empty strings.
                String[] sorted2 = new String[listFragment.items.length + 1];
                for (i = 0; i < listFragment.items.length; i++) {
                    String value = listFragment.items[i].title;
                    if (value == null) {
                        value = "";
                    }
                    sorted2[i] = value;
                }
                StringListAdapter adapter = new StringListAdapter(listFragment.getSafeActivity(), R.layout.spinner_header_item, sorted2);
                adapter.displayMode = 0;
                listFragment.spinner.setAdapter(adapter);
                // The selection is applied after the adapter is set, so it refers to the new list.
                listFragment.selectItem(PurseListFragment.cachedItem);
                // The restore message is placed first in the container, ahead of every purse row.
                if (listFragment.paused) {
                    MessageItemView pausedMessage = new MessageItemView(listFragment.getSafeActivity());
                    String pausedText = listFragment.getResources().getString(R.string.settings_restore);
                    TextView textView = pausedMessage.textView;
                    if (textView != null) {
                        textView.setText(pausedText);
                    }
                    int color = listFragment.getResources().getColor(R.color.text_warning);
                    if (textView != null) {
                        textView.setTextColor(color);
                    }
                    // ClickHandler modes 0 to 3 distinguish the fixed rows: the restore message,
                    // the footer message, the add row and the archive row.
                    pausedMessage.setOnClickListener(new ClickHandler(listFragment, 0));
                    listFragment.listContainer.addView(pausedMessage);
                }
                // Each purse's position is overwritten with its index in this list, so the summary
                // entry gets 0. Each purse gets a balance row with click, long-click and
                // drag-touch listeners.
                for (i = 0; i < purseList.size(); i++) {
                    Purse purse = purseList.get(i);
                    if (purse != null) {
                        purse.position = i;
                        CashBalanceView purseView = new CashBalanceView(listFragment.getSafeActivity(), purse, PurseListFragment.cachedItem, listFragment.itemController, itemList, rateList, listFragment.autoClickOnResume, PurseListFragment.draggable);
                        purseView.setOnClickListener(new ActionClickListener(2, listFragment, purse));
                        purseView.setOnLongClickListener(new PurseLongClickListener(listFragment, purse, 0));
                        purseView.setOnTouchListener(new DragTouchListener(listFragment, purse, purseView));
                        listFragment.listContainer.addView(purseView);
                    }
                }
                // The footer message and the add-purse row are added in every rebuild, after the
                // purse rows.
                MessageItemView footerMessage = new MessageItemView(listFragment.getSafeActivity());
                footerMessage.setOnClickListener(new ClickHandler(listFragment, 1));
                listFragment.listContainer.addView(footerMessage);
                AddPurseView addPurseView = new AddPurseView(listFragment.getSafeActivity());
                addPurseView.setOnClickListener(new ClickHandler(listFragment, 2));
                listFragment.listContainer.addView(addPurseView);
                // This check scans the unfiltered WalletConstants.purses, not purseList, and stops
                // at the first hidden purse.
                boolean containsAny = false;
                if (WalletConstants.purses != null) {
                    Iterator iterator = WalletConstants.purses.iterator();
                    while (iterator.hasNext()) {
                        if (((Purse) iterator.next()).hidden) {
                            containsAny = true;
                            break;
                        }
                    }
                }
                // The archive row appears only when at least one purse is hidden.
                if (containsAny) {
                    ArchivedPurseView archivedView = new ArchivedPurseView(listFragment.getSafeActivity(), PurseListFragment.draggable);
                    archivedView.setOnClickListener(new ClickHandler(listFragment, 3));
                    listFragment.listContainer.addView(archivedView);
                }
                // The spinner is shown when there is at least one group, but showGroupSpinner
                // being false hides it regardless.
                if (listFragment.items != null && listFragment.items.length >= 1) {
                    listFragment.spinner.setVisibility(View.VISIBLE);
                } else {
                    listFragment.spinner.setVisibility(View.GONE);
                }
                if (!WalletConstants.showGroupSpinner) {
                    listFragment.spinner.setVisibility(View.GONE);
                }
                // The rebuilt container is re-attached at MATCH_PARENT in both dimensions.
                listFragment.scrollView.addView(listFragment.listContainer, -1, -1);
                // Any visible hint is hidden, and its animation is stopped first.
                if (listFragment.hintView.getVisibility() == View.VISIBLE) {
                    listFragment.hintIcon.clearAnimation();
                    listFragment.hintView.setVisibility(View.GONE);
                }
                // The hint timer is created at most once per fragment, and only when login data
                // exists. Later rebuilds find a non-null timer and stop here.
                if (listFragment.hintTimer != null || !DisplayHelper.hasLoginData()) {
                    break;
                }
                listFragment.hintTimer = new Timer();
                MessageDispatcher hintUpdate = new MessageDispatcher(5, listFragment);
                // The first run is after 5000 ms and then every 5000 ms; each run goes through
                // DelayedMessageTask with a MessageDispatcher in mode 5.
                listFragment.hintTimer.schedule(new DelayedMessageTask(listFragment, hintUpdate, 1), 5000, 5000);
                break;
            }

            // Reached through case 2. The target is that case-2 runnable, whose own target is the
            // Activity_addGroup. Flag 1 passed to showSoftInput is SHOW_IMPLICIT.
            case 1: {
                final UiTaskRunnable runnable = ((UiTaskRunnable) target);
                ((Activity_addGroup) runnable.target).nameInput.requestFocus();
                ((InputMethodManager) ((Activity_addGroup) runnable.target).getSystemService("input_method")).showSoftInput(((Activity_addGroup) runnable.target).nameInput, 1);
                break;
            }

            case 2: {
                // The 300 ms delay runs on the current thread's looper. Passing this lets case 1
                // reach the activity through the wrapped target.
                new Handler().postDelayed(new UiTaskRunnable(1, this), 300);
                break;
            }

            // Reached through case 4. It focuses the purse name field and opens the keyboard only
            // if the input method service is available.
            case 3: {
                final UiTaskRunnable runnable = ((UiTaskRunnable) target);
                ((Activity_addPurse) runnable.target).nameEdit.requestFocus();
                InputMethodManager method = (InputMethodManager) ((Activity_addPurse) runnable.target).getSystemService("input_method");
                if (method != null) {
                    method.showSoftInput(((Activity_addPurse) runnable.target).nameEdit, 1);
                }
                break;
            }

            case 4: {
                // Delays by 300 ms and passes this runnable, so case 3 can reach the
                // Activity_addPurse.
                new Handler().postDelayed(new UiTaskRunnable(3, this), 300);
                break;
            }

            // Reached through case 6. If the amount edit text is visible it gets focus and the
            // soft keyboard; otherwise the custom calculator keypad is shown instead.
            case 5: {
                final UiTaskRunnable runnable = ((UiTaskRunnable) target);
                int flags = Activity_addTransfer.DEFAULT_MODE;
                boolean current = ((Activity_addTransfer) runnable.target).costFromEdit.getVisibility() == View.VISIBLE;
                if (current) {
                    ((Activity_addTransfer) runnable.target).costFromEdit.requestFocus();
                    InputMethodManager method = (InputMethodManager) ((Activity_addTransfer) runnable.target).getSystemService("input_method");
                    if (method != null) {
                        method.showSoftInput(((Activity_addTransfer) runnable.target).costFromEdit, 1);
                    }
                } else {
                    CalculatorKeyboard pad = ((Activity_addTransfer) runnable.target).costFromKeypad;
                    TextView textView = ((Activity_addTransfer) runnable.target).costFromText;
                    pad.show();
                }
                break;
            }

            case 6: {
                // Delays by 300 ms and passes this runnable, so case 5 can reach the
                // Activity_addTransfer.
                new Handler().postDelayed(new UiTaskRunnable(5, this), 300);
                break;
            }

            case 7: {
                final Activity_choiceIconWallet activity = ((Activity_choiceIconWallet) target);
                int flags = Activity_choiceIconWallet.DEFAULT_FLAGS;
                activity.refreshIcons();
                break;
            }

            // The OK button's drawables are cleared before the icon is loaded into it. The extra
            // button is not placed in a layout; it only carries a TaskClickListener in mode 6
            // built around this runnable.
            case 8: {
                final Activity_editPurse activity = ((Activity_editPurse) target);
                Button button = new Button(activity);
                button.setOnClickListener(new TaskClickListener(6, this));
                activity.okButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                int size = WalletConstants.calculatorGroupId + WalletConstants.iconSize;
                activity.helper.loadIntoButton(activity, activity.iconId, activity.okButton, size, button);
                break;
            }

            case 9: {
                final Activity_editTransfer activity = ((Activity_editTransfer) target);
                int flags = Activity_editTransfer.DEFAULT_INDEX;
                // The fields are made focusable and focus is cleared from all of them. Only then
                // is amountFromInput made focusable again, so this is the last focus change made
                // here.
                activity.setFieldsFocusable(true);
                Activity_editTransfer.clearAllFocus(activity);
                activity.amountFromInput.setFocusable(true);
                activity.amountFromInput.setFocusableInTouchMode(true);
                break;
            }

            case 10: {
                // Reloads the reorder list first, then hides the hint only if it is visible,
                // stopping its animation before hiding it.
                final ReorderFragment reorderFragment = ((ReorderFragment) target);
                Object selected = ReorderFragment.selectedItem;
                reorderFragment.reload();
                if (reorderFragment.hintLayout.getVisibility() == View.VISIBLE) {
                    reorderFragment.hintIcon.clearAnimation();
                    reorderFragment.hintLayout.setVisibility(View.GONE);
                }
                break;
            }

            // Two button listeners, modes 0 and 1, share one AppHelper. ButtonResultTask receives
            // the success button and then the fail button twice, and it is executed with an empty
            // argument array.
            case 11: {
                AppHelper appHelper = new AppHelper(28);
                final ClickHandler3 clickHandler = ((ClickHandler3) target);
                Button successButton = new Button((Context) clickHandler.holder);
                successButton.setOnClickListener(new TaskResultClickListener(this, appHelper, 0));
                Button failButton = new Button((Context) clickHandler.holder);
                failButton.setOnClickListener(new TaskResultClickListener(this, appHelper, 1));
                new ButtonResultTask(successButton, failButton, failButton).execute(new String[0]);
                break;
            }

            // Reached from case 13 after 500 ms. The report's spareTimer is cleared first, and a
            // null tertiary view ends the case with nothing more done.
            case 12: {
                final UiTaskRunnable runnable = ((UiTaskRunnable) target);
                final ClickHandler3 clickHandler = ((ClickHandler3) runnable.target);
                ((Activity_reportOperation) clickHandler.holder).spareTimer = null;
                if ((ScrollViewMW) clickHandler.tertiary != null) {
                    ScrollViewMW scrollView = (ScrollViewMW) clickHandler.tertiary;
                    // Looks only one level deep, inside LinearLayout children of the scroll view.
                    for (i = 0; i < scrollView.getChildCount(); i++) {
                        if (scrollView.getChildAt(i) != null && scrollView.getChildAt(i) instanceof LinearLayout) {
                            LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(i);
                            for (int childIndex = 0; childIndex < linearLayout.getChildCount(); childIndex++) {
                                if (linearLayout.getChildAt(childIndex) != null && linearLayout.getChildAt(childIndex) instanceof Button) {
                                    Button button = (Button) linearLayout.getChildAt(childIndex);
                                    // The first Button found becomes bottomButton, and run returns
                                    // at once, so polling starts only when no button is found.
                                    scrollView.bottomButton = button;
                                    return;
                                }
                            }
                        }
                    }
                    Activity_reportOperation.startPolling((Activity_reportOperation) clickHandler.holder);
                }
                break;
            }

            // The target is the report's ClickHandler3. Its holder is the activity, and primary,
            // secondary and tertiary are the row layout, the sorted map and the scroll view used
            // for the rebuild.
            case 13: {
                final ClickHandler3 h = ((ClickHandler3) target);
                ((Activity_reportOperation) h.holder).scrollCount++;
                // Wallets are reloaded on every call before the operation rows are rebuilt.
                ArrayList<Account> accounts = WalletHelper.getAllWallets((Activity_reportOperation) h.holder);
                ((Activity_reportOperation) h.holder).buildOperationList((LinearLayout) h.primary, (SortedMap) h.secondary, (ScrollViewMW) h.tertiary, accounts);
                Activity_reportOperation operation = (Activity_reportOperation) h.holder;
                if (operation.loadingLayout.getVisibility() == View.VISIBLE) {
                    operation.loadingIcon.clearAnimation();
                    operation.loadingLayout.setVisibility(View.GONE);
                }
                // Wrapping this runnable lets case 12 reach the same ClickHandler3 through its
                // target.
                new Handler().postDelayed(new UiTaskRunnable(12, this), 500);
                break;
            }

            // Reached through case 15. started is checked again here, so if it turned false during
            // the 300 ms delay, nothing is focused.
            case 14: {
                final UiTaskRunnable runnable = ((UiTaskRunnable) target);
                if (((ActivityAddOperation) runnable.target).started) {
                    boolean current = ((ActivityAddOperation) runnable.target).costEdit.getVisibility() == View.VISIBLE;
                    // A visible cost field gets focus and the keyboard; otherwise the calculator
                    // pad is shown.
                    if (current) {
                        ((ActivityAddOperation) runnable.target).costEdit.requestFocus();
                        InputMethodManager method = (InputMethodManager) ((ActivityAddOperation) runnable.target).getSystemService("input_method");
                        if (method != null) {
                            method.showSoftInput(((ActivityAddOperation) runnable.target).costEdit, 1);
                        }
                    } else {
                        CalculatorKeyboard pad = ((ActivityAddOperation) runnable.target).calculator;
                        TextView textView = ((ActivityAddOperation) runnable.target).costText;
                        pad.show();
                    }
                }
                break;
            }

            case 15: {
                if (((ActivityAddOperation) target).started) {
                    // The delayed focus is scheduled only while the activity is started.
                    new Handler().postDelayed(new UiTaskRunnable(14, this), 300);
                }
                break;
            }

            case 16: {
                // The name field is made focusable before focus is cleared from all fields, and
                // the amount field is made focusable after.
                final ActivityEditOperation activity = ((ActivityEditOperation) target);
                activity.nameEdit.setFocusable(true);
                activity.nameEdit.setFocusableInTouchMode(true);
                activity.clearFocusAll();
                activity.amountEdit.setFocusable(true);
                activity.amountEdit.setFocusableInTouchMode(true);
                break;
            }

            case 17: {
                final ActivityOperation activity = ((ActivityOperation) target);
                // The header is hidden only when the activity is started and the header is
                // currently visible.
                if (!activity.started || activity.headerLayout.getVisibility() != View.VISIBLE) {
                    break;
                }
                activity.headerImage.clearAnimation();
                activity.headerLayout.setVisibility(View.GONE);
                break;
            }

            // Any mode without its own case, including negative values and values above 18, treats
            // the target as a ChartView and requests a redraw.
            default: {
                final ChartView chartView = ((ChartView) target);
                chartView.invalidate();
            }

        }
    }
}
