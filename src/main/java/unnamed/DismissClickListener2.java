/*
 * Click handler that detaches an item view from its RelativeLayout parent and then forwards the
 * click to an optional button through performClick, so the button's own listener runs after the
 * view is gone. Both values of mode take the same steps.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public final class DismissClickListener2 implements View.OnClickListener {
    public final ItemView view;
    public final Button button;
    public final int mode;

    public final void onClick(View clicked) {
        int i = this.mode;
        Button target = this.button;
        ItemView itemView = this.view;
        switch (i) {
            case 0:
                // Removal happens only when the parent is a RelativeLayout; any other parent
                // leaves the view attached, but the click is still forwarded.
                if ((itemView.getParent() != null && (itemView.getParent() instanceof RelativeLayout)) || (itemView.getParent() != null && (itemView.getParent() instanceof RelativeLayout))) {
                    ((RelativeLayout) itemView.getParent()).removeView(itemView);
                }
                // With a null button the click only dismisses the view.
                if (target != null) {
                    target.performClick();
                    return;
                }
                return;
            default:
                if ((itemView.getParent() != null && (itemView.getParent() instanceof RelativeLayout)) || (itemView.getParent() != null && (itemView.getParent() instanceof RelativeLayout))) {
                    ((RelativeLayout) itemView.getParent()).removeView(itemView);
                }
                if (target != null) {
                    target.performClick();
                    return;
                }
                return;
        }
    }

    public DismissClickListener2(ItemView itemView, Button button, int mode) {
        this.mode = mode;
        this.view = itemView;
        this.button = button;
    }
}
