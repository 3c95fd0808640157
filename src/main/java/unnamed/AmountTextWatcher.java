/*
 * Reacts to each finished edit of an add-transfer amount field: the shown fields ask the activity
 * to recalculate, while an edit field mirrors its text into its paired shown field.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import my.wallets.lite.Activity_addTransfer;

/**
 * Amount fields of the add-transfer screen. The shown values (1 source, 2 commission, 3 target)
 * recompute the others; the edit fields (4 source, 5 commission, 0 target) pass their text on to
 * the shown value.
 */
public final class AmountTextWatcher implements TextWatcher {
    public final Activity_addTransfer activity;
    public final int field;

    public AmountTextWatcher(Activity_addTransfer activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The code passed to recalculate matches the field only for 1; field 2 passes 3 and field
        // 3 passes 2.
        switch (field) {
            case 1:
                activity.recalculate(1);
                break;
            case 2:
                activity.recalculate(3);
                break;
            case 3:
                activity.recalculate(2);
                break;
            case 4:
                copy(s, activity.costFromText);
                break;
            case 5:
                copy(s, activity.commissionText);
                break;
            // Any code other than 1 to 5, including 0, mirrors into costToText.
            default:
                copy(s, activity.costToText);
                break;
        }
    }

    private static void copy(Editable s, TextView shown) {
        // Setting the text only when it differs avoids a needless setText, which would fire any
        // watcher on the shown field again; e.g. typing "12" when the shown field already reads
        // "12" changes nothing.
        if (!s.toString().contentEquals(shown.getText())) {
            shown.setText(s.toString());
        }
    }
}
