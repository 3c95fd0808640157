/*
 * Gives a ViewPager's accessibility node and events the ViewPager class name and page-based
 * scrolling. Scrollability comes from the adapter having more than one page. The scroll-forward
 * and scroll-backward actions, both the ones offered and the ones performed, are gated by
 * canScrollHorizontally, so services only see moves the pager can make.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final ViewPager pager;

    public PagerAccessibilityDelegate(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(ViewPager.class.getName());
        ViewPager viewPager = this.pager;
        PagerAdapter pagerAdapterBase = viewPager.getAdapter();
        // A null adapter or a single page makes the pager non-scrollable; two or more pages make
        // it scrollable.
        event.setScrollable((pagerAdapterBase != null && (pagerAdapterBase.getCount() > 1)) == true);
        // For a scrolled event (TYPE_VIEW_SCROLLED), the from and to indices are both the current
        // page, so five pages with page 2 showing report 5, 2, 2.
        if (event.getEventType() == 4096) {
            PagerAdapter pagerAdapterBase2 = viewPager.getAdapter();
            if (pagerAdapterBase2 != null) {
                event.setItemCount(pagerAdapterBase2.getCount());
                event.setFromIndex(viewPager.getCurrentItem());
                event.setToIndex(viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(ViewPager.class.getName());
        ViewPager viewPager = this.pager;
        PagerAdapter pagerAdapterBase = viewPager.getAdapter();
        AccessibilityNodeInfo accessibilityNodeInfo = info.unwrap();
        accessibilityNodeInfo.setScrollable(pagerAdapterBase != null && pagerAdapterBase.getCount() > 1);
        // Direction 1 is toward later pages and adds scroll-forward; direction -1 adds
        // scroll-backward.
        if (viewPager.canScrollHorizontally(1)) {
            accessibilityNodeInfo.addAction(4096);
        }
        if (viewPager.canScrollHorizontally(-1)) {
            accessibilityNodeInfo.addAction(8192);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle args) {
        // Actions the base delegate handles win; only unhandled scroll actions reach the pager.
        if (super.performAccessibilityAction(view, action, args)) {
            return true;
        }
        ViewPager viewPager = this.pager;
        if (action != 4096) {
            if (action != 8192 || !viewPager.canScrollHorizontally(-1)) {
                return false;
            }
            // Moves one page back, e.g. from page 2 to page 1; the forward branch below moves from
            // page 2 to page 3.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return true;
        } else if (!viewPager.canScrollHorizontally(1)) {
            return false;
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            return true;
        }
    }
}
