/*
 * Hosts the app's main screen, made of four action-bar tabs (property, wallet, group, report)
 * whose fragments are swapped by tab listeners, while the action bar stays hidden and a bottom row
 * of buttons selects tabs. On creation it seeds default data on a first run, records the
 * first-start time, may start a daily auto-save and warns when sync access was denied. Guided
 * tours appear as a TipView overlay added to the content layout. Each tour is posted through a
 * Handler with a 500 ms delay, as a runnable that receives this activity and the preferences. The
 * static accessors at the end of the class expose private members and methods to those tour, tab
 * and dialog helper classes. The selected tab index is static, so it outlives a single instance
 * and drives both the initial tab and the button highlighting.
 */
package my.wallets.lite;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Date;

import my.wallets.lite.report.Activity_reportPeriod_2;
import my.wallets.lite.sync.Activity_syncStart;

import unnamed.HelpImageListener;
import unnamed.ReportTourRunnable;
import unnamed.PropertyTourStep1;
import unnamed.PropertyTourStep2;
import unnamed.PropertyTourStep3;
import unnamed.PropertyTourStep4;
import unnamed.PropertyTourRunnable;
import unnamed.GroupTourStep1;
import unnamed.GroupTourStep2;
import unnamed.GroupTourRunnable;
import unnamed.ReportTourStep1;
import unnamed.TabButtonBinder;
import unnamed.BackDialogListener;
import unnamed.ReportTourStep2;
import unnamed.MainTourRunnable;
import unnamed.MainTourStep1;
import unnamed.MainTourStep2;
import unnamed.MainTourStep3;
import unnamed.MainTourStep4;
import unnamed.MainTourStep5;
import unnamed.MainTourStep6;
import unnamed.TabFragmentListener;
import unnamed.Logger;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.CurrencyLookup;
import unnamed.SessionCleaner;
import unnamed.DataMigrator;
import unnamed.CacheCleaner;
import unnamed.StartupChecker;
import unnamed.LifecycleHelper;
import unnamed.StartupTasks;
import unnamed.Tracker;
import unnamed.DialogFactory;
import unnamed.AutoSaveTask;
import unnamed.ResumeHelper;
import unnamed.TipView;

public class Activity_main2 extends Activity{
	
	private RelativeLayout contentLayout;
    private LinearLayout buttonBar;
    /**
     * Static so styleBottomBar can restyle it without an instance; it holds the bar of the most
     * recently created activity.
     */
    private static LinearLayout bottomBar;
    private Button propertyButton;
    private Button walletButton;
    private Button groupButton;
    private Button reportButton;

    private ImageView helpImage;
    
    private Dialog dialog;
    private LifecycleHelper lifecycleHelper;
    private ResumeHelper dataLoader;
    
    private TipView tipView;
    
    /**
     * Defaults to 1, the wallet tab, and is changed through setSelectedTab; onCreate and onResume
     * both read it.
     */
    private static int selectedTab = 1;
    
	/**
	 * These indices are compile-time constants, which lets highlightTab use them as switch case
	 * labels; the wallet tab uses the literal 1 instead.
	 */
	private final int propertyTabIndex = 0;
	private final int groupTabIndex = 2;
	private final int reportTabIndex = 3;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main2);

		CommonUtils.initScreen(this, false);
		
		contentLayout = ((RelativeLayout)findViewById(R.id.Activity_main2_RelativeLayout_content));
        buttonBar = ((LinearLayout)findViewById(R.id.Activity_main2_LinearLayout_buttonBar));
        bottomBar = ((LinearLayout)findViewById(R.id.Activity_main2_LinearLayout_bottom));
        propertyButton = (Button)this.findViewById(R.id.Activity_main2_Button_property);
        walletButton = (Button)this.findViewById(R.id.Activity_main2_Button_wallet);
        groupButton = (Button)this.findViewById(R.id.Activity_main2_Button_group);
        reportButton = (Button)this.findViewById(R.id.Activity_main2_Button_report);
        helpImage = ((ImageView)this.findViewById(R.id.Activity_main2_ImageView_help));
        
        //check START SCREEN settings:
        SharedPreferences prefs = getSharedPreferences("MY_WALLET_SETTINGS", 0);
        boolean isFirstRunMain=prefs.getBoolean("Activity_main_isFirstRun", true);
        boolean isFirstRunGroup=prefs.getBoolean("Activity_group_isFirstRun", true);
        boolean isFirstRunProperty=prefs.getBoolean("Activity_property_isFirstRun", true);
        // True only while all three flags are still at their default, so showing any one of the
        // main, group or property tours ends the first run.
        boolean isFirstRun=isFirstRunMain&&isFirstRunGroup&&isFirstRunProperty;
        
        // Seeding needs a first run, defaults enabled and a wallet list that is null or empty, so
        // an install that already has wallets is never reseeded.
        if (isFirstRun && AppConstants.createDefaultData && (AppConstants.walletList==null || AppConstants.walletList.size()==0)){
    		//need to set default values:
    		StartupTasks startupTasks = new StartupTasks();  
    		// The database is prepared before anything is inserted, and insertDefaultEntries runs
    		// after the steps that insert wallets and groups and load currencies, because it is
    		// given those three lists.
    		startupTasks.prepareDatabase(this);
    		CacheCleaner.clear(this);
    		// The Boolean results are unboxed and then discarded, so a false return does not stop
    		// the remaining steps.
    		startupTasks.insertDefaultWallets(this, AppConstants.walletList).booleanValue();
    		CurrencyLookup.load(this);
    		startupTasks.insertDefaultGroups(this).booleanValue();
    		startupTasks.insertDefaultSettings(this).booleanValue();
    		SessionCleaner.clear(this);
    		startupTasks.insertDefaultEntries (this, AppConstants.walletList, AppConstants.groupList, AppConstants.currencyList);
    		DataMigrator.migrate(this);
    		StartupChecker.check(this).booleanValue();
    		
    	}
        
        
        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        // Hidden because the tabs only switch fragments; the visible navigation is the bottom
        // button row bound below.
        actionBar.hide();
        ActionBar.Tab tab;

        // property tab (index = 0):
        tab = actionBar.newTab().setText("0")
                .setTabListener(new TabFragmentListener<Activity_property>(this, this, "0", Activity_property.class, propertyTabIndex)
                );
        // Each tab is selected only if its index equals the static selectedTab, so for any value
        // from 0 to 3 exactly one of the four tabs starts selected.
        actionBar.addTab(tab, selectedTab==propertyTabIndex);
        
        //wallet tab (index = 1):
        tab = actionBar.newTab().setText("1")
                .setTabListener(new TabFragmentListener<Activity_wallet>(this, this, "1", Activity_wallet.class, 1));
        actionBar.addTab(tab, selectedTab ==1);
        
        //group tab (index = 2):
        tab = actionBar.newTab().setText("2")
                .setTabListener(new TabFragmentListener<Activity_group>(this, this, "2", Activity_group.class, groupTabIndex));
        actionBar.addTab(tab, selectedTab==groupTabIndex);
        
        //report tab (index = 3):
        tab = actionBar.newTab().setText("3")
                .setTabListener(new TabFragmentListener<Activity_reportPeriod_2>(this, this, "3", Activity_reportPeriod_2.class, reportTabIndex)
                );
        actionBar.addTab(tab, selectedTab==reportTabIndex);
        
        TabButtonBinder tabButtonBinder = new TabButtonBinder(this);
        // Each button is tied to the tab index it selects, matching the indices and tags given to
        // the tab listeners above.
        tabButtonBinder.bind(groupButton, 2);
        tabButtonBinder.bind(walletButton, 1);
        tabButtonBinder.bind(reportButton, 3);
        tabButtonBinder.bind(propertyButton, 0);
        
        helpImage.setOnClickListener(new HelpImageListener(this));
        
    	//bottom bar height:
        int height_buttonBar=AppConstants.br_size_bottom.intValue();
    	// For example, a button bar of 60 and a padding of 8 give a minimum bottom bar height of
    	// 68.
    	int height_bottomBar = height_buttonBar + AppConstants.bottomBarPadding.intValue();
    	
        
        if (isFirstRun){
        	SharedPreferences.Editor editor = prefs.edit();
	        // Stored in milliseconds since the epoch, and only while no tour has yet cleared its
	        // first-run flag.
	        editor.putLong("SETT_FIRSTSTART_APP", (new Date()).getTime());   		     		
	    	editor.commit();
        }
		
		this.dataLoader = new ResumeHelper(getActivity());
		this.dialog = new DialogFactory().create(this);
		
		//check AUTOSAVE settings:
		if (AppConstants.autoSaveEnabled==true){ //autosave=yes
			Boolean flag_acts = false;
			long time_last = prefs.getLong("SETT_LAST_AUTOSAVE", 0);
			// A stored value below 1 means no auto-save was ever recorded, which covers the
			// default of 0.
			if (time_last<1){ //first start of this app
				flag_acts = true;
			} else{
				Date now = new Date();
				Long duration = now.getTime()-(new Date(time_last)).getTime();
				// A negative duration means the clock moved backwards, and it also triggers a
				// save; for example, a save 25 hours ago gives 90,000,000 ms, which is at least
				// 86,400,000, so the task runs.
				if (duration<0 || duration>=(24*60*60*1000)){ //more than 1 day
					flag_acts = true;
				}   			
			}
			 
			if (flag_acts==true){
				AutoSaveTask autoSaveTask = new AutoSaveTask(this, null, null, true);
				autoSaveTask.execute();	    		
				//remember the time of last auto-save:
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove("SETT_LAST_AUTOSAVE");
				// The timestamp is written right after execute() starts the task, not when it
				// finishes.
				editor.putLong("SETT_LAST_AUTOSAVE",(new Date()).getTime());   		     		
		    	editor.commit();
			}
		}
		
		//check whether sync access was denied:
		boolean isSynchEnabled = CommonUtils.isSyncEnabled();
	    if (isSynchEnabled){
	    	// Read only while sync is enabled, so the toast shows on every creation until the
	    	// stored flag turns false.
	    	boolean isAccessDenided = prefs.getBoolean("SETT_SYNCH_ACCESS_DENIDED", false);
	    	if (isAccessDenided){
				Toast.makeText(this, R.string.ToastMessage_accessDeniedSync, Toast.LENGTH_LONG).show();
	    	}
	    }
        
		// Applied after the action bar and listeners are set up; styling and highlighting then
		// reflect the current selectedTab.
		bottomBar.setMinimumHeight(height_bottomBar);
		styleBottomBar(this);
		highlightTab(selectedTab);
    }
    
    /**
     * Does nothing until some instance has run onCreate and set the static bottom bar.
     */
    public static void styleBottomBar(Context context){
    	if (bottomBar != null){
	    	ViewStyler vs=new ViewStyler();
	    	vs.style(context, bottomBar);
    	}
    } 
    
	/**
	 * Resets all four buttons to their unselected backgrounds, then swaps in the selected
	 * background for the matching index; any index outside 0 to 3 leaves all four unselected.
	 */
	private void highlightTab(int index){
		//Highlight buttons
		propertyButton.setBackgroundResource(R.drawable.button_background);
		walletButton.setBackgroundResource(R.drawable.hover_background);
		groupButton.setBackgroundResource(R.drawable.button_background_rev);
		reportButton.setBackgroundResource(R.drawable.button_background_left);
		switch (index){
		
		case propertyTabIndex:
			propertyButton.setBackgroundResource(2130837774);
			break;
			
		case 1:
			walletButton.setBackgroundResource(R.drawable.hover_background_rev);
			break;
			
		case groupTabIndex:
			groupButton.setBackgroundResource(R.drawable.button_background_rev_left);
			break;
			
		case reportTabIndex:
			reportButton.setBackgroundResource(R.drawable.pict_report_clicked);
			break;
			
		}			
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Clears the shared active-screen reference so nothing reaches this destroyed activity
        // through it.
        AppConstants.activeScreen=null;
        // The dialog is dismissed here as well as in onPause and onStop, so it is not left
        // attached to a finished window.
        if (this.dialog!=null){
        	this.dialog.dismiss();
        }
        
        if (this.lifecycleHelper != null) {
			this.lifecycleHelper.release();
        }
        
        
    }
	
    /**
     * The menu key schedules the tour for the visible tab with null preferences, so replaying a
     * tour never changes first-run flags. The back key is consumed step by step, and every other
     * key goes to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		ActionBar actionBar = getActionBar();
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			
			switch (actionBar.getSelectedNavigationIndex()){
				
				case 1:
					scheduleMainTour(null);
					break;
					
				case 0:
					schedulePropertyTour(null);
					break;
					
				case 3:
					scheduleReportTour(null);
					break;
					
				case 2:					
					scheduleGroupTour(null);
					break;
			
			}
			
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			//close current tip using it's default back-action:
			if (tipView != null) { //tip view?
				// An open tip takes the back key first, and no exit dialog is shown.
				tipView.onBack();
				return false;
			}
			
			//stop wallet screen rename mode:
			switch(actionBar.getSelectedNavigationIndex()){
			
				case 1:
					Activity_wallet activity_wallet  = (Activity_wallet)findFragmentByIndex(1);
					// While the wallet screen is in edit mode, back acts like pressing its action
					// button and does not leave the screen.
					if (activity_wallet!=null && activity_wallet.isEditMode()) {
						activity_wallet.clickActionButton();
						return false;
					}
					break;
					
				case 2:
					Activity_group activity_group = (Activity_group)findFragmentByIndex(2);
					// The group screen consumes back while the static root group is set or while
					// the fragment is in sort mode; the key is swallowed even when the fragment
					// itself is missing.
					if (Activity_group.rootGroup!= null || ((activity_group == null ? false : activity_group.sortMode))){
						if (activity_group!=null){
							activity_group.onBackKey(keyCode);
						}					
						return false;
					}
					break;
					
			}
			
			//confirm exit:
			Button button = new Button(this);
			// The same button, wired to BackDialogListener, is passed in two argument positions of
			// the confirm dialog; the returned dialog is kept so the lifecycle methods can dismiss
			// it.
			button.setOnClickListener(new BackDialogListener(this));
			dialog = CommonUtils.showConfirmDialog(this, Integer.valueOf(R.string.MessageHeading_confirmExit), Integer.valueOf(R.string.MessageText_confirmExit), button, null, button);
			
		}
		else{
			flag = super.onKeyDown(keyCode, event);
		}
			
		// Stays false for the menu and back branches; only other keys return the superclass's
		// answer.
		return flag;
	}
			    
    public void onPause() {
		super.onPause();
		// If a pause time is already set, it is cleared; otherwise it becomes the current time in
		// milliseconds.
		AppConstants.pauseTime = (AppConstants.pauseTime != null ? null : Long.valueOf(System.currentTimeMillis()));
		if (this.dialog!=null)
			this.dialog.dismiss();
		
		if (this.lifecycleHelper != null) {
			this.lifecycleHelper.pause();
        }
		
	}
	
    protected void onResume() {
		super.onResume();
		Logger.log(getClass(), " -> onResume()");
		CommonUtils.refreshScreen(this);
		
		// Highlighting happens before the skip check, so the buttons are refreshed even when the
		// rest of resume is skipped.
		highlightTab(selectedTab);
		
		if (CommonUtils.shouldSkipResume(this)){
			return;
		}
		
		// Cleared only when resume is not skipped.
		AppConstants.pauseTime = null;
					
		SharedPreferences settings = getSharedPreferences("MY_WALLET_SETTINGS", 0);
	    
		// The main tour starts on its own only on the wallet tab, on the main screen's first run,
		// and only after the sync start screen has been shown once; the real preferences are
		// passed so that the flag gets cleared.
		if (selectedTab==1){ //showing wallet screen
	    	boolean isFirstRun=settings.getBoolean("Activity_main_isFirstRun", true);
	    	boolean flag = isFirstRun==true; //tour to show?
	       	if (flag){
	    		//check if synch start screen was shown: 
		       	boolean isSynchStartShowed = settings.getBoolean("SETT_SYNCH_START_SHOWED", false);
		       	if (isSynchStartShowed){
		       		//show main screen tour:
		       		scheduleMainTour(settings);
		       	}    		
	    	}
		}
						
    	//show synch start screen (first start):
       	boolean isSynchStartShowed = settings.getBoolean("SETT_SYNCH_START_SHOWED", false);
    	// Shown at most once and only when sync is disabled; the flag is committed right after the
    	// launch, so leaving that screen early does not bring it back.
    	if (!isSynchStartShowed && !CommonUtils.isSyncEnabled()){		    	
	    	// Its result arrives in onActivityResult, which forwards it only when the selected tab
	    	// is property or report.
	    	startActivityForResult(new Intent (getActivity(), Activity_syncStart.class), 0);
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.putBoolean("SETT_SYNCH_START_SHOWED", true);
	    	editor.commit();
    	} 	
    	
		if (this.lifecycleHelper != null) {
			this.lifecycleHelper.resume();
        }
			
	}
	
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the selected navigation index is saved, under the key SAVED_INDEX.
		outState.putInt("SAVED_INDEX", getActionBar().getSelectedNavigationIndex());		
	}

    @Override
    public void onStart() {
        super.onStart();
        // Paired with Tracker.stop in onStop, so tracking covers the time the activity is started.
        Tracker.start(getActivity());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(getClass(), " -> onStop()");
        if (this.dialog!=null){
        	this.dialog.dismiss();
        }
        Tracker.stop(getActivity());
    }
	
	private void scheduleMainTour(SharedPreferences prefs){
		Handler handler = new Handler();
        Runnable r = new MainTourRunnable(this, prefs); 
        // The handler is created on the UI thread here, so the runnable runs there after 500 ms;
        // the group, property and report variants use the same delay.
        handler.postDelayed(r, 500);
	}
	
	private void showMainTour(SharedPreferences prefs){
		
		CommonUtils.refreshScreen(this);
		
    	//bubles xShift: half the help picture width plus the frame padding
    	Integer maxBubleShift = BitmapFactory.decodeResource(getResources(), R.drawable.pict_help).getWidth()/2+AppConstants.framePadding.intValue();
		
		if (tipView!=null){
			// Removing any earlier tip keeps only one overlay in the content layout.
			tipView.remove();
		}
		
		helpImage.setVisibility(View.VISIBLE);
		
		// Steps are built from the last to the first, so each listener can be given the button
		// created just before it; button4 is also handed to every later-built step.
		Button button4 = new Button(this);
		button4.setOnClickListener(new MainTourStep1(this));
		
		Button button3 = new Button(this);
		button3.setOnClickListener(new MainTourStep2(this, button4, maxBubleShift));
		
		Button button2 = new Button(this);
		button2.setOnClickListener(new MainTourStep3(this, button3, button4, maxBubleShift));
		
		Button button1 = new Button(this);
		button1.setOnClickListener(new MainTourStep4(this, button2, button4, maxBubleShift));

		Button button0 = new Button(this);
		button0.setOnClickListener(new MainTourStep5(this, button1, button4, maxBubleShift));
		
		Button buttonClose = new Button(this);
		buttonClose.setOnClickListener(new MainTourStep6(this, button0, button4, maxBubleShift));
		
		// The counter starts at 1/6, matching the six step listeners chained above.
		tipView = new TipView(this, getString(R.string.MessageText_helpMain), "1/6", buttonClose, button4);
		contentLayout.addView(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Top padding of spacing plus button size places the bubble just below the button row.
		tipView.setPadding(AppConstants.framePadding, AppConstants.spacing+AppConstants.buttonSize, AppConstants.framePadding, 0);
		
		//adjusting to smaller screen:
		int correction = alignTipLeft(0);
		// The arrow offset is reduced by the bubble's shift, so the arrow still points at the same
		// screen spot after alignTipLeft moves the bubble.
		tipView.setArrowUp(AppConstants.mainArrowOffset-correction);
		
		if(prefs != null){
			// Reached only for the automatic first-run tour; a menu replay passes null and leaves
			// the flag untouched.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("Activity_main_isFirstRun", false);
			editor.commit();
		}
		
	}
	
	private void scheduleGroupTour(SharedPreferences prefs){
		Handler handler = new Handler();
        Runnable r = new GroupTourRunnable(this, prefs); 
        handler.postDelayed(r, 500);
	}
	
	private void showGroupTour(SharedPreferences prefs){
		// Uses the shared bubble shift constant in place of the help-picture measurement the main
		// tour uses.
		Integer maxBubbleX = AppConstants.bubbleShift;
		//clear other opened Tip:
		if (tipView!=null){
			tipView.remove();
		}
		
		helpImage.setVisibility(View.VISIBLE);
		
		Button buttonNext = new Button(getActivity());
		buttonNext.setOnClickListener(new GroupTourStep1(this));
		
		Button buttonClose = new Button(getActivity());
		buttonClose.setOnClickListener(new GroupTourStep2(this, buttonNext, maxBubbleX));
		
		tipView = new TipView(getActivity(), getActivity().getString(R.string.MessageText_helpGroup), "1/2", buttonClose, buttonNext);
		contentLayout.addView(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);		
		// Top padding is button size minus spacing, which is smaller than in the main tour.
		tipView.setPadding(AppConstants.framePadding, AppConstants.buttonSize-AppConstants.spacing, AppConstants.framePadding, 0);
		//adjusting to smaller screen:
		int correction = alignTipLeft(0);
		tipView.setArrowUp(AppConstants.framePadding-correction);
		
		if(prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("Activity_group_isFirstRun", false);
			editor.commit();
		}		
	}
	
	/**
	 * Given a starting left shift, it lowers the shift by a sixteenth of the screen width until
	 * the fixed width of four buttons fits, then applies that width and left margin. For example,
	 * a screen of 480, a tip of 400 and a start of 160 go 160, 130, 100, 70, ending at 70 because
	 * 480 - 70 = 410 ≥ 400. A screen narrower than the tip returns 0 and leaves the layout as it
	 * is.
	 */
	private int alignTipLeft(int correction){
		//trying to fit tip bble within the screen:
		int tipWidth=AppConstants.buttonSize*4;
		if (AppConstants.screenWidth>=tipWidth){
			// Starting from 0, the condition already fails whenever the screen fits the tip, so
			// the result stays 0.
			while((AppConstants.screenWidth-correction)<tipWidth){
				correction-=AppConstants.screenWidth/16;
			}	
			this.tipView.setMinimumWidth(tipWidth);			
			((RelativeLayout.LayoutParams)tipView.getLayoutParams()).width=tipWidth;
			((RelativeLayout.LayoutParams)tipView.getLayoutParams()).leftMargin = correction;
		}else{
			correction=0;
		}
		return correction;
		
	}
	
	private void schedulePropertyTour(SharedPreferences prefs){
		Handler handler = new Handler();
        Runnable r = new PropertyTourRunnable(this, prefs); 
        handler.postDelayed(r, 500);
	}
	
	private void showPropertyTour(SharedPreferences prefs){
		Integer maxBubleShift=AppConstants.bubbleShift;
		
		//clear other opened Tip:
		if (tipView!=null){
			tipView.remove();
		}
		helpImage.setVisibility(View.VISIBLE);
		
		Button button2 = new Button(getActivity());
		button2.setOnClickListener(new PropertyTourStep1(this));
		
		Button button1 = new Button(getActivity());
		button1.setOnClickListener(new PropertyTourStep2(this, button2, maxBubleShift));
		
		Button button0 = new Button(getActivity());
		button0.setOnClickListener(new PropertyTourStep3(this, button1,button2, maxBubleShift));
		
		Button buttonClose = new Button(getActivity());
		buttonClose.setOnClickListener(new PropertyTourStep4(this, button0, button2, maxBubleShift));
		
		tipView = new TipView(getActivity(), getActivity().getString(R.string.MessageText_helpProperty), "1/4", buttonClose, button2);
		contentLayout.addView(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipView.setPadding(AppConstants.framePadding, AppConstants.buttonSize, AppConstants.framePadding, 0);
		
		//adjusting to smaller screen:
		int correction = alignTipLeft(0);
		// For example, a screen of 480, a bubble shift of 20 and no correction put the arrow at 60
		// - 20 = 40.
		tipView.setArrowUp(AppConstants.screenWidth/8-maxBubleShift-correction);
		
		// Looked up by the tag "0" given to the property tab listener; a null fragment here would
		// throw, so this tour needs that fragment to exist.
		Activity_property activity_property = (Activity_property)getFragmentManager().findFragmentByTag("0");
		activity_property.setHelpMode(true);
		
		if(prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("Activity_property_isFirstRun", false);
			editor.commit();
		}		
	}

	public void scheduleReportTour(SharedPreferences prefs){
		Handler handler = new Handler();
        Runnable r = new ReportTourRunnable(this, prefs); 
        handler.postDelayed(r, 500);
	}

	private void showReportTour(SharedPreferences prefs){
		//clear other opened Tip:
		if (tipView!=null){
			tipView.remove();
		}
		helpImage.setVisibility(View.VISIBLE);
		
		Button button1 = new Button(getActivity());
		button1.setOnClickListener(new ReportTourStep1(this));
		
		Button button0 = new Button(getActivity());
		button0.setOnClickListener(new ReportTourStep2(this, button1));
				
		tipView = new TipView(getActivity(), getActivity().getString(R.string.MessageText_helpReport), "1/2", button0, button1);
		contentLayout.addView(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Top padding is roughly a third of the header height with integer division; for example,
		// 100 - 66 = 34.
		tipView.setPadding(AppConstants.framePadding, AppConstants.headerHeight-AppConstants.headerHeight*2/3, AppConstants.framePadding, 0);
		
		//trying to fit tip bble within the screen:
		int correction = alignTipLeft(AppConstants.screenWidth/3);
		tipView.setArrowUp(AppConstants.screenWidth/2 - correction);
		
		if(prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("Activity_reportPeriod_2_isFirstRun", false);
			editor.commit();
		}	
	}

	/**
	 * Tries the index as a view id first, then falls back to the tag, because the tab listeners
	 * were registered with the tags "0" to "3".
	 */
	private Fragment findFragmentByIndex(int index) {
		Fragment fragment = this.getActivity().getFragmentManager().findFragmentById(index);
		if (fragment == null) {
			fragment = this.getActivity().getFragmentManager().findFragmentByTag(index + "");
		}
		return fragment;
	}
	
	/**
	 * Returns this activity itself, so getActivity() here and getActivityOf both give the same
	 * instance.
	 */
	private Activity getActivity() {
		return this;
	}
		
	/**
	 * Only the property and report tabs receive results; the cast fragment must exist for those
	 * tabs, or the call throws.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	ActionBar actionBar = getActionBar();  	    	
    	Fragment fragment = findFragmentByIndex(actionBar.getSelectedNavigationIndex());
    	switch (actionBar.getSelectedNavigationIndex()) {
    	
			case 0:				
		    	((Activity_property)fragment).onActivityResult(requestCode, resultCode, data);				
		    	break;
		    	
			case 3:				
		    	((Activity_reportPeriod_2)fragment).onActivityResult(requestCode, resultCode, data);
		    	break;
    	}

	}

	//accessors used by the tour, tab and dialog listener classes:

	public static int setSelectedTab(int index) {
		// Returns the index it was given; the new value takes effect on the next onCreate or
		// onResume, or when callHighlightTab is called.
		selectedTab = index;
		return index;
	}

	public static Dialog setDialog(Activity_main2 activity, Dialog dialog) {
		// A dialog stored here is the one that onPause, onStop and onDestroy dismiss.
		activity.dialog = dialog;
		return dialog;
	}

	public static Dialog getDialog(Activity_main2 activity) {
		return activity.dialog;
	}

	public static LinearLayout getBottomBar() {
		return bottomBar;
	}

	public static TipView getTipView(Activity_main2 activity) {
		return activity.tipView;
	}

	/**
	 * onKeyDown sends back to the stored tip whenever this field is non-null.
	 */
	public static TipView setTipView(Activity_main2 activity, TipView tipView) {
		activity.tipView = tipView;
		return tipView;
	}

	public static ResumeHelper getDataLoader(Activity_main2 activity) {
		return activity.dataLoader;
	}

	public static ImageView getHelpImage(Activity_main2 activity) {
		return activity.helpImage;
	}

	public static RelativeLayout getContentLayout(Activity_main2 activity) {
		return activity.contentLayout;
	}

	public static Activity getActivityOf(Activity_main2 activity) {
		return activity.getActivity();
	}

	public static void callHighlightTab(Activity_main2 activity, int index) {
		activity.highlightTab(index);
	}

	/**
	 * Same contract as alignTipLeft: pass the starting shift and get back the shift that was
	 * applied.
	 */
	public static int callAlignTipLeft(Activity_main2 activity, int correction) {
		return activity.alignTipLeft(correction);
	}

	public static void callScheduleMainTour(Activity_main2 activity, SharedPreferences prefs) {
		activity.scheduleMainTour(prefs);
	}

	public static void callSchedulePropertyTour(Activity_main2 activity, SharedPreferences prefs) {
		activity.schedulePropertyTour(prefs);
	}

	public static void callScheduleGroupTour(Activity_main2 activity, SharedPreferences prefs) {
		activity.scheduleGroupTour(prefs);
	}

	/**
	 * The show methods clear their screen's first-run flag only when the preferences passed in are
	 * non-null.
	 */
	public static void callShowMainTour(Activity_main2 activity, SharedPreferences prefs) {
		activity.showMainTour(prefs);
	}

	public static void callShowPropertyTour(Activity_main2 activity, SharedPreferences prefs) {
		activity.showPropertyTour(prefs);
	}

	public static void callShowGroupTour(Activity_main2 activity, SharedPreferences prefs) {
		activity.showGroupTour(prefs);
	}

	public static void callShowReportTour(Activity_main2 activity, SharedPreferences prefs) {
		activity.showReportTour(prefs);
	}
	
}
