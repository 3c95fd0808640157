package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;

public final class HeaderRowView extends RowView {

    public final TextView titleView;
    public final TextView subtitleView;
    public final LinearLayout contentContainer;
    public final DateFormat dateFormat;

    public HeaderRowView(Context context, SparseArray sparseArray) {
        super(context, sparseArray);

        final View inflate = ((Activity) context).getLayoutInflater().inflate(2131427425, null);

        titleView = (TextView) inflate.findViewById(2131297325);
        subtitleView = (TextView) inflate.findViewById(2131297323);

        contentContainer = (LinearLayout) inflate.findViewById(2131297324);

        dateFormat = DisplayHelper.getDateFormat(context);
        titleView.setTextColor(context.getResources().getColor(2131099782));
        subtitleView.setTextColor(context.getResources().getColor(2131099782));

        addView(inflate, -1, -2);
        setPaddingRelative(WalletConstants.horizontalPadding, WalletConstants.topPadding, WalletConstants.horizontalPadding, 0);
        DisplayHelper.applyTextSize(titleView, 20);
        DisplayHelper.applyTextSize(subtitleView, 16);
    }
}
