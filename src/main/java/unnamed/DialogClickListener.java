/*
 * Handles clicks for rows of WalletSettingsFragment, with action choosing the branch. Action 0
 * builds and wires the access-code dialog, 1 runs the code action directly or behind an input
 * dialog, 2 opens the reminder spinner, and any other value offers a backup. The backup offer is
 * made only when storage permission is granted.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import my.wallets.lite.R;

public final class DialogClickListener implements View.OnClickListener {
	public final int action;
	public final WalletSettingsFragment dialog;

	public DialogClickListener(WalletSettingsFragment fragment, int index) {
		this.action = index;
		this.dialog = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				final WalletSettingsFragment fragment = dialog;
				// The dialog is shown right after setContentView, and every findViewById below
				// resolves against dialog_set_access_code.
				final MessageDialog dialog = new MessageDialog(fragment.getHostActivity());

				dialog.setContentView(R.layout.dialog_set_access_code);
				dialog.show();

				final FrameLayout firstFrame = (FrameLayout) dialog.findViewById(R.id.codeDialog_codeFrame);
				final FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.codeDialog_repeatFrame);
				final EditText editText = (EditText) dialog.findViewById(R.id.codeDialog_codeEdit);
				final EditText editText2 = (EditText) dialog.findViewById(R.id.codeDialog_repeatEdit);
				final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.codeDialog_buttonBar);
				final TextView textView2 = (TextView) dialog.findViewById(R.id.codeDialog_title);
				final Button button2 = (Button) dialog.findViewById(R.id.codeDialog_cancelButton);
				final Button button3 = (Button) dialog.findViewById(R.id.codeDialog_saveButton);

				final Button button4 = (Button) dialog.findViewById(R.id.codeDialog_clearCodeButton);
				final Button button5 = (Button) dialog.findViewById(R.id.codeDialog_clearRepeatButton);
				// The dialog window is sized to seven dialogWidthUnit steps; the button bar is
				// then padded with the shared horizontal and bottom padding.
				DisplayHelper.applyDialogWindow(dialog.getWindow(), WalletConstants.dialogWidthUnit * 7, 0, null, linearLayout, 0);
				linearLayout.setPaddingRelative(WalletConstants.horizontalPadding, 0, WalletConstants.horizontalPadding, WalletConstants.bottomPadding);

				button2.setOnClickListener(new DismissClickListener(dialog, 3));

				// Each clear button is bound to its own field, codes 1 and 2, so clearing one
				// entry leaves the other intact.
				button4.setOnClickListener(new DialogCancelListener(fragment, editText, 1));
				button5.setOnClickListener(new DialogCancelListener(fragment, editText2, 2));


				textView2.setText(DisplayHelper.getStringResource(fragment.getHostActivity(), Integer.valueOf(R.string.title_set_access_code)));
				// -1 is ARGB 0xFFFFFFFF, which is opaque white.
				button3.setTextColor(-1);

				final Button saveButton = button3;

				// Saving is delegated to SaveClickListener, which receives both entry fields and
				// the frame around each.
				button3.setOnClickListener(new SaveClickListener(
						fragment,
						editText,
						editText2,
						dialog,
						firstFrame,
						frameLayout));


				// The two watchers are mirrored: each gets its own field first and the other field
				// second, with indexes 0 and 1.
				editText.addTextChangedListener(new EditTextWatcher(editText, editText2, 0));
				editText.setOnFocusChangeListener(new DialogFocusListener(dialog, 1));
				editText2.setOnFocusChangeListener(new DialogFocusListener(dialog, 2));
				// Both the key listener and the editor action on the repeat field are handed the
				// save button, so finishing input there can lead to the save action.
				editText2.setOnKeyListener(new DialogKeyListener(saveButton, 1));
				editText2.setOnEditorActionListener(new DialogEditorActionListener(saveButton, 1));
				editText2.addTextChangedListener(new EditTextWatcher(editText2, editText, 1));

				// A single size of 18 is applied to the title, both fields and the save button.
				Integer integer = 18;
				DisplayHelper.applyTextSize(textView2, integer);
				DisplayHelper.applyTextSize(editText, integer);
				DisplayHelper.applyTextSize(editText2, integer);
				DisplayHelper.applyTextSize(saveButton, integer);

				AppHelper.setTextColorFor(fragment.getHostActivity(), textView2);

			}
			break;
			case 1:
				// This Button is never added to a layout; it only carries ActionClickListener(1)
				// so that one action can run either after the input dialog or at once through
				// performClick.
				final Button button = new Button(this.dialog.getHostActivity());

				button.setOnClickListener(new ActionClickListener(1, this));
				// A non-empty stored access code puts the input dialog in front of the action; a
				// null or empty code runs it straight away.
				if (WalletConstants.accessCode != null && WalletConstants.accessCode.length() > 0) {
					this.dialog.showInputDialog(button);
				} else {
					button.performClick();
				}
				break;

			case 2:
				this.dialog.reminderSpinner.performClick();
				break;
			default:
				// When checkStoragePermission returns false, nothing is shown.
				if (DisplayHelper.checkStoragePermission(this.dialog.getHostActivity())) {
					Button button4 = new Button(this.dialog.getHostActivity());
					button4.setOnClickListener(new ActionClickListener(2, this));
					// The dialog is kept in activeDialog on the fragment.
					this.dialog.activeDialog = DisplayHelper.showTitledDialog(this.dialog.getHostActivity(), this.dialog.getHostActivity().getString(R.string.dialog_backup_now), button4);
				}
		}
	}
}
