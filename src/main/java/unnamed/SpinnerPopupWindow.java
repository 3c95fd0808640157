/*
 * Drop-down popup for an AppCompatSpinner. Before showing, it sets its width and horizontal offset
 * from the spinner's padding, width and layout direction, then selects and checks the spinner's
 * current item in the list. The adapter passed to c() is kept so that updateDropDownLayout can
 * measure content width. Showing through b() also adds a global-layout listener and a dismiss
 * listener whenever h() returned false before showing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

public final class SpinnerPopupWindow extends ListPopupWindow {
    public final AppCompatSpinner spinner;
    public CharSequence prompt;
    public final Rect tempPadding = new Rect();
    public ListAdapter spinnerAdapter;

    @Override
    public final void b() {
        // h() is read before super.b() runs. The listeners at the end are registered only when it
        // returned false here, so its value before showing decides that, not its value after.
        boolean wasShowing = h();
        updateDropDownLayout();
        PopupWindow window = U;
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, and it is set before super.b() is called.
        window.setInputMethodMode(2);
        super.b();
        PopupListView list = y;
        // Choice mode 1 is ListView.CHOICE_MODE_SINGLE, so the getChoiceMode check below passes
        // and the selected position is shown as checked.
        list.setChoiceMode(1);
        // The spinner's position is applied only when h() is true after showing and the list is
        // non-null. A position of -1 (nothing selected) is passed through unchanged.
        int pos = spinner.getSelectedItemPosition();
        PopupListView list2 = y;
        if (h()) {
            if (list2 != null) {
                list2.selectionHidden = false;
                list2.setSelection(pos);
                int choice = list2.getChoiceMode();
                if (choice != 0) {
                    list2.setItemChecked(pos, true);
                }
            }
        }
        if (!wasShowing) {
            AppCompatSpinner spin2 = spinner;
            ViewTreeObserver observer = spin2.getViewTreeObserver();
            if (observer != null) {
                PopupLayoutListener listener = new PopupLayoutListener(3, this);
                observer.addOnGlobalLayoutListener(listener);
                window.setOnDismissListener(new PopupDismissListener(this, listener));
            }
        }
    }

    /**
     * Example, left-to-right: background padding left 8, spinner padding 10 and 10, width 300, C
     * of -1 gives a content width of 280 and B = -8 + 10 = 2. With C of -2, a measured 500 on a
     * 400-pixel screen with D's left and right at 8 is capped to 384, then max(384, 280) gives
     * 384.
     */
    public final void updateDropDownLayout() {
        int horizontalOffset;
        Drawable background = U.getBackground();

        if (background != null) {
            background.getPadding(spinner.D);
            boolean rtl = RtlHelper.isRtl(spinner);
            Rect padding = spinner.D;
            if (rtl) {
                horizontalOffset = padding.right;
            } else {
                horizontalOffset = -padding.left;
            }
        } else {
            // Without a background, D's left and right are zeroed, so the screen-width cap below
            // subtracts no padding.
            Rect padding = spinner.D;
            padding.right = 0;
            padding.left = 0;
            horizontalOffset = 0;
        }

        int paddingLeft = spinner.getPaddingLeft();
        int paddingRight = spinner.getPaddingRight();
        int width = spinner.getWidth();
        int contentWidth = spinner.C;
        // -2 measures the adapter's content, -1 fills the spinner
        if (contentWidth == -2) {
            int measured = spinner.a((SpinnerAdapter) spinnerAdapter, U.getBackground());
            int screenWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels;
            Rect padding = spinner.D;
            int available = screenWidth - padding.left - padding.right;
            if (measured > available) {
                measured = available;
            }

            contentWidth = Math.max(measured, width - paddingLeft - paddingRight);
        } else if (contentWidth == -1) {
            contentWidth = width - paddingLeft - paddingRight;
        }

        this.f(contentWidth);
        // In right-to-left layout the offset is measured from the spinner's right padding edge
        // minus A; otherwise it is measured from the left padding edge.
        B = RtlHelper.isRtl(spinner) ? width - paddingRight - A + horizontalOffset : horizontalOffset + paddingLeft;
    }

    /**
     * Calls the parent's b() directly, so none of the sizing, input mode, selection or listener
     * steps in this class's b() run.
     */
    public static void showFromSuper(SpinnerPopupWindow popup) {
        popup.superShow();
    }

    /**
     * Keeps the adapter so that updateDropDownLayout can measure it when C is -2.
     */
    @Override
    public final void c(ListAdapter adapter) {
        super.c(adapter);
        this.spinnerAdapter = adapter;
    }

    private void superShow() {
        super.b();
    }

    /**
     * spin is stored both in spinner and in K, and the window in U is made focusable.
     */
    public SpinnerPopupWindow(AppCompatSpinner spin, Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        spinner = spin;
        K = spin;
        T = true;
        U.setFocusable(true);
        L = new SpinnerItemListener(1, this, spin);
    }
}
