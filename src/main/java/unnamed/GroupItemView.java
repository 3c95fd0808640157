/*
 * Builds one horizontal group row with an icon area, the group's name, the total of its operations
 * and a navigation mark, and keeps the summed total in a field. The constructor lays the views out
 * and fills the total once with no target wallet, so the first figure is a plain sum. Callers can
 * later call updateTotals with a wallet to redo the sum in that wallet's currency, or hide the
 * mark with disableNavigation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One group row of the group lists and of the report by groups: name, the total of its operations
 * and a "›" that marks a row which opens. The icon sits in a RelativeLayout container.
 */
public class GroupItemView extends LinearLayout {
    public final Category group;
    public final List operations;
    public final RelativeLayout container;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView totalView;
    public final TextView navigationView;
    public Double total;

    public GroupItemView(Context context, Category group, ItemUtils itemUtils, IconHelper iconHelper, List operations,
                         Object keyedItems, List wallets, List rates) {
        super(context);
        this.group = group;
        this.operations = operations;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        container = new RelativeLayout(context);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        // A missing group or a missing name leaves the title empty.
        titleView.setText(group == null || group.name == null ? "" : group.name);
        AppHelper.setTextColorFor(context, titleView);
        totalView = new TextView(context);
        navigationView = new TextView(context);
        navigationView.setText("\u203a");
        addView(container, WalletConstants.iconSize + WalletConstants.paddingSmall, LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 lets the title take all the space left after the total and the
        // mark.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(totalView);
        addView(navigationView);
        titleView.setPaddingRelative(WalletConstants.smallPadding, 0, WalletConstants.smallPadding, 0);
        navigationView.setPaddingRelative(WalletConstants.smallPadding, 0, WalletConstants.smallPadding, 0);
        DisplayHelper.applyTextSize(titleView, 16);
        DisplayHelper.applyTextSize(totalView, 16);
        DisplayHelper.applyTextSize(navigationView, 20);
        // Only a stored group (id above 0) gets an icon, and only with a helper and an Activity
        // context, because applyIcon needs an Activity; in every other case the icon view is
        // hidden.
        if (group != null && group.id > 0 && iconHelper != null && context instanceof Activity) {
            iconHelper.applyIcon((Activity) context, IconHelper.getIcon(group.iconId), null, null, iconView, null, null, 0, false, null);
        } else {
            iconView.setVisibility(GONE);
        }
        updateTotals(null, wallets, rates);
    }

    /** Hides the "›": the row does not open a group. */
    public final void disableNavigation() {
        navigationView.setVisibility(GONE);
    }

    /**
     * Sums the operations; with a wallet, each amount is converted from its own wallet's currency to
     * that wallet's currency by the stored rates.
     */
    public final void updateTotals(Account wallet, List wallets, List rates) {
        // A null list sets total to null and clears the text. An empty list is different: its
        // total becomes 0.0.
        if (operations == null) {
            total = null;
            totalView.setText("");
            return;
        }
        double sum = 0.0;
        for (Object item : operations) {
            Transaction operation = (Transaction) item;
            // Null operations and operations without an amount add nothing to the sum.
            if (operation == null || operation.cash == null) {
                continue;
            }
            Double amount = operation.cash;
            // Without a target wallet no lookup happens and each amount is added as it is, so 10.0
            // and 5.5 give 15.5.
            Account own = wallet == null ? null : findWallet(operation.currencyWalletId, wallets);
            if (own != null && !own.currencyId.equals(wallet.currencyId)) {
                // Converts from the operation's own wallet currency into the target wallet's
                // currency, passing the rates in as a fresh list.
                Double converted = ItemUtils.convertAmount(CurrencyLookup.findById(wallet.currencyId),
                        CurrencyLookup.findById(own.currencyId), amount, rates == null ? null : new java.util.ArrayList(rates));
                // When conversion returns null, the unconverted amount is added instead.
                amount = converted != null ? converted : amount;
            }
            sum += amount;
        }
        total = sum;
        totalView.setText(WalletConstants.amountFormat.format(sum));
    }

    /**
     * Returns the first wallet that has this id and a currency. A null id, a null list or no match
     * gives null, and the amount is then left unconverted.
     */
    private static Account findWallet(Integer id, List wallets) {
        if (id == null || wallets == null) {
            return null;
        }
        for (Object item : wallets) {
            Account account = (Account) item;
            if (account != null && id.equals(account.id) && account.currencyId != null) {
                return account;
            }
        }
        return null;
    }
}
