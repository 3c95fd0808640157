/*
 * Expands or collapses a grid of icon rows in a layout, animating its height and switching the
 * clicked text between show and hide labels. The view's tag holds the state: tag 0 expands by
 * appending the items past the first two rows, and any other tag, null included, rebuilds only
 * those first rows. Row height is the group's iconSize and row width is its columnCount.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.wallets.lite.Activity_choiceIconGroup;
import my.wallets.lite.R;

public final class ToggleExpandListener implements View.OnClickListener {
    public final boolean expanded;
    public final Activity_choiceIconGroup group;
    public final List items;
    public final LinearLayout layout;
    public final LinearLayout.LayoutParams params;

    public ToggleExpandListener(LinearLayout.LayoutParams layoutParams, LinearLayout linearLayout, List items, Activity_choiceIconGroup activityChoiceIconGroup, boolean expanded) {
        this.group = activityChoiceIconGroup;
        this.items = items;
        this.layout = linearLayout;
        this.params = layoutParams;
        this.expanded = expanded;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity_choiceIconGroup group = this.group;
        if (view.getTag() != null && view.getTag().equals(0)) {
            // Show the rows beyond the first two.
            int size = this.items.size();
            // With 4 columns, 8 items show when collapsed; 11 items leave 3 to add.
            int shownCount = group.columnCount * 2;
            List rest = null;
            if (size > shownCount) {
                rest = this.items.subList(shownCount, this.items.size());
            }
            if (rest == null || rest.size() == 0) {
                return;
            }
            LinearLayout layout = this.layout;
            // Pinning the current height keeps the added rows from growing the layout before the
            // animator drives it.
            layout.getLayoutParams().height = layout.getHeight();
            group.addIconRows(layout, rest, this.params, !this.expanded);
            int columnCount = group.columnCount;
            // Rows are rounded up: 3 leftover items in 4 columns add 1 row and 9 add 3, each
            // iconSize tall.
            int addedHeight = ((rest.size() / columnCount) + (rest.size() % columnCount != 0 ? 1 : 0)) * group.iconSize;
            int targetHeight = layout.getHeight() + addedHeight;
            ValueAnimator heightAnimator = ValueAnimator.ofInt(layout.getHeight(), targetHeight);
            heightAnimator.setDuration(500L);
            heightAnimator.addUpdateListener(new HeightAnimationListener(this, 0));
            heightAnimator.start();
            SpannableString spannableString = new SpannableString(((String) group.getResources().getText(R.string.toggle_hide)).toLowerCase());
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            TextView textView = (TextView) view;
            textView.setText(spannableString);
            // Tag 1 routes the next tap to the collapse branch.
            view.setTag(1);
            return;
        }
        // Collapse back to the first two rows.
        List visible = this.items;
        int size = visible.size();
        int shownCount = group.columnCount * 2;
        if (size > shownCount) {
            visible = visible.subList(0, shownCount);
        }
        if (visible.size() == 0) {
            return;
        }
        LinearLayout layout = this.layout;
        layout.getLayoutParams().height = layout.getHeight();
        // The layout is cleared and refilled with only the first rows, passing the same flag as
        // when expanding.
        layout.removeAllViews();
        group.addIconRows(layout, visible, this.params, !this.expanded);
        ArrayList pageViews = group.pageViews;
        ScrollView scrollView;
        // When expanded is true the last page view scrolls, otherwise the first.
        if (this.expanded) {
            scrollView = (ScrollView) pageViews.get(pageViews.size() - 1);
        } else {
            scrollView = (ScrollView) pageViews.get(0);
        }
        int scrollY = scrollView.getScrollY();
        int height = layout.getHeight();
        int cellSize = group.iconSize;
        // The scroll moves up by the removed height, clamped at 0: scroll 500, height 600 and
        // iconSize 100 give 500 - 400 = 100.
        int max = Math.max(scrollY - (height - cellSize * 2), 0);
        // Both animations last 500 ms, and the height ends at two icon rows.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(layout.getHeight(), cellSize * 2);
        heightAnimator.setDuration(500L);
        heightAnimator.addUpdateListener(new HeightAnimationListener(this, 1));
        heightAnimator.start();
        ValueAnimator scrollAnimator = ValueAnimator.ofInt(scrollView.getScrollY(), max);
        scrollAnimator.setDuration(500L);
        scrollAnimator.addUpdateListener(new ScrollAnimationListener(1, this, scrollView));
        scrollAnimator.start();
        SpannableString spannableString = new SpannableString(((String) group.getResources().getText(R.string.toggle_show_all)).toLowerCase());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        TextView textView = (TextView) view;
        textView.setText(spannableString);
        // Tag 0 lets the next tap expand again.
        view.setTag(0);
    }
}
