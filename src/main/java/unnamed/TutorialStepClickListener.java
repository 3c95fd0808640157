/*
 * Swaps the current tutorial overlay for a new step overlay added to the activity's filter
 * container. The overlay's padding, width and arrow offset come from shared WalletConstants screen
 * metrics. The next and close buttons are handed to the overlay unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import my.wallets.lite.R;
import my.wallets.lite.transaction.ActivityOperation;

/** Steps 2/4 (kind 1) and 3/4 (kind 0) of the operation list's tutorial; next leads to the following step, close ends it. */
public final class TutorialStepClickListener implements View.OnClickListener {
    public final ActivityOperation activity;
    public final Button nextButton;
    public final Button closeButton;
    public final int side;
    public final int kind;

    public TutorialStepClickListener(ActivityOperation activity, Button nextButton, Button closeButton, int side, int kind) {
        this.activity = activity;
        this.nextButton = nextButton;
        this.closeButton = closeButton;
        this.side = side;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The old overlay is dismissed first so only one step shows at a time. It is null before
        // any step has been shown.
        if (activity.tutorialOverlay != null) {
            activity.tutorialOverlay.dismiss();
        }
        String text = activity.getString(kind == 1 ? R.string.tutorial_text_2 : R.string.tutorial_text_3);
        ItemView overlay = new ItemView(activity, text, kind == 1 ? "2/4" : "3/4", nextButton, closeButton);
        activity.tutorialOverlay = overlay;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        activity.filterContainer.addView(overlay, -1, -2);
        overlay.setPaddingRelative(WalletConstants.sideIndent, WalletConstants.baseSize, WalletConstants.sideIndent, 0);
        // The content width leaves baseSize at the start and rightIndent at the end. For the
        // offset below, with screenWidth 1080 and side 40, kind 1 gives 540 - 40 = 500 and kind 0
        // gives 270 - 40 = 230.
        overlay.setContentWidth(WalletConstants.screenWidth - WalletConstants.baseSize - WalletConstants.rightIndent);
        // the arrow points at the filter button (step 2) or the transfer button (step 3)
        overlay.setOffset(WalletConstants.screenWidth / (kind == 1 ? 2 : 4) - side);
        overlay.show();
    }
}
