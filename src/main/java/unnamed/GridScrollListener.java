/*
 * Checks the first visible row on every scroll callback. At row 0 the activity shows its toolbar
 * again. Otherwise a visible, idle toolbar slides up by its own height over 500 ms, and
 * SlideAnimationListener handles the end of the slide.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import my.wallets.lite.transaction.ActivityOperation;

/** Scrolling a list of the operation screen slides the tab strip away; back at the top it slides in again. */
public final class GridScrollListener implements AbsListView.OnScrollListener {
    public final int kind;
    public final ActivityOperation activity;

    public GridScrollListener(int kind, ActivityOperation activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View toolbar = activity.toolbarScroll;
        if (firstVisibleItem == 0) {
            activity.showToolbar();
        } else if (toolbar.getVisibility() == View.VISIBLE && toolbar.getAnimation() == null) {
            TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());
            slide.setDuration(500);
            slide.setAnimationListener(new SlideAnimationListener(activity, false, 2));
            toolbar.startAnimation(slide);
        }
    }
}
