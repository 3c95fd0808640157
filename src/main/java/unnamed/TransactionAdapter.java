/*
 * Turns a day-keyed map of transactions into a flat list of rows for a list view and renders each
 * row on demand. The constructor walks every day's list, merging the two legs of a transfer into
 * one TransferRow, wrapping other transactions in ConfigWrapper, adding a DateHeaderRow per day
 * and, when a filter is set, a SummaryRow with per-currency totals. Rows are pushed with addFirst,
 * so the final order is the reverse of the traversal. getView picks one of four view classes by
 * the row's exact class, reuses the recycled view only when its class matches, clears it, and
 * fills it from the row and the shared lookups in WalletConstants.
 */
package unnamed;

import android.view.Gravity;
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedMap;
import my.wallets.lite.R;

public final class TransactionAdapter extends BaseAdapter {
    public final Activity activity;
    public ArrayList rows;
    public final SparseArray accounts;
    /**
     * True when a date range, an amount range or a category filter was given; it decides whether a
     * SummaryRow leads the list.
     */
    public final boolean hasSummary;
    /**
     * Controls whether purse icons are shown on plain transaction rows.
     */
    public final boolean showImages;

    public TransactionAdapter(Activity activity, boolean showImages,
                              ArrayList transactionItems, SortedMap sortedTransactions, SparseArray accounts,
                              Date fromDate, Date toDate, Double fromAmount, Double toAmount, Category category) {
        SummaryRow summary;
        this.activity = activity;
        this.showImages = showImages;
        // Each range counts only when both of its ends are non-null; a single bound does not
        // enable the summary.
        this.hasSummary = (fromDate != null && toDate != null) || (fromAmount != null && toAmount != null) || category != null;
        this.rows = new ArrayList();
        // Rows are prepended, so the list ends up reversed: SortedMap keys are visited in
        // ascending order, so the greatest day key comes first, and each header, added after its
        // day's rows, ends up above them.
        LinkedList pendingRows = new LinkedList();
        // Ids already placed, either as a plain row or as one leg of a transfer; a transaction
        // whose id is here is skipped wherever it appears later, so the other leg of a transfer is
        // not listed a second time.
        HashSet consumedTransactions = new HashSet();
        for (Long day : (Set<Long>) sortedTransactions.keySet()) {
            List list = (List) sortedTransactions.get(day);
            if (list != null && !list.isEmpty()) {
                // Marks only the first transaction taken from the day's list; because of the
                // prepending, that row is shown last in its group, directly above the next day's
                // header or at the end of the list.
                boolean isFirstRow = true;
                Iterator transactions = list.iterator();
                while (transactions.hasNext()) {
                    Transaction transaction = (Transaction) transactions.next();
                    if (!consumedTransactions.contains(transaction.id)) {
                        Category transactionCategory = ItemUtils.getNodeById(transaction.groupId, WalletConstants.categoriesById);
                        boolean isTransfer = false;
                        if (transactionCategory != null) {
                            // Category kinds 1, 2 and 3 are the ones treated as transfers; a
                            // missing category or kind leaves the transaction as a plain row.
                            if (transactionCategory.kind != null && (1 == transactionCategory.kind || 2 == transactionCategory.kind || 3 == transactionCategory.kind)) {
                                isTransfer = true;
                            }
                        }
                        if (isTransfer) {
                            OperationData operation = null;
                            SparseArray operations = WalletConstants.operationIndex;
                            if (operations != null) {
                                operation = (OperationData) operations.get(transaction.id);
                            }
                            // A transfer falls back to a plain row when no operation is indexed
                            // for its id or the operation lacks either leg id.
                            if (operation == null || operation.fromId == null || operation.toId == null) {
                                pendingRows.addFirst(new ConfigWrapper(transaction, isFirstRow));
                                consumedTransactions.add(transaction.id);
                            } else {
                                Transaction from = WalletConstants.transactionsById.get(operation.fromId.intValue());
                                Transaction to = WalletConstants.transactionsById.get(operation.toId.intValue());
                                // Both legs must resolve in transactionsById; otherwise only the
                                // current transaction is shown and consumed, so its counterpart
                                // can still appear later as its own row.
                                if (from == null || to == null) {
                                    pendingRows.addFirst(new ConfigWrapper(transaction, isFirstRow));
                                    consumedTransactions.add(transaction.id);
                                } else {
                                    // Both leg ids are consumed, which is how the second leg is
                                    // skipped when the loop reaches it.
                                    pendingRows.addFirst(new TransferRow(operation, from, to, isFirstRow));
                                    consumedTransactions.add(from.id);
                                    consumedTransactions.add(to.id);
                                }
                            }
                        } else {
                            pendingRows.addFirst(new ConfigWrapper(transaction, isFirstRow));
                            consumedTransactions.add(transaction.id);
                        }
                        isFirstRow = false;
                    }
                }
                // The header carries the whole day list, including transactions consumed
                // elsewhere, and is added whenever the list is non-empty, even if every entry was
                // already consumed.
                pendingRows.addFirst(new DateHeaderRow(list));
            }
        }
        // Prepended last, so the summary always sits at position 0.
        if (this.hasSummary) {
            summary = new SummaryRow();
            pendingRows.addFirst(summary);
        } else {
            summary = null;
        }
        this.accounts = accounts;
        this.rows = new ArrayList(pendingRows);
        // Totals come from transactionItems, not from the rows, and only when a filter is active
        // and the list is non-empty; otherwise the summary row keeps its default fields.
        if (this.hasSummary && transactionItems != null && !transactionItems.isEmpty()) {
            HashMap totals = new HashMap();
            Iterator items = transactionItems.iterator();
            while (items.hasNext()) {
                Transaction item = (Transaction) items.next();
                // Null or zero amounts, and transactions whose wallet id does not resolve to an
                // account, are left out of the totals.
                if (item.cash != null && !DisplayHelper.isZero(item.cash)) {
                    Account accountForTransaction;
                    if (item.currencyWalletId != null) {
                        accountForTransaction = (Account) accounts.get(item.currencyWalletId.intValue());
                    } else {
                        accountForTransaction = null;
                    }
                    if (accountForTransaction != null) {
                        Double total = (Double) totals.get(CurrencyLookup.findById(accountForTransaction.currencyId).code);
                        // Sums are keyed by currency code, starting from 0.0 the first time a code
                        // is seen and accumulated through Amounts.add.
                        totals.put(CurrencyLookup.findById(accountForTransaction.currencyId).code, Amounts.add(item.cash, Double.valueOf(total != null ? total.doubleValue() : 0.0d)));
                    }
                }
            }
            if (summary != null) {
                summary.totals = totals;
                summary.fromDate = fromDate;
                summary.toDate = toDate;
                summary.fromAmount = fromAmount;
                summary.toAmount = toAmount;
                summary.category = category;
            }
        }
    }

    public final int getCount() {
        return this.rows.size();
    }

    /**
     * Rows are not exposed as items: callers get null here and 0 from getItemId.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        // Out-of-range positions yield null rather than an exception.
        if (position < 0 || position >= this.rows.size()) {
            return null;
        }
        ListRow data = (ListRow) this.rows.get(position);
        // Dispatch compares exact classes, so a subclass of a row type matches none of the
        // branches.
        if (data.getClass() == TransferRow.class) {
            TransferRow row = (TransferRow) data;
            // The recycled view is reused only when it is exactly a TransferView; any other view
            // is replaced with a new one bound to this adapter's accounts.
            TransferView transferView = (view == null || view.getClass() != TransferView.class) ? new TransferView(this.activity, this.accounts) : (TransferView) view;
            boolean highlighted = row.autocommit;
            OperationData operation = row.operation;
            transferView.operationId = (operation == null || operation.id == null) ? 0 : operation.id.intValue();
            // Every field is cleared first because a reused view still shows the previous row's
            // data, and the fill below skips fields whose source is missing.
            transferView.dateView.setText(null);
            transferView.fromIconLayout.setBackgroundResource(0);
            transferView.toIconLayout.setBackgroundResource(0);
            transferView.descriptionView.setText(null);
            transferView.fromAmountView.setText(null);
            transferView.toAmountView.setText(null);
            transferView.fromAccountView.setText(null);
            transferView.toAccountView.setText(null);
            // The row's autocommit flag picks the divider drawable; otherwise the divider is solid
            // white, -1 being the ARGB value 0xFFFFFFFF.
            if (highlighted) {
                transferView.dividerView.setBackgroundResource(R.drawable.list_divider);
            } else {
                transferView.dividerView.setBackgroundColor(-1);
            }
            Transaction fromTransaction = row.fromTransaction;
            Activity viewActivity = transferView.activity;
            SparseArray accountsById = transferView.accountsById;
            if (fromTransaction != null) {
                transferView.dateView.setText(DisplayHelper.getTimeFormat().format(new Date(fromTransaction.dof)));
                transferView.descriptionView.setText(fromTransaction.title);
                // Icons load only for a positive purse id that resolves in pursesById.
                if (fromTransaction.purseId > 0) {
                    Purse purse = DispatchWrapper.getById(fromTransaction.purseId, WalletConstants.pursesById);
                    if (purse != null) {
                        new AdImageLoader().loadIntoLayout(viewActivity, purse.iconId, transferView.fromIconLayout);
                    }
                }
                Account account = (fromTransaction.currencyWalletId == null || accountsById == null) ? null : (Account) accountsById.get(fromTransaction.currencyWalletId.intValue());
                String currencyCode = account != null ? CurrencyLookup.findById(account.currencyId).code : null;
                // The source amount is negated for display, so a cash value of -50 shows as 50,
                // and the negative colour is applied whatever the sign.
                if (fromTransaction.cash != null) {
                    transferView.fromAmountView.setText(WalletConstants.amountFormat.format(Double.valueOf(fromTransaction.cash.doubleValue() * -1.0d)));
                }
                transferView.fromAmountView.setTextColor(WalletConstants.negativeColor);
                // A missing account leaves the currency label empty rather than null.
                transferView.fromAccountView.setText(currencyCode == null ? "" : currencyCode);
            }
            Transaction toTransaction = row.toTransaction;
            if (toTransaction != null) {
                if (toTransaction.purseId > 0) {
                    Purse purse = DispatchWrapper.getById(toTransaction.purseId, WalletConstants.pursesById);
                    if (purse != null) {
                        new AdImageLoader().loadIntoLayout(viewActivity, purse.iconId, transferView.toIconLayout);
                    }
                }
                Account account = (toTransaction.currencyWalletId == null || accountsById == null) ? null : (Account) accountsById.get(toTransaction.currencyWalletId.intValue());
                String currencyCode = account != null ? CurrencyLookup.findById(account.currencyId).code : null;
                // The destination amount is shown as stored and always in the positive colour.
                transferView.toAmountView.setText(WalletConstants.amountFormat.format(toTransaction.cash));
                transferView.toAmountView.setTextColor(WalletConstants.positiveColor);
                transferView.toAccountView.setText(currencyCode != null ? currencyCode : "");
            }
            transferView.refresh();
            return transferView;
        } else if (data.getClass() == ConfigWrapper.class) {
            ConfigWrapper wrapper = (ConfigWrapper) data;
            // Same reuse rule as for transfers, keyed on TransactionView.
            TransactionView transactionView = (view == null || view.getClass() != TransactionView.class) ? new TransactionView(this.activity, this.accounts) : (TransactionView) view;
            boolean highlighted = wrapper.autocommit;
            Transaction transaction = wrapper.delegate;
            transactionView.transactionId = transaction != null ? transaction.id : 0;
            transactionView.dateView.setText(null);
            transactionView.descriptionView.setText(null);
            transactionView.categoryView.setText(null);
            // Both icon areas are reset to the spinner background before any icon is applied.
            transactionView.purseIconLayout.setBackgroundResource(R.drawable.spinner_background);
            transactionView.categoryIconLayout.setBackgroundResource(R.drawable.spinner_background);
            transactionView.amountView.setText(null);
            transactionView.accountView.setText(null);
            // 0 and 8 are View.VISIBLE and View.GONE, so the purse icon area takes no space when
            // images are off.
            transactionView.purseIconLayout.setVisibility(this.showImages ? 0 : 8);
            if (highlighted) {
                transactionView.dividerView.setBackgroundResource(R.drawable.list_divider);
            } else {
                transactionView.dividerView.setBackgroundColor(-1);
            }
            if (transaction != null) {
                transactionView.dateView.setText(DisplayHelper.getTimeFormat().format(new Date(transaction.dof)));
                transactionView.descriptionView.setText(transaction.title);
                Category category = transaction.groupId != null ? WalletConstants.categoriesById.get(transaction.groupId.intValue()) : null;
                Activity viewActivity = transactionView.activity;
                if (category != null) {
                    transactionView.categoryView.setText(category.name);
                    IconHelper iconHelper = new IconHelper();
                    // A negative icon id skips the category icon, leaving the reset background.
                    if (category.iconId >= 0) {
                        iconHelper.applyIcon(viewActivity, IconHelper.getIcon(category.iconId), null, transactionView.categoryIconLayout, null, null, null, 0, false, null);
                    }
                }
                if (this.showImages && transaction.purseId > 0) {
                    Purse purse = DispatchWrapper.getById(transaction.purseId, WalletConstants.pursesById);
                    if (purse != null) {
                        new AdImageLoader().loadIntoLayout(viewActivity, purse.iconId, transactionView.purseIconLayout);
                    }
                }
                if (transaction.cash != null) {
                    transactionView.amountView.setText(WalletConstants.amountFormat.format(transaction.cash));
                    // Amounts below zero get the negative colour; zero and positive amounts get
                    // the positive one.
                    transactionView.amountView.setTextColor(transaction.cash.doubleValue() < 0.0d ? WalletConstants.negativeColor : WalletConstants.positiveColor);
                }
                Account account;
                if (transaction.currencyWalletId != null) {
                    account = (Account) transactionView.accountsById.get(transaction.currencyWalletId.intValue());
                } else {
                    account = null;
                }
                // Without a resolved account the currency label stays empty from the reset above.
                if (account != null) {
                    transactionView.accountView.setText(CurrencyLookup.findById(account.currencyId).code);
                }
            }
            transactionView.refresh();
            return transactionView;
        }
        if (data.getClass() == DateHeaderRow.class) {
            DateHeaderRow headerRow = (DateHeaderRow) data;
            // Header views are built from the parent's context instead of the activity, and reuse
            // again requires the exact HeaderRowView class.
            HeaderRowView headerRowView = (view == null || view.getClass() != HeaderRowView.class) ? new HeaderRowView(parent.getContext(), this.accounts) : (HeaderRowView) view;
            // Old per-currency lines are removed, since a reused header would otherwise stack new
            // totals under the previous day's.
            headerRowView.contentContainer.removeAllViews();
            headerRowView.titleView.setText(null);
            headerRowView.subtitleView.setText(null);
            List transactionData = headerRow.transactions;
            if (transactionData != null && !transactionData.isEmpty()) {
                // The first transaction's timestamp dates the whole header.
                long time = ((Transaction) transactionData.get(0)).dof;
                Date date = new Date(time);
                headerRowView.titleView.setText(headerRowView.dateFormat.format(date));
                String language = LocaleFactory.findById(WalletConstants.languageIndex).code;
                Locale locale = new Locale(language);
                // The subtitle is the abbreviated weekday name, from the EE pattern, in the
                // language chosen by WalletConstants.languageIndex.
                headerRowView.subtitleView.setText(new SimpleDateFormat("EE", locale).format(date));
                // Day totals use every transaction in the day list, including both legs of
                // transfers, with the same skipping rules as the summary totals.
                HashMap totals = new HashMap();
                Iterator transactions = transactionData.iterator();
                while (transactions.hasNext()) {
                    Transaction transaction = (Transaction) transactions.next();
                    if (transaction.cash == null || DisplayHelper.isZero(transaction.cash)) {
                        continue;
                    }
                    Account account;
                    if (transaction.currencyWalletId != null) {
                        account = (Account) headerRowView.accountsById.get(transaction.currencyWalletId.intValue());
                    } else {
                        account = null;
                    }
                    if (account != null) {
                        Double total = (Double) totals.get(CurrencyLookup.findById(account.currencyId).code);
                        totals.put(CurrencyLookup.findById(account.currencyId).code, Amounts.add(transaction.cash, Double.valueOf(total != null ? total.doubleValue() : 0.0d)));
                    }
                }
                // HashMap iteration order is unspecified, so the order of the currency lines is
                // not fixed.
                for (String currencyCode : (Set<String>) totals.keySet()) {
                    Double total = (Double) totals.get(currencyCode);
                    if (total != null) {
                        Context ctx = headerRowView.titleView.getContext();
                        double totalValue = total.doubleValue();
                        LinearLayout rowLayout = new LinearLayout(ctx);
                        // Orientation 0 is horizontal and 8388613 is Gravity.END, so amount and
                        // code sit side by side at the end edge.
                        rowLayout.setOrientation(0);
                        rowLayout.setGravity(8388613);
                        rowLayout.setPaddingRelative(WalletConstants.sideSpacing + WalletConstants.groupIndent.intValue(), 0, 0, 0);
                        String display = currencyCode == null ? "" : currencyCode;
                        TextView totalView = new TextView(ctx);
                        totalView.setGravity(8388613);
                        totalView.setTextColor(totalValue < 0.0d ? WalletConstants.negativeColor : WalletConstants.positiveColor);
                        totalView.setPaddingRelative(WalletConstants.contentIndent, 0, 0, 0);
                        TextView currencyView = new TextView(ctx);
                        currencyView.setTextColor(ctx.getResources().getColor(R.color.text_secondary));
                        currencyView.setGravity(8388613);
                        currencyView.setPaddingRelative(WalletConstants.secondaryIndent, 0, 0, 0);
                        rowLayout.addView(totalView);
                        rowLayout.addView(currencyView);
                        totalView.setText(WalletConstants.amountFormat.format(Double.valueOf(totalValue)));
                        currencyView.setText(display);
                        DisplayHelper.applyTextSize(totalView, 18);
                        DisplayHelper.applyTextSize(currencyView, 18);
                        currencyView.setMinWidth(WalletConstants.minAmountWidth);
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        headerRowView.contentContainer.addView(rowLayout, -1, -2);
                    }
                }
            }
            return headerRowView;
        } else if (data.getClass() != SummaryRow.class) {
            return null;
        } else {
            // Summary views also come from the parent's context and are reused only when exactly
            // TransactionSummaryView.
            TransactionSummaryView summaryView = (view == null || view.getClass() != TransactionSummaryView.class) ? new TransactionSummaryView(parent.getContext()) : (TransactionSummaryView) view;
            SummaryRow summaryRow = (SummaryRow) data;
            HashMap totals = summaryRow.totals;
            Date fromDate = summaryRow.fromDate;
            Date toDate = summaryRow.toDate;
            Double fromAmount = summaryRow.fromAmount;
            Double toAmount = summaryRow.toAmount;
            Category category = summaryRow.category;
            summaryView.layoutEnd.removeAllViews();
            summaryView.secondaryText.setText(null);
            summaryView.tertiaryText.setText(null);
            summaryView.amountText.setText(null);
            summaryView.icon.setImageResource(0);
            // Every optional part starts hidden and is shown only when its filter data is present,
            // so a reused view drops parts left from an earlier summary.
            summaryView.layoutStart.setVisibility(View.GONE);
            summaryView.secondaryText.setVisibility(View.GONE);
            summaryView.tertiaryText.setVisibility(View.GONE);
            if (fromDate != null && toDate != null) {
                summaryView.secondaryText.setVisibility(View.VISIBLE);
                DateFormat formatter = summaryView.dateFormat;
                // A date range reads as (from) - (to), each side formatted with the view's
                // dateFormat.
                summaryView.secondaryText.setText("(" + formatter.format(fromDate) + ") - (" + formatter.format(toDate) + ")");
            }
            if (!(fromAmount == null || toAmount == null)) {
                summaryView.tertiaryText.setVisibility(View.VISIBLE);
                Format amountFormatter = WalletConstants.amountFormat;
                summaryView.tertiaryText.setText("(" + amountFormatter.format(fromAmount) + ") - (" + amountFormatter.format(toAmount) + ")");
            }
            if (category != null) {
                summaryView.layoutStart.setVisibility(View.VISIBLE);
                // The category icon is set only when IconHelper finds one for the id; the category
                // name fills amountText either way.
                ShopItem iconFor = IconHelper.getIcon(category.iconId);
                if (iconFor != null) {
                    summaryView.icon.setImageResource(iconFor.resId);
                }
                summaryView.amountText.setText(category.name);
            }
            // Per-currency lines follow the header's layout, but at text size 14 and with the code
            // centred horizontally instead of end-aligned.
            if (totals != null && !totals.isEmpty()) {
                for (String currencyCode : (Set<String>) totals.keySet()) {
                    Double total = (Double) totals.get(currencyCode);
                    if (total != null) {
                        Context ctx = summaryView.primaryText.getContext();
                        double totalValue = total.doubleValue();
                        LinearLayout rowLayout = new LinearLayout(ctx);
                        rowLayout.setOrientation(0);
                        rowLayout.setGravity(8388613);
                        rowLayout.setPaddingRelative(WalletConstants.sideSpacing + WalletConstants.groupIndent.intValue(), 0, 0, 0);
                        String display = currencyCode == null ? "" : currencyCode;
                        TextView totalView = new TextView(ctx);
                        totalView.setGravity(8388613);
                        totalView.setTextColor(totalValue < 0.0d ? WalletConstants.negativeColor : WalletConstants.positiveColor);
                        totalView.setPaddingRelative(WalletConstants.contentIndent, 0, 0, 0);
                        TextView currencyView = new TextView(ctx);
                        currencyView.setTextColor(ctx.getResources().getColor(R.color.text_secondary));
                        currencyView.setGravity(Gravity.CENTER_HORIZONTAL);
                        currencyView.setPaddingRelative(WalletConstants.secondaryIndent, 0, 0, 0);
                        rowLayout.addView(totalView);
                        rowLayout.addView(currencyView);
                        totalView.setText(WalletConstants.amountFormat.format(Double.valueOf(totalValue)));
                        currencyView.setText(display);
                        DisplayHelper.applyTextSize(totalView, 14);
                        DisplayHelper.applyTextSize(currencyView, 14);
                        currencyView.setMinWidth(WalletConstants.minAmountWidth);
                        summaryView.layoutEnd.addView(rowLayout, -1, -2);
                    }
                }
                return summaryView;
            }
            return summaryView;
        }
    }
}
