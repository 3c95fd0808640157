/*
 * Builds one horizontal row for a purse. At the start is an icon button; on the end side are the
 * purse name, an optional description line and, unless amounts are turned off, one amount line per
 * group plus optional separator and total lines. The constructors call populate, which reads
 * shared state in WalletConstants to sum each group, keeps the non-zero sums in amountsByCode and
 * then calls updateTotals to fill the total line from them. updateIndicator hides or shows the
 * lines tagged "cash" according to expanded, and animateExpansion changes that flag.
 * refreshBackground and setCompact pick the background from the sync state and compact mode.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import my.wallets.lite.R;

public final class CashBalanceView extends LinearLayout {
    public TextView totalLabelView;
    public TextView totalAmountView;
    public LinearLayout headerLayout;
    public LinearLayout rowsLayout;           // name, subtitle and amount rows
    public RelativeLayout contentLayout;
    /**
     * Created together with separatorRow only when WalletConstants.showSeparator is on, amounts
     * are enabled and an option list was built; while it is null, updateTotals returns
     * immediately.
     */
    public LinearLayout totalRow;
    public LinearLayout indicatorView;        // expand/collapse indicator
    /**
     * Created in the same block as totalRow, so updateTotals uses it without a null check once
     * totalRow is non-null.
     */
    public LinearLayout separatorRow;         // separator line above the total
    public Activity activity;
    /**
     * Account whose currency drives the total line; it is replaced on every populate and
     * updateTotals call.
     */
    public Account balanceItem;
    /**
     * Purse shown by this row. An id below 1 marks a row not bound to one purse, which changes the
     * transaction source, the button icon, the indicator drawable and background handling.
     */
    public Purse account;
    /**
     * When non-null, updateIndicator gives headerLayout this height while collapsed and
     * cachedDefaultHeight while expanded; when null, the header height is left alone.
     */
    public Integer fixedHeight;
    /**
     * True hides every "cash" line; it is set from populate's argument and by animateExpansion.
     */
    public boolean expanded;
    /**
     * Holds an entry only for groups whose sum is non-zero. updateTotals treats its keys as
     * account ids and treats an empty map as the cue to show the total line alone.
     */
    public SparseArray amountsByCode;        // group id -> Double amount
    public final int paddingTop = WalletConstants.spacing;
    public final int paddingBottom = WalletConstants.spacing;
    public boolean compact;
    /**
     * When true, deleted purses are included and child accounts linked to hidden purses are not
     * skipped; with no bound purse, every transaction is summed instead of only those of active
     * purses.
     */
    public boolean offline;
    /**
     * Shared by all instances and set once, from WalletConstants.rowHeight, by the first populate
     * that gets past its argument check; it is the header height used while expanded.
     */
    public static Integer cachedDefaultHeight;

    /**
     * Collapsed row with amounts enabled but no selected account, account list or transactions.
     */
    public CashBalanceView(Activity activity, Purse account, AdImageLoader iconLoader, boolean offlineMode) {
        super(activity.getApplicationContext());
        populate(activity, account, Boolean.valueOf(true), null, iconLoader, null, null, false, offlineMode);
    }

    /**
     * Full form: the selected account and the account and transaction lists feed both the group
     * sums and updateTotals.
     */
    public CashBalanceView(Activity activity, Purse account, Account selectedAccount,
                           AdImageLoader iconLoader, ArrayList accounts, ArrayList transactions,
                           boolean expanded, boolean offlineMode) {
        super(activity.getApplicationContext());
        populate(activity, account, Boolean.TRUE, selectedAccount, iconLoader, accounts, transactions, expanded, offlineMode);
    }

    /**
     * Passing FALSE for hasAccounts builds only the name, description and button, and centres them
     * vertically; offline mode is off.
     */
    public CashBalanceView(Activity activity, Purse account, Boolean hasAccounts, AdImageLoader iconLoader) {
        super(activity.getApplicationContext());
        populate(activity, account, hasAccounts, null, iconLoader, null, null, false, false);
    }

    /**
     * Builds every child view in one pass. Each call adds new children without removing existing
     * ones, so a second call on the same row adds a second copy of its content.
     */
    public final void populate(Activity activity, Purse account, Boolean hasAccounts,
                          Account selectedAccount, AdImageLoader iconLoader,
                          ArrayList accounts, ArrayList transactions,
                          boolean expanded, boolean offlineMode) {
        try {
            Button addButton; TextView nameTextView; TextView density; LayoutParams lp;
            ArrayList accountsForMapping = accounts;
            this.expanded = expanded;
            this.offline = offlineMode;
            this.activity = activity;
            // A null hasAccounts counts as true, so only an explicit FALSE suppresses the amount
            // lines.
            boolean hasAccountAccess = (hasAccounts == null) || hasAccounts.booleanValue();

            // expanded, offline and activity are kept even when this early return leaves the row
            // empty; animateExpansion then finds indicatorView null and returns, and updateTotals
            // finds totalRow null and returns.
            if ((activity == null) || (account == null)) return;

            if (cachedDefaultHeight == null) {
                cachedDefaultHeight = WalletConstants.rowHeight;
            }

            this.account = account;
            this.balanceItem = selectedAccount;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.START);
            setMinimumHeight(WalletConstants.rowHeight.intValue());
            setBackgroundResource(R.drawable.row_background);
            // Runs after this.account is assigned because it reads that field; on a new row
            // compact is false, so for a bound purse it replaces the plain background with the
            // themed synced or unsynced one.
            refreshBackground();

            contentLayout = new RelativeLayout(activity);
            contentLayout.setGravity(Gravity.END);
            contentLayout.setMinimumHeight(WalletConstants.rowHeight.intValue());

            rowsLayout = new LinearLayout(activity);
            rowsLayout.setOrientation(VERTICAL);
            rowsLayout.setGravity(Gravity.END);

            headerLayout = new LinearLayout(activity);
            headerLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            headerLayout.setPaddingRelative(0, 0, WalletConstants.startMargin, 0);

            indicatorView = new LinearLayout(activity);
            indicatorView.setBackgroundResource(
                    AbstractStyleHolder.resolveThemedId(R.drawable.purse_indicator_closed)
            );

            addButton = new Button(activity);
            addButton.setBackgroundResource(R.drawable.purse_add_button);
            addButton.setGravity(Gravity.CENTER_VERTICAL);
            addButton.setOnClickListener(new WalletActionListener(9, this, account, activity));
            addButton.setPaddingRelative(0, WalletConstants.basePadding.intValue() - WalletConstants.paddingOffset.intValue(), 0, WalletConstants.spacing);
            lp = new LayoutParams(WalletConstants.rowHeight.intValue(), WalletConstants.rowHeight.intValue());
            DisplayHelper.setMargins(lp, WalletConstants.topMargin, WalletConstants.spacing, WalletConstants.spacing, WalletConstants.spacing);
            addButton.setLayoutParams(lp);

            nameTextView = new TextView(activity);
            nameTextView.setTextColor(activity.getResources().getColor(R.color.text_primary));
            nameTextView.setSingleLine(true);
            nameTextView.setGravity(Gravity.START);
            nameTextView.setEllipsize(TextUtils.TruncateAt.END);

            // density holds the purse description, shown below the name in a smaller,
            // secondary-colour line.
            density = new TextView(activity);
            density.setTextColor(activity.getResources().getColor(R.color.text_secondary));
            density.setSingleLine(true);
            density.setGravity(Gravity.START);
            density.setEllipsize(TextUtils.TruncateAt.END);

            ArrayList lines = null;

            if (hasAccountAccess == true) {
                amountsByCode = new SparseArray();
                // Text size shared by every amount, label and total view built below.
                Integer textSize = 18;

                ArrayList filteredTransactions = null;

                // Transactions to sum come from one of three sources. A bound purse (id above 0)
                // uses ItemUtils.filterByTypeSparse for its id; online without one keeps only
                // transactions whose purseId is an active purse's id; offline without one takes
                // every transaction.
                if ((this.account != null) && (this.account.id > 0)) {
                    filteredTransactions = ItemUtils.filterByTypeSparse(this.account.id, WalletConstants.transactionsById);
                } else if (offline == false) {
                    ArrayList activePurses = DispatchWrapper.withoutDeleted(WalletConstants.purses);
                    final SparseArray txById = WalletConstants.transactionsById;
                    // If either shared collection is missing, filteredTransactions stays null.
                    if ((activePurses != null) && (txById != null)) {
                        new DispatchWrapper(18);
                        HashSet purseIds = new HashSet();
                        for (Purse p : (ArrayList<Purse>) activePurses) {
                            purseIds.add(Integer.valueOf(p.id));
                        }
                        ArrayList matched = new ArrayList();
                        for (int i = 0; i < txById.size(); i++) {
                            Transaction tx = (Transaction) txById.valueAt(i);
                            if (purseIds.contains(tx.purseId)) {
                                matched.add(tx);
                            }
                        }
                        filteredTransactions = matched;
                    }
                } else {
                    final SparseArray txById = WalletConstants.transactionsById;
                    ArrayList all = new ArrayList();
                    if (txById != null) {
                        for (int i = 0; i < txById.size(); i++) {
                            all.add((Transaction) txById.valueAt(i));
                        }
                    }
                    filteredTransactions = all;
                }

                // A bound purse narrows the account list through AppHelper.filterByPeriod before
                // grouping; other rows use the full list. The unfiltered accounts list is still
                // what filterExcludingMappings and the child lookups below receive.
                if ((this.account != null) && (this.account.id > 0)) {
                    accountsForMapping = AppHelper.filterByPeriod(this.account.id, accounts);
                }

                // Maps a group id to a list of account ids; an empty map stands in for null so the
                // lookups below return null instead of throwing.
                SparseArray accountsByGroup = AppHelper.buildSparseGroupMap(accountsForMapping);
                if (accountsByGroup == null) {
                    accountsByGroup = new SparseArray<>();
                }

                SparseArray amountsByGroupId = new SparseArray();
                Integer accountIdVal = (this.account != null) ? Integer.valueOf(this.account.id) : null;
                ArrayList optionList = AppHelper.buildOptionList(this.activity, accountIdVal, accountsForMapping, filteredTransactions);

                // -1 is the no-group option; giving it an empty child list lets the first pass
                // compute its transactions even though no account id maps to it.
                Account noGroupAccount = AppHelper.findItemById(-1, optionList);
                if (noGroupAccount != null) {
                    accountsByGroup.put(-1, new ArrayList());
                }
                // First pass: each option with an entry in accountsByGroup gets a transaction list
                // in amountsByGroupId. A positive id collects the transactions of each of its
                // account ids, -1 collects those returned for a null account id, and any other id
                // gets an empty list. Options with no entry get no list here.
                if (optionList != null) {
                    for (Account acct : (ArrayList<Account>) optionList) {
                        if ((acct != null) && (acct.id != null)) {
                            List list = (List) accountsByGroup.get(acct.id.intValue());
                            if (list != null) {
                                ArrayList arrays = new ArrayList();
                                if ((this.account != null) && (this.account.id > 0)) {
                                    if (acct.id.equals(-1) == false) {
                                        if (acct.id.intValue() > 0) {
                                            for (Integer accId : (List<Integer>) list) {
                                                ArrayList records = ItemUtils.filterExcludingMappings(accId, filteredTransactions, accounts);
                                                if (records != null) {
                                                    arrays.addAll(records);
                                                }
                                            }
                                        }
                                    } else {
                                        arrays = ItemUtils.filterExcludingMappings(null, filteredTransactions, accounts);
                                    }
                                } else {
                                    if (acct.id.equals(-1) == false) {
                                        if (acct.id.intValue() > 0) {
                                            for (Integer accId : (List<Integer>) list) {
                                                ArrayList records = ItemUtils.filterExcludingMappings(accId, filteredTransactions, accounts);
                                                if (records != null) {
                                                    arrays.addAll(records);
                                                }
                                            }
                                        }
                                    } else {
                                        arrays = ItemUtils.filterExcludingMappings(null, filteredTransactions, accounts);
                                    }
                                }
                                // filterExcludingMappings may hand back null for the -1 case; an
                                // empty list is stored instead.
                                if (arrays == null) {
                                    arrays = new ArrayList();
                                }
                                amountsByGroupId.put(acct.id, arrays);
                            }
                        }
                    }
                    // Second pass: one display line per option whose final amount is non-zero, in
                    // optionList order.
                    lines = new ArrayList();
                    for (Account option : (ArrayList<Account>) optionList) {
                        if ((option != null) && (option.id != null)) {
                            Double groupAmount = ItemUtils.sumAmounts((List) amountsByGroupId.get(option.id.intValue()));
                            // A null sum is treated as 0.0 so the additions below have a starting
                            // value.
                            if (groupAmount == null) groupAmount = Double.valueOf(0.0);
                            List groupChildren = (List) accountsByGroup.get(option.id.intValue());
                            if (groupChildren != null) {
                                // Each child account with a firstCash value adds it through
                                // Amounts.add. Online, a child whose linked purse is hidden is
                                // left out; offline, no purse lookup is made.
                                for (Integer childId : (List<Integer>) groupChildren) {
                                    Account child = AppHelper.findItemById(childId, accounts);
                                    if ((child != null) && (child.firstCash != null)) {
                                        boolean skip = false;
                                        if ((offline == false) && (child.purseId != null)) {
                                            Purse linkedPurse = DispatchWrapper.getById(child.purseId, WalletConstants.pursesById);
                                            if ((linkedPurse != null) && (linkedPurse.hidden == true)) {
                                                skip = true;
                                            }
                                        }
                                        if (skip == false) {
                                            groupAmount = Amounts.add(child.firstCash, groupAmount);
                                        }
                                    }
                                }
                            }
                            // The -1 line also takes firstCash from the bound purse or, when no
                            // purse is bound, from every purse, deleted ones included when
                            // offline.
                            if (option.id.equals(-1)) {
                                if ((this.account != null) && (this.account.id > 0)) {
                                    if (this.account.firstCash != null) {
                                        groupAmount = Amounts.add(this.account.firstCash, groupAmount);
                                    }
                                } else {
                                    ArrayList allPurses = offline ? WalletConstants.purses : DispatchWrapper.withoutDeleted(WalletConstants.purses);
                                    Iterator it = allPurses.iterator();
                                    while (it.hasNext()) {
                                        Purse p = (Purse) it.next();
                                        if (p.firstCash != null) {
                                            groupAmount = Amounts.add(p.firstCash, groupAmount);
                                        }
                                    }
                                }
                            }
                            // Lines whose amount DisplayHelper.isZero accepts are dropped and get
                            // no amountsByCode entry.
                            if (DisplayHelper.isZero(groupAmount) == false) {
                                LinearLayout row = new LinearLayout(this.activity);
                                row.setOrientation(HORIZONTAL);
                                row.setGravity(Gravity.END);

                                TextView amountText = new TextView(this.activity);
                                amountText.setSingleLine(true);
                                // Strictly negative amounts use negativeColor; zero and positive
                                // amounts use positiveColor.
                                amountText.setTextColor(groupAmount.doubleValue() < 0.0
                                        ? WalletConstants.negativeColor
                                        : WalletConstants.positiveColor);
                                amountText.setGravity(Gravity.END);

                                TextView labelText = new TextView(this.activity);
                                labelText.setTextColor(this.activity.getResources().getColor(R.color.text_secondary));
                                labelText.setGravity(Gravity.START);
                                labelText.setPaddingRelative(WalletConstants.startMargin, 0, WalletConstants.spacing, 0);

                                String label = (option.title != null) ? option.title : "";
                                amountText.setText(WalletConstants.amountFormat.format(groupAmount));
                                labelText.setText(label);

                                // rows tagged "cash" are hidden while the view is expanded
                                row.setTag("cash");
                                row.addView(amountText);
                                row.addView(labelText);
                                lines.add(row);

                                // amountsByCode is keyed by the option id, which updateTotals
                                // later looks up as an account id to compare currencies.
                                final int groupIdKey = option.id.intValue();
                                DisplayHelper.applyTextSize(amountText, textSize);
                                DisplayHelper.applyTextSize(labelText, textSize);
                                labelText.setMinWidth(WalletConstants.balanceWidth.intValue() - WalletConstants.labelOffset.intValue());
                                amountsByCode.put(groupIdKey, groupAmount);
                            }
                        }
                    }

                    // The separator and total lines exist only with WalletConstants.showSeparator.
                    // They start tagged "cash", but updateTotals hides and untags them straight
                    // away and re-tags them only when the total should show.
                    if (WalletConstants.showSeparator) {
                        separatorRow = new LinearLayout(this.activity);
                        separatorRow.setOrientation(HORIZONTAL);
                        separatorRow.setGravity(Gravity.END);

                        TextView separatorLine = new TextView(this.activity);
                        separatorLine.setTextSize(6.0f);
                        separatorLine.setTextColor(this.activity.getResources().getColor(R.color.text_secondary));
                        separatorLine.setText("______________________________________________________________________");

                        separatorRow.setTag("cash");
                        separatorRow.addView(separatorLine);
                        lines.add(separatorRow);

                        totalRow = new LinearLayout(this.activity);
                        totalRow.setOrientation(HORIZONTAL);
                        totalRow.setGravity(Gravity.END);

                        totalAmountView = new TextView(this.activity);
                        totalAmountView.setSingleLine(true);
                        totalAmountView.setGravity(Gravity.END);

                        totalLabelView = new TextView(this.activity);
                        totalLabelView.setTextColor(this.activity.getResources().getColor(R.color.text_secondary));
                        totalLabelView.setGravity(Gravity.START);
                        totalLabelView.setPaddingRelative(WalletConstants.startMargin, 0, WalletConstants.spacing, 0);

                        totalRow.setTag("cash");
                        totalRow.addView(totalAmountView);
                        totalRow.addView(totalLabelView);

                        DisplayHelper.applyTextSize(totalAmountView, textSize);
                        DisplayHelper.applyTextSize(totalLabelView, textSize);
                        totalLabelView.setMinWidth(WalletConstants.balanceWidth.intValue() - WalletConstants.labelOffset.intValue());
                        lines.add(totalRow);
                    }

                    // Only the first line gets top padding, which separates the amount block from
                    // the name and description above it.
                    if (lines.size() > 0) {
                        LinearLayout firstRow = (LinearLayout) lines.get(0);
                        firstRow.setPaddingRelative(0, WalletConstants.startMargin, 0, 0);
                    }
                }
            }

            // Fills the parent's width (-1) and wraps its content in height (-2).
            this.setLayoutParams(new LayoutParams(-1, -2));

            nameTextView.setText(account.name != null ? account.name : "");
            density.setText(account.description);

            // A hidden purse gets a leading highlight icon on the description line, and that line
            // is then added even when its text is empty.
            if (account.hidden) {
                density.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_highlight, 0, 0, 0);
                density.setCompoundDrawablePadding(WalletConstants.spacing);
            }

            lp = new LayoutParams(-1, -2);
            DisplayHelper.setMargins(lp, WalletConstants.startMargin, 0, 0, 0);

            int defaultSize = WalletConstants.baseIconSize;
            // Icon size is the base size plus an inset, used for both the loaded icon and the plus
            // drawable.
            int iconSize = WalletConstants.iconInset.intValue() + defaultSize;

            // A bound purse loads its own icon into the button. Otherwise the button shows a plus
            // drawable when AppHelper.hasDistinctGroups holds, or it is disabled and made
            // INVISIBLE, which unlike GONE still takes up its space.
            if (account.id > 0) {
                iconLoader.loadIntoButton(activity, account.iconId, addButton, iconSize, null);
            } else if (AppHelper.hasDistinctGroups(accounts) == true) {
                Drawable plusDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_add);
                if (plusDrawable != null) {
                    plusDrawable.setBounds(0, 0, iconSize, iconSize);
                    addButton.setCompoundDrawables(null, plusDrawable, null, null);
                }
            } else {
                addButton.setEnabled(false);
                addButton.setVisibility(View.INVISIBLE);
            }

            rowsLayout.addView(nameTextView, lp);
            if ((density.getText() != null && density.getText().length() > 0)
                    || account.hidden == true) {
                rowsLayout.addView(density, lp);
            }

            if (lines != null) {
                Iterator lineIt = lines.iterator();
                while (lineIt.hasNext()) {
                    LinearLayout line = (LinearLayout) lineIt.next();
                    rowsLayout.addView(line, new LayoutParams(-1, -2));
                }
            }

            // rowsLayout gets RelativeLayout params only here, and the cast below relies on that.
            contentLayout.addView(rowsLayout, -1, -2);
            this.addView(addButton);
            this.addView(contentLayout, -1, -2);

            // With no amount lines, the name block is centred vertically in contentLayout; -1 is
            // RelativeLayout.TRUE.
            if (hasAccountAccess == false) {
                RelativeLayout.LayoutParams rowsParams = (RelativeLayout.LayoutParams) rowsLayout.getLayoutParams();
                rowsParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            }

            DisplayHelper.applyTextSize(nameTextView, 18);
            DisplayHelper.applyTextSize(density, 14);
            this.setPaddingRelative(0, this.paddingTop, 0, this.paddingBottom);

            // Runs after amountsByCode is filled because updateTotals reads it; it returns at once
            // when no total line was built.
            updateTotals(selectedAccount, accounts, transactions);

            // Posted to contentLayout's message queue, so it runs on the UI thread after populate
            // has returned.
            contentLayout.post(new UiTaskRunnable(18, this));
            // Called last so it sees every "cash" line and applies the expanded state and padding
            // to them.
            updateIndicator();
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Fills the total line for the given account. It first hides and untags both the total and
     * separator lines, so updateIndicator will not show them again. It then reshows both when any
     * line's account has a different currency, or the total alone when there are no group lines.
     * Example: the account is in currency A and amountsByCode has keys 5 and 7; if account 7 is in
     * currency B both lines appear, and if both accounts are in A they stay hidden.
     */
    public final void updateTotals(Account account, ArrayList accounts, ArrayList transactions) {
        this.balanceItem = account;

        // totalRow is null when no total line was built, and separatorRow is null then too, so
        // this also guards the separator calls below.
        if (totalRow == null) return;

        totalRow.setVisibility(View.GONE);
        totalRow.setTag(null);
        separatorRow.setVisibility(View.GONE);
        separatorRow.setTag(null);

        // Without an account, a currency id or a known currency, both lines stay hidden and keep
        // their previous text.
        if ((totalAmountView != null) && (account != null) && (account.currencyId != null)) {
            CurrencyInfo currencyCategory = CurrencyLookup.findById(account.currencyId);
            if (currencyCategory != null) {
                ArrayList accountsForMapping = accounts;
                if ((this.account != null) && (this.account.id > 0)) {
                    accountsForMapping = AppHelper.filterByPeriod(this.account.id, accounts);
                }
                // ItemUtils.computeWeightedSum derives the total from the group sums, the
                // accounts, the transactions and the currency code, using the same period
                // filtering that populate used for a bound purse.
                double totalAmount = ItemUtils.computeWeightedSum(amountsByCode, accountsForMapping, transactions, currencyCategory.code);
                totalAmountView.setTextColor(totalAmount < 0.0 ? WalletConstants.negativeColor : WalletConstants.positiveColor);
                String totalLabel = account.title != null ? account.title : "";
                totalAmountView.setText(WalletConstants.amountFormat.format(totalAmount));
                totalLabelView.setText(totalLabel);

                boolean hasOtherCurrency = false;
                // Stops at the first line whose account has a currency id different from the
                // selected account's; keys with no matching account or no currency are ignored.
                for (int i = 0; i < amountsByCode.size(); i++) {
                    int code = amountsByCode.keyAt(i);
                    Account linkedAccount = AppHelper.findItemById(code, accounts);
                    if ((linkedAccount != null) && (linkedAccount.currencyId != null)
                            && account.currencyId.equals(linkedAccount.currencyId) == false) {
                        hasOtherCurrency = true;
                        break;
                    }
                }

                if (hasOtherCurrency == true) {
                    totalRow.setVisibility(View.VISIBLE);
                    totalRow.setTag("cash");
                    separatorRow.setVisibility(View.VISIBLE);
                    separatorRow.setTag("cash");
                }

                // With no group lines the loop above finds nothing, so this case shows the total
                // alone, without the separator.
                if (amountsByCode.size() == 0) {
                    totalRow.setVisibility(View.VISIBLE);
                    totalRow.setTag("cash");
                }
            }
        }
    }

    /**
     * Compact mode uses the compact background whatever the sync state; leaving it lets
     * refreshBackground reapply the themed synced or unsynced background. Padding is set again
     * afterwards because setting a background resource can replace the view's padding with the
     * drawable's own.
     */
    public final void setCompact(boolean compactMode) {
        this.compact = compactMode;
        setBackgroundResource(compactMode ? R.drawable.row_background_compact : R.drawable.row_background);
        if (compactMode == false) {
            refreshBackground();
        }
        setPaddingRelative(0, this.paddingTop, 0, this.paddingBottom);
    }

    /**
     * Returns true when the purse is shown as not synced. Rows with an id below 1 return false and
     * keep their background. Without login data every purse counts as synced; with login data, a
     * purse lacking a name is first reloaded through AbstractStyleHolder.getPurse, and the current
     * object is kept if that returns null.
     */
    public final boolean refreshBackground() {
        if ((account != null) && (account.id < 1)) {
            return false;
        }

        boolean isSynced;
        if (DisplayHelper.hasLoginData() == true) {
            if ((account != null) && (account.name == null)) {
                Purse refreshed = AbstractStyleHolder.getPurse(activity, account.id);
                account = (refreshed != null ? refreshed : account);
            }
            new SyncManager();
            isSynced = SyncManager.isPurseSynced(account, WalletConstants.syncStatuses);
        } else {
            isSynced = true;
        }

        // In compact mode the sync state is still computed and returned, but the background stays
        // as setCompact set it.
        if (compact == false) {
            setBackgroundResource(AbstractStyleHolder.resolveThemedId(
                    isSynced ? R.drawable.row_background : R.drawable.row_background_unsynced
            ));
            setPaddingRelative(0, this.paddingTop, 0, this.paddingBottom);
        }

        return isSynced == false;
    }

    /**
     * Applies expanded to the indicator drawable, the "cash" lines, the end padding and, when
     * fixedHeight is set, the header height.
     */
    public final void updateIndicator() {
        int iconRes;
        if ((account == null) || (account.id < 1)) {
            // Rows not bound to a purse show spinner_background when expanded, instead of the open
            // indicator.
            iconRes = expanded ? R.drawable.spinner_background : R.drawable.purse_indicator_closed;
        } else {
            iconRes = expanded ? R.drawable.purse_indicator_open : R.drawable.purse_indicator_closed;
        }
        indicatorView.setBackgroundResource(AbstractStyleHolder.resolveThemedId(iconRes));

        // Only direct LinearLayout children tagged "cash" are toggled; the name and description
        // TextViews are never hidden here.
        for (int i = 0; i < rowsLayout.getChildCount(); i++) {
            if ((rowsLayout.getChildAt(i) != null) && (rowsLayout.getChildAt(i) instanceof LinearLayout)) {
                LinearLayout child = (LinearLayout) rowsLayout.getChildAt(i);
                if ((child.getTag() != null) && child.getTag().equals("cash")) {
                    if (expanded == true) {
                        rowsLayout.getChildAt(i).setVisibility(View.GONE);
                    } else {
                        rowsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Expanded rows reserve balanceWidth on the end side; collapsed rows use rightInset plus
        // paddingOffset.
        int paddingRight = expanded ? WalletConstants.balanceWidth.intValue() : WalletConstants.rightInset.intValue() + WalletConstants.paddingOffset.intValue();
        rowsLayout.setPaddingRelative(WalletConstants.spacing, 0, paddingRight, 0);

        if (fixedHeight != null) {
            // populate sets cachedDefaultHeight before it first calls this method, so the unboxing
            // here has a value once populate has completed.
            int h = expanded ? cachedDefaultHeight.intValue() : fixedHeight.intValue();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, h);
            headerLayout.setLayoutParams(lp);
        }
    }

    /**
     * Changes expanded and fades the indicator; returns without changing anything when populate
     * stopped early and the views were never built.
     */
    public final void animateExpansion(boolean expand) {
        if ((indicatorView == null) || (rowsLayout == null)) return;

        expanded = expand;
        indicatorView.clearAnimation();

        // Rows not bound to a purse switch to spinner_background before either animation.
        if ((account == null) || (account.id < 1)) {
            indicatorView.setBackgroundResource(R.drawable.spinner_background);
        }

        // Expanding fades the indicator in and applies updateIndicator at once, hiding the "cash"
        // lines. Collapsing runs a 300 ms fade-out with an AnimationEndListener and does not call
        // updateIndicator itself.
        if (expand) {
            indicatorView.setVisibility(View.VISIBLE);
            // android.R.anim.fade_in
            Animation fadeIn = AnimationUtils.loadAnimation(activity, 17432576);
            indicatorView.startAnimation(fadeIn);
            updateIndicator();
        } else {
            AnimationEndListener listener = new AnimationEndListener(2, this);
            // android.R.anim.fade_out
            Animation fadeOut = AnimationUtils.loadAnimation(activity, 17432577);
            fadeOut.setAnimationListener(listener);
            fadeOut.setDuration(300);
            indicatorView.startAnimation(fadeOut);
        }
    }
}
