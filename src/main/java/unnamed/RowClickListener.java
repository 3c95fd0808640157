package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Buttons of a purse's cash row: 0 flips the sign, 1 clears the amount and puts the keyboard on
 * it.
 */
public final class RowClickListener implements View.OnClickListener {
    public final NumericInputRow row;
    public final int mode;

    public RowClickListener(NumericInputRow row, int mode) {
        this.row = row;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            row.positive = !row.positive;
            row.updateSignButton();
            return;
        }
        row.valueField.setText("");
        row.valueField.requestFocus();
        InputMethodManager imm = (InputMethodManager) row.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(row.valueField, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
