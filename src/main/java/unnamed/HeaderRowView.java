/*
 * Builds a header row for a list by inflating a layout with title and subtitle text, plus a
 * container for further content. It sets colours, padding and text sizes on the inflated views and
 * keeps a date format from the context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import my.wallets.lite.R;

public final class HeaderRowView extends RowView {

    public final TextView titleView;
    public final TextView subtitleView;
    public final LinearLayout contentContainer;
    public final DateFormat dateFormat;

    public HeaderRowView(Context context, SparseArray sparseArray) {
        super(context, sparseArray);

        // The context must be an Activity, or the cast throws ClassCastException.
        final View inflate = ((Activity) context).getLayoutInflater().inflate(R.layout.view_header_row, null);

        titleView = (TextView) inflate.findViewById(R.id.header_titleView);
        subtitleView = (TextView) inflate.findViewById(R.id.header_subtitleView);

        contentContainer = (LinearLayout) inflate.findViewById(R.id.header_contentContainer);

        dateFormat = DisplayHelper.getDateFormat(context);
        titleView.setTextColor(context.getResources().getColor(R.color.text_primary));
        subtitleView.setTextColor(context.getResources().getColor(R.color.text_primary));

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the header spans the row
        // and is only as tall as its content.
        addView(inflate, -1, -2);
        // Start and end get the same horizontal padding; the bottom gets none.
        setPaddingRelative(WalletConstants.horizontalPadding, WalletConstants.topPadding, WalletConstants.horizontalPadding, 0);
        DisplayHelper.applyTextSize(titleView, 20);
        DisplayHelper.applyTextSize(subtitleView, 16);
    }
}
