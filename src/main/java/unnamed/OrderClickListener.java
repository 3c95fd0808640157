package unnamed;

import android.view.View;

import java.util.List;

import my.wallets.lite.report.ActivityReportObjects;

/**
 * The two pie buttons above the report's group list: 0 = the groups with a positive total,
 * 1 = those with a negative total, as a pie of the listed groups.
 */
public final class OrderClickListener implements View.OnClickListener {
    public final ActivityReportObjects activity;
    public final List groupIds;
    public final int mode;

    public OrderClickListener(ActivityReportObjects activity, List groupIds, int mode) {
        this.activity = activity;
        this.groupIds = groupIds;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.openGraphPie(mode, groupIds);
    }
}
