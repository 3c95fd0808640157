/*
 * Holds the configuration and view references for an AppCompat alert dialog. Layout resource ids
 * come from the theme when the controller is constructed, while the title, icon, buttons, list and
 * scroll views are public fields filled in afterwards. Two static helpers support panel setup: one
 * picks and inflates a container view, and the other shows or hides scroll indicators based on the
 * scroll position.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import my.wallets.lite.R;

import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatDialog;

public final class AlertDialogController {
    public final int layout;
    public final int listLayout;
    public final int listItemLayout;
    public final boolean showTitle;
    public ListAdapter adapter;
    public View customPanel;
    public int checkedItem = 0;
    public Drawable icon;
    public ImageView iconView;
    public ListView listView;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public NestedScrollView scrollView;
    /**
     * Starts at -1, the value ListView uses for no position, unlike checkedItem, which starts at
     * 0.
     */
    public int checkedItemPosition = -1;
    public final ButtonClickListener scrollListener = new ButtonClickListener(this);
    public CharSequence title;
    public TextView titleView;
    public TextView messageView;

    public final Context context;
    public final AppCompatDialog dialog;
    public final Window window;
    public final MessageDispatcher dialogHelper;

    public AlertDialogController(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.dialogHelper = new MessageDispatcher(dialog);
        // Because the attribute set is null, the values come from the alertDialogStyle theme
        // attribute, falling back to the default given in each read below.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        this.layout = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_android_layout, 0);
        obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_buttonPanelSideLayout, 0);
        this.listLayout = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(R.styleable.AlertDialog_showTitle, true);
        obtainStyledAttributes.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);
        // Recycling must follow the last read, because the TypedArray cannot be used afterwards.
        obtainStyledAttributes.recycle();
        // Feature 1 is Window.FEATURE_NO_TITLE. It is requested in the constructor because window
        // features must be set before any content is added.
        dialog.getDelegate().requestWindowFeature(1);
    }

    public static void updateScrollIndicators(View view, View view2, View view3) {
        if (view2 != null) {
            // Visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden indicator keeps its space.
            // For example, at the very top canScrollVertically(-1) is false, so the upper
            // indicator disappears.
            view2.setVisibility(view.canScrollVertically(-1) ? 0 : 4);
        }
        if (view3 != null) {
            view3.setVisibility(view.canScrollVertically(1) ? 0 : 4);
        }
    }

    public static ViewGroup resolveContainer(View view, View view2) {
        // With no preferred view, the fallback is used, inflated first if it is still a stub.
        // Otherwise the fallback is detached from its parent and the preferred view is used, so
        // only one of the two stays in the hierarchy. If both are null, the result is null.
        if (view == null) {
            if (view2 instanceof ViewStub) {
                view2 = ((ViewStub) view2).inflate();
            }
            return (ViewGroup) view2;
        }
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        if (view instanceof ViewStub) {
            view = ((ViewStub) view).inflate();
        }
        return (ViewGroup) view;
    }
}
