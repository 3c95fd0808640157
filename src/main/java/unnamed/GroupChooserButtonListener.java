package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_addGroup;
import my.wallets.lite.Activity_choiceGroup;

/**
 * Buttons of the group chooser: 0 returns the group now open, 1 closes (returning the picked
 * group once a row was tapped), 2 adds a group inside the one now open.
 */
public final class GroupChooserButtonListener implements View.OnClickListener {
    public final Activity_choiceGroup activity;
    public final int mode;

    public GroupChooserButtonListener(Activity_choiceGroup activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        switch (mode) {
            case 0:
            case 1:
                if (mode == 0 || activity.hasPendingUpdate) {
                    Intent result = new Intent();
                    result.putExtra("id", activity.groupId);
                    activity.setResult(Activity.RESULT_OK, result);
                }
                activity.finish();
                return;
            default: {
                Intent intent = new Intent(activity, Activity_addGroup.class);
                if (activity.groupId > 0) {
                    intent.putExtra("group_id", activity.groupId);
                }
                activity.startActivityForResult(intent, 0);
            }
        }
    }
}
