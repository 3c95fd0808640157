package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The code dialog's two fields (0 the code, 1 the repeat): the repeat shows red while it is not
 * the start of the code.
 */
public final class EditTextWatcher implements TextWatcher {
    public final EditText field;
    public final EditText other;
    public final int mode;

    public EditTextWatcher(EditText field, EditText other, int mode) {
        this.field = field;
        this.other = other;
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
        EditText code = mode == 0 ? field : other;
        EditText repeat = mode == 0 ? other : field;
        boolean matches = code.getText().toString().startsWith(repeat.getText().toString());
        repeat.setTextColor(matches ? Color.BLACK : Color.RED);
    }
}
