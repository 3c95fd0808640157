/*
 * Click handler for the add-group screen: action 0 closes the screen, and any other id opens the
 * icon chooser.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_addGroup;
import my.wallets.lite.Activity_choiceIconGroup;

public final class GroupClickListener implements View.OnClickListener {
    public final int actionId;
    public final Activity_addGroup activity;

    public GroupClickListener(Activity_addGroup activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                int more = Activity_addGroup.DEFAULT_VALUE;
                this.activity.finish();
                return;
            }
            default: {
                int more = Activity_addGroup.DEFAULT_VALUE;
                Intent intent = new Intent(this.activity.getBaseContext(), Activity_choiceIconGroup.class);
                // The current iconId is passed as icon_id; starting the chooser for a result with
                // code 0 means its result comes back to Activity_addGroup's onActivityResult.
                intent.putExtra("icon_id", this.activity.iconId);
                intent.setAction("android.intent.action.VIEW");
                this.activity.startActivityForResult(intent, 0);
            }
        }
    }
}
