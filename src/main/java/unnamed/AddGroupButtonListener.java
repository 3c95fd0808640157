package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_addGroup;
import my.wallets.lite.Activity_choiceGroup;
import my.wallets.lite.R;

/**
 * Buttons of the add-group screen: 0 OK saves the group (through the save button's listener),
 * 1 chooses the parent group, 2 is the icon-loaded callback of the icon button.
 */
public final class AddGroupButtonListener implements View.OnClickListener {
    public final Activity_addGroup activity;
    public final int mode;

    public AddGroupButtonListener(Activity_addGroup activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.findViewById(R.id.aaddGroupBtnDelField).performClick();
                return;
            case 1: {
                Intent intent = new Intent(activity, Activity_choiceGroup.class);
                intent.putExtra("id", activity.groupId);
                activity.startActivityForResult(intent, 0);
                return;
            }
            default:
                activity.iconButton.requestLayout();
        }
    }
}
