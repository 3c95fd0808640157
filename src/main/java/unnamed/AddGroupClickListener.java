/*
 * Handles clicks on the add-group screen, and the type picks what happens. Type 0 clears the text
 * field and asks for the soft keyboard. Every other type saves a new category built from the
 * screen's current inputs through ExternalStorage and then reloads the category list. The screen's
 * dummy button is clicked only when the insert returns a non-negative result.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import my.wallets.lite.Activity_addGroup;

public final class AddGroupClickListener implements View.OnClickListener {
    public final Activity_addGroup parentActivity;
    public final EditText textInput;
    public final int type;

    public AddGroupClickListener(Activity_addGroup parentActivity, EditText textInput, int type) {
        this.type = type;
        this.parentActivity = parentActivity;
        this.textInput = textInput;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                textInput.setText("");
                textInput.requestFocus();
                ((InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                break;

            default:
                // The text field gives the description and the screen's nameInput gives the name.
                // parentId is set only for a positive groupId, so a groupId of 0 or below leaves
                // parentId as Category sets it.
                Category category = new Category();
                category.description = textInput.getText().toString();
                category.name = parentActivity.nameInput.getText().toString();
                category.setIconId(parentActivity.iconId);
                if (parentActivity.groupId > 0) {
                    category.parentId = parentActivity.groupId;
                }
                // The position equals the current category count, so with 5 categories loaded the
                // new one gets position 5.
                category.position = WalletConstants.categories.size();
                Long result = ExternalStorage.insertCategory(category, parentActivity);
                // The reload runs even when the insert failed; a null or negative result skips
                // only the button click.
                ExternalStorage.reloadCategories(parentActivity);
                if (result != null && result >= 0) {
                    parentActivity.dummyButton.performClick();
                }
                break;
        }
    }
}
