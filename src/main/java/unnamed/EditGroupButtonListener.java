/*
 * Routes each button of the group editor by mode. It can close the editor, check for edits before
 * discarding, start one of two picker screens for a result with request code 0, confirm and then
 * delay a delete, or request a layout. The activity holds the state these actions share: the
 * edited group, its inputs, the open dialog and the buttons.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import my.wallets.lite.Activity_choiceGroup;
import my.wallets.lite.Activity_choiceIconGroup;
import my.wallets.lite.Activity_editGroup;
import my.wallets.lite.R;

/**
 * Buttons of the group editor: 0 closes, 1 cancels (asking first when the name or description
 * changed), 2 chooses the icon, 3 chooses the parent group (not the group itself), 4 deletes the
 * group after a confirmation, 5 is the icon-loaded callback. A system group's delete and parent
 * buttons are disabled, and so are these actions here.
 */
public final class EditGroupButtonListener implements View.OnClickListener {
    public final Activity_editGroup activity;
    public final int mode;

    public EditGroupButtonListener(Activity_editGroup activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1: {
                activity.hideKeyboard();
                Category group = activity.group;
                // A null group counts as unchanged. Otherwise each input is compared with its
                // stored value, with null read as empty. For example, a stored name of null and an
                // empty input are equal, so no dialog appears.
                boolean unchanged = group == null
                        || (text(activity.nameInput.getText()).equals(group.name == null ? "" : group.name)
                        && text(activity.descriptionInput.getText()).equals(group.description == null ? "" : group.description));
                if (unchanged) {
                    // The same dummyButton is given to the dialog for both of its buttons, so
                    // leaving always runs through that one listener.
                    activity.dummyButton.performClick();
                } else {
                    activity.dialog = DisplayHelper.showDialogByResId(activity, R.string.loseEdits, R.string.exit, activity.dummyButton, activity.dummyButton);
                }
                return;
            }
            case 2: {
                activity.hideKeyboard();
                Intent intent = new Intent(activity, Activity_choiceIconGroup.class);
                intent.putExtra("icon_id", activity.iconId);
                activity.startActivityForResult(intent, 0);
                return;
            }
            case 3: {
                if (!activity.iconButton.isEnabled()) {
                    return;
                }
                activity.hideKeyboard();
                Intent intent = new Intent(activity, Activity_choiceGroup.class);
                intent.putExtra("id", activity.groupId);
                // For a new group, whose group is null, the hide list is still sent, but empty.
                ArrayList<Integer> hide = new ArrayList<>();
                if (activity.group != null) {
                    hide.add(activity.group.id);
                }
                intent.putIntegerArrayListExtra("l_group_id_hide", hide);
                activity.startActivityForResult(intent, 0);
                return;
            }
            case 4: {
                if (!activity.deleteButton.isEnabled()) {
                    return;
                }
                activity.hideKeyboard();
                Button confirm = new Button(activity);
                // The confirm click posts EditGroupRunnable mode 1 after 100 ms on a Handler bound
                // to the looper of the clicking thread, which is the main thread for view clicks.
                confirm.setOnClickListener(v -> new Handler().postDelayed(new EditGroupRunnable(activity, 1), 100L));
                activity.dialog = DisplayHelper.showTitledDialog(activity, activity.getString(R.string.forgetTrueQuest), confirm);
                return;
            }
            default:
                // Any mode above 4, including 5, only requests a new layout of addButton.
                activity.addButton.requestLayout();
        }
    }

    /**
     * Turns null into an empty string, so the equals comparisons in case 1 never throw.
     */
    private static String text(CharSequence text) {
        return text == null ? "" : text.toString();
    }
}
