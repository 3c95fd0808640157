/*
 * Builds an Android card that summarizes a purse's transactions for a report. The constructor
 * folds each transaction's amount under a top-level group key and adds it to several per-key
 * totals. buildRows turns each totals map into rows, which are stacked under section labels above
 * a hidden footer. updateTotals later adds the per-key totals in sums into one figure, converting
 * by currency rate where the source and target currencies differ, and then reveals the footer.
 * sums is the state the two share, and the constructor fills it before any updateTotals call can
 * read it.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import my.wallets.lite.R;
import my.wallets.lite.report.ActivityReportObjects;

public final class ReportSummaryView extends LinearLayout {
    /**
     * labelView, valueView and separatorView live inside footer and show the grand total that
     * updateTotals writes.
     */
    public final TextView labelView;
    public final TextView valueView;
    public final TextView separatorView;
    public final LinearLayout footer;
    /**
     * Per top-level key, the sum of every nonzero transaction amount regardless of sign or
     * category kind. The constructor fills it and updateTotals reads it.
     */
    public final SparseArray sums;
    /**
     * Set by updateTotals; true only for a total strictly above zero, so a zero total leaves it
     * false.
     */
    public boolean positive;
    /**
     * Stays null when the transaction list is empty, and is then never added to the layout.
     */
    public TextView detailsLink;
    public final AdImageLoader iconLoader;
    public final LinearLayout rowsContainer;
    public final RelativeLayout root;
    /**
     * hasPositive and hasNegative turn true on the first positive or negative amount seen. Zero
     * amounts set neither.
     */
    public boolean hasPositive;
    public boolean hasNegative;
    /**
     * The purse whose id, name and iconId drive the account matching, the title and the icon.
     */
    public final Purse section;

    @SuppressWarnings("unchecked")
    public ReportSummaryView(final ActivityReportObjects context, Purse section, ArrayList items, 
                             SparseArray groupedItems, List allGroups) {
        super(context);
        positive = false;
        hasPositive = false;
        hasNegative = false;
        iconLoader = new AdImageLoader();
        this.section = section;
        // When no grouping is passed in, one is built from allGroups. Transactions without a
        // groupId fall back to key -1, so an empty -1 entry is added when ItemUtils.hasUnassigned
        // reports true.
        SparseArray grouped = groupedItems;
        if (grouped == null) {
            grouped = AppHelper.buildSparseGroupMap(allGroups);
            if (ItemUtils.hasUnassigned(WalletConstants.accountGroups)) {
                grouped.put(-1, new ArrayList());
            }
        }
        setBackgroundResource(R.drawable.section_active_item_bg);
        setMinimumHeight(WalletConstants.minRowHeight);
        setOrientation(VERTICAL);
        root = new RelativeLayout(context);
        root.setGravity(8388629 /* END | CENTER_VERTICAL */);
        rowsContainer = new LinearLayout(context);
        rowsContainer.setOrientation(VERTICAL);
        rowsContainer.setPaddingRelative(0, 0, WalletConstants.horizontalPadding, 0);
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(HORIZONTAL);
        headerLayout.setPaddingRelative(WalletConstants.horizontalPadding, WalletConstants.topPadding, 
                                        WalletConstants.horizontalPadding, WalletConstants.bottomPadding);
        // These params are applied to this view itself, not to headerLayout: full width, wrapped
        // height, with side margins.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, -2);
        DisplayHelper.setMargins(headerParams, WalletConstants.sideMargin, 0, WalletConstants.sideMargin, 0);
        setLayoutParams(headerParams);
        ImageView iconView = new ImageView(context);
        TextView titleView = new TextView(context);
        titleView.setPaddingRelative(WalletConstants.topPadding, 0, 0, 0);
        titleView.setTextColor(context.getResources().getColor(R.color.primaryTextColor));
        detailsLink = null;
        // The link is built only for a non-empty list. Its plain text is replaced at once by an
        // underlined copy, and the click listener receives the same items list.
        if (items.size() > 0) {
            detailsLink = new TextView(context);
            detailsLink.setText(R.string.details);
            SpannableString underlined = new SpannableString(context.getResources().getText(R.string.details));
            underlined.setSpan(new UnderlineSpan(), 0, underlined.length(), 0);
            detailsLink.setText(underlined);
            detailsLink.setTextColor(AppHelper.resolveThemeColor(context));
            final ArrayList finalItems = items;
            detailsLink.setOnClickListener(new WalletActionListener(11, this, finalItems, context));
            DisplayHelper.applyTextSize(detailsLink, 16);
            detailsLink.setPaddingRelative(WalletConstants.horizontalPadding, WalletConstants.bottomPadding, 
                                           WalletConstants.horizontalPadding, WalletConstants.horizontalPadding);
        }
        TextView spendingLabel = new TextView(context);
        spendingLabel.setTextColor(context.getResources().getColor(R.color.secondaryTextColor));
        spendingLabel.setGravity(8388611 /* START */);
        spendingLabel.setText(DisplayHelper.getStringResource(context, R.string.summary_spendings));
        TextView incomeLabel = new TextView(context);
        incomeLabel.setTextColor(context.getResources().getColor(R.color.secondaryTextColor));
        incomeLabel.setGravity(8388611 /* START */);
        incomeLabel.setText(DisplayHelper.getStringResource(context, R.string.summary_income));
        TextView expenseLabel = new TextView(context);
        expenseLabel.setTextColor(context.getResources().getColor(R.color.secondaryTextColor));
        expenseLabel.setGravity(8388611 /* START */);
        expenseLabel.setText(DisplayHelper.getStringResource(context, R.string.summary_expense));
        TextView balanceLabel = new TextView(context);
        balanceLabel.setTextColor(context.getResources().getColor(R.color.secondaryTextColor));
        balanceLabel.setGravity(8388611 /* START */);
        balanceLabel.setText(DisplayHelper.getStringResource(context, R.string.summary_balance));
        SparseArray incomeMap = new SparseArray();
        SparseArray expenseMap = new SparseArray();
        SparseArray balanceMap = new SparseArray();
        SparseArray balanceNegativeMap = new SparseArray();
        // balanceMap and balanceNegativeMap start at 0.0 for every grouping key, while the income
        // and expense maps gain keys only as amounts arrive. buildRows skips the seeded zeros when
        // both halves are zero.
        this.sums = new SparseArray();
        for (int i = 0; i < grouped.size(); i++) {
            Integer key = grouped.keyAt(i);
            balanceMap.put(key, 0.0);
            balanceNegativeMap.put(key, 0.0);
        }
        for (Transaction transaction : (ArrayList<Transaction>) items) {
            // A null groupId maps to -1 and a null cash maps to 0.0, which is then skipped as zero
            // below.
            Integer groupIdOrDefault = -1;
            if (transaction.groupId != null) {
                groupIdOrDefault = transaction.groupId;
            }
            Double amount = transaction.cash != null ? transaction.cash : 0.0;
            if (!hasPositive && amount > 0) {
                hasPositive = true;
            } else if (!hasNegative && amount < 0) {
                hasNegative = true;
            }
            // An id that is not itself a top-level key is replaced by the first key whose child
            // list holds it. For example, with grouping {5: [7, 8]}, id 8 becomes 5, while id 9
            // stays 9 and is summed under a key with no grouping entry.
            if (grouped.indexOfKey(groupIdOrDefault) < 0) {
                for (int j = 0; j < grouped.size(); j++) {
                    boolean found = false;
                    Integer groupKey = grouped.keyAt(j);
                    List children = (List) grouped.get(groupKey);
                    if (children != null) {
                        Iterator iterChild = children.iterator();
                        while (true) {
                            if (!iterChild.hasNext()) {
                                break;
                            }
                            Integer child = (Integer) iterChild.next();
                            if (child.equals(groupIdOrDefault)) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            groupIdOrDefault = groupKey;
                            break;
                        }
                    }
                }
            }
            // Only transactions whose category kind is 1, 2 or 3 count as visibleInSettings. A
            // transaction without a groupId or without a known category never does.
            boolean visibleInSettings = false;
            if (transaction.groupId != null) {
                Category category = ItemUtils.getNodeById(transaction.groupId, WalletConstants.categoriesById);
                if (category != null && category.kind != null && 
                    (category.kind.equals(1) || category.kind.equals(2) || category.kind.equals(3))) {
                    visibleInSettings = true;
                }
            }
            // Nonzero amounts of those kinds go to the balance pair, positive into balanceMap and
            // negative into balanceNegativeMap. All other nonzero amounts go to income or expense
            // by sign. Each map adds to its previous value, so +50 then +30 under one key stores
            // 80.
            if (!DisplayHelper.isZero(amount) && visibleInSettings) {
                if (amount > 0) {
                    double previous = 0.0;
                    Double total = amount;
                    if (balanceMap.indexOfKey(groupIdOrDefault) >= 0) {
                        Double prev = (Double) balanceMap.get(groupIdOrDefault);
                        if (prev != null) {
                            previous = prev;
                        }
                        total = amount + previous;
                    }
                    balanceMap.put(groupIdOrDefault, total);
                } else {
                    double previous = 0.0;
                    Double total = amount;
                    if (balanceNegativeMap.indexOfKey(groupIdOrDefault) >= 0) {
                        Double prev = (Double) balanceNegativeMap.get(groupIdOrDefault);
                        if (prev != null) {
                            previous = prev;
                        }
                        total = amount + previous;
                    }
                    balanceNegativeMap.put(groupIdOrDefault, total);
                }
            } else if (!DisplayHelper.isZero(amount)) {
                if (amount > 0) {
                    double previous = 0.0;
                    Double total = amount;
                    if (incomeMap.indexOfKey(groupIdOrDefault) >= 0) {
                        Double prev = (Double) incomeMap.get(groupIdOrDefault);
                        if (prev != null) {
                            previous = prev;
                        }
                        total = amount + previous;
                    }
                    incomeMap.put(groupIdOrDefault, total);
                } else {
                    double previous = 0.0;
                    Double total = amount;
                    if (expenseMap.indexOfKey(groupIdOrDefault) >= 0) {
                        Double prev = (Double) expenseMap.get(groupIdOrDefault);
                        if (prev != null) {
                            previous = prev;
                        }
                        total = amount + previous;
                    }
                    expenseMap.put(groupIdOrDefault, total);
                }
            }
            // sums takes every nonzero amount, whatever its sign or kind. For example, +50 and -20
            // under one key store 30, and +20 and -20 store 0.
            if (!DisplayHelper.isZero(amount)) {
                double previous = 0.0;
                if (sums.indexOfKey(groupIdOrDefault) >= 0) {
                    Double prev = (Double) sums.get(groupIdOrDefault);
                    if (prev != null) {
                        previous = prev;
                    }
                    amount = amount + previous;
                }
                sums.put(groupIdOrDefault, amount);
            }
        }
        // A purse id of zero or less skips account matching. Otherwise each account in the period
        // maps to its top-level key the same way transactions do: the direct key first, then the
        // parent whose child list holds the id. Null ids and ids found nowhere are dropped.
        int accountId = section.id;
        if (accountId > 0) {
            ArrayList filteredGroups = AppHelper.copyItems(AppHelper.filterByPeriod(accountId, allGroups));
            if (filteredGroups != null && filteredGroups.size() > 0) {
                ArrayList matchedGroups = new ArrayList();
                Iterator iterGroup = filteredGroups.iterator();
                while (true) {
                    if (!iterGroup.hasNext()) {
                        break;
                    }
                    Account acct = (Account) iterGroup.next();
                    if (acct.id == null) {
                        continue;
                    }
                    Integer foundKey;
                    if (grouped.indexOfKey(acct.id) < 0) {
                        boolean found = false;
                        Integer bestKey = null;
                        for (int k = 0; k < grouped.size(); k++) {
                            Integer key = grouped.keyAt(k);
                            List children = (List) grouped.get(key);
                            if (children != null) {
                                Iterator iter = children.iterator();
                                while (true) {
                                    if (!iter.hasNext()) {
                                        break;
                                    }
                                    Integer child = (Integer) iter.next();
                                    if (child == null) {
                                        continue;
                                    }
                                    if (acct.id.equals(child)) {
                                        found = true;
                                        bestKey = key;
                                        break;
                                    }
                                }
                                if (found) {
                                    break;
                                }
                            }
                        }
                        foundKey = bestKey;
                    } else {
                        foundKey = acct.id;
                    }
                    if (foundKey != null) {
                        matchedGroups.add(foundKey);
                    }
                }
            }
        }
        // The first three maps use sign mode, which prefixes "+" and hides rows where both halves
        // are zero. The balance rows pair each positive total with its negative one. Spending rows
        // skip sign mode, so a key whose amounts cancel to 0 still gets a row.
        ArrayList incomeRows = buildRows(incomeMap, null, true, context, allGroups);
        ArrayList expenseRows = buildRows(expenseMap, null, true, context, allGroups);
        ArrayList balanceRows = buildRows(balanceMap, balanceNegativeMap, true, context, allGroups);
        ArrayList spendingRows = buildRows(sums, null, false, context, allGroups);
        if (section.name != null) {
            titleView.setText(section.name);
        }
        // A negative iconId leaves the icon empty.
        if (section.iconId >= 0) {
            iconLoader.loadInto(context, AdImageLoader.fromId(section.iconId), 
                               null, null, iconView, null, null, null, 0, null);
        }
        // The footer starts hidden and only updateTotals can make it visible. It holds the
        // separator line above a row with the total and the label.
        footer = new LinearLayout(context);
        footer.setOrientation(VERTICAL);
        footer.setGravity(8388613 /* END */);
        LinearLayout footerRow = new LinearLayout(context);
        footerRow.setOrientation(HORIZONTAL);
        footerRow.setGravity(8388613 /* END */);
        labelView = new TextView(context);
        labelView.setTextColor(context.getResources().getColor(R.color.secondaryTextColor));
        labelView.setGravity(8388611 /* START */);
        labelView.setPaddingRelative(WalletConstants.topPadding, 0, WalletConstants.bottomPadding, 0);
        labelView.setMinWidth(WalletConstants.minRowHeight - WalletConstants.columnWidthOffset);
        valueView = new TextView(context);
        valueView.setGravity(8388613 /* END */);
        separatorView = new TextView(context);
        separatorView.setTextSize(6.0f);
        separatorView.setGravity(8388613 /* END */);
        separatorView.setTextColor(context.getResources().getColor(R.color.secondaryTextColor));
        Integer maxLength = 0;
        String lineText = "______________________________________________________________________";
        for (int l = 0; l < maxLength; l++) {
            lineText = lineText + "__";
        }
        separatorView.setText(lineText);
        DisplayHelper.applyTextSize(titleView, 18);
        DisplayHelper.applyTextSize(spendingLabel, 18);
        DisplayHelper.applyTextSize(balanceLabel, 18);
        DisplayHelper.applyTextSize(incomeLabel, 18);
        DisplayHelper.applyTextSize(expenseLabel, 18);
        // Order on screen: header, then the income, expense, balance and spending sections, each
        // with its label only when it has rows, then the footer and finally the details link.
        headerLayout.addView(iconView, WalletConstants.iconSize, WalletConstants.iconSize);
        headerLayout.addView(titleView);
        rowsContainer.addView(headerLayout);
        if (incomeRows.size() > 0) {
            rowsContainer.addView(incomeLabel);
            Iterator iterRow = incomeRows.iterator();
            while (iterRow.hasNext()) {
                LinearLayout row = (LinearLayout) iterRow.next();
                rowsContainer.addView(row, -1, -2);
            }
        }
        if (expenseRows.size() > 0) {
            rowsContainer.addView(expenseLabel);
            Iterator iterRow = expenseRows.iterator();
            while (iterRow.hasNext()) {
                LinearLayout row = (LinearLayout) iterRow.next();
                rowsContainer.addView(row, -1, -2);
            }
        }
        if (balanceRows.size() > 0) {
            rowsContainer.addView(balanceLabel);
            Iterator iterRow = balanceRows.iterator();
            while (iterRow.hasNext()) {
                LinearLayout row = (LinearLayout) iterRow.next();
                rowsContainer.addView(row, -1, -2);
            }
        }
        if (spendingRows.size() > 0) {
            rowsContainer.addView(spendingLabel);
            Iterator iterRow = spendingRows.iterator();
            while (iterRow.hasNext()) {
                LinearLayout row = (LinearLayout) iterRow.next();
                rowsContainer.addView(row, -1, -2);
            }
        }
        // The value is added before the label, matching the amount-then-name order of the rows
        // from buildRows.
        footerRow.addView(valueView);
        footerRow.addView(labelView);
        footer.addView(separatorView);
        footer.addView(footerRow, -1, -2);
        footer.setVisibility(View.GONE);
        rowsContainer.addView(footer);
        if (detailsLink != null) {
            rowsContainer.addView(detailsLink, -2, -2);
        }
        root.addView(rowsContainer, -1, -2);
        addView(root, -1, -1);
        DisplayHelper.applyTextSize(valueView, 18);
        DisplayHelper.applyTextSize(labelView, 18);
        // Section labels get their padding last; they are already attached, so the change applies
        // in place.
        int padH = WalletConstants.horizontalPadding;
        int padV = WalletConstants.topPadding;
        spendingLabel.setPaddingRelative(padH, padV, padH, 0);
        balanceLabel.setPaddingRelative(padH, padV, padH, 0);
        incomeLabel.setPaddingRelative(padH, padV, padH, 0);
        expenseLabel.setPaddingRelative(padH, padV, padH, 0);
    }

    /**
     * Makes one row per key of primaryMap, in the map's ascending key order; keys found only in
     * secondaryMap never get a row. In sign mode, a row is skipped when its primary is zero and
     * its secondary is missing or zero. Each row shows the formatted amount colored by the
     * primary's sign, followed by the group's title.
     */
    public static ArrayList buildRows(SparseArray primaryMap, SparseArray secondaryMap, boolean useSignColor, 
                                      ActivityReportObjects context, List allGroups) {
        ArrayList rows = new ArrayList();
        for (int i = 0; i < primaryMap.size(); i++) {
            int key = primaryMap.keyAt(i);
            Double primaryValue = (Double) primaryMap.get(key);
            double primary = primaryValue != null ? primaryValue : 0.0;
            Double secondaryValue = null;
            // Only keys present in secondaryMap get a secondary value, and only these get the " /
            // second" suffix.
            if (secondaryMap != null && secondaryMap.indexOfKey(key) >= 0) {
                secondaryValue = (Double) secondaryMap.get(key);
            }
            if ((useSignColor && DisplayHelper.isZero(primary)) && 
                (secondaryValue == null || DisplayHelper.isZero(secondaryValue))) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(8388613 /* END */);
            TextView nameView = new TextView(context);
            nameView.setTextColor(context.getResources().getColor(R.color.secondaryTextColor));
            nameView.setGravity(8388611 /* START */);
            nameView.setPaddingRelative(WalletConstants.topPadding, 0, WalletConstants.bottomPadding, 0);
            nameView.setMinWidth(WalletConstants.minRowHeight - WalletConstants.columnWidthOffset);
            TextView amountView = new TextView(context);
            amountView.setTextColor(primary >= 0 ? WalletConstants.positiveColor : WalletConstants.negativeColor);
            amountView.setGravity(8388613 /* END */);
            String name = "";
            // Only positive keys are looked up in allGroups, so key -1 and any unmatched key show
            // an empty name.
            if (key > 0) {
                Account foundGroup = AppHelper.findItemById(key, allGroups);
                if (foundGroup != null && foundGroup.title != null) {
                    name = foundGroup.title;
                }
            }
            String primaryFormatted = "";
            // Outside sign mode no "+" is added. The secondary part gets its own "+" whenever it
            // is positive.
            if (useSignColor && primary > 0) {
                primaryFormatted = "+";
            }
            primaryFormatted = primaryFormatted + WalletConstants.amountFormat.format(primary);
            String secondaryFormatted = null;
            if (secondaryValue != null) {
                primaryFormatted = primaryFormatted + " / ";
                String secondaryPrefix = "";
                if (secondaryValue > 0) {
                    secondaryPrefix = "+";
                }
                secondaryFormatted = secondaryPrefix + WalletConstants.amountFormat.format(secondaryValue);
            }
            StringBuilder amountBuilder = new StringBuilder();
            amountBuilder.append(primaryFormatted);
            String secondaryStr = "";
            if (secondaryFormatted != null) {
                secondaryStr = secondaryFormatted;
            }
            amountBuilder.append(secondaryStr);
            String fullAmount = amountBuilder.toString();
            SpannableString spannable = new SpannableString(fullAmount);
            // The span starts after the " / " separator and so colors only the secondary part. For
            // primary 120 and secondary -40 the text is "+" plus formatted 120, " / ", formatted
            // -40, and the -40 part takes negativeColor because the primary is not negative.
            if (secondaryValue != null && secondaryValue < 0) {
                int color = primary >= 0 ? WalletConstants.negativeColor : WalletConstants.positiveColor;
                spannable.setSpan(new ForegroundColorSpan(color), primaryFormatted.length(), fullAmount.length(), 33);
            }
            nameView.setText(name);
            amountView.setText(spannable);
            row.addView(amountView);
            row.addView(nameView);
            DisplayHelper.applyTextSize(amountView, 18);
            DisplayHelper.applyTextSize(nameView, 18);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Hides the footer first, so the footer stays hidden unless this call reaches its last branch.
     * Each nonzero sum is looked up in allAccounts by its key. When both currencies resolve to
     * titled entries, matching titles (compared ignoring case) add the sum as it is, and differing
     * titles multiply it by the rate found for the two codes. Any failed lookup adds the raw sum.
     */
    public final void updateTotals(Account totalAccount, List allAccounts, List currencyRates) {
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
        // With no sums, the separator is detached from its parent. Later calls find no parent and
        // leave it detached.
        if (sums == null || sums.size() == 0) {
            if (separatorView.getParent() != null) {
                ((LinearLayout) separatorView.getParent()).removeView(separatorView);
            }
        }
        double total = 0.0;
        boolean multiTypeWarn = false;
        for (int i = 0; i < sums.size(); i++) {
            Integer key = sums.keyAt(i);
            Double value = (Double) sums.get(key);
            if (value != null && !DisplayHelper.isZero(value)) {
                double amountToAdd = value;
                Account sourceAccount = AppHelper.findItemById(key, allAccounts);
                if (sourceAccount != null && sourceAccount.currencyId != null && 
                    totalAccount != null && totalAccount.currencyId != null) {
                    CurrencyInfo sourceCategory = CurrencyLookup.findById(sourceAccount.currencyId);
                    CurrencyInfo targetCategory = CurrencyLookup.findById(totalAccount.currencyId);
                    if (sourceCategory != null && sourceCategory.title != null && 
                        targetCategory != null && targetCategory.title != null) {
                        if (sourceCategory.title.equalsIgnoreCase(targetCategory.title)) {
                            // A single sum already in the target currency sets multiTypeWarn,
                            // which keeps the footer hidden even though the total is computed.
                            if (sums.size() == 1) {
                                multiTypeWarn = true;
                            }
                            total += amountToAdd;
                        } else {
                            // Different currencies, apply rate
                            CurrencyRate rate = AppHelper.findByNameAndCode(sourceCategory.code, targetCategory.code, currencyRates);
                            // A missing rate, or one with a null value, converts at 1.0. For
                            // example, 100 at rate 0.9 adds 90, while 100 with no rate adds 100.
                            double rateValue = rate != null && rate.rate != null ? rate.rate : 1.0;
                            total += amountToAdd * rateValue;
                        }
                    } else {
                        total += amountToAdd;
                    }
                } else {
                    total += amountToAdd;
                }
            }
        }
        positive = total > 0;
        // The footer shows the formatted total and the total account's title, or an empty label
        // when that title is null. A zero total takes positiveColor here even though positive
        // stays false.
        if (!multiTypeWarn && valueView != null && labelView != null && footer != null) {
            String formattedTotal = WalletConstants.amountFormat.format(total);
            String currencyName = "";
            if (totalAccount != null && totalAccount.title != null) {
                currencyName = totalAccount.title;
            }
            valueView.setTextColor(total >= 0.0 ? WalletConstants.positiveColor : WalletConstants.negativeColor);
            valueView.setText(formattedTotal);
            labelView.setText(currencyName);
            footer.setVisibility(View.VISIBLE);
        }
    }
}
