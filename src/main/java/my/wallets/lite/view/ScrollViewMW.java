/*
 * A ScrollView that keeps its latest vertical position and calls an optional listener with a null
 * view on every scroll. When a pending bottom button is set, it clicks that button once, as soon
 * as the scroll position plus offset reaches the height of the first LinearLayout child.
 */
package my.wallets.lite.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ScrollViewMW extends ScrollView
{

    /**
     * One-shot target: it is cleared before being clicked, and the caller must set it again to get
     * another click.
     */
    public Button bottomButton;
    public Rect bounds;
    public Integer scrollY;
    /**
     * Added to the scroll position before comparing with the content height; with 0 the click
     * fires only once the top edge has scrolled to the content height.
     */
    public int offset;
    public View.OnClickListener listener;

    public ScrollViewMW(Context context, AttributeSet attrs) {
        super(context, attrs);
        offset = 0;
        scrollY = 0;
    }

    public ScrollViewMW(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offset = 0;
        scrollY = 0;
    }

    @Override
    public final void onScrollChanged(int param1, int param2, int param3, int param4) {
        super.onScrollChanged(param1, param2, param3, param4);

        this.scrollY = param2;

        if (this.listener != null)
            this.listener.onClick(null);

        if (this.bottomButton == null)
            return;

        LinearLayout child = null;
        // Only the first direct LinearLayout child is measured; with none, nothing is clicked.
        for (int idx = 0; idx < getChildCount(); idx++) {
            if (getChildAt(idx) != null && getChildAt(idx) instanceof LinearLayout) {
                child = (LinearLayout) getChildAt(idx);
                break;
            }
        }

        if (child == null)
            return;

        // Clicks the pending button once, when the end of the content is reached
        if (this.scrollY + this.offset >= child.getHeight()) {
            Button button = this.bottomButton;
            // Clearing first means scroll events caused by the click itself cannot click again.
            this.bottomButton = null;
            button.performClick();
            // Scrolls back to the position reported by this event, in case the click changed the
            // content or the scroll position.
            scrollTo(param1, param2);
        }
    }
}
