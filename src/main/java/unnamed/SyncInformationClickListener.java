/*
 * Click handler for the sync information screen. Index 0 closes the activity; any other index
 * disables the sync button and starts an automatic sync through a new SyncManager.
 */
package unnamed;

import android.view.View;

import my.wallets.lite.sync.Activity_syncInformation;

public final class SyncInformationClickListener implements View.OnClickListener {
	public final int index;
	public final Activity_syncInformation activity;

	public SyncInformationClickListener(Activity_syncInformation activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Activity_syncInformation activity = this.activity;
		switch(index) {
			case 0: // Close
				activity.finish();
				break;
			default:
				final int BIAS = Activity_syncInformation.ZERO;

				// The button is disabled before the sync is started.
				activity.disableSyncButton();
				SyncManager manager = new SyncManager();
				manager.autoSync(activity);
				break;
		}
	}
}
