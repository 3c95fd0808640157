/*
 * Handles the clicks of an Activity_choiceGroup screen, and the action code given at construction
 * picks the behaviour. One action clears the search field and opens the soft keyboard on it.
 * Another climbs from the current group to its parent and reloads the list. A third either
 * confirms or adds, depending on whether the screen is at the root group. Any other code clicks
 * the create button.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import my.wallets.lite.Activity_choiceGroup;

public final class ChoiceGroupClickListener implements View.OnClickListener {
    public final int action;
    public final Activity_choiceGroup group;

    public ChoiceGroupClickListener(Activity_choiceGroup activity, int action) {
        this.action = action;
        this.group = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int markerFlag = this.action;
        Activity_choiceGroup activityChoiceGroup = this.group;
        switch (markerFlag) {
            case 0:
                activityChoiceGroup.searchEdit.setText("");
                activityChoiceGroup.searchEdit.requestFocus();
                ((InputMethodManager) activityChoiceGroup.getSystemService("input_method")).showSoftInput(activityChoiceGroup.searchEdit, 1);
                return;
            case 1:
                int i = Activity_choiceGroup.DEFAULT_FLAG;
                activityChoiceGroup.hideKeyboard();

                // Move up to the parent of the current group
                SparseArray groupCache = WalletConstants.categoriesById;
                Category parentNode = null;
                // If the category cache is null or the current group is not found, parentNode
                // stays null and the screen goes back to the root.
                if (groupCache != null) {
                    Category nodeById = ItemUtils.getNodeById(activityChoiceGroup.groupId, groupCache);
                    if (nodeById != null) {
                        parentNode = ItemUtils.getNodeById(nodeById.parentId, WalletConstants.categoriesById);
                    }
                }
                // A missing parent or one with an id of zero or below becomes root 0; e.g. group
                // 12 with parent 5 moves to 5, and a top-level group moves to 0.
                activityChoiceGroup.groupId = parentNode == null || parentNode.id <= 0 ? 0 : parentNode.id;
                activityChoiceGroup.refreshList();
                return;
            case 2:
                int i2 = Activity_choiceGroup.DEFAULT_FLAG;
                activityChoiceGroup.hideKeyboard();

                // At the root (groupId below 1) the click confirms; inside a group it adds
                // instead.
                if (activityChoiceGroup.groupId < 1)
                    activityChoiceGroup.confirmButton.performClick();
                else
                    activityChoiceGroup.addButton.performClick();
                return;
            default:
                activityChoiceGroup.createButton.performClick();
                return;
        }
    }
}
