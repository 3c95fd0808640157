/*
 * On click, dismisses the activity's tutorial overlay if one is showing, clears the reference,
 * then hides the hint image.
 */
package unnamed;

import android.view.View;

import my.wallets.lite.transaction.ActivityOperation;

/** The last step of the operation list's tutorial: closes it. */
public final class SimpleClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityOperation activity;

    public SimpleClickListener(int kind, ActivityOperation activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.tutorialOverlay != null) {
            activity.tutorialOverlay.dismiss();
            // Clearing the reference keeps a later click from dismissing the same overlay twice,
            // because of the null check above.
            activity.tutorialOverlay = null;
        }
        activity.hintImage.setVisibility(View.GONE);
    }
}
