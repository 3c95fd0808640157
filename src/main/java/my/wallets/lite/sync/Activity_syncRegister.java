/*
 * Shows the sync registration form in a window sized like a dialog, with name, email, password and
 * repeat-password fields, a five-bar password strength meter, a remember box and links for back,
 * help, privacy, login, skip and terms. onCreate binds the buttons to a SyncRegisterClickListener
 * by index, attaches a FieldTypingWatcher to the password field and starts a SyncPollTask with
 * mode 2 that repeats every 300 ms. updatePasswordStrength and isToggleChecked are static helpers
 * that act on the activity passed to them. The lifecycle callbacks dismiss syncHelper and
 * passphraseDialog when they are set and update WalletConstants.pausedAt like the other sync
 * screens.
 */
package my.wallets.lite.sync;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;

import unnamed.RegisterEditorActionListener;
import unnamed.SyncPollTask;
import unnamed.SyncRegisterClickListener;
import unnamed.DisplayHelper;
import unnamed.MessageDialog;
import unnamed.AppHelper;
import unnamed.WalletConstants;
import unnamed.ProgressHelper;
import unnamed.FieldTypingWatcher;

public class Activity_syncRegister extends ActivityBase {

    public static final int MODE_DEFAULT = 0;

    public LinearLayout infoBar;
    public DisplayHelper uiHelper;
    public ProgressHelper syncHelper;
    public Button buttonBack;
    public Button buttonHelp;
    public Button buttonRegister;
    public Button buttonLogin;
    public Button buttonPrivacy;
    public Button buttonSkip;
    public EditText formPass, formPassRepeat, formEmail, formName;
    /**
     * level1 to level5 are the strength bars; updatePasswordStrength shows bars 1 through the
     * score and hides the rest.
     */
    public LinearLayout level1;
    public LinearLayout level2;
    public LinearLayout level3;
    public LinearLayout level4;
    public LinearLayout level5;
    public LinearLayout layoutRememberBox;
    public TextView viewTitle;
    public LinearLayout registerBox;
    /**
     * Not assigned in this class; each dismissal checks it for null first.
     */
    public MessageDialog passphraseDialog;

    /**
     * Reads the remember-box tag and returns true only when the tag equals Integer 1; returns
     * false if the layout or its tag is null, and no setter for the tag exists in this class.
     */
    public static boolean isToggleChecked(Activity_syncRegister owner) {
        boolean result = false;
        if (owner.layoutRememberBox != null && owner.layoutRememberBox.getTag() != null) {
            result = owner.layoutRememberBox.getTag().equals(1);
        }
        return result;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // The keyboard is closed through the name field's window token before the bar's
                // context menu opens; the key then still goes to super.
                imm.hideSoftInputFromWindow(formName.getWindowToken(), 0);
                openContextMenu(infoBar);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    // scores the password (digits, symbols, length) and shows that many strength bars
    public static int updatePasswordStrength(Activity_syncRegister owner, String input) {
        // A null input is scored as the empty string, which gives 0 and hides all bars.
        if (input == null) {
            input = "";
        }
        int score = 0;
        // One point for any digit and one for any listed symbol; inside the class, ",-." is a
        // range that covers ',', '-' and '.'.
        String[] tests = {".*[\\d].*", ".*[!\"#$%&'()*+,-./:;<=>^_`{|}~?@].*"};
        // matches() can throw only when a pattern is invalid; if one does, the trace is printed
        // and the score keeps the points earned so far.
        try {
            for (String rule : tests) {
                if (input.matches(rule)) {
                    score++;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The length checks are strict: 5 characters add 1, 9 add 2 and 13 or more add 3, so the
        // score ranges from 0 to 5.
        if (input.length() > 4) {
            score += 1;
        }
        if (input.length() > 8) {
            score += 1;
        }
        if (input.length() > 12) {
            score += 1;
        }

        // Every bar is hidden first, so a weaker password after a stronger one removes the extra
        // bars.
        owner.level1.setVisibility(View.INVISIBLE);
        owner.level2.setVisibility(View.INVISIBLE);
        owner.level3.setVisibility(View.INVISIBLE);
        owner.level4.setVisibility(View.INVISIBLE);
        owner.level5.setVisibility(View.INVISIBLE);
        // The cases have no break and fall through, so each case also shows every lower bar. For
        // "abc123", the digit rule and length 6 give score 2, so bars 1 and 2 show.
        // "pass!word2024" scores 1 + 1 + 3 = 5 and shows all five bars.
        switch (score) {
            case 5:
                owner.level5.setVisibility(View.VISIBLE);
            case 4:
                owner.level4.setVisibility(View.VISIBLE);
            case 3:
                owner.level3.setVisibility(View.VISIBLE);
            case 2:
                owner.level2.setVisibility(View.VISIBLE);
            case 1:
                owner.level1.setVisibility(View.VISIBLE);
            default:
                break;
        }
        // The score is returned so callers can use the same 0 to 5 value the bars show.
        return score;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_register);
        // A tap outside the window does not close the form.
        setFinishOnTouchOutside(false);
        DisplayHelper.initDefault(this, false);

        // ui elements
        registerBox = (LinearLayout) findViewById(R.id.activity_sync_register_dialog);
        infoBar = (LinearLayout) findViewById(R.id.activity_sync_register_bar);
        viewTitle = (TextView) findViewById(R.id.activity_sync_register_title);
        formName = (EditText) findViewById(R.id.activity_sync_register_name);
        formEmail = (EditText) findViewById(R.id.activity_sync_register_email);
        formPass = (EditText) findViewById(R.id.activity_sync_register_pass);
        formPassRepeat = (EditText) findViewById(R.id.activity_sync_register_pass_repeat);
        buttonBack = (Button) findViewById(R.id.activity_sync_register_button_back);
        buttonHelp = (Button) findViewById(R.id.activity_sync_register_button_help);
        buttonPrivacy = (Button) findViewById(R.id.activity_sync_register_button_privacy);
        buttonLogin = (Button) findViewById(R.id.activity_sync_register_button_login);
        buttonRegister = (Button) findViewById(R.id.activity_sync_register_button_register);
        buttonSkip = (Button) findViewById(R.id.activity_sync_register_button_skip);
        level1 = (LinearLayout) findViewById(R.id.activity_sync_register_layout_level_1);
        level2 = (LinearLayout) findViewById(R.id.activity_sync_register_layout_level_2);
        level3 = (LinearLayout) findViewById(R.id.activity_sync_register_layout_level_3);
        level4 = (LinearLayout) findViewById(R.id.activity_sync_register_layout_level_4);
        level5 = (LinearLayout) findViewById(R.id.activity_sync_register_layout_level_5);
        TextView viewTermsLink = (TextView) findViewById(R.id.activity_sync_register_terms_link);
        layoutRememberBox = (LinearLayout) findViewById(R.id.activity_sync_register_remember_box);
        LinearLayout layoutHelpBox = (LinearLayout) findViewById(R.id.activity_sync_register_button_terms_box);

        // set size and position
        getWindow().setLayout(-2, -2);
        DisplayHelper.applyDialogWindow(this.getWindow(),
                9 * WalletConstants.unitSize, 0, registerBox, infoBar,
                (WalletConstants.unitSize + WalletConstants.spacing));

        // attach event handler
        buttonRegister.setOnClickListener(new SyncRegisterClickListener(this, 4));
        buttonBack.setOnClickListener(new SyncRegisterClickListener(this, 5));
        buttonHelp.setOnClickListener(new SyncRegisterClickListener(this, 6));
        buttonPrivacy.setOnClickListener(new SyncRegisterClickListener(this, 7));
        buttonLogin.setOnClickListener(new SyncRegisterClickListener(this, 8));
        // FieldTypingWatcher with index 6 receives each edit of the password field.
        formPass.addTextChangedListener(new FieldTypingWatcher(this, 6));
        buttonSkip.setOnClickListener(new SyncRegisterClickListener(this, 9));
        // The keyboard action key on the repeat-password field goes to
        // RegisterEditorActionListener with index 1.
        formPassRepeat.setOnEditorActionListener(new RegisterEditorActionListener(this, 1));
        // terms link
        SpannableString content = new SpannableString(
                getResources().getText(R.string.sync_terms_link_title));
        // Underlines the full terms title, from 0 to length().
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        viewTermsLink.setText(content);
        viewTermsLink.setTextColor(AppHelper.resolveThemeColor(this));
        viewTermsLink.setOnClickListener(new SyncRegisterClickListener(this, 10));
        layoutHelpBox.setOnClickListener(new SyncRegisterClickListener(this, 0));

        // set text sizes
        DisplayHelper.applyTextSize(viewTitle, 18);
        DisplayHelper.applyTextSize(formPass, 16);
        DisplayHelper.applyTextSize(formPassRepeat, 16);
        DisplayHelper.applyTextSize(formEmail, 16);
        DisplayHelper.applyTextSize(formName, 16);
        DisplayHelper.applyTextSize(viewTermsLink, 16);

        // Mode 2 marks this screen for the poll task: the first run comes after 300 ms, then one
        // every 300 ms on a Timer thread.
        new Timer().schedule(new SyncPollTask(2, this), 300, 300);
        AppHelper.setTextColorFor(this, viewTitle);
    }

    /**
     * This class never assigns syncHelper, so while it is null this does nothing.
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
        // Stores the current time when pausedAt is null and clears it when it is already set.
        WalletConstants.pausedAt = (WalletConstants.pausedAt == null) ? System.currentTimeMillis() : null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When restartIfExpired returns true the method returns early and pausedAt is left
        // unchanged.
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
        // Dismisses both syncHelper and passphraseDialog when the activity leaves the screen, not
        // only on destroy.
        stopSync();
        if (passphraseDialog != null) {
            passphraseDialog.dismiss();
        }
    }
}
