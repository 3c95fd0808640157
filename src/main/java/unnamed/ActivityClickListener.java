/*
 * Click listener whose stored index picks the action run on ActivityMain3. Indexes 0 to 3 switch
 * to the matching page and tab, index 4 forwards the click to the current hint target, and any
 * other index dismisses the hint.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import my.wallets.lite.ActivityMain3;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Action index. Values outside 0 to 4 all fall through to dismissing the hint.
     */
    public final int d;
    public final ActivityMain3 e;

    public ActivityClickListener(ActivityMain3 activity, int i3) {
        this.d = i3;
        this.e = activity;
    }

    @Override
    public final void onClick(View v) {
        int i3 = this.d;
        ActivityMain3 activity = this.e;
        // Cases 0 to 3 store the index in the static mode, then show that page with the flag true
        // and refresh the tabs. For example, index 2 sets mode 2 and calls setPage(2, true).
        switch (i3) {
            case 0:
                ActivityMain3.mode = 0;
                activity.setPage(0, true);
                activity.updateTabState();
                break;
            case 1:
                ActivityMain3.mode = 1;
                activity.setPage(1, true);
                activity.updateTabState();
                break;
            case 2:
                ActivityMain3.mode = 2;
                activity.setPage(2, true);
                activity.updateTabState();
                break;
            case 3:
                ActivityMain3.mode = 3;
                activity.setPage(3, true);
                activity.updateTabState();
                break;
            case 4:
                // With no hint shown, the click is ignored rather than failing on a null view.
                ItemView itemView = activity.hintView;
                if (itemView != null) {
                    itemView.targetView.performClick();
                    break;
                }
                break;
            // Cases 5 to 7 and the default all do the same thing: drop the hint reference and hide
            // its arrow.
            case 5:
                activity.hintView = null;
                activity.hintArrow.setVisibility(View.GONE);
                break;
            case 6:
                activity.hintView = null;
                activity.hintArrow.setVisibility(View.GONE);
                break;
            case 7:
                activity.hintView = null;
                activity.hintArrow.setVisibility(View.GONE);
                break;
            default:
                activity.hintView = null;
                activity.hintArrow.setVisibility(View.GONE);
                break;
        }
    }
}
