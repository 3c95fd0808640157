/*
 * Handles a click on the edit-transfer screen by choosing one of its three amount views from
 * field, then posting a task to the scroll view that asks for that view's whole area to be brought
 * on screen.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

import my.wallets.lite.Activity_editTransfer;

/** Brings an amount of the edit-transfer screen (0 source, 1 commission, 2 target) into view once its keypad is laid out. */
public final class DelayedClickListener implements View.OnClickListener {
    public final Activity_editTransfer activity;
    public final ScrollView scrollView;
    public final int field;

    public DelayedClickListener(Activity_editTransfer activity, ScrollView scrollView, int field) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.field = field;
    }

    @Override
    public final void onClick(View v) {
        // Any field value other than 0 or 1 falls through to the target amount view.
        final View target = field == 0 ? activity.amountFromView : field == 1 ? activity.commissionView : activity.amountToView;
        // The view's width and height are read when the posted task runs on the scroll view's
        // queue, not during the click itself.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()));
            }
        });
    }
}
