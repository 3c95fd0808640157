/*
 * One click listener class serving two controls of the edit-operation screen, chosen by index.
 * Index 0 toggles cash payment and refreshes the views that depend on it. Any other index hides
 * both keyboards and opens the purse chooser for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_choicePurse;
import my.wallets.lite.transaction.ActivityEditOperation;

/** Listeners for click events used in ActivityEditOperation */
public final class EditOperationClickListener implements View.OnClickListener {
	public final int index;
	public final ActivityEditOperation activity;

	public EditOperationClickListener(ActivityEditOperation activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(index) {
			case 0:
				ActivityEditOperation activity = this.activity;
				int mode = ActivityEditOperation.ZERO;
				// The flag is flipped first, then the keyboard, cash styling and group buttons are
				// refreshed and the keyboard is hidden.
				activity.setCashPayment(!activity.isCashPayment());
				activity.keyboard.refresh();
				activity.updateCashStyle();
				activity.populateGroupButtons();
				activity.hideKeyboard();
				break;

			default:
				activity = this.activity;
				activity.keyboard.hide();
				activity.hideKeyboard();
				// Ensures a purse object exists before the chooser is opened.
				if (activity.selectedPurse == null)
					activity.selectedPurse = new Purse();
				Intent intent = new Intent(activity.getBaseContext(), Activity_choicePurse.class);
				intent.setAction(Intent.ACTION_VIEW);
				// Request code for the purse selection result
				activity.startActivityForResult(intent, 1934);
				break;
		}
	}
}
