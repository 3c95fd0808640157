/*
 * Drives ScrollViewMW by hand with a 2000-pixel child, an offset of 800 and a load-more button
 * whose listener counts clicks, then makes three calls to onScrollChanged with growing top
 * positions. The click must fire once, and bottomButton must then be null so that later scrolls do
 * nothing.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import java.util.concurrent.atomic.AtomicInteger;
import my.wallets.lite.view.ScrollViewMW;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The period report's "load more": scrolling to the end of the list clicks the armed button once. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreScrollTest {
    @Test
    public void reachingTheEndClicksLoadMoreOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollViewMW scrollView = new ScrollViewMW(activity, null);
        LinearLayout rows = new LinearLayout(activity);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; layout then fixes the rows at
        // 2000 pixels tall without a measure pass.
        scrollView.addView(rows, -1, -2);
        rows.layout(0, 0, 100, 2000);
        AtomicInteger clicks = new AtomicInteger();
        Button loadMore = new Button(activity);
        loadMore.setOnClickListener(v -> clicks.incrementAndGet());
        scrollView.bottomButton = loadMore;
        scrollView.offset = 800;

        // Arguments are new left, new top, old left, old top; 1100 + 800 = 1900 falls short of the
        // 2000-pixel rows, while at 1200 the sum reaches 2000.
        scrollView.onScrollChanged(0, 1100, 0, 0);
        assertEquals("not at the end yet", 0, clicks.get());
        scrollView.onScrollChanged(0, 1200, 0, 1100);
        assertEquals(1, clicks.get());
        assertNull("disarmed after the click", scrollView.bottomButton);
        scrollView.onScrollChanged(0, 1300, 0, 1200);
        assertEquals(1, clicks.get());
    }
}
