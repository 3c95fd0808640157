package unnamed;

import android.view.View;

import my.wallets.lite.report.Activity_reportGraphPie;

/**
 * The pie chart dialog's buttons: 0 = close, 1 = OK on the "not enough data" message, which
 * closes the dialog too.
 */
public final class ActionListener implements View.OnClickListener {
    public final Activity_reportGraphPie activity;
    public final int mode;

    public ActionListener(Activity_reportGraphPie activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1 && activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finish();
    }
}
