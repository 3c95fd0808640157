/*
 * Handles clicks in ActivityAddOperation, with action picking the branch. Actions 0 and 1 hide the
 * calculator and open dialog 1 or 2. Action 2 clears the name and brings up the keyboard for it, 3
 * starts saving, and any other value flips the plus/minus sign.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.R;

public final class OperationClickListener implements View.OnClickListener {
	public final int action;
	public final ActivityAddOperation operation;

	public OperationClickListener(ActivityAddOperation operation, int action) {
		this.action = action;
		this.operation = operation;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param view The view that was clicked.
	 */
	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				operation.calculator.hide();
				operation.showDialog(1);
			}
			break;
			case 1:
				operation.calculator.hide();
				operation.showDialog(2);
				break;
			case 2: {
				operation.nameEdit.setText("");
				operation.nameEdit.requestFocus();
				operation.calculator.hide();
				InputMethodManager inputMethodManager = (InputMethodManager) operation.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getSystemService can return null, in which case the keyboard request is skipped.
				if (inputMethodManager != null)
					inputMethodManager.showSoftInput(operation.nameEdit, InputMethodManager.SHOW_IMPLICIT);
			}
			break;
			case 3: {
				onSaveClicked();
			}
			break;
			default: {
				// Toggle the sign of the operation
				int sign = operation.isPlus() ? 0 : 1;
				// The tag becomes 0 when the operation is currently plus and 1 otherwise, so each
				// click flips the sign.
				operation.plusMinusButton.setTag(sign);
				operation.calculator.refresh();
				operation.updateSignView();
				operation.calculator.refresh();
				operation.updateSignView();
				// Groups are refilled after the sign changes.
				operation.fillGroups();
				operation.hideKeyboard();
			}
			break;
		}
	}

	/**
	 * Runs the deferred action at once when nothing worth keeping has been entered; otherwise it
	 * first shows a discard-changes dialog.
	 */
	private void onSaveClicked() {
		operation.calculator.hide();
		operation.hideKeyboard();
		boolean nameEmpty;
		if (operation.nameEdit.getText() != null && operation.nameEdit.getText().length() > 0) {
			nameEmpty = false;
		} else {
			nameEmpty = true;
		}

		// Confirmation is skipped only when the name is empty and the amount does not parse or is
		// zero. For example, name "" and cost "0" skip it, while name "" and cost "12.5" show the
		// dialog.
		boolean skipConfirmation = nameEmpty;
		Double amount = DisplayHelper.parseDoubleOrNull(operation.costText.getText().toString());
		if (amount != null && !DisplayHelper.isZero(amount)) {
			skipConfirmation = false;
		}

		Button button = new Button(operation);
		// DeferredClickListener with code 5 is the action that runs once the save is confirmed or
		// needs no confirmation.
		button.setOnClickListener(new DeferredClickListener(5, this));
		if (skipConfirmation) {
			button.performClick();
		} else {
			operation.dialog = DisplayHelper.showDialogByResId(operation, R.string.title_discard_changes, R.string.msg_discard_changes, button, button);
		}
	}
}
