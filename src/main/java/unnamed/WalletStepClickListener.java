/*
 * On each click, shows one tutorial hint on the main screen, with its text, page label and
 * position chosen by step. Every case builds an ItemView with the next and back buttons, stores it
 * in activity.hintView, adds it to tipContainer, sets padding and an arrow offset from
 * WalletConstants, and then shows it. Steps 0 and 1 and the default case place the hint from the
 * top using setOffset. Steps 2 to 4 size the padding around the content layout and use
 * setBottomArrowOffset.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import my.wallets.lite.ActivityMain3;
import my.wallets.lite.R;

public final class WalletStepClickListener implements View.OnClickListener {
    public final int step;
    public final ActivityMain3 activity;
    public final Button nextButton;
    public final Button backButton;
    /**
     * offset is unboxed in every step's arithmetic, so it must not be null.
     */
    public final Integer offset;

    @Override
    public final void onClick(View view) {
        ActivityMain3 activity;
        // Any step outside 0 to 4 falls through to the default case, which shows the 2/6 hint.
        switch (this.step) {
            case 0: {
                Button next = this.nextButton;
                Button back = this.backButton;
                activity = this.activity;
                ItemView hint = activity.hintView = new ItemView(activity, activity.getString(R.string.hint_main_3), "3/4", next, back);
                // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the hint
                // spans the container's width and takes its own height.
                activity.tipContainer.addView(hint, -1, -2);
                activity.hintView.setPaddingRelative(WalletConstants.sidePadding, WalletConstants.verticalPadding, WalletConstants.sidePadding, 0);
                // Multiplying before dividing keeps the fraction as exact as integer math allows.
                // Example: screenWidth 1000 and offset 40 give 625 - 40 - alignHint(500).
                activity.hintView.setOffset(WalletConstants.screenWidth * 5 / 8 - this.offset - activity.alignHint(WalletConstants.screenWidth * 4 / 8));
                activity.hintView.show();
                return;
            }
            case 1: {
                Button next = this.nextButton;
                Button back = this.backButton;
                activity = this.activity;
                ItemView hint = activity.hintView = new ItemView(activity, activity.getString(R.string.hint_main_2), "2/4", next, back);
                activity.tipContainer.addView(hint, -1, -2);
                activity.hintView.setPaddingRelative(WalletConstants.sidePadding, WalletConstants.verticalPadding, WalletConstants.sidePadding, 0);
                activity.hintView.setOffset(WalletConstants.screenWidth * 3 / 8 - this.offset - activity.alignHint(WalletConstants.screenWidth * 2 / 8));
                activity.hintView.show();
                return;
            }
            case 2: {
                Button next = this.nextButton;
                Button back = this.backButton;
                activity = this.activity;
                ItemView hint = activity.hintView = new ItemView(activity, activity.getApplicationContext().getString(R.string.purses_title), "5/6", next, back);
                activity.tipContainer.addView(hint, -1, -2);
                // The content layout's height is read at click time; getHeight returns 0 before
                // layout has run.
                int i1 = ActivityMain3.contentLayout.getHeight();
                // Top padding is the screen height left over after both vertical paddings, one tip
                // height, the toolbar and the content. Example: 1920 - 2*32 - 200 - 160 - 1200
                // gives 296, while content of 1600 gives -104.
                int i2 = WalletConstants.screenHeight - WalletConstants.verticalPadding * 2 - WalletConstants.tipHeight - WalletConstants.toolbarHeight - i1;
                // A negative result is clamped to 0, so the padding is never negative.
                if(i2 <= 0) {
                    i2 = 0;
                }
                // When isWide() is false, one more tipHeight is added to the top padding, so 296
                // becomes 496 in the example above.
                if(!activity.hintView.isWide()) {
                    i2 += WalletConstants.tipHeight;
                }
                // The bottom padding equals the content layout's height.
                activity.hintView.setPaddingRelative(WalletConstants.sidePadding, i2, WalletConstants.sidePadding, i1);
                // Example: screenWidth 1000 and offset 40 give 375 - 40 - alignHint(250).
                activity.hintView.setBottomArrowOffset(WalletConstants.screenWidth * 3 / 8 - this.offset - activity.alignHint(WalletConstants.screenWidth / 4));
                activity.hintView.show();
                return;
            }
            case 3: {
                Button next = this.nextButton;
                Button back = this.backButton;
                activity = this.activity;
                ItemView hint = activity.hintView = new ItemView(activity, activity.getApplicationContext().getString(R.string.groups_title), "4/6", next, back);
                activity.tipContainer.addView(hint, -1, -2);
                int i3 = ActivityMain3.contentLayout.getHeight();
                int i4 = WalletConstants.screenHeight - WalletConstants.verticalPadding * 2 - WalletConstants.tipHeight - WalletConstants.toolbarHeight - i3;
                if(i4 <= 0) {
                    i4 = 0;
                }
                if(!activity.hintView.isWide()) {
                    i4 += WalletConstants.tipHeight;
                }
                activity.hintView.setPaddingRelative(WalletConstants.sidePadding, i4, WalletConstants.sidePadding, i3);
                activity.hintView.setBottomArrowOffset(WalletConstants.screenWidth * 5 / 8 - this.offset - activity.alignHint(WalletConstants.screenWidth / 2));
                activity.hintView.show();
                return;
            }
            case 4: {
                Button next = this.nextButton;
                Button back = this.backButton;
                activity = this.activity;
                ItemView hint = activity.hintView = new ItemView(activity, activity.getApplicationContext().getString(R.string.hint_purses_3), "3/6", next, back);
                activity.tipContainer.addView(hint, -1, -2);
                int i5 = ActivityMain3.contentLayout.getHeight();
                int i6 = WalletConstants.screenHeight - WalletConstants.verticalPadding * 2 - WalletConstants.tipHeight - WalletConstants.toolbarHeight - i5;
                if(i6 <= 0) {
                    i6 = 0;
                }
                if(!activity.hintView.isWide()) {
                    i6 += WalletConstants.tipHeight;
                }
                activity.hintView.setPaddingRelative(WalletConstants.sidePadding, i6, WalletConstants.sidePadding, i5);
                // Here offset is also subtracted twice inside the alignHint argument. With
                // screenWidth 1000 and offset 40 that gives 875 - 40 - alignHint(670).
                activity.hintView.setBottomArrowOffset(WalletConstants.screenWidth * 7 / 8 - this.offset - activity.alignHint(WalletConstants.screenWidth * 3 / 4 - this.offset * 2));
                activity.hintView.show();
                return;
            }
            default: {
                Button next = this.nextButton;
                Button back = this.backButton;
                activity = this.activity;
                ItemView hint = activity.hintView = new ItemView(activity, activity.getApplicationContext().getString(R.string.hint_purses_2), "2/6", next, back);
                activity.tipContainer.addView(hint, -1, -2);
                View view1 = activity.hintView;
                int side = WalletConstants.sidePadding;
                int top = WalletConstants.verticalPadding;
                // Unlike steps 0 and 1, this top padding adds the toolbar height to
                // verticalPadding.
                view1.setPaddingRelative(side, WalletConstants.toolbarHeight + top, WalletConstants.sidePadding, 0);
                // No separate offset term is subtracted here, so screenWidth 1000 and offset 40
                // give 500 - alignHint(420).
                activity.hintView.setOffset(WalletConstants.screenWidth / 2 - activity.alignHint(WalletConstants.screenWidth / 2 - this.offset * 2));
                activity.hintView.show();
            }
        }
    }

    public WalletStepClickListener(ActivityMain3 activity, Button nextButton, Button backButton, Integer offset, int step) {
        this.step = step;
        this.activity = activity;
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.offset = offset;
    }
}
