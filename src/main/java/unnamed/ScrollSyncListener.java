/*
 * On every scroll callback, hands the list and its two views to AlertDialogController to update
 * the scroll indicators; changes of scroll state are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

public final class ScrollSyncListener implements AbsListView.OnScrollListener {
    public final View firstView;
    public final View secondView;

    public ScrollSyncListener(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AlertDialogController.updateScrollIndicators(listView, firstView, secondView);
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
    }
}
