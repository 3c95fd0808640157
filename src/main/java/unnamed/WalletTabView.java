package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab of the operation list: one currency wallet (its title), "all" (id 0), operations of no
 * listed wallet (id -1), or, without a wallet, the "+" tab that adds one. Tags 0-3 hold the
 * selected/synced state (see ActivityOperation.setTabSelected).
 */
public final class WalletTabView extends TextView {
    public final Account currency;

    public WalletTabView(Context context, Account currency) {
        super(context);
        this.currency = currency;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        if (currency == null) {
            setText("+");
        } else if (currency.id != null && currency.id == 0) {
            setText("Σ");
        } else if (currency.id != null && currency.id == -1) {
            setText("?");
        } else {
            setText(currency.title);
        }
        DisplayHelper.applyTextSize(this, 16);
    }
}
