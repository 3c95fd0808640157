/*
 * Click listener that clears a filter text field, focuses it and opens the soft keyboard for it.
 * Both kind branches do the same steps, so the kind has no effect on the result.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import my.wallets.lite.ActivityFilterOperation;

/**
 * Click listener for filter edit text fields.
 */
public final class FilterFocusListener implements View.OnClickListener {
    public final EditText editText;
    public final ActivityFilterOperation activity;
    public final int kind;

    /**
     * The activity supplies the input method service used to open the keyboard.
     */
    public FilterFocusListener(ActivityFilterOperation activity, EditText editText, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        EditText field;
        switch(this.kind) {
            case 0: {
                ActivityFilterOperation current = this.activity;
                field = this.editText;
                int mode = ActivityFilterOperation.DEFAULT_MODE;
                // Throws NullPointerException if no activity was given, before the field is
                // touched.
                current.getClass();
                // The field is cleared before focusing, so the keyboard opens on an empty field.
                field.setText("");
                // The field must hold focus for showSoftInput to attach the keyboard to it.
                field.requestFocus();
                ((InputMethodManager)current.getSystemService("input_method")).showSoftInput(field, 1);
                return;
            }
            default: {
                ActivityFilterOperation current = this.activity;
                field = this.editText;
                int mode = ActivityFilterOperation.DEFAULT_MODE;
                current.getClass();
                field.setText("");
                field.requestFocus();
                ((InputMethodManager)current.getSystemService("input_method")).showSoftInput(field, 1);
                return;
            }
        }
    }
}
