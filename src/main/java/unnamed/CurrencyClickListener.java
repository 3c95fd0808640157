package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import my.wallets.lite.Activity_choiceCurrency;

/**
 * Buttons of the currency chooser: 0 clears the search, 1 closes (a picked currency has already
 * set the result), 2 picks the only currency left by the search, or just hides the keyboard.
 */
public final class CurrencyClickListener implements View.OnClickListener {
    public final Activity_choiceCurrency activity;
    public final int mode;

    public CurrencyClickListener(Activity_choiceCurrency activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (mode) {
            case 0:
                activity.searchEdit.setText("");
                activity.searchEdit.requestFocus();
                return;
            case 1:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
                }
                activity.finish();
                return;
            default:
                if (activity.listContainer.getChildCount() == 1) {
                    activity.listContainer.getChildAt(0).performClick();
                } else if (imm != null) {
                    imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
                }
        }
    }
}
