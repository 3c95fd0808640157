package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_choiceCurrency;
import my.wallets.lite.Activity_choiceGroup;
import my.wallets.lite.Activity_editCurrencyWallet;
import my.wallets.lite.Activity_start;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;

/**
 * Reacts to typing in a screen's field: 1 new wallet's name (shown on its row of the add-wallet
 * list), 2 currency search, 3 group search, 4 wallet editor's name (shown on its row), 5 the
 * start screen's app password, 7/8 the add/edit operation's amount field (copied to the amount
 * label that the operation is saved from), 9 the operation list's search text.
 */
public final class FieldTypingWatcher implements TextWatcher {
    public final Object owner;
    public final int mode;

    public FieldTypingWatcher(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 1:
                Activity_addCurrencyWallet.applySelectedCurrency((Activity_addCurrencyWallet) owner, null);
                return;
            case 2:
                ((Activity_choiceCurrency) owner).populateList();
                return;
            case 3:
                ((Activity_choiceGroup) owner).refreshList();
                return;
            case 4:
                ((Activity_editCurrencyWallet) owner).refreshSelectedItem();
                return;
            case 5:
                // the password screen opens as soon as the typed text is the app password
                if (WalletConstants.accessCode != null && WalletConstants.accessCode.length() > 0
                        && WalletConstants.accessCode.equals(s.toString())) {
                    ((Activity_start) owner).routeToNextScreen();
                }
                return;
            case 7:
                show(s, ((ActivityAddOperation) owner).costText);
                return;
            case 8:
                show(s, ((ActivityEditOperation) owner).costLabel);
                return;
            case 9:
                ((ActivityOperation) owner).scheduleRefresh(25);
                return;
        }
    }

    private static void show(Editable s, TextView label) {
        if (!s.toString().contentEquals(label.getText())) {
            label.setText(s.toString());
        }
    }
}
