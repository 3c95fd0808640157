package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_editGroup;

/**
 * Long press on a group row (0 group chooser, 1 group page): opens the group editor. Rows
 * without a stored group (the "no group" and "..." rows) do nothing. 3 (report operation list)
 * and (view, 0) (report group rows): the long press acts as a tap on the row.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Object owner;
    public final Object item;

    public ItemLongClickListener(int mode, Object owner, Object item) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    public ItemLongClickListener(View row, int mode) {
        this(3, null, row);
    }

    @Override
    public boolean onLongClick(View view) {
        switch (mode) {
            case 0:
            case 1: {
                Category group = (Category) item;
                if (group == null || group.id < 1) {
                    return false;
                }
                Activity activity = owner instanceof Activity ? (Activity) owner : ((ReorderFragment) owner).getHostActivity();
                activity.startActivityForResult(new Intent(activity, Activity_editGroup.class).putExtra("id", group.id), 0);
                return true;
            }
            case 3:
                return ((View) item).performClick();
        }
        return false;
    }
}
