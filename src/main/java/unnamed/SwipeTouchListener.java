/*
 * Touch listener shared by two screens, with the mode choosing which. In mode 0 a touch on a row
 * with no drag under way clears the fragment's drag fields and, near the trailing edge, records
 * the row, its index and the start Y; later touches go to handleTouch until dragging begins and
 * are consumed while a floating item exists. In the other mode vertical movement measured from a Y
 * stored in the fragment shows or hides a panel. All state lives in the fragment fields it writes.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import my.wallets.lite.report.ActivityReportObjects;

/**
 * Mode 0 drives drag reordering of ClickableRow rows in a ReorderFragment. Any other mode shows or
 * hides an ActivityReportObjects panel on vertical swipes inside a ScrollView.
 */
public final class SwipeTouchListener implements View.OnTouchListener
{
	public final int mode;
	public final Object instance;
	public final ViewGroup view;
	
	public SwipeTouchListener(final int mode, final ViewGroup view, final Object instance)
	{
		this.mode = mode;
        this.instance = instance;
		this.view = view;
	}
	
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
    	int mode = this.mode;
    	ViewGroup view2 = this.view;
    	Object instance = this.instance;
    	
    	if(mode == 0)
    	{
            final ReorderFragment fragment = (ReorderFragment) instance;
            final ClickableRow pairView = (ClickableRow) view2;

            if (fragment.selectionMode) {
                // A null dragStartY means no drag is under way; the fields are cleared first so
                // that a touch away from the edge leaves no stale drag state.
                if (fragment.dragStartY == null) {
                    fragment.dragItem = null;
                    fragment.dragIndex = null;
                    fragment.dragHeight = null;
                    fragment.dragging = false;

                    //Only start dragging when touching near the edge
                    if (DisplayHelper.isRtl() ?
                            !(event.getRawX() > WalletConstants.edgeWidth.intValue())
                            :
                            !(event.getRawX() <= (WalletConstants.screenWidth.intValue() - WalletConstants.edgeWidth.intValue()))
                            ) {
                        // Reached when raw X is within edgeWidth of the trailing edge: LTR needs x
                        // above screenWidth minus edgeWidth, RTL needs x at most edgeWidth; for
                        // example width 1080 and edge 100 in LTR need x above 980.
                        fragment.dragItem = pairView;
                        fragment.dragItem.setDragged(true);
                        fragment.dragStartY = event.getRawY();

                        // Finds the row's child index by equals among ClickableRow children; if
                        // none matches, dragIndex stays null.
                        for (int i = 0; i < fragment.itemContainer.getChildCount(); i++) {
                            if ((fragment.itemContainer.getChildAt(i) != null) && (fragment.itemContainer.getChildAt(i) instanceof ClickableRow)) {
                                if (fragment.itemContainer.getChildAt(i).equals(pairView)) {
                                    fragment.dragIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // handleTouch receives events only until dragging turns true.
                    if (fragment.selectionMode && !fragment.dragging) {
                        fragment.handleTouch(event);
                    }

                    //Consume the event while a floating item exists
                    if (fragment.floatingItem != null) {
                        return true;
                    }
                }
            }
        // Returning false lets the row handle every touch not consumed above.
        return false;
    	}
    	
    	
    	
        final ActivityReportObjects fragment = (ActivityReportObjects) instance;
        final ScrollView scrollView = (ScrollView) view2;

        int action = event.getAction();
        switch (action) {
            // Touch start or end: reset the swipe origin
	        case MotionEvent.ACTION_DOWN:
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_CANCEL:
            	// A null scale means no swipe origin, so the next move takes its Y as the origin.
            	fragment.scale = null;
	        	break;
	
	        // Detect swipe event
	        case MotionEvent.ACTION_MOVE: {
            	fragment.scale = fragment.scale == null ? event.getRawY() : fragment.scale;
            	
            	// Swipe down, show
            	if((event.getRawY() - fragment.scale) > WalletConstants.horizontalSpacing.intValue() || scrollView.getScrollY() <= WalletConstants.scrollThreshold.intValue())
            	{
            		// Shown when the finger moved down more than horizontalSpacing from the origin
            		// or the scroll is at or above scrollThreshold; for example spacing 20 and a
            		// move from Y 300 to 325 shows.
            		fragment.animatePanel(true);
            	}
            	
            	// Swipe up, hide
            	else if(-(event.getRawY() - fragment.scale) > WalletConstants.horizontalSpacing.intValue())
            	{
            		fragment.animatePanel(false);
            	}
            	else
            		break;
            	
            	// After a show or hide the origin moves to the current Y, so each further toggle
            	// needs another move past the threshold; below the threshold the origin stays and
            	// small moves add up.
            	fragment.scale = event.getRawY();
            	break;
	        	}
        	}
    	
	// Always false, so the scroll view still scrolls.
	return false;
    }
}
