/*
 * Shows a pie chart, inside a dialog-sized window, of transactions passed in through the launching
 * intent. onCreate reads the mode, title, category ids and transaction ids from the extras, builds
 * the option spinner from grouped wallets, then calls buildChart once. buildChart picks one of the
 * three breakdown methods by mode; each returns a pair of parallel lists (labels, totals) or null.
 * buildChart turns that pair into a ChartView, or shows an error dialog when there is no data or
 * fewer than two slices. The error dialog is kept in loadingDialog so the lifecycle callbacks can
 * dismiss it.
 */
package my.wallets.lite.report;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;
import my.wallets.lite.view.SpinnerMD;

import unnamed.Account;
import unnamed.ActionListener;
import unnamed.Category;
import unnamed.CurrencyInfo;
import unnamed.CurrencyLookup;
import unnamed.ChartFactory;
import unnamed.ChartView;
import unnamed.GroupComparator;
import unnamed.ItemUtils;
import unnamed.MessageDialog;
import unnamed.Purse;
import unnamed.SelectionListener;
import unnamed.StringListAdapter;
import unnamed.DisplayHelper;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;
import unnamed.AppHelper;
import unnamed.Transaction;

public class Activity_reportGraphPie extends ActivityBase {
    /**
     * Options shown in the spinner, sorted by GroupComparator; stays empty unless the wallets have
     * distinct groups.
     */
    public Account[] options;
    /**
     * Transactions resolved from the intent's "id" extra; every breakdown works on this list.
     */
    public ArrayList selectedEntries;
    public Account selectedOption;
    /**
     * Categories resolved from "list_group_id"; null when that extra is absent, which makes the
     * category modes show an error.
     */
    public ArrayList groupItems;
    /**
     * Map from group key to a list of Integer type ids, built from the loaded wallets;
     * buildGroupBreakdown walks it key by key.
     */
    public SparseArray groupedIds;
    public LinearLayout chartContainer;
    public ChartView chartView;
    public ChartFactory chartFactory;
    public SpinnerMD optionSpinner;
    /**
     * Selects the breakdown: 0–1 by category, 2–4 by account, 5–7 by group. It stays -1 when the
     * intent has no "mode", which matches no case in buildChart.
     */
    public int mode = -1;
    public ItemUtils calculator;
    /**
     * Last dialog opened by showError, dismissed in onPause, onStop and onDestroy.
     */
    public MessageDialog loadingDialog;

    /**
     * Builds the chart for the current mode and puts it into chartContainer in place of any
     * previous chart. The third argument is the list onCreate loaded as wallets, and group modes
     * pass it to buildGroupBreakdown as their wallet list.
     */
    public final void buildChart(String mainTitle, List targetCategories,
                                 ArrayList allCategories, ArrayList exchangeRates) {
        // True when there is no option to group by; group modes 5–7 need one and show the error
        // instead.
        boolean isOptionGroup = (selectedOption == null ||
                options == null || options.length == 0);
        // Currency of the selected option, used only to label the chart.
        CurrencyInfo initialCategoryType = (selectedOption != null ?
                CurrencyLookup.findById(selectedOption.currencyId) : null);
        List[] chartData = null;
        ArrayList categoryCollections = new ArrayList();
        // An unmatched mode, such as the default -1, leaves chartData null, so the else branch
        // below shows the error.
        switch (mode) {
            case 0:
            case 1:
                chartData = buildCategoryBreakdown(
                        mode, selectedOption, targetCategories,
                        allCategories, exchangeRates);
                break;
            case 2:
            case 3:
            case 4:
                chartData = buildAccountBreakdown(
                        mode,
                        selectedOption,
                        selectedEntries,
                        WalletConstants.purses,
                        allCategories,
                        exchangeRates
                );
                break;
            case 5:
            case 6:
            case 7:
                if (isOptionGroup) {
                    showError();
                    return;
                }
                chartData = buildGroupBreakdown(
                        mode,
                        selectedOption,
                        selectedEntries,
                        allCategories,
                        exchangeRates
                );
                break;
        }


        // Each breakdown returns exactly two lists, labels first and totals second; null means
        // there was nothing to chart.
        if (chartData != null && chartData.length == 2) {
            List labels = chartData[0];
            List values = chartData[1];
            String[] labelsArray = new String[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                // Non-String labels become empty strings, and below non-Double totals become 0.00,
                // so the arrays always match the label count.
                labelsArray[i] = ((labels.get(i) != null && labels.get(i) instanceof String) ? (String) labels.get(i) : "");
            }
            ArrayList chartValues = new ArrayList();
            for (int i = 0; i < values.size(); i++) {
                chartValues.add((values.get(i) != null && values.get(i) instanceof Double) ? (Double) values.get(i) : 0.00);
            }
            // The chart factory receives a list of series; a pie uses just this one.
            categoryCollections.add(chartValues);

            // The old chart is removed before the slice check, so a later error leaves the
            // container empty instead of showing stale data.
            if (chartView != null) chartContainer.removeView(chartView);
            String categoryDescription = "";
            // The currency code is preferred as the chart subtitle, then its title, else an empty
            // string.
            if (initialCategoryType != null &&
                    initialCategoryType.code != null)
                categoryDescription = initialCategoryType.code;
            else if (initialCategoryType != null)
                categoryDescription = (initialCategoryType.title != null ? initialCategoryType.title : "");
            // A pie with a single slice says nothing, so fewer than two labels is treated the same
            // as no data.
            if (labels.size() < 2) {
                showError();
                return;
            }
            chartView = chartFactory.createChart(this, mainTitle, labelsArray, null,
                    categoryCollections, categoryDescription);
            if (chartView != null)
                chartContainer.addView(chartView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        } else showError();

    }


    /**
     * Moves the spinner to the option whose id matches; a null argument or an id with no match
     * selects position 0.
     */
    public final void selectOption(Account toSelect) {
        int idx = 0;
        if (toSelect != null) {
            // Null ids compare as 0, so an option with a null id matches one with id 0.
            int toSelectId = (toSelect.id != null ? toSelect.id : 0);
            for (int i = 0; i < options.length; i++) {
                int currentId = (options[i].id != null ? options[i].id : 0);
                if (currentId == toSelectId) {
                    idx = i;
                    break;
                }
            }
        }
        optionSpinner.setSelection(idx);
    }

    /**
     * Shows the chart-building message with a button wired to ActionListener code 1, and keeps the
     * dialog so it can be dismissed later.
     */
    public final void showError() {
        Button errorBtn = new Button(this);
        errorBtn.setOnClickListener(new ActionListener(this, 1));
        loadingDialog = DisplayHelper.showMessageDialog(this,
                DisplayHelper.getStringResource(this,
                        R.string.msg_building_chart),
                errorBtn, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_graph_pie);
        DisplayHelper.initDefault(this, false);
        mode = -1;
        selectedEntries = new ArrayList();
        Bundle data = getIntent().getExtras();

        String screenTitle = null;
        ArrayList alternativeGroupFilter = null;
        if (data != null) {
            if (data.containsKey("mode")) {
                mode = data.getInt("mode");
            }
            if (data.containsKey("head")) {
                screenTitle = data.getString("head");
            }
            if (data.containsKey("list_group_id")) {
                alternativeGroupFilter = data.getIntegerArrayList("list_group_id");
            }
            // Ids with no entry in transactionsById are skipped, so selectedEntries may hold fewer
            // items than were passed.
            if (data.containsKey("id")) {
                int[] qualifyingPayments = data.getIntArray("id");
                for (int i = 0; qualifyingPayments != null && i < qualifyingPayments.length; i++) {
                    int opId = qualifyingPayments[i];
                    Transaction p = WalletConstants.transactionsById.get(opId);
                    if (p != null)
                        selectedEntries.add(p);
                }
            }
        }
        TextView displayTitle = this.findViewById(R.id.txtDetailsTitle);
        optionSpinner = this.findViewById(R.id.cmbOptions);
        chartContainer = this.findViewById(R.id.chartContainer);
        Button closeButton = this.findViewById(R.id.btnClose);
        // Base dialog size is 6 width units by 11 height units. With factors of 100 and a
        // 500-pixel-wide screen, width 600 exceeds it by 100, so height drops from 1100 to 1000
        // while width stays 600.
        int dlgW = 6 * WalletConstants.widthFactor;
        int dlgH = 11 * WalletConstants.heightFactor;
        // Only one dimension is adjusted: height when the screen is too narrow, otherwise width
        // when it is too short.
        if (WalletConstants.screenWidth < dlgW)
            dlgH -= (dlgW - WalletConstants.screenWidth);
        else if (WalletConstants.screenHeight < dlgH)
            dlgW -= (dlgH - WalletConstants.screenHeight);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayHelper.applyDialogWindow(getWindow(), dlgW, dlgH,
                null, null, 0);

        String optionTitle = screenTitle != null ? screenTitle : "";

        // A temporary empty adapter carries the selection listener until the real option list is
        // built below.
        StringListAdapter panelAdapter = new StringListAdapter(this,
                R.layout.spinner_header_item, new String[]{});
        panelAdapter.displayMode = 2;
        optionSpinner.setAdapter(panelAdapter);
        optionSpinner.setBackgroundResource(R.drawable.spinner_background_dark);
        optionSpinner.setOnItemSelectedListener(new SelectionListener(this, optionTitle));

        closeButton.setOnClickListener(new ActionListener(this, 0));
        groupItems = null;
        // Ids that are null or missing from categoriesById are dropped.
        if (alternativeGroupFilter != null) {
            groupItems = new ArrayList();
            for (int i = 0; i < alternativeGroupFilter.size(); i++) {
                Integer groupId = (Integer) alternativeGroupFilter.get(i);
                if (groupId == null) continue;
                Category groupItem = ItemUtils.getNodeById(groupId, WalletConstants.categoriesById);
                if (groupItem == null) continue;
                groupItems.add(groupItem);
            }
        }
        ArrayList loadedSources = WalletHelper.getAllWallets(this);
        ArrayList loadedRates = WalletDbUtils.loadAllRates(this);
        // Kept in a field for buildGroupBreakdown; the block below builds a separate map of the
        // same kind only for the option list.
        groupedIds = AppHelper.buildSparseGroupMap(loadedSources);
        chartFactory = new ChartFactory(0);
        options = new Account[0];
        // Without distinct groups the options stay empty, which hides the spinner and makes group
        // modes fail.
        if (AppHelper.hasDistinctGroups(loadedSources)) {
            SparseArray groupIds = AppHelper.buildSparseGroupMap(loadedSources);
            if (groupIds != null && groupIds.size() > 0) {
                ArrayList groupMappings = new ArrayList();
                for (int i = 0; i < groupIds.size(); i++) {
                    Integer groupId = groupIds.keyAt(i);
                    Account wallet = AppHelper.findItemById(groupId, loadedSources);
                    if (wallet != null) {
                        // The wallet is cloned so that overriding position leaves the loaded
                        // source list unchanged.
                        Account groupCopy = wallet.clone();
                        // A position found in defaultOrder replaces the wallet's own before
                        // sorting, so the saved order takes precedence.
                        if (WalletConstants.defaultOrder.indexOfKey(groupId) >= 0)
                            groupCopy.position = WalletConstants.defaultOrder.get(groupId);
                        groupMappings.add(groupCopy.clone());
                    }
                }
                Collections.sort(groupMappings, new GroupComparator(9, this));
                options = (Account[]) groupMappings.toArray(new Account[groupMappings.size()]);
                // A default option is chosen only when there are at least two; with exactly one,
                // selectedOption stays null and group modes show the error.
                if (selectedOption == null && options.length > 1)
                    selectedOption = options[0];
            }
        }


        // The name array is one slot longer than options; that last slot is never assigned.
        String[] allOptions = new String[(options != null ? options.length : 0) + 1];

        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                allOptions[i] = (options[i].title != null ? options[i].title : "");
            }
        }

        StringListAdapter optionsAdapter = new StringListAdapter(this,
                R.layout.spinner_header_item, allOptions);
        optionsAdapter.displayMode = 2;
        optionSpinner.setAdapter(optionsAdapter);

        // Runs before buildChart so the spinner reflects the option the chart is built for.
        selectOption(selectedOption);
        buildChart(optionTitle, groupItems, loadedSources, loadedRates);

        // A spinner with fewer than two choices offers nothing to pick, so it is hidden after the
        // chart is built.
        if (options == null || options.length < 2)
            optionSpinner.setVisibility(View.GONE);


        displayTitle.setText(screenTitle);
        DisplayHelper.applyTextSize(optionSpinner, 18);
        DisplayHelper.applyTextSize(displayTitle, 14);
        AppHelper.setTextColorFor(this, displayTitle);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (loadingDialog != null) loadingDialog.dismiss();
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Stores the current time when no pause time is stored yet, and otherwise clears it.
        WalletConstants.pausedAt = (WalletConstants.pausedAt == null ? Long.valueOf(System.currentTimeMillis()) : null);
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the helper restarts the app, the pause time is left as it is.
        if (DisplayHelper.restartIfExpired(this)) return;
        WalletConstants.pausedAt = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Totals selectedEntries per target category, plus one extra slice for payments booked on the
     * first category's parent group. Returns null when there are no entries or no target list.
     */
    private List[] buildCategoryBreakdown(int mode, Account option, List targetCategories,
                                          ArrayList allCategories, ArrayList exchangeRates) {
        ArrayList values = new ArrayList();
        ArrayList labels = new ArrayList();
        // Even an empty target list continues, leaving only the extra slice, which buildChart then
        // rejects as under two labels.
        if (selectedEntries == null || selectedEntries.size() == 0 ||
                targetCategories == null)
            return null;
        CurrencyInfo initialCategoryType = CurrencyLookup.findById(option != null ? option.currencyId : null);
        ArrayList payments = selectedEntries;
        int min_position = 0;

        // The extra slice's group is the parent of the first target category. It stays 0 (no
        // group) when the list is empty or that category is top-level.
        if (targetCategories.size() > 0 &&
                ((Category) targetCategories.get(0)).parentId != null)
            min_position = ((Category) targetCategories.get(0)).parentId;

        // extra entry that collects the payments booked on that parent group itself
        Category minValCategory = new Category();
        minValCategory.id = min_position;

        ArrayList collectCategories = new ArrayList();

        collectCategories.addAll(targetCategories);
        collectCategories.add(minValCategory);


        // The shared category list is replaced with a sorted copy before collectRelated walks it.
        WalletConstants.categories = (ArrayList) ItemUtils.sortList(WalletConstants.categories);
        for (Object obj : collectCategories) {
            Category category = (obj != null ? (Category) obj : null);
            ArrayList catPayments = null;
            // A null entry or the extra entry takes the payments booked on the parent group
            // itself, instead of payments related to one category.
            boolean addAll = (category == null || category.equals(minValCategory));
            if (!addAll)
                catPayments = ItemUtils.collectRelated(category, payments, WalletConstants.categories, true);
            else
                catPayments = ItemUtils.filterFromMinPosition(minValCategory.id, payments);

            // Categories with no payments get no slice at all.
            if (catPayments == null || catPayments.size() == 0)
                continue;
            Double sum;
            CurrencyInfo targetCategory = null;
            // With a titled currency on the option, totals go through computeWeightedTotal using
            // its code and the rates; otherwise amounts are added as they are.
            if (initialCategoryType != null && (targetCategory = initialCategoryType) != null &&
                    targetCategory.title != null) {
                if (calculator == null) calculator = new ItemUtils();
                sum = ItemUtils.computeWeightedTotal(targetCategory.code, catPayments,
                        allCategories, exchangeRates);
            } else sum = ItemUtils.sumAmounts(catPayments);
            if (sum == null || DisplayHelper.isZero(sum))
                continue;
            // Mode 0 drops totals below -0.009 and mode 1 drops totals above 0.009; a total of
            // -0.005 is not dropped by the mode 0 check.
            if (mode == 0 && sum < -0.009)
                continue;
            if (mode == 1 && sum > 0.009)
                continue;
            // The extra slice uses the choose_group string as its label instead of a category
            // name.
            labels.add(category != null && !addAll ? category.name :
                    getResources().getString(R.string.choose_group));

            values.add(sum);
        }

        return new List[]{labels, values};
    }

    /**
     * Totals the payments per Purse from the given list, one slice per wallet. Returns null when
     * there are no payments or no wallet list.
     */
    private List[] buildAccountBreakdown(int mode, Account option,
                                         ArrayList payments, ArrayList wallets,
                                         ArrayList allCategories, ArrayList exchangeRates) {
        ArrayList values = new ArrayList();
        ArrayList labels = new ArrayList();
        if (payments == null || payments.size() == 0 ||
                wallets == null) {
            return null;
        }

        CurrencyInfo initialCategoryType = CurrencyLookup.findById(option != null ? option.currencyId : null);
        for (Object obj : wallets) {
            // Every element is cast to Purse, so the list must hold only Purse objects or nulls.
            Purse wallet = (Purse) obj;
            if (wallet == null) continue;
            int accountId = wallet.id;
            // Ids below 1 are skipped.
            if (accountId < 1) continue;
            ArrayList accountPayments = ItemUtils.filterByType(accountId, payments);
            if (accountPayments.size() == 0) continue;
            // Mode 2 keeps only positive payments and mode 3 only negative ones before summing;
            // mode 4 keeps all and filters the total instead.
            if (mode == 2)
                accountPayments = ItemUtils.filterPositive(accountPayments);
            if (mode == 3)
                accountPayments = ItemUtils.filterNegative(accountPayments);

            Double sum;
            CurrencyInfo currentCategory = null;
            if (initialCategoryType != null && (currentCategory = initialCategoryType) != null &&
                    currentCategory.title != null) {
                if (calculator == null) calculator = new ItemUtils();
                sum = ItemUtils.computeWeightedTotal(currentCategory.code, accountPayments,
                        allCategories, exchangeRates);
            } else sum = ItemUtils.sumAmounts(accountPayments);
            if (sum == null || DisplayHelper.isZero(sum))
                continue;
            // Mode 4 drops a wallet whose net total is below -0.009.
            if (mode == 4 && sum < -0.009)
                continue;
            labels.add(wallet.name);
            values.add(sum);
        }
        return new List[]{labels, values};
    }

    /**
     * Totals payments per key of groupedIds, labelled by wallet title, and adds one "other" slice
     * for payments not covered by the wallets. Returns null with no payments or an empty group
     * map.
     */
    private List[] buildGroupBreakdown(int mode, Account option, ArrayList payments,
                                       ArrayList wallets, ArrayList exchangeRates) {
        ArrayList values = new ArrayList();
        ArrayList labels = new ArrayList();
        if (payments == null || payments.size() == 0
                ||
                groupedIds == null || groupedIds.size() == 0
        ) {
            return null;
        }

        CurrencyInfo initialCategoryType = CurrencyLookup.findById(option != null ? option.currencyId : null);
        for (int idx = 0; idx < groupedIds.size(); idx++) {
            Integer accountId = groupedIds.keyAt(idx);
            Account wallet = AppHelper.findItemById(accountId, wallets);
            // A group is charted only if its wallet is found and has a currency with a title.
            if (wallet == null ||
                    wallet.currencyId == null) continue;
            CurrencyInfo type = CurrencyLookup.findById(wallet.currencyId);
            if (type == null || type.title == null) continue;
            String groupName = type.title;
            // Falls back to the currency title when the wallet has no title.
            String switchTitle = (wallet.title != null ? wallet.title : groupName);
            ArrayList items = null;

            List accountTypes = (List) groupedIds.get(accountId);
            if (accountTypes != null) {
                items = new ArrayList();
                // Holds the ids of every wallet in the list; it is rebuilt on each pass and used
                // to limit payments to those wallets.
                HashSet supportedWalletsFilter = new HashSet();

                if (wallets != null) {
                    for (Object item : wallets) {
                        Account selected = (Account) item;
                        supportedWalletsFilter.add(selected.id);
                    }
                }
                // Payments matching each type id of the group are merged into one list, so a
                // payment matching two type ids is counted twice.
                for (Object mappedType : accountTypes) {
                    Integer currentType = (Integer) mappedType;
                    ArrayList selectedWallets = ItemUtils.filterListWithSet(currentType, payments, supportedWalletsFilter);
                    if (selectedWallets != null)
                        items.addAll(selectedWallets);
                }
            }

            if (mode == 5)
                items = ItemUtils.filterPositive(items);
            if (mode == 6)
                items = ItemUtils.filterNegative(items);
            Double sum = null;
            CurrencyInfo currentCategory = null;
            // Conversion happens only when the option's currency title differs, ignoring case,
            // from the group's; equal titles sum directly.
            if (initialCategoryType != null && (currentCategory = initialCategoryType) != null &&
                    currentCategory.title != null &&
                    !currentCategory.title.equalsIgnoreCase(groupName)) {
                // convert every amount from the group's currency into the selected one
                double intermediateSum = 0.00;
                if (items != null) {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        Transaction op = (Transaction) it.next();
                        if (op == null || op.cash == null)
                            continue;
                        Double val = ItemUtils.convertAmount(currentCategory, type,
                                op.cash, exchangeRates);
                        // Payments whose conversion returns null add 0 instead of failing the
                        // total.
                        intermediateSum += (val != null ? val : 0.00);
                    }
                }
                sum = intermediateSum;
            } else {
                sum = ItemUtils.sumAmounts(items);
            }
            // Zero totals are skipped, and mode 7 then drops net totals below -0.009.
            if (sum == null || DisplayHelper.isZero(sum))
                continue;

            if (mode == 7 && sum < -0.009) continue;

            labels.add(switchTitle);
            values.add(sum);
        }
        //unmapped
        ArrayList unmappedItems = ItemUtils.filterExcludingMappings(null, payments, wallets);

        // The "other" slice applies the same mode filters but sums with plain sumAmounts, so no
        // currency conversion is applied to it.
        if (unmappedItems != null &&
                unmappedItems.size() > 0

        ) {
            if (mode == 5)
                unmappedItems = ItemUtils.filterPositive(unmappedItems);
            if (mode == 6)
                unmappedItems = ItemUtils.filterNegative(unmappedItems);
            Double sum = ItemUtils.sumAmounts(unmappedItems);

            if (sum != null && !DisplayHelper.isZero(sum)
                    &&
                    !(mode == 7 && sum < -0.009)
            ) {
                // The "other" slice is always added after the group slices, so it ends up last.
                values.add(sum);
                labels.add(getResources().getString(R.string.pie_other));
            }
        }
        return new List[]{labels, values};
    }

}
