/*
 * Reacts to spinner selections on four screens, chosen by mode. 0 sets the date range on the
 * operation filter, 1 switches the option shown in the pie-chart report, 2 picks the currency
 * wallet when adding an operation, and any other mode picks the wallet when editing an operation.
 * For modes other than 1, adapterOrText remembers the last adapter seen, so the selection that
 * arrives right after a new adapter is set gets skipped. For mode 1 it holds the string passed to
 * buildChart.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.Activity_currency;
import my.wallets.lite.report.Activity_reportGraphPie;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;

public final class SelectionListener implements AdapterView.OnItemSelectedListener
{
    public final int mode;
    public final Activity activity;
    /**
     * Holds an Adapter or a String, depending on mode.
     */
    public Object adapterOrText;
    
    @Override
    public final void onItemSelected(final AdapterView adapterView, final View view, final int n, final long n2) {
        final int mode = this.mode;
        final Activity activity = this.activity;
        switch (mode) {
            default: {
                // The first selection after a new adapter is only recorded, not handled.
                if (this.adapterOrText != adapterView.getAdapter()) {
                    this.adapterOrText = adapterView.getAdapter();
                    break;
                }
                final ActivityEditOperation activityEditOperation = (ActivityEditOperation)activity;
                // Out-of-range positions fall back to 0. Example: with 3 accounts, position 5 or
                // -1 becomes 0, and the spinner is set to that index before refreshGroupHighlight
                // runs.
                activityEditOperation.selectedIndex = n;
                if (activityEditOperation.accountList.size() <= activityEditOperation.selectedIndex || activityEditOperation.selectedIndex < 0) {
                    activityEditOperation.selectedIndex = 0;
                }
                activityEditOperation.walletSpinner.setSelection((int)activityEditOperation.selectedIndex);
                activityEditOperation.refreshGroupHighlight();
                break;
            }
            case 2: {
                if (this.adapterOrText != adapterView.getAdapter()) {
                    this.adapterOrText = adapterView.getAdapter();
                    break;
                }
                final ActivityAddOperation activityAddOperation = (ActivityAddOperation)activity;
                // Clamped the same way against currencyWallets, and the spinner is set to the
                // clamped index before checkCurrency.
                activityAddOperation.currencyIndex = n;
                if (activityAddOperation.currencyWallets.size() <= activityAddOperation.currencyIndex || activityAddOperation.currencyIndex < 0) {
                    activityAddOperation.currencyIndex = 0;
                }
                activityAddOperation.currencySpinner.setSelection((int)activityAddOperation.currencyIndex);
                activityAddOperation.checkCurrency();
                break;
            }
            case 1: {
                final Activity_reportGraphPie activity_reportGraphPie = (Activity_reportGraphPie)activity;
                final Account[] options = activity_reportGraphPie.options;
                // A null or empty options array makes every selection a no-op.
                if (options != null && options.length != 0) {
                    // The item after the last option opens the currency screen.
                    if (n == activity_reportGraphPie.options.length) {
                        final Intent intent = new Intent(activity_reportGraphPie, Activity_currency.class);
                        final Account selectedOption = activity_reportGraphPie.selectedOption;
                        // CURRENCY_MAIN_ID is added only when the selected option has an id.
                        // Either way the screen opens with request code 0.
                        if (selectedOption != null && selectedOption.id != null) {
                            new Activity_currency();
                            intent.putExtra("CURRENCY_MAIN_ID", activity_reportGraphPie.selectedOption.id);
                        }
                        activity_reportGraphPie.startActivityForResult(intent, 0);
                        // This branch leaves selectedOption as it was and passes it back to
                        // selectOption.
                        activity_reportGraphPie.selectOption(activity_reportGraphPie.selectedOption);
                    }
                    else if (n <= activity_reportGraphPie.options.length && n >= 0) {
                        // Positions 0 to length - 1 reach here, since length itself was taken
                        // above.
                        final Account selectedOption2 = activity_reportGraphPie.selectedOption;
                        // The chart is rebuilt only when there is no current id or the chosen
                        // option's id differs. Example: a current id of 7 against options[n].id 7
                        // skips the rebuild, while 7 against 9 rebuilds with all wallets and all
                        // rates.
                        if (selectedOption2 == null || selectedOption2.id == null || !selectedOption2.id.equals(activity_reportGraphPie.options[n].id)) {
                            activity_reportGraphPie.selectedOption = activity_reportGraphPie.options[n];
                            activity_reportGraphPie.buildChart((String)this.adapterOrText, activity_reportGraphPie.groupItems, WalletHelper.getAllWallets(activity_reportGraphPie), WalletDbUtils.loadAllRates(activity_reportGraphPie));
                        }
                    }
                    break;
                }
                break;
            }
            case 0: {
                if (this.adapterOrText != adapterView.getAdapter()) {
                    this.adapterOrText = adapterView.getAdapter();
                    break;
                }
                final ActivityFilterOperation activityFilterOperation = (ActivityFilterOperation)activity;
                // Each preset starts by hiding both date pickers and showing the period text;
                // position 7 reverses this.
                activityFilterOperation.dateFromFrame.setVisibility(View.GONE);
                activityFilterOperation.dateToFrame.setVisibility(View.GONE);
                activityFilterOperation.periodText.setVisibility(View.VISIBLE);
                // Presets by position. Position 0 is today only.
                if (n == 0) {
                    activityFilterOperation.dateFrom = Calendar.getInstance();
                    activityFilterOperation.dateTo = Calendar.getInstance();
                }
                else if (n == 1) {
                    // Seven days counting today, so the start is six days before now.
                    activityFilterOperation.dateFrom = Calendar.getInstance();
                    activityFilterOperation.dateFrom.add(Calendar.DAY_OF_MONTH, -6);
                    activityFilterOperation.dateTo = Calendar.getInstance();
                }
                else if (n == 2) {
                    activityFilterOperation.dateFrom = Calendar.getInstance();
                    // Runs from the first of the current month to now.
                    activityFilterOperation.dateFrom.set(Calendar.DAY_OF_MONTH, 1);
                    activityFilterOperation.dateTo = Calendar.getInstance();
                }
                else if (n == 3) {
                    activityFilterOperation.dateFrom = Calendar.getInstance();
                    // Covers the whole previous month. The start is the first of last month, and
                    // the end is the first of this month minus one day. Example: on 15 March the
                    // range is 1 February to the last day of February.
                    activityFilterOperation.dateFrom.add(Calendar.MONTH, -1);
                    activityFilterOperation.dateFrom.set(Calendar.DAY_OF_MONTH, 1);
                    activityFilterOperation.dateTo = Calendar.getInstance();
                    activityFilterOperation.dateTo.set(Calendar.DAY_OF_MONTH, 1);
                    activityFilterOperation.dateTo.add(Calendar.DAY_OF_MONTH, -1);
                }
                else if (n == 4) {
                    activityFilterOperation.dateFrom = Calendar.getInstance();
                    // Starts on the first of the month five months back, giving six calendar
                    // months counting the current one. In June it begins on 1 January.
                    activityFilterOperation.dateFrom.add(Calendar.MONTH, -5);
                    activityFilterOperation.dateFrom.set(Calendar.DAY_OF_MONTH, 1);
                    activityFilterOperation.dateTo = Calendar.getInstance();
                }
                else if (n == 5) {
                    activityFilterOperation.dateFrom = Calendar.getInstance();
                    // Runs from 1 January of the current year to now.
                    activityFilterOperation.dateFrom.set(Calendar.MONTH, 0);
                    activityFilterOperation.dateFrom.set(Calendar.DAY_OF_MONTH, 1);
                    activityFilterOperation.dateTo = Calendar.getInstance();
                }
                else if (n == 6) {
                    // Whole range: from the first to the last stored transaction.
                    if (activityFilterOperation.dataUtils == null) {
                        activityFilterOperation.dataUtils = new ItemUtils();
                    }
                    // Reads the shared static transaction map, not dataUtils. An empty list
                    // returns before the texts are updated, leaving the pickers hidden and the
                    // period text as it was.
                    final ArrayList list = ItemUtils.toList(WalletConstants.transactionsById);
                    if (list.size() < 1) {
                        return;
                    }
                    // After sorting, the first and last transactions give the start and end. A dof
                    // of 0 or less on either one falls back to the current time.
                    Collections.sort(list, new SortComparator2(3));
                    Calendar instance2;
                    Calendar instance = instance2 = null;
                    if (((Transaction)list.get(list.size() - 1)).dof > 0L) {
                        instance = Calendar.getInstance();
                        instance.setTimeInMillis(((Transaction)list.get(list.size() - 1)).dof);
                    }
                    if (((Transaction)list.get(0)).dof > 0L) {
                        instance2 = Calendar.getInstance();
                        instance2.setTimeInMillis(((Transaction)list.get(0)).dof);
                    }
                    // This preset changes the existing calendars through setTime instead of
                    // replacing them, so both must already be non-null.
                    activityFilterOperation.dateFrom.setTime((instance2 != null) ? instance2.getTime() : new Date());
                    final Calendar toCalendar = activityFilterOperation.dateTo;
                    Date time;
                    if (instance != null) {
                        time = instance.getTime();
                    }
                    else {
                        time = new Date();
                    }
                    toCalendar.setTime(time);
                }
                else if (n == 7) {
                    // Custom range: show the date pickers instead of the range text.
                    activityFilterOperation.dateFromFrame.startAnimation(AnimationUtils.loadAnimation(activityFilterOperation, android.R.anim.fade_in));
                    activityFilterOperation.dateToFrame.startAnimation(AnimationUtils.loadAnimation(activityFilterOperation, android.R.anim.fade_in));
                    activityFilterOperation.dateFromFrame.setVisibility(View.VISIBLE);
                    activityFilterOperation.dateToFrame.setVisibility(View.VISIBLE);
                    activityFilterOperation.periodText.setVisibility(View.GONE);
                    // Returns before the normalisation and text updates below, so the date fields
                    // keep the previous range.
                    return;
                }
                // Positions above 7 match no preset and reach here with the calendars unchanged.
                // Clears milliseconds, seconds and minutes on both ends, plus the hour of day on
                // the start and the 12-hour field on the end, before formatting.
                activityFilterOperation.dateFrom.set(Calendar.MILLISECOND, 0);
                activityFilterOperation.dateFrom.set(Calendar.SECOND, 0);
                activityFilterOperation.dateFrom.set(Calendar.MINUTE, 0);
                activityFilterOperation.dateFrom.set(Calendar.HOUR_OF_DAY, 0);
                activityFilterOperation.dateTo.set(Calendar.MILLISECOND, 0);
                activityFilterOperation.dateTo.set(Calendar.SECOND, 0);
                activityFilterOperation.dateTo.set(Calendar.MINUTE, 0);
                // Example: an end time of 15:30 becomes 12:00 the same day, while 09:30 becomes
                // 00:00.
                activityFilterOperation.dateTo.set(Calendar.HOUR, 0);
                activityFilterOperation.dateFromText.setText(activityFilterOperation.dateFormat.format(activityFilterOperation.dateFrom.getTime()));
                activityFilterOperation.dateToText.setText(activityFilterOperation.dateFormat.format(activityFilterOperation.dateTo.getTime()));
                activityFilterOperation.periodText.setText(activityFilterOperation.dateFormat.format(activityFilterOperation.dateFrom.getTime()) + " - " + activityFilterOperation.dateFormat.format(activityFilterOperation.dateTo.getTime()));
                break;
            }
        }
    }
    
    @Override
    public final void onNothingSelected(final AdapterView adapterView) {
    }

    /**
     * A null adapterOrText makes the first selection only be recorded.
     */
    public SelectionListener(final Activity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.adapterOrText = null;
    }

    /**
     * Always uses mode 1, and the string is kept for buildChart.
     */
    public SelectionListener(final Activity_reportGraphPie activity_reportGraphPie, final String adapterOrText) {
        this.mode = 1;
        this.activity = activity_reportGraphPie;
        this.adapterOrText = adapterOrText;
    }
}
