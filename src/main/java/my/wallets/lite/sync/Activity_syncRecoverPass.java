/*
 * Shows the password-recovery form, a single member-number or email field in a window sized like a
 * dialog, with submit, help and back buttons. onCreate binds these buttons to a
 * SyncRecoverClickListener by index and starts a SyncPollTask with mode 1 that repeats every 300
 * ms. The lifecycle callbacks dismiss syncHelper and dialogProgress when they are set and update
 * WalletConstants.pausedAt in the same way as the other sync screens.
 */
package my.wallets.lite.sync;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;

import unnamed.SyncPollTask;
import unnamed.SyncRecoverClickListener;
import unnamed.DisplayHelper;
import unnamed.Amounts;
import unnamed.MessageDialog;
import unnamed.EditorActionListener2;
import unnamed.AppHelper;
import unnamed.WalletConstants;
import unnamed.ProgressHelper;

public class Activity_syncRecoverPass extends ActivityBase {

    public static final int MODE_DEFAULT = 0;

    public LinearLayout recoverBox;
    public LinearLayout recoverBar;
    public TextView recoverTitle;
    public TextView recoverSubtitle;
    public EditText recoverEmail;
    /**
     * Not assigned in this class; every dismissal of it checks for null first.
     */
    public MessageDialog dialogProgress;
    public ProgressHelper syncHelper;
    public Button buttonSubmit;
    public Button buttonHelp;
    public Button buttonBack;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_recover_pass);
        // A tap outside the window leaves the activity open.
        setFinishOnTouchOutside(false);
        DisplayHelper.initDefault(this, false);

        // ui elements
        recoverBox = (LinearLayout) findViewById(R.id.activity_sync_recover_pass_box);
        recoverTitle = (TextView) findViewById(R.id.activity_sync_recover_title);
        recoverSubtitle = (TextView) findViewById(R.id.activity_sync_recover_subtitle);
        recoverEmail = (EditText) findViewById(R.id.activity_sync_recover_pass_email);
        recoverBar = (LinearLayout) findViewById(R.id.activity_sync_recover_pass_bar);
        buttonSubmit = (Button) findViewById(R.id.activity_sync_recover_pass_button_submit);
        buttonBack = (Button) findViewById(R.id.activity_sync_recover_pass_button_back);
        buttonHelp = (Button) findViewById(R.id.activity_sync_recover_pass_button_help);

        // set size and position
        getWindow().setLayout(-2, -2);
        DisplayHelper.applyDialogWindow(this.getWindow(),
                (9 * WalletConstants.unitSize), 0, recoverBox, recoverBar,
                (WalletConstants.unitSize + WalletConstants.spacing));

        // attach event handler
        buttonSubmit.setOnClickListener(new SyncRecoverClickListener(this, 0));
        buttonHelp.setOnClickListener(new SyncRecoverClickListener(this, 1));
        buttonBack.setOnClickListener(new SyncRecoverClickListener(this, 2));
        recoverEmail.setOnEditorActionListener(new EditorActionListener2(this, 3));
        // show the hint on login input
        String hint = Amounts.builderOf(Amounts.concat(getString(R.string.sync_forms_member_number),
                " / ")).append(getString(R.string.sync_forms_email)).toString();
        recoverEmail.setHint(hint);

        // set text sizes
        DisplayHelper.applyTextSize(recoverTitle, 16);
        DisplayHelper.applyTextSize(recoverSubtitle, 14);
        DisplayHelper.applyTextSize(recoverEmail, 16);

        // Mode 1 marks this screen for the poll task, which runs after 300 ms and then every 300
        // ms on a Timer thread.
        new Timer().schedule(new SyncPollTask(1, this), 300, 300);
        AppHelper.setTextColorFor(this, recoverTitle);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the email field's window token before the context
                // menu on the bar opens; the event still reaches super.
                imm.hideSoftInputFromWindow(recoverEmail.getWindowToken(), 0);
                openContextMenu(recoverBar);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This class never assigns syncHelper, so while it is null the call does nothing.
     */
    public final void stopSync() {
        if (syncHelper != null) {
            syncHelper.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopSync();
        if (dialogProgress != null) {
            dialogProgress.dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sets the pause time when none is stored and clears it when one is already stored.
        WalletConstants.pausedAt = (WalletConstants.pausedAt == null) ? System.currentTimeMillis() : null;
        if (dialogProgress != null) {
            dialogProgress.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If restartIfExpired returns true, pausedAt is not cleared.
        if (DisplayHelper.restartIfExpired(this)) {
            return;
        }
        WalletConstants.pausedAt = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unlike the login screen, onStop here also dismisses syncHelper, not only the dialog.
        stopSync();
        if (dialogProgress != null) {
            dialogProgress.dismiss();
        }
    }
}
