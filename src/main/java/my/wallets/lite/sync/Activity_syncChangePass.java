/*
 * Shows a dialog-sized screen with three entry fields for a new sync password, or a single
 * passphrase field for signing in again when the stored access-denied flag is set. onCreate binds
 * the views and sizes the window. It also wires the buttons and a text watcher on the second
 * field, and decides whether the skip button appears. onResume adapts the fields to the
 * access-denied state and starts a repeating Timer that runs PassCheckTask. calculateStrength
 * scores the typed text and shows a matching number of strength bars. The Timer, the progress
 * dialog and the ProgressHelper are released in onStop and onDestroy, and WalletConstants.pausedAt
 * is toggled in onPause and cleared in onResume.
 */
package my.wallets.lite.sync;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Timer;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;

import unnamed.AppHelper;
import unnamed.ProgressHelper;
import unnamed.DisplayHelper;
import unnamed.PassCheckTask;
import unnamed.PasswordTextWatcher;
import unnamed.SyncPassClickListener2;
import unnamed.WalletConstants;

public class Activity_syncChangePass extends ActivityBase {
    /**
     * ZERO is used wherever the code needs a literal 0, such as padding offsets, the dialog height
     * argument and the hideKeyboard flags.
     */
    public static final int ZERO = 0;
	
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    public TextView titleView;
    public FrameLayout firstFieldFrame;
    public EditText firstField;
    public FrameLayout secondFieldFrame;
    public EditText secondField;
    public FrameLayout thirdFieldFrame;
    public EditText thirdField;
    public Button saveButton;
    public Button cancelButton;
    public Button helpButton;
    public Button backButton;
    public Button resetButton;
    public Button skipButton;
    public LinearLayout noticeLayout;
    public LinearLayout strengthBar1;
    public LinearLayout strengthBar2;
    public LinearLayout strengthBar3;
    public LinearLayout strengthBar4;
    public LinearLayout strengthBar5;
    
    /**
     * Dismissed, when set, in onPause, onStop and onDestroy; nothing in this class assigns it.
     */
    public Dialog progressDialog;
    /**
     * Created lazily by startWorker and kept after stopWorker, so later start calls reuse the same
     * ProgressHelper.
     */
    public ProgressHelper worker;
    /**
     * Set once the check timer has been scheduled, so later onResume calls do not schedule a
     * second task while it stays true.
     */
    public boolean timerStarted = false;
    /**
     * Cancelled in onDestroy; a cancelled java.util.Timer accepts no further tasks.
     */
    private Timer passCheckTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sync_change_pass);
        setFinishOnTouchOutside(false);

        DisplayHelper.initDefault(this, false);
        
        this.rootLayout = (LinearLayout) findViewById(R.id.syncChangePassDialog);
        this.titleView = (TextView) findViewById(R.id.syncChangePassTitle);
        this.firstFieldFrame = (FrameLayout) findViewById(R.id.syncNewPassFrame1);        
        this.firstField = (EditText) findViewById(R.id.syncNewPass1);
        this.secondFieldFrame = (FrameLayout) findViewById(R.id.syncNewPassFrame2);        
        this.secondField = (EditText) findViewById(R.id.syncNewPass2);
        this.thirdFieldFrame = (FrameLayout) findViewById(R.id.syncNewPassFrame3);        
        this.thirdField = (EditText) findViewById(R.id.syncNewPass3);
        this.contentLayout = (LinearLayout) findViewById(R.id.syncChangePassContent);
        this.saveButton = (Button) findViewById(R.id.syncSavePassButton);
        this.cancelButton = (Button) findViewById(R.id.syncCancelPassButton);
        this.helpButton = (Button) findViewById(R.id.syncPasswordHelpButton);
        this.backButton = (Button) findViewById(R.id.syncBackButton);
        this.resetButton = (Button) findViewById(R.id.syncResetPassButton);
        this.skipButton = (Button) findViewById(R.id.syncSkipSavePassButton);        
        this.noticeLayout = (LinearLayout) findViewById(R.id.syncPasswordLayer);
        this.strengthBar1 = (LinearLayout) findViewById(R.id.syncPassStrength1);
        this.strengthBar2 = (LinearLayout) findViewById(R.id.syncPassStrength2);
        this.strengthBar3 = (LinearLayout) findViewById(R.id.syncPassStrength3);
        this.strengthBar4 = (LinearLayout) findViewById(R.id.syncPassStrength4);
        this.strengthBar5 = (LinearLayout) findViewById(R.id.syncPassStrength5);        
        
        // The window is first sized to its content; applyDialogWindow then receives a minimum
        // width of nine spacing units.
        LayoutParams dialogParams = getWindow().getAttributes();
        final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
        dialogParams.width = WRAP_CONTENT;
        dialogParams.height = WRAP_CONTENT;
        getWindow().setLayout(dialogParams.width, dialogParams.height);
        
        int minWidth = WalletConstants.unitSpacing * 9;
        
        DisplayHelper.applyDialogWindow(getWindow(), 
                minWidth, ZERO, rootLayout, contentLayout, 
                WalletConstants.unitSpacing + WalletConstants.dialogMargin);           
        
        contentLayout.setPaddingRelative(
                WalletConstants.sidePadding + WalletConstants.contentInset, ZERO,
                WalletConstants.sidePadding + WalletConstants.contentInset, 
                WalletConstants.bottomSpacing);        
        
        // The listeners receive this activity and a distinct number each, 5 to 10. The watcher on
        // the second field gets 1, and onResume may add another watcher with 0.
        backButton.setOnClickListener(new SyncPassClickListener2(this, 5));
        skipButton.setOnClickListener(new SyncPassClickListener2(this, 6));
        saveButton.setOnClickListener(new SyncPassClickListener2(this, 7));
        cancelButton.setOnClickListener(new SyncPassClickListener2(this, 8));
        helpButton.setOnClickListener(new SyncPassClickListener2(this, 9));
        secondField.addTextChangedListener(new PasswordTextWatcher(this, 1));
        resetButton.setOnClickListener(new SyncPassClickListener2(this, 10));

        SharedPreferences settings = getSharedPreferences("MY_WALLET_SETTINGS", 0);
        // A missing reset time reads as 0, so the 15-second check below passes and the skip button
        // shows.
        Long lastPassResetTime = settings.getLong(
                "SETT_SYNCH_LAST_RECOVER_TIME", 0L);
        	        
        DisplayHelper.applyTextSize(titleView, 18);
        DisplayHelper.applyTextSize(firstField, 16);
        DisplayHelper.applyTextSize(secondField, 16);
        DisplayHelper.applyTextSize(thirdField, 16);
        
        boolean showSkipButton = true;
        Date currTime = new Date();
        // The skip button is hidden for 15 seconds after the stored reset time. For example, with
        // a reset at 1000000 ms and now at 1010000 ms, 1010000 < 1015000, so it stays hidden.
        if(currTime.getTime() < lastPassResetTime + 15000) {
            showSkipButton = false;
        }
        adjustLayout(showSkipButton);
        
        AppHelper.setTextColorFor(this, titleView);
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // The title is set on every resume because the access-denied branch below may replace it
        // with the login title.
        this.titleView.setText(R.string.title_sync_new_password);

        SharedPreferences settings = getSharedPreferences(
                "MY_WALLET_SETTINGS", 0);
        boolean accessDenied = settings.getBoolean(
                "SETT_SYNCH_ACCESS_DENIDED", false);
        
        // In the access-denied state only the second field remains. It gets new padding, margins
        // and hint, finishes with the Done action, and the strength notice is hidden.
        if(accessDenied) {
            this.firstFieldFrame.setVisibility(View.GONE);
            this.thirdFieldFrame.setVisibility(View.GONE);            
            this.secondFieldFrame.setPaddingRelative(0, 
                    WalletConstants.bottomSpacing, 0, 
                    WalletConstants.sidePadding);
            this.secondField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            this.secondField.setHint(R.string.sync_passphrase_hint);
            this.titleView.setText(R.string.tools_menu_sync_login);

            ((LinearLayout.LayoutParams) secondFieldFrame.getLayoutParams())
                .topMargin = WalletConstants.smallSpacing;
            ((LinearLayout.LayoutParams) secondFieldFrame.getLayoutParams())
                .bottomMargin = WalletConstants.smallSpacing;            
            
            this.noticeLayout.setVisibility(View.GONE);
            this.secondField.addTextChangedListener(
                    new PasswordTextWatcher(this, 0));
        }
        
        // schedule with 300 and 300 runs the task first after 300 ms and then every 300 ms, on the
        // Timer's own thread rather than the UI thread.
        if(!timerStarted) {
            timerStarted = true;
            passCheckTimer = new Timer();
            passCheckTimer.schedule(new PassCheckTask(this, accessDenied), 
                    300, 300);
        }
        
        // When this returns true the rest of onResume is skipped, leaving pausedAt as it was.
        if (DisplayHelper.restartIfExpired(this))
            return;
        
        if (WalletConstants.pausedAt != null)
            WalletConstants.pausedAt = null;        
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        if(progressDialog != null)
            progressDialog.dismiss();
        // pausedAt toggles here: a pause with no stored time records the current time, while a
        // pause that finds a time already set clears it. onResume clears it again after the expiry
        // check.
        if (WalletConstants.pausedAt == null)
            WalletConstants.pausedAt = System.currentTimeMillis();     
        else
            WalletConstants.pausedAt = null;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if(progressDialog != null)
            progressDialog.dismiss();
        // The worker is stopped whenever the screen stops, not only when it is destroyed.
        stopWorker();
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (passCheckTimer != null)
            passCheckTimer.cancel();
        stopWorker();
        if(progressDialog != null)
            progressDialog.dismiss();
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key hides the soft keyboard, then opens the context menu for contentLayout; the
        // event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            hideKeyboard();
            openContextMenu(contentLayout);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any attached view supplies the window token; firstField is used even when onResume has
        // hidden its frame.
        inputManager.hideSoftInputFromWindow( this.firstField.getWindowToken(), 
                ZERO);
    }
	
    /**
     * The computed height is used both as the content minimum height and as the root bottom
     * padding. Showing the skip button adds unitSpacing plus bottomSpacing to both.
     */
    public final void adjustLayout(boolean showClearButton) {
        int adjustedMinHeight = WalletConstants.baseOffset + 
                WalletConstants.smallSpacing;
        if (showClearButton)
            adjustedMinHeight += WalletConstants.unitSpacing + 
                    WalletConstants.bottomSpacing;
        this.contentLayout.setMinimumHeight(adjustedMinHeight);        
        this.rootLayout.setPaddingRelative(ZERO, ZERO, ZERO, adjustedMinHeight);
        
        this.skipButton.setVisibility(
                showClearButton ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Scores text from 0 to 5: one point for a digit, one for a listed symbol, and one each for
     * lengths above 4, 8 and 12. Null counts as empty and scores 0, which hides all bars. For
     * "abc1!" (length 5), the digit, the symbol and the length over 4 give 3, so bars 1 to 3 show.
     */
    public static int calculateStrength(Activity_syncChangePass view_, String swref) {
        if (swref == null) swref = "";

        final String re_num = ".*[\\d].*";
        final String re_sym = ".*[!\"#$%&'()*+,-./:;<=>^_`{|}~?@].*";
        final String[] regex = { re_num, re_sym };
        
        int strength = 0;
        try {
            for (int i = 0; i < regex.length; i++) {
                if (swref.matches(regex[i]))
                    strength++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (swref.length() > 4) strength++;
        if (swref.length() > 8) strength++;
        if (swref.length() > 12) strength++;

        // All bars are hidden first, so a shorter entry also turns off bars shown for an earlier,
        // longer one.
        view_.strengthBar1.setVisibility(View.INVISIBLE);
        view_.strengthBar2.setVisibility(View.INVISIBLE);
        view_.strengthBar3.setVisibility(View.INVISIBLE);
        view_.strengthBar4.setVisibility(View.INVISIBLE);
        view_.strengthBar5.setVisibility(View.INVISIBLE);            

        // Falls through so that every bar up to the reached strength is shown
        switch(strength) {
            case 5:
                view_.strengthBar5.setVisibility(View.VISIBLE);
            case 4:
                view_.strengthBar4.setVisibility(View.VISIBLE);
            case 3:
                view_.strengthBar3.setVisibility(View.VISIBLE);
            case 2:
                view_.strengthBar2.setVisibility(View.VISIBLE);
            case 1:
                view_.strengthBar1.setVisibility(View.VISIBLE);
                break;                
            default:
                break;
        }

        return strength;
    }
    
    public final void startWorker() {
        if (worker == null) {
            worker= new ProgressHelper(20, ZERO);
        }
        // attach is called on every start, whether the worker was just created or already existed.
        worker.attach(this);
   }

    public final void stopWorker() {
        if (worker != null)
            worker.dismiss();
    }
}
