package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One group in a group list: icon, name and an optional subtitle (its path while searching). A
 * group not yet synced is greyed while a sync login exists; a grip shows in selection (sort) mode.
 */
public class ClickableRow extends LinearLayout {
    /** Height of a row once laid out, shared by the drag code of the group page. */
    public static Integer rowHeight;

    public final Activity activity;
    public final Category group;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView gripView;

    public ClickableRow(Activity activity, Category group, IconHelper iconHelper) {
        super(activity);
        this.activity = activity;
        this.group = group;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(WalletConstants.rowHeight);
        iconView = new ImageView(activity);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(activity);
        titleView.setText(group == null || group.name == null ? "" : group.name);
        AppHelper.setTextColorFor(activity, titleView);
        subtitleView = new TextView(activity);
        subtitleView.setTextColor(Color.GRAY);
        gripView = new TextView(activity);
        gripView.setText("\u2261");
        gripView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(subtitleView);
        addView(iconView, WalletConstants.iconSize, WalletConstants.iconSize);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(gripView);
        texts.setPaddingRelative(WalletConstants.smallPadding, 0, WalletConstants.smallPadding, 0);
        if (group != null && iconHelper != null && group.iconId >= 0) {
            iconHelper.applyIcon(activity, IconHelper.getIcon(group.iconId), null, null, iconView, null, null, 0, false, null);
        }
        DisplayHelper.applyTextSize(titleView, 16);
        DisplayHelper.applyTextSize(subtitleView, 12);
        DisplayHelper.applyTextSize(gripView, 20);
        isChecked();
    }

    public final void setSubtitleVisible(boolean visible) {
        subtitleView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the grip that marks the rows as movable. */
    public final void setSelectionMode(boolean selectionMode) {
        gripView.setVisibility(selectionMode ? VISIBLE : GONE);
    }

    /** Marks the row that is being dragged. */
    public final void setDragged(boolean dragged) {
        setAlpha(dragged ? 0.5f : 1f);
    }

    /**
     * Greys the row while its group waits to be synced; true while it still waits, which keeps the
     * list's refresh timer running.
     */
    public final boolean isChecked() {
        boolean pending = group != null && group.id > 0 && DisplayHelper.hasLoginData()
                && !SyncManager.isCategorySynced(group, WalletConstants.syncStatuses);
        titleView.setAlpha(pending ? 0.5f : 1f);
        return pending;
    }
}
