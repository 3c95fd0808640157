/*
 * Shows synchronisation status in a dialog-sized window. It lists the server and login, the time
 * since the last success, the interval, a sync-now control, the last and next attempt times, and
 * per-type progress counts. onCreate binds the views and sets text sizes. onResume runs updateInfo
 * with the accounts from WalletHelper.getAllWallets and starts a Timer that runs a
 * DelayedMessageTask every second. updateInfo reads the shared preferences, WalletConstants and
 * SyncManager, and recalculates the progress counts only on some calls. The timer is cancelled and
 * set to null in onPause and onDestroy, so each resume creates a new one.
 */
package my.wallets.lite.sync;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;

import unnamed.Account;
import unnamed.Amounts;
import unnamed.AppHelper;
import unnamed.Category;
import unnamed.DelayedMessageTask;
import unnamed.DisplayHelper;
import unnamed.ItemUtils;
import unnamed.MessageDispatcher;
import unnamed.OperationData;
import unnamed.Purse;
import unnamed.SyncInformationClickListener;
import unnamed.SyncManager;
import unnamed.Transaction;
import unnamed.WalletConstants;
import unnamed.WalletHelper;

public class Activity_syncInformation extends ActivityBase {
    public static final int ZERO = 0;
	
    /**
     * Counts calls to updateInfo; it takes the values 0, 1 and 2, and is reset to 0 when the
     * progress section runs.
     */
    public int updateCounter;
    /**
     * Non-null only between onResume and the next onPause or onDestroy; the null check in onResume
     * depends on it being cleared there.
     */
    public Timer refreshTimer;
    /**
     * Loaded on first use in updateInfo and then kept for later calls.
     */
    public SharedPreferences settings;   
    
    public LinearLayout rootLayout;
    public TextView titleView;
    public TextView syncHostView;
    public TextView syncUserView;    
    public TextView lastSyncLabel;
    public TextView lastSyncValue;
    public TextView intervalLabel;
    public TextView intervalValue;
    public TextView syncActionLabel;
    public TextView syncNowView;
    public TextView lastAttemptLabel;
    public TextView lastAttemptValue;
    public TextView nextAttemptLabel;
    public TextView nextAttemptValue;
    public TextView pendingLabel;
    public TextView pendingValue;
    public TextView progressLabel1;
    public TextView progressValue1;
    public TextView progressLabel2;
    public TextView progressValue2;
    public TextView progressLabel3;
    public TextView progressValue3;
    public TextView progressLabel4;
    public TextView progressValue4;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sync_info);
        DisplayHelper.initDefault(this, false);
        
        this.rootLayout = (LinearLayout) findViewById(R.id.syncInfoLayout);        
        this.titleView = (TextView) findViewById(R.id.syncDialogTitle);
            
        // The caption, back button and the three section titles are locals: they are styled or
        // wired here and not touched again.
        TextView viewCaption = (TextView) findViewById(R.id.syncInfoCaption);              
        Button backButton = (Button) findViewById(R.id.syncInfoBackButton);
                
        TextView viewHost0 = (TextView) findViewById(R.id.syncHostTitle);
        this.syncHostView = (TextView) findViewById(R.id.syncHost);
        TextView viewUser0 = (TextView) findViewById(R.id.syncUserTitle);
        this.syncUserView = (TextView) findViewById(R.id.syncUser);
        this.lastSyncLabel = (TextView) findViewById(R.id.syncLastSyncLabel);
        this.lastSyncValue = (TextView) findViewById(R.id.syncLastSync);
        this.intervalLabel = (TextView) findViewById(R.id.syncIntervalLabel);
        this.intervalValue = (TextView) findViewById(R.id.syncInterval);
        this.syncActionLabel = (TextView) findViewById(R.id.syncActionLabel);
        this.syncNowView = (TextView) findViewById(R.id.syncNowButton);
        this.lastAttemptLabel = (TextView) findViewById(R.id.syncLastAttemptLabel);
        this.lastAttemptValue = (TextView) findViewById(R.id.syncLastAttempt);
        this.nextAttemptLabel = (TextView) findViewById(R.id.syncNextAttemptLabel);
        this.nextAttemptValue = (TextView) findViewById(R.id.syncNextAttempt);
                
        TextView viewProgress0 = (TextView) findViewById(R.id.syncProgressTitle);
        this.pendingLabel = (TextView) findViewById(R.id.syncPendingLabel);
        this.pendingValue = (TextView) findViewById(R.id.syncPending);
        this.progressLabel1 = (TextView) findViewById(R.id.syncProgressLabel1);
        this.progressValue1 = (TextView) findViewById(R.id.syncProgress1);
        this.progressLabel2 = (TextView) findViewById(R.id.syncProgressLabel2);
        this.progressValue2 = (TextView) findViewById(R.id.syncProgress2);
        this.progressLabel3 = (TextView) findViewById(R.id.syncProgressLabel3);
        this.progressValue3 = (TextView) findViewById(R.id.syncProgress3);
        this.progressLabel4 = (TextView) findViewById(R.id.syncProgressLabel4); 
        this.progressValue4 = (TextView) findViewById(R.id.syncProgress4);          
        
        LayoutParams dialogParams = getWindow().getAttributes();
        final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT; 
        dialogParams.width = WRAP_CONTENT;
        dialogParams.height = WRAP_CONTENT;
        getWindow().setLayout(dialogParams.width, dialogParams.height);
  
        // The window gets a width of five dialog width units, with null for both layouts and 0 for
        // the other arguments.
        int documentWidth = WalletConstants.dialogWidthUnit * 5;
        
        DisplayHelper.applyDialogWindow(getWindow(), 
                documentWidth, 0, null, null, 0);        

        // Only the back button is wired here; the sync-now view gets or loses its listener in
        // updateInfo.
        backButton.setOnClickListener(new SyncInformationClickListener(this, 0));
                
        // The caption gets size 18 and every other label and value 14, including titleView, which
        // updateInfo may retitle.
        DisplayHelper.applyTextSize(viewCaption, 18);
        DisplayHelper.applyTextSize(viewHost0, 14);
        DisplayHelper.applyTextSize(syncHostView, 14);
        DisplayHelper.applyTextSize(viewUser0, 14);
        DisplayHelper.applyTextSize(syncUserView, 14);
        DisplayHelper.applyTextSize(lastSyncLabel, 14);
        DisplayHelper.applyTextSize(lastSyncValue, 14);
        DisplayHelper.applyTextSize(intervalLabel, 14);
        DisplayHelper.applyTextSize(intervalValue, 14);
        DisplayHelper.applyTextSize(syncActionLabel, 14);
        DisplayHelper.applyTextSize(syncNowView, 14);
        DisplayHelper.applyTextSize(lastAttemptLabel, 14);
        DisplayHelper.applyTextSize(lastAttemptValue, 14);
        DisplayHelper.applyTextSize(nextAttemptLabel, 14);
        DisplayHelper.applyTextSize(nextAttemptValue, 14);
        DisplayHelper.applyTextSize(viewProgress0, 14);
        DisplayHelper.applyTextSize(pendingLabel, 14);
        DisplayHelper.applyTextSize(pendingValue, 14);
        DisplayHelper.applyTextSize(progressLabel1, 14);
        DisplayHelper.applyTextSize(progressValue1, 14);
        DisplayHelper.applyTextSize(progressLabel2, 14);
        DisplayHelper.applyTextSize(progressValue2, 14);
        DisplayHelper.applyTextSize(progressLabel3, 14);
        DisplayHelper.applyTextSize(progressValue3, 14);
        DisplayHelper.applyTextSize(progressLabel4, 14);
        DisplayHelper.applyTextSize(progressValue4, 14);
        DisplayHelper.applyTextSize(titleView, 14);
        
        AppHelper.setTextColorFor(this, viewCaption);       
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // updateInfo runs before the expiry check. The fields are therefore filled even when
        // restartIfExpired returns true, but in that case no refresh timer is started.
        updateInfo(WalletHelper.getAllWallets(this));         
        
        if (DisplayHelper.restartIfExpired(this))
            return;
        
        if (WalletConstants.pausedAt != null)
            WalletConstants.pausedAt = null;
        
        if(refreshTimer == null) {
            refreshTimer = new Timer();
            // After a one-second delay the task runs every second on the Timer thread. It is given
            // a MessageDispatcher built with 16 and this activity, plus the number 10.
            refreshTimer.schedule(new DelayedMessageTask(this, 
                    new MessageDispatcher(16, this), 10), 1000, 1000);
        }
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // A pause with no stored time records the current time, while a pause that finds a time
        // already set clears it; onResume clears it after the expiry check.
        if (WalletConstants.pausedAt == null)
            WalletConstants.pausedAt = System.currentTimeMillis();     
        else
            WalletConstants.pausedAt = null;    
        // Cancelling stops the refresh while the screen is not in front. Nulling lets onResume
        // create a new Timer, since a cancelled one takes no new tasks.
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }        
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();        
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {     
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Fills every field from the stored settings and global sync state. The access-denied panel
     * starts hidden with no padding and is shown only when login data exists and access was denied.
     */
    public final void updateInfo(List<Account> accounts) {
        this.rootLayout.setVisibility(View.GONE);
        this.rootLayout.setPaddingRelative(ZERO, ZERO, ZERO, ZERO);
        
        // rootLayout becomes visible only when hasLoginData is true and the stored access-denied
        // flag is set.
        if (DisplayHelper.hasLoginData()) {
            if (this.settings == null)
                this.settings = getSharedPreferences(
                        "MY_WALLET_SETTINGS", 0);
            boolean accessDenied = this.settings.getBoolean(
                    "SETT_SYNCH_ACCESS_DENIDED", false);
            
            if(accessDenied) {
                this.titleView.setText(R.string.sync_settings_title);
                this.rootLayout.setVisibility(View.VISIBLE);
                this.rootLayout.setPaddingRelative(
                        ZERO, WalletConstants.smallSpacing,
                        ZERO, WalletConstants.smallSpacing);
            }
        }
        
        // The first web URL and the sync login are shown as they stand, with null replaced by an
        // empty string.
        this.syncHostView.setText(WalletConstants.webUrls[0] != null ?
                WalletConstants.webUrls[0] : "");
        this.syncUserView.setText(WalletConstants.syncLogin != null ?
                WalletConstants.syncLogin : "");
        
        if (this.settings == null)
            this.settings = getSharedPreferences(
                    "MY_WALLET_SETTINGS", 0);
        
        // A stored 0 means no successful sync. lastSync then stays null and the value shows blank.
        long lastSuccessfulAttempt = this.settings.getLong(
                "SETT_SYNCH_LAST_SUCCESSFUL", 0);

        String lastSync = null;
        if (lastSuccessfulAttempt > 0) {
            // Elapsed time is measured in whole seconds. Under 180 it is shown in seconds,
            // otherwise in truncated minutes: 150 s shows as 150 seconds, and 500 s as 8 minutes,
            // since 500 / 60 is 8.
            long passedTime = (new Date().getTime() - lastSuccessfulAttempt) 
                / 1000;
            StringBuilder builder = new StringBuilder();
            if (passedTime < 180) {
                builder.append(passedTime);
                builder.append(" "); 
                builder.append(DisplayHelper.getStringResource(
                        this, R.string.time_second));
            } else {
                passedTime /= 60;
                builder.append(passedTime);
                builder.append(" ");
                builder.append(DisplayHelper.getStringResource(
                        this, R.string.time_minute));
            }                
            // The result reads number, unit and the time_passed text, joined by single spaces.
            lastSync = builder.toString() + " " +
                    DisplayHelper.getStringResource(this, R.string.time_passed);
        }
        
        this.lastSyncLabel.setText(DisplayHelper.getStringResource(
                this, R.string.time_last_sync) + ":");
        this.lastSyncValue.setText(lastSync);
        
        if (this.settings == null)
            this.settings = getSharedPreferences(
                    "MY_WALLET_SETTINGS", ZERO);
        
        // When the interval is unset, WalletConstants.reminderIntervals[1] is used as the default.
        int interval = this.settings.getInt(
                "SETT_SYNCH_INTERVAL",
                WalletConstants.reminderIntervals[1]);
        
        // The interval is divided by 60 with integer division and labelled in minutes: 900 shows
        // 15, 90 shows 1, and anything under 60 shows 0.
        StringBuilder builder = new StringBuilder(
            ((Integer) (interval / 60)).toString());
        builder.append(" ");
        builder.append(this.getString(R.string.time_minute));
                
        this.intervalLabel.setText(DisplayHelper.getStringResource(
                this, R.string.event_single_interval) + ":");
        this.intervalValue.setText(builder);
        this.syncActionLabel.setText(DisplayHelper.getStringResource(
                this, R.string.sync_action_interval) + ":");
        // The sync-now view has three states. While SyncManager reports running or queued it is
        // disabled. Within 60000 ms of the last success it is greyed with no listener. Otherwise
        // it is highlighted, underlined over its whole text and given a listener.
        if (SyncManager.running || SyncManager.queued)
            disableSyncButton();
        else if (lastSuccessfulAttempt > 0 && new Date().getTime() -
                lastSuccessfulAttempt < 60000) {
            this.syncNowView.setTextColor(getResources().getColor(
                    R.color.grayLabelColor));
            this.syncNowView.setText(DisplayHelper.getStringResource(
                    this, R.string.sync_sync_just_now));
            // Taps do nothing while the listener is null.
            this.syncNowView.setOnClickListener(null);
        } else {
            this.syncNowView.setTextColor(getResources().getColor(
            	    R.color.highlightColor));
            SpannableString syncNowText = new SpannableString(
            	    getResources().getText(R.string.sync_now));
            syncNowText.setSpan(new UnderlineSpan(), 0, syncNowText.length(), 0);
            this.syncNowView.setText(syncNowText);
            this.syncNowView.setOnClickListener(
                    new SyncInformationClickListener(this, 1));
        }
        
        // Last and next attempt follow the same rule: a stored 0 gives no date and a blank value.
        // Otherwise the date format and time format from DisplayHelper are joined with a space.
        long lastAttemptTimeStamp = this.settings.getLong(
                "SETT_SYNCH_LAST_TIME_ATTEMPT", 0);
        
        Date lastAttemptDate = lastAttemptTimeStamp > 0 ? 
            new Date(lastAttemptTimeStamp) : null;
            
        String lastAttempt = null;
        if(lastAttemptDate != null) {
            DateFormat dFormat = DisplayHelper.getDateFormat(this);
            DateFormat tFormat = DisplayHelper.getTimeFormat();
            lastAttempt = dFormat.format(lastAttemptDate) + " " + tFormat.format(
                    lastAttemptDate);
        }
        this.lastAttemptLabel.setText(DisplayHelper.getStringResource(
                this, R.string.time_last_attempt) + ":");
        this.lastAttemptValue.setText(lastAttempt);
        
        long nextAttemptTimeStamp = this.settings.getLong(
                "SETT_SYNCH_NEXT_TIME_ATTEMPT", 0);
        
        Date nextAttemptDate = nextAttemptTimeStamp > 0 ? 
            new Date(nextAttemptTimeStamp) : null;
            
        String nextAttempt = null;
        if(nextAttemptDate != null) {
            DateFormat dFormat = DisplayHelper.getDateFormat(this);
            DateFormat tFormat = DisplayHelper.getTimeFormat();
            nextAttempt = dFormat.format(nextAttemptDate) + " " + tFormat.format(
                    nextAttemptDate);
        }
        this.nextAttemptLabel.setText(DisplayHelper.getStringResource(
                this, R.string.time_next_attempt) + ":");
        this.nextAttemptValue.setText(nextAttempt);        
        
        // The sync progress counters are only refreshed on every third call
        if (this.updateCounter++ < 2)
            return;
        // Trace: the first and second calls return with the counter raised to 1 and 2. The third
        // call passes, and this reset makes the fourth return again.
        this.updateCounter = ZERO;
        
        // Each block below follows one pattern. It counts items with a non-null serverId through
        // Amounts.add and subtracts the size of filterLinksByYear for a fixed index over
        // WalletConstants.syncLog. It then floors the result at 0 and shows "count / total",
        // prefixed with a percentage when the total is positive.
        Integer iCount = ZERO, iCount2 = ZERO;
        ItemUtils mpInstance= ItemUtils.INSTANCE_W;
        
        this.pendingLabel.setText(DisplayHelper.getStringResource(this, 
                R.string.AddTrnView_menu_pending_payments_title) +
                ":");
        
        String pendingText = null;
        // When the collection is null, the text stays null and the value shows blank.
        if(WalletConstants.transactionsById != null) {
            iCount = ZERO;
            iCount2 = ZERO;
            for (int tIt = 0; tIt < WalletConstants.transactionsById.size(); tIt++) {
                Transaction item =  WalletConstants.transactionsById.valueAt(tIt);
                if (item != null && item.serverId != null)
                    iCount = Amounts.add(iCount, 1);
            }

            // For example, with 10 transactions, 8 of them with a serverId, and 3 links returned,
            // iCount2 is 5. The text becomes percentFormat's rendering of 50 followed by "% (5 /
            // 10)".
            ArrayList existLinks = mpInstance.filterLinksByYear(3, 
                    WalletConstants.syncLog);
            
            Integer exSize = existLinks != null ? existLinks.size() : ZERO;
            iCount2 = iCount.intValue() - exSize;
            // Clamping keeps the count at 0 when more links are returned than items with a
            // serverId, so no percentage goes negative.
            if(iCount2 < 0)
                iCount2 = 0;
            Integer vCount = WalletConstants.transactionsById != null ?  
                    WalletConstants.transactionsById.size() : null;
            
            pendingText = iCount2 + " / " + vCount;
            if(vCount != null && vCount > 0) {
                Double percentage = iCount2 * 100d / vCount;
                pendingText = WalletConstants.percentFormat.format(
                        percentage) + "% (" + pendingText + ")";
            }
        }
        this.pendingValue.setText(pendingText);

        this.progressLabel1.setText(DisplayHelper.getStringResource(this, 
                R.string.TabPurses_name) + ":");
        
        String val1Text = null;
        // Null purses and purses without a serverId are skipped in the count but still included in
        // the total from purses.size().
        if(WalletConstants.purses != null) {
            iCount = ZERO;
            iCount2 = ZERO;              
            for (Purse purse : WalletConstants.purses) {                
                if (purse == null || purse.serverId == null)
                  continue;
                iCount = Amounts.add(iCount, 1);
            }
            
            ArrayList existLinks = mpInstance.filterLinksByYear(0, 
                    WalletConstants.syncLog);
            
            Integer exSize = existLinks != null ? existLinks.size() : ZERO;
            iCount2 =iCount.intValue() - exSize;
            if(iCount2 < 0)
                iCount2 = 0;
            Integer vCount = WalletConstants.purses != null ? 
                    WalletConstants.purses.size() : null;
            
            val1Text = iCount2 + " / " + vCount;
            if(vCount != null && vCount > 0) {
                Double percentage = iCount2 * 100d / vCount;
                val1Text = WalletConstants.percentFormat.format(
                        percentage) + "% (" + val1Text + ")";
            }
        }
        this.progressValue1.setText(val1Text);
        
        this.progressLabel2.setText(DisplayHelper.getStringResource(this, 
                R.string.TabCats_name) + ":");
        
        String val2Text = null;
        if(WalletConstants.categories != null) {
            iCount = ZERO;
            iCount2 = ZERO;
            for (Category cat : WalletConstants.categories) {
                if(cat == null || cat.serverId == null)
                  continue;
                iCount = Amounts.add(iCount, 1);
            }
            
            ArrayList existLinks = mpInstance.filterLinksByYear(1, 
                    WalletConstants.syncLog);
            
            Integer exSize = existLinks != null ? existLinks.size() : ZERO;
            iCount2 = iCount.intValue() - exSize;
            if(iCount2 < 0)
                iCount2 = 0;
            Integer vCount = WalletConstants.categories != null ? 
                    WalletConstants.categories.size() : null;
            
            val2Text = iCount2 + " / " + vCount;
            if(vCount != null && vCount > 0) {
                Double percentage = iCount2 * 100d / vCount;
                val2Text = WalletConstants.percentFormat.format(
                        percentage) + "% (" + val2Text + ")";
            }
        }
        this.progressValue2.setText(val2Text);
        
        this.progressLabel3.setText(
                DisplayHelper.getStringResource(
                this, R.string.AddTrnView_Accounts_title) + ":");
        
        String val3Text = null;
        // Accounts come from the argument rather than WalletConstants, so the total is the size of
        // the list passed in.
        if(accounts != null) {
            iCount = ZERO;
            iCount2 = ZERO;            
            for (Account account : accounts) {
                if(account == null || account.serverId == null)
                  continue;                
                iCount = Amounts.add(iCount, 1);                
            }
            
            ArrayList existLinks = mpInstance.filterLinksByYear(2, 
                    WalletConstants.syncLog);
            
            Integer exSize = existLinks != null ? existLinks.size() : ZERO;
            iCount2 = iCount.intValue() - exSize;
            if(iCount2 < 0)
                iCount2 = 0;
            // No null check is needed here, since accounts was checked before this block.
            Integer vCount = accounts.size();
            
            val3Text = iCount2 + " / " + vCount;
            if(vCount > 0) {
                Double percentage = iCount2 * 100d / vCount;
                val3Text = WalletConstants.percentFormat.format(
                        percentage) + "% (" + val3Text + ")";
            }
        }
        this.progressValue3.setText(val3Text);
        
        this.progressLabel4.setText(DisplayHelper.getStringResource(this, 
                R.string.event_single_eventer) + ":");
        
        String val4Text = null;
        if(WalletConstants.operationData != null) {
            iCount = ZERO;
            iCount2 = ZERO;
            // operationData is walked by position with valueAt up to its size, the same way as the
            // transactions, so each stored entry is visited once.
            for (int oIt = 0; oIt < WalletConstants.operationData.size(); oIt++) {
                OperationData op =  WalletConstants.operationData.valueAt(oIt);
                if(op == null || op.serverId == null)
                  continue;
                iCount = Amounts.add(iCount, 1);
            }
            
            ArrayList existLinks = mpInstance.filterLinksByYear(4, 
                    WalletConstants.syncLog);
            
            Integer exSize = existLinks != null ? existLinks.size() : ZERO;
            iCount2 = iCount.intValue() - exSize;
            if(iCount2 < 0)
                iCount2 = 0;
            Integer vCount = WalletConstants.operationData != null ? 
                    WalletConstants.operationData.size() : null;
            
            val4Text = iCount2 + " / " + vCount;
            if(vCount != null && vCount > 0) {
                Double percentage = iCount2 * 100d / vCount;
                val4Text = WalletConstants.percentFormat.format(
                        percentage) + "% (" + val4Text + ")";
            }
        }
        this.progressValue4.setText(val4Text);
    }
    
    /**
     * Greys the sync-now view, shows the syncing text and removes its click listener. updateInfo
     * calls this while SyncManager is running or queued.
     */
    public final void disableSyncButton() {
        this.syncNowView.setTextColor(getResources().getColor(
                R.color.grayLabelColor));
        this.syncNowView.setText(DisplayHelper.getStringResource(
                this, R.string.sync_now_syncing));
        this.syncNowView.setOnClickListener(null);
    }
}
