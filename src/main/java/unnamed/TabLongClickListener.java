package unnamed;

import android.view.View;

import my.wallets.lite.transaction.ActivityOperation;

/** Long press on a wallet tab of the operation list: selects it and opens its editor, as a tap on a selected tab does. */
public final class TabLongClickListener implements View.OnLongClickListener {
    public final ActivityOperation activity;
    public final int kind;

    public TabLongClickListener(ActivityOperation activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        WalletTabView tab = (WalletTabView) v;
        if (tab.currency == null || tab.currency.id == null) {
            return false;
        }
        activity.selectWallet(tab.currency.id);
        return v.performClick();
    }
}
