/*
 * Pager adapter that shows page views the activity has already built rather than creating them.
 * pages() picks the list by mode and casts the activity to the matching screen class, so the mode
 * and the activity type must agree or the cast fails. instantiateItem detaches a page from any old
 * parent before adding it, and destroyItem only removes it, so the same view objects are reused as
 * the pager moves.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.Arrays;
import java.util.List;

import my.wallets.lite.Activity_choiceIconGroup;
import my.wallets.lite.Activity_choiceIconWallet;
import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.transaction.ActivityOperation;

/**
 * Pager adapter over a screen's ready-made page views: 0 the group-icon chooser's pages, 1 the
 * purse-icon chooser's pages, 2 the operation list's pages (one list per wallet tab), 3 the period
 * report's three pages.
 */
public final class PageChangeListener extends PagerAdapter {
    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final int mode;

    public PageChangeListener(Activity activity, FragmentManager fragmentManager, int mode) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.mode = mode;
    }

    /**
     * The report screen always uses mode 3 and needs no fragment manager.
     */
    public PageChangeListener(ActivityReportObjects activity) {
        this(activity, null, 3);
    }

    public final List pages() {
        switch (mode) {
            case 3:
                return ((ActivityReportObjects) activity).scrollViews;
            case 0:
                return ((Activity_choiceIconGroup) activity).pageViews;
            case 2:
                return Arrays.asList(((ActivityOperation) activity).gridViews);
            default:
                return ((Activity_choiceIconWallet) activity).tabScrollViews;
        }
    }

    @Override
    public int getCount() {
        List pages = pages();
        // A list that is not yet built counts as zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages().get(position);
        // A view can have only one parent, so a page still attached elsewhere must be removed
        // first or addView throws.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
