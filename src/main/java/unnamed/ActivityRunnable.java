package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import my.wallets.lite.transaction.ActivityOperation;

/** Work on the operation list after layout: 0 leaves the search field without focus or keyboard; 1 scrolls the tab strip to the selected tab. */
public final class ActivityRunnable implements Runnable {
    public final ActivityOperation activity;
    public final int kind;

    public ActivityRunnable(ActivityOperation activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.searchField.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
            }
            return;
        }
        View tab = activity.tabViews == null ? null : (View) activity.tabViews.get(activity.currentWalletId2);
        if (tab != null) {
            activity.toolbarScroll.smoothScrollTo(Math.max(0, tab.getLeft() - tab.getWidth()), 0);
        }
    }
}
