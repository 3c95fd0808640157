/*
 * Performs one of two group-editing actions on an Activity_editGroup, chosen by mode. Mode 0
 * clears the add button's drawables and redraws its icon through IconHelper. Any other mode
 * deletes the activity's group from storage, reloads the categories, and then clicks the dummy
 * button.
 */
package unnamed;

import android.widget.Button;

import my.wallets.lite.Activity_editGroup;

public final class EditGroupRunnable implements Runnable {

    public final Activity_editGroup group;
    public final int mode;
    public EditGroupRunnable(Activity_editGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0: {
                int flags = Activity_editGroup.DEFAULT_ID;
                Button tintButton = new Button(group);
                // This button is not added to any layout; it only carries the mode-5 listener that
                // is passed to applyIcon.
                tintButton.setOnClickListener(new EditGroupButtonListener(group, 5));
                // The old drawables are removed first, so a negative iconId leaves the add button
                // with no icon at all.
                group.addButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                IconHelper helper = group.iconHelper;
                int iconId = group.iconId;
                Button button = group.addButton;
                // The icon size is the sum of two constants, so it changes if either constant
                // changes.
                int size = WalletConstants.iconSize + WalletConstants.calculatorGroupId;
                if (iconId >= 0) {
                    helper.applyIcon(group, IconHelper.getIcon(iconId), button, null, null, null, null, size, false, tintButton);
                }
                group.addButton.getWidth();
                break;
            }

            default: {
                // The deletion runs before the category reload, and the dummy click comes last,
                // after both storage calls have returned.
                ExternalStorage.deleteCategory(group.group.id, Boolean.valueOf(true), group);
                ExternalStorage.reloadCategories(group);
                group.dummyButton.performClick();
                break;
            }
        }
    }
}
