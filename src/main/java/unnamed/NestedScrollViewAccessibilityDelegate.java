/*
 * One accessibility delegate serves two roles by mode: 0 makes a NestedScrollView report itself as
 * a ScrollView and handle scroll actions a page at a time, while any other mode keeps the default
 * node but detaches it from its parent when DrawerLayout excludes the view. Each mode-0 branch
 * casts the view, so a mode-0 delegate must sit on a NestedScrollView.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat{
	
	public final int mode;
    
	public NestedScrollViewAccessibilityDelegate(final int mode){
		this.mode = mode;
	}

	@Override
	public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch(this.mode){
			case 0:
				super.onInitializeAccessibilityEvent(view, accessibilityEvent);
				NestedScrollView scrollView = (NestedScrollView)view;
				accessibilityEvent.setClassName(ScrollView.class.getName());
				// Scrollable only when content extends past the viewport, that is when the scroll
				// range is above zero.
				accessibilityEvent.setScrollable(scrollView.getScrollRange() > 0);
				accessibilityEvent.setScrollX(scrollView.getScrollX());
				accessibilityEvent.setScrollY(scrollView.getScrollY());
				accessibilityEvent.setMaxScrollX(scrollView.getScrollX());
				accessibilityEvent.setMaxScrollY(scrollView.getScrollRange());
				return;
			default:
				super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        }
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfo){
        AccessibilityNodeInfo accessibilityNodeInfo2 = accessibilityNodeInfo.mInfo;
        switch(this.mode){
			case 0:
				NestedScrollView scrollView = (NestedScrollView)view;
				this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
				accessibilityNodeInfo.setClassName( ScrollView.class.getName() );
				// Scroll actions are offered only on an enabled view with range: backward and up
				// when below the top, forward and down while short of the end, e.g. scrollY 0 of
				// range 500 offers only forward and down.
				if ( scrollView.isEnabled() ) {
					int n = scrollView.getScrollRange();
					if (n > 0) {
						accessibilityNodeInfo2.setScrollable(true);
						if (scrollView.getScrollY() > 0) {
							accessibilityNodeInfo.addAction( AccessibilityActionCompat.ACTION_SCROLL_BACKWARD );
							accessibilityNodeInfo.addAction( AccessibilityActionCompat.ACTION_SCROLL_UP );
						}
						if (scrollView.getScrollY() < n) {
							accessibilityNodeInfo.addAction( AccessibilityActionCompat.ACTION_SCROLL_FORWARD );
							accessibilityNodeInfo.addAction( AccessibilityActionCompat.ACTION_SCROLL_DOWN );
							return;
						}
					}
				}
				return;
			default:
				this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
				// Clearing the parent link, and setting the parent virtual id to -1, keeps an
				// excluded drawer child out of the accessibility tree.
				if (!DrawerLayout.includeChildForAccessibility(view)) {
					accessibilityNodeInfo.mParentVirtualDescendantId = -1;
					accessibilityNodeInfo2.setParent(null);
				}
        }
	}

	@Override
	public final boolean performAccessibilityAction(View view, int n, Bundle bundle) {
		switch(this.mode){
			case 0:
			    // The base delegate gets the first try; only actions it leaves unhandled reach the
			    // paging logic.
			    if ( !super.performAccessibilityAction(view, n, bundle) ) {
			    	NestedScrollView scrollView = (NestedScrollView)view;
			    	if ( scrollView.isEnabled() ) {
			    		// 4096 and 8192 are the ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD
			    		// ids, paired here with the scroll-down and scroll-up action ids.
			    		if (n != 4096) {
			    			if (n == 8192 || n == android.R.id.accessibilityActionScrollUp) {
			    				n = scrollView.getHeight();
			    				int paddingTop = scrollView.getPaddingTop();
			    				int paddingBottom = scrollView.getPaddingBottom();
			    				// Moves back by the viewport height minus padding, floored at 0:
			    				// height 800 with 20 padding on each side pages by 760, so scrollY
			    				// 500 goes to 0.
			    				int max = Math.max(scrollView.getScrollY() - (n - paddingTop - paddingBottom), 0);
						        if ( max != scrollView.getScrollY() ) {
						            scrollView.v(max);
						            return true;
						        }
						        // Already at the target, so the action reports false.
						        return false;
			    			}else if (n != android.R.id.accessibilityActionScrollDown) {
			    				return false;
			    			}
			                n = scrollView.getHeight();
			                int paddingTop2 = scrollView.getPaddingTop();
			                int paddingBottom2 = scrollView.getPaddingBottom();
			                // Moves forward by the same page, capped at the scroll range: scrollY
			                // 500 with page 760 and range 1000 goes to 1000.
			                int min = Math.min(scrollView.getScrollY() + (n - paddingTop2 - paddingBottom2), scrollView.getScrollRange());
			                if (min != scrollView.getScrollY()) {
			                	scrollView.v(min);
			                    return true;
			                }
			                return false;
			            }else {
			                // ACTION_SCROLL_FORWARD pages forward just like scroll down.
			                n = scrollView.getHeight();
			                int paddingTop3 = scrollView.getPaddingTop();
			                int paddingBottom3 = scrollView.getPaddingBottom();
			                int min2 = Math.min(scrollView.getScrollY() + (n - paddingTop3 - paddingBottom3), scrollView.getScrollRange());
			                if (min2 != scrollView.getScrollY()) {
			                	scrollView.v(min2);
			                    return true;
			                }
			                return false;
			            }
			    	}
			        return false;
			    }
			    return true;
			default:
				return super.performAccessibilityAction(view, n, bundle);
		}
	}
	
}
