package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One currency wallet in an orderable wallet list: its currency icon, its title and a label
 * (the currency name unless the owner sets another).
 */
public final class WalletRowView extends LinearLayout {
    /** Height of a row once laid out, shared by the drag code of the wallet screens. */
    public static Integer cachedHeight;

    public final Account account;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView labelView;

    public WalletRowView(Activity activity, Account account) {
        super(activity);
        this.account = account;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(activity);
        titleView = new TextView(activity);
        labelView = new TextView(activity);
        titleView.setSingleLine(true);
        labelView.setSingleLine(true);
        labelView.setGravity(Gravity.END);
        AppHelper.setTextColorFor(activity, titleView);
        labelView.setTextColor(Color.GRAY);
        addView(iconView, WalletConstants.iconSize, WalletConstants.iconSize);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(labelView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setPaddingRelative(WalletConstants.smallPadding, 0, WalletConstants.smallPadding, 0);
        CurrencyInfo currency = account == null ? null : CurrencyLookup.findById(account.currencyId);
        titleView.setText(account == null || account.title == null ? "" : account.title);
        setLabel(currency == null ? "" : currency.nameResId != null ? activity.getString(currency.nameResId) : currency.title);
        setIcon(currency == null ? null : currency.iconResId);
        DisplayHelper.applyTextSize(titleView, 16);
        DisplayHelper.applyTextSize(labelView, 14);
    }

    public final void setLabel(String label) {
        labelView.setText(label);
    }

    /** A null or zero resource hides the icon but keeps its place. */
    public final void setIcon(Integer resId) {
        if (resId == null || resId == 0) {
            iconView.setImageDrawable(null);
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /** Marks the row that is being dragged. */
    public final void setSelectedState(boolean selected) {
        setSelected(selected);
        setBackgroundColor(selected ? 0x3300A0FF : Color.TRANSPARENT);
    }
}
