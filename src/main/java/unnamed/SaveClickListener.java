/*
 * Handles the code dialog's save button by reading both fields and comparing them exactly, with
 * null text taken as empty. On a match it writes or removes the stored ACCESS_CODE request through
 * ArgumentResolver and sets WalletConstants.accessCode to the same value, so the code in memory
 * and the saved one agree. The dialog is dismissed only after that step. A mismatch leaves the
 * dialog open.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import my.wallets.lite.R;

/**
 * Saves the app password from the code dialog when both fields match; two empty fields remove it.
 * A mismatch clears the repeat field and shakes it.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final WalletSettingsFragment fragment;
    public final EditText codeEdit;
    public final EditText repeatEdit;
    public final MessageDialog dialog;
    public final FrameLayout codeFrame;
    public final FrameLayout repeatFrame;

    public SaveClickListener(WalletSettingsFragment fragment, EditText codeEdit, EditText repeatEdit,
                             MessageDialog dialog, FrameLayout codeFrame, FrameLayout repeatFrame) {
        this.fragment = fragment;
        this.codeEdit = codeEdit;
        this.repeatEdit = repeatEdit;
        this.dialog = dialog;
        this.codeFrame = codeFrame;
        this.repeatFrame = repeatFrame;
    }

    @Override
    public final void onClick(View view) {
        String code = codeEdit.getText() != null ? codeEdit.getText().toString() : "";
        String repeat = repeatEdit.getText() != null ? repeatEdit.getText().toString() : "";
        // The fields are compared before the emptiness test, so one blank field never removes the
        // code: code "12" with repeat "" is a mismatch.
        if (!code.equals(repeat)) {
            repeatEdit.setText("");
            repeatFrame.startAnimation(AnimationUtils.loadAnimation(fragment.getHostActivity(), R.anim.anim_shake));
            return;
        }
        // This is reached only with equal fields, so here both are empty.
        if (code.length() == 0) {
            ArgumentResolver.removeRequests(fragment.getHostActivity(), SyncKind.ACCESS_CODE.code);
            WalletConstants.accessCode = null;
        } else {
            ArgumentResolver.save(new SyncRequest(null, SyncKind.ACCESS_CODE.code, null, code), fragment.getHostActivity());
            WalletConstants.accessCode = code;
        }
        dialog.dismiss();
    }
}
