/*
 * Handles clicks in Activity_reportOperation: action 0 finishes the activity, and any other value
 * refreshes the visible items of its scroll view with false.
 */
package unnamed;

import android.view.View;

import my.wallets.lite.report.Activity_reportOperation;

public final class ReportOperationClickListener implements View.OnClickListener {
	public final int action;
	public final Activity_reportOperation activity;

	public ReportOperationClickListener(Activity_reportOperation activity, int flag) {
		this.action = flag;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        Activity_reportOperation reportOperation;
		switch (action) {
			case 0: {
				activity.finish();
                return;
            }
			default: {
				reportOperation = activity;
				reportOperation.updateVisibleItems(reportOperation.scrollView, false);
			}
			break;
		}
	}
}
