package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import my.wallets.lite.Activity_editPurse;
import my.wallets.lite.R;

/**
 * Small buttons of the edit-purse screen: 0 flips the hidden flag (tag 0/1 with its background),
 * 1 forwards a click on the flag's frame to the flag, 2 and 3 clear the name or the note field and
 * put the keyboard on it.
 */
public final class EditPurseButtonListener implements View.OnClickListener {
    public final Activity_editPurse activity;
    public final int mode;

    public EditPurseButtonListener(Activity_editPurse activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                boolean hidden = !activity.isHidden();
                activity.hiddenToggle.setTag(Integer.valueOf(hidden ? 1 : 0));
                activity.hiddenToggle.setBackgroundResource(hidden ? R.drawable.switch_open : R.drawable.switch_closed);
                return;
            }
            case 1:
                activity.hiddenToggle.performClick();
                return;
            default: {
                EditText field = mode == 2 ? activity.nameEdit : activity.noteEdit;
                field.setText("");
                field.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
