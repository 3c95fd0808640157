/*
 * Shows the sync sign-in form in a window sized like a dialog, with a member-number or email
 * field, a password field, a remember box, and links for account creation, password recovery,
 * terms and help. onCreate binds every control to a SyncLoginClickListener that carries its own
 * index and starts a SyncPollTask with mode 0 that repeats every 300 ms. The remember-box state
 * lives in that layout's view tag, which setToggleChecked writes and isToggleChecked reads.
 * startSync creates one ProgressHelper and stopSync dismisses it. The lifecycle callbacks dismiss
 * passphraseDialog when it is set and update the shared WalletConstants.pausedAt timestamp.
 */
package my.wallets.lite.sync;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;

import unnamed.SyncLoginClickListener;
import unnamed.SyncPollTask;
import unnamed.DisplayHelper;
import unnamed.Amounts;
import unnamed.MessageDialog;
import unnamed.EditorActionListener2;
import unnamed.AppHelper;
import unnamed.WalletConstants;
import unnamed.ProgressHelper;

public class Activity_syncLogin extends ActivityBase {

    public static final int MODE_DEFAULT = 0;

    public DisplayHelper uiHelper;
    public LinearLayout buttonBar;
    public EditText loginEmail, loginPass;
    public ProgressHelper syncHelper;
    public Button buttonLogin;
    public LinearLayout layoutRememberBox;
    /**
     * Nothing in this class assigns this field, so each lifecycle callback checks it for null
     * before dismissing it.
     */
    public MessageDialog passphraseDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_login);
        // A tap outside the window does not finish the activity.
        this.setFinishOnTouchOutside(false);
        DisplayHelper.initDefault(this, false);

        // ui elements
        LinearLayout loginBox = (LinearLayout) findViewById(R.id.activity_sync_login_dialog);
        TextView viewTitle = (TextView) findViewById(R.id.activity_sync_login_title);
        TextView viewSubtitle = (TextView) findViewById(R.id.activity_sync_login_subtitle);
        loginEmail = (EditText) findViewById(R.id.activity_sync_login_email);
        loginPass = (EditText) findViewById(R.id.activity_sync_login_pass);
        buttonBar = (LinearLayout) findViewById(R.id.activity_sync_login_bar);
        Button buttonCreateAccount = (Button) findViewById(R.id.activity_sync_login_button_create_account);
        Button buttonRecoverPassword = (Button) findViewById(R.id.activity_sync_login_button_recover_password);
        buttonLogin = (Button) findViewById(R.id.activity_sync_login_button_login);
        Button buttonBack = (Button) findViewById(R.id.activity_sync_login_button_back);
        TextView viewTermsLink = (TextView) findViewById(R.id.activity_sync_login_terms_link);
        layoutRememberBox = (LinearLayout) findViewById(R.id.activity_sync_login_remember_box);
        LinearLayout layoutHelpBox = (LinearLayout) findViewById(R.id.activity_sync_login_button_terms_box);

        // set size and position
        getWindow().setLayout(-2, -2);
        DisplayHelper.applyDialogWindow(this.getWindow(),
                9 * WalletConstants.unitSize, 0, loginBox, buttonBar,
                (WalletConstants.unitSize + WalletConstants.spacing));

        // attach event handler
        buttonLogin.setOnClickListener(new SyncLoginClickListener(this, 0));
        buttonCreateAccount.setOnClickListener(new SyncLoginClickListener(this, 1));
        buttonRecoverPassword.setOnClickListener(new SyncLoginClickListener(this, 2));
        buttonBack.setOnClickListener(new SyncLoginClickListener(this, 3));
        // The keyboard action key on the password field goes to EditorActionListener2 with index
        // 2.
        loginPass.setOnEditorActionListener(new EditorActionListener2(this, 2));
        // show the hint on login input
        String hint = Amounts.builderOf(Amounts.concat(getString(R.string.sync_forms_member_number),
                " / ")).append(getString(R.string.sync_forms_email)).toString();
        loginEmail.setHint(hint);
        // terms link
        SpannableString content = new SpannableString(getResources().getText(R.string.sync_terms_link_title));
        // The span runs from 0 to length(), so the whole terms title is underlined; flag 0 sets no
        // extra span behaviour.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        viewTermsLink.setText(content);
        viewTermsLink.setTextColor(AppHelper.resolveThemeColor(this));
        viewTermsLink.setOnClickListener(new SyncLoginClickListener(this, 4));
        layoutHelpBox.setOnClickListener(new SyncLoginClickListener(this, 5));

        // set text sizes
        DisplayHelper.applyTextSize(viewTitle, 16);
        DisplayHelper.applyTextSize(viewSubtitle, 14);
        DisplayHelper.applyTextSize(loginEmail, 16);
        DisplayHelper.applyTextSize(loginPass, 16);
        DisplayHelper.applyTextSize(viewTermsLink, 16);

        // The first run comes after 300 ms, then one every 300 ms on the Timer's own background
        // thread, not the UI thread.
        new Timer().schedule(new SyncPollTask(0, this), 300, 300);
        AppHelper.setTextColorFor(this, viewTitle);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // The soft keyboard is closed before the context menu opens, so the menu is not
                // drawn behind it.
                imm.hideSoftInputFromWindow(loginEmail.getWindowToken(), 0);
                openContextMenu(buttonBar);
                break;
        }
        // Every key, Menu included, still reaches the base handler, so the Menu branch adds
        // behaviour but does not consume the event.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false when the layout is missing or its tag was never set, so the box counts as
     * unchecked until setToggleChecked runs; equals(1) matches the boxed Integer that the setter
     * stores.
     */
    public final boolean isToggleChecked() {
        boolean result = false;
        if (layoutRememberBox != null && layoutRememberBox.getTag() != null) {
            result = layoutRememberBox.getTag().equals(1);
        }
        return result;
    }

    // the login button is only usable while the box is checked
    public final void setToggleChecked(boolean checked) {
        // The ternary yields an int that is boxed to Integer 1 or 0, the value isToggleChecked
        // tests.
        layoutRememberBox.setTag(checked ? 1 : 0);
        layoutRememberBox.setBackgroundResource(checked ?
                R.drawable.activity_sync_login_checkbox_checked :
                R.drawable.activity_sync_login_checkbox);
        buttonLogin.setEnabled(checked);
        // The button's background follows its enabled state: the accent drawable when enabled, the
        // dark variant when disabled.
        buttonLogin.setBackgroundResource(checked ?
                R.drawable.activity_sync_login_button_accent :
                R.drawable.activity_sync_login_button_accent_dark);
    }

    /**
     * Creates the ProgressHelper only on the first call and reuses it afterwards; every call
     * attaches it to this activity again and leaves it inactive.
     */
    public final void startSync() {
        if (syncHelper == null) {
            syncHelper = new ProgressHelper(20, 0);
        }
        syncHelper.attach(this);
        syncHelper.setCancelable(false);
    }

    /**
     * Does nothing while syncHelper is still null, i.e. before any startSync; it keeps the
     * instance, so a later startSync reuses it.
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
        if (passphraseDialog != null) {
            passphraseDialog.dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (passphraseDialog != null) {
            passphraseDialog.dismiss();
        }
        // Records the current time when no pause time is stored; if one is already stored, this
        // clears it instead.
        WalletConstants.pausedAt = (WalletConstants.pausedAt == null) ? System.currentTimeMillis() : null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When restartIfExpired returns true the method returns early and pausedAt keeps its
        // value; otherwise pausedAt is cleared.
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
        // Only the dialog is dismissed here; syncHelper stays until onDestroy calls stopSync.
        if (passphraseDialog != null) {
            passphraseDialog.dismiss();
        }
    }
}
