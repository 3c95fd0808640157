package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

/**
 * A purse's icon in a row of purse choices. The alert mark (a red corner) shows a purse that is
 * not yet synced.
 */
public final class PurseIconView extends CardHolder {
    public final int purseId;
    public final View alertMark;

    public PurseIconView(Activity activity, int purseId) {
        super(activity);
        this.purseId = purseId;
        int mark = Math.max(WalletConstants.iconSize / 5, 4);
        alertMark = new View(activity);
        alertMark.setBackgroundColor(Color.RED);
        alertMark.setVisibility(View.GONE);
        addView(alertMark, new LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
    }

    public final void setAlert(boolean alert) {
        alertMark.setVisibility(alert ? View.VISIBLE : View.GONE);
    }
}
