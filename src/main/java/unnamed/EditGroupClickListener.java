/*
 * Handles clicks in the group editor, chosen by mode. Mode 0 clears and refocuses the name field,
 * mode 1 does the same for the description, and any other mode saves. Saving copies the screen
 * fields into editGroup.group, stores it through ExternalStorage.updateCategory, hides the
 * keyboard and clicks dummyButton.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import my.wallets.lite.Activity_editGroup;

public final class EditGroupClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity_editGroup activity;

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                Activity_editGroup editGroup = this.activity;
                editGroup.nameInput.setText("");
                // Focus is requested before showSoftInput because that call acts only on the
                // focused view; flag 1 is SHOW_IMPLICIT.
                editGroup.nameInput.requestFocus();
                ((InputMethodManager)editGroup.getSystemService("input_method")).showSoftInput(editGroup.nameInput, 1);
                return;
            }
            case 1: {
                Activity_editGroup editGroup = this.activity;
                editGroup.descriptionInput.setText("");
                editGroup.descriptionInput.requestFocus();
                ((InputMethodManager)editGroup.getSystemService("input_method")).showSoftInput(editGroup.descriptionInput, 1);
                return;
            }
        }
        Activity_editGroup editGroup = this.activity;
        // Every field is copied into the group before updateCategory, so the stored category
        // carries the edits.
        editGroup.group.description = editGroup.descriptionInput.getText().toString();
        editGroup.group.name = editGroup.nameInput.getText().toString();
        editGroup.group.setIconId(editGroup.iconId);
        // The parent chosen on the screen is stored; a groupId of 0 or less is stored as null.
        editGroup.group.parentId = editGroup.groupId > 0 ? editGroup.groupId : null;
        ExternalStorage.updateCategory(editGroup.group, true, editGroup);
        editGroup.hideKeyboard();
        editGroup.dummyButton.performClick();
    }

    public EditGroupClickListener(Activity_editGroup activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
