/*
 * Builds a horizontal row for one currency: a flag image, then the code, then the name, which
 * takes the width left over. The flag is hidden when the currency has no icon resource, and the
 * name falls back to the title when there is no name resource. Text colour, padding, icon size and
 * text sizes come from AppHelper, WalletConstants and DisplayHelper.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One currency as a row: its flag (when it has one), its code and its name.
 */
public final class CurrencyItemView extends LinearLayout {
    public final CurrencyInfo currency;
    public final TextView codeView;
    public final TextView nameView;

    public CurrencyItemView(Activity activity, CurrencyInfo currency) {
        super(activity);
        this.currency = currency;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView flag = new ImageView(activity);
        // Both null and 0 count as having no icon; GONE takes the image out of the layout, so the
        // code starts at the row's edge.
        if (currency.iconResId != null && currency.iconResId != 0) {
            flag.setImageResource(currency.iconResId);
        } else {
            flag.setVisibility(View.GONE);
        }
        codeView = new TextView(activity);
        codeView.setText(currency.code);
        AppHelper.setTextColorFor(activity, codeView);
        codeView.setPaddingRelative(WalletConstants.smallPadding, 0, WalletConstants.smallPadding, 0);
        nameView = new TextView(activity);
        nameView.setText(currency.nameResId != null ? activity.getString(currency.nameResId) : currency.title);
        nameView.setTextColor(Color.GRAY);
        addView(flag, WalletConstants.iconSize, WalletConstants.iconSize);
        addView(codeView);
        // A width of 0 with weight 1 gives the name only the space left after the flag and code,
        // so a long name cannot push the code out of the row.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        DisplayHelper.applyTextSize(codeView, 18);
        DisplayHelper.applyTextSize(nameView, 14);
    }
}
