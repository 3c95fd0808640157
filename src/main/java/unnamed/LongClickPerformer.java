/*
 * Long-click handler that turns a long press into an ordinary click on the holder's clickView.
 * Every mode branch runs the same steps, so mode does not change the outcome.
 */
package unnamed;

import android.view.View;

import my.wallets.lite.report.ActivityReportObjects;

public final class LongClickPerformer implements View.OnLongClickListener {
	public final int mode;
	public final ReportHolder holder;

	public LongClickPerformer(ReportHolder holder, int mode) {
		this.mode = mode;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View view) {
		switch(mode) {
			case 0:
				{
					int defaultMode = ActivityReportObjects.DEFAULT_MODE;
					// A null holder or a null clickView does nothing.
					if (holder != null) {
						View clickView = holder.clickView;
						if (clickView != null)
							clickView.performClick();
					}
					// Returning false reports the long click as not consumed.
					return false;
				}
			case 1:
				{
					int defaultMode = ActivityReportObjects.DEFAULT_MODE;
					if (holder != null) {
						View clickView = holder.clickView;
						if (clickView != null)
							clickView.performClick();
					}
					return false;
				}
			case 2:
				{
					int defaultMode = ActivityReportObjects.DEFAULT_MODE;
					if (holder != null) {
						View clickView = holder.clickView;
						if (clickView != null)
							clickView.performClick();
					}
					return false;
				}
			default:
				{
					int defaultMode = ActivityReportObjects.DEFAULT_MODE;
					if (holder != null) {
						View clickView = holder.clickView;
						if (clickView != null)
							clickView.performClick();
					}
					return false;
				}
		}
	}
}
