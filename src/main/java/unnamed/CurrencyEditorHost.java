package unnamed;

import my.wallets.lite.Activity_editCurrencyWallet;

/**
 * The wallet editor behind the editor's action buttons (ActionClickListener.owner); the delete
 * handler (MessageDispatcher kind 10) reaches the editor through it.
 */
public final class CurrencyEditorHost {
    public final Activity_editCurrencyWallet activity;

    public CurrencyEditorHost(Activity_editCurrencyWallet activity) {
        this.activity = activity;
    }
}
