/*
 * Turns each click on the filter screen into the action fixed by its code: a date dialog, a
 * section toggle, the group chooser, or closing the screen. Each handler keeps one screen and one
 * code, and onClick reads and changes that screen's fields.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.Activity_choiceGroup;

/**
 * Clicks of the filter screen: 0/4 pick the start/end date, 5/6/2 a section header opens or closes
 * the period/amount/group section, 1 group chooser, 3 close without applying.
 */
public final class FilterClickHandler implements View.OnClickListener {
    public final ActivityFilterOperation activity;
    public final int action;

    public FilterClickHandler(ActivityFilterOperation activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ActivityFilterOperation a = activity;
        switch (action) {
            case 0:
                // state marks which date is being picked, 0 for start and 1 for end, and is set
                // before showDialog so it is in place when the dialog appears.
                a.state = 0;
                a.showDialog(1);
                break;
            case 4:
                a.state = 1;
                a.showDialog(2);
                break;
            case 5:
                // Clicking the header forwards to the section's toggle view, so the header acts
                // exactly like a tap on the toggle itself.
                a.periodToggle.performClick();
                break;
            case 6:
                a.costToggle.performClick();
                break;
            case 2:
                a.groupToggle.performClick();
                break;
            case 1: {
                Intent intent = new Intent(a, Activity_choiceGroup.class);
                // The chooser gets 0 when no group is selected, otherwise the selected group's id;
                // its answer returns with request code 0.
                intent.putExtra("id", a.selectedGroup == null ? 0 : a.selectedGroup.id);
                intent.putExtra("position", true);
                a.startActivityForResult(intent, 0);
                break;
            }
            // Code 3 and any other unlisted code close the screen without applying the filter.
            default:
                a.finish();
                break;
        }
    }
}
