/*
 * Builds a dialog-style screen that lists the backup files found in the backup directory and wires
 * up its restore, delete and new-backup controls. onCreate collects each file name accepted by
 * FileNameFilter together with its size. Where a name follows a dash-separated date, "--", time
 * pattern, it parses a creation date and time from it, and it orders the names in a TreeMap driven
 * by DateComparator over those parsed dates. The ordered map, the name-to-date map and the
 * name-to-size map go to the RecoveryClickListener on a button created in code, which onCreate
 * clicks once after all other setup. The shared WalletConstants.pausedAt is toggled on pause and
 * cleared on resume, and backgroundTask is cancelled on stop and destroy whenever it is set.
 */
package my.wallets.lite.backup;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;

import unnamed.DateComparator;
import unnamed.DialogActionClickListener;
import unnamed.ButtonClickListener;
import unnamed.FileNameFilter;
import unnamed.WebBridge;
import unnamed.WalletSettings;
import unnamed.DisplayHelper;
import unnamed.ExternalStorage;
import unnamed.AppHelper;
import unnamed.WalletConstants;
import unnamed.ConsentState;
import unnamed.RecoveryClickListener;

public class ARecovery_file extends ActivityBase 
{
	/**
	 * Starting value for each parsed date and time field before a backup name is read.
	 */
	public static final int			NONE						= 0;
	
	public Button					restoreButton				= null;
	public Button					deleteButton				= null;
	public Button					newBackupButton				= null;
		
	public WalletSettings			buttonHelper				= null;

	/**
	 * onCreate does not assign this; onStop and onDestroy cancel it only when it is non-null.
	 */
	public ConsentState				backgroundTask				= null;

	public LinearLayout				recoveryListLayout			= null;
	public LinearLayout				progressLayout				= null;
	public LinearLayout				emptyLayout					= null;
	
	public boolean					paused						= false;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_recovery_file);
		setFinishOnTouchOutside(false);

		DisplayHelper.initDefault(this, false);
		
		recoveryListLayout = (LinearLayout)findViewById(R.id.layoutRecoveryList);
		
		TextView textTitle					= (TextView)findViewById(R.id.textRecoveryTitle);
		progressLayout						= (LinearLayout)findViewById(R.id.indicatorLayoutEx);
		emptyLayout							= (LinearLayout)findViewById(R.id.layoutRecoveryEmpty);
		restoreButton						= (Button)findViewById(R.id.buttonRecoveryRestore);
		deleteButton						= (Button)findViewById(R.id.buttonRecoveryDelete);
		newBackupButton						= (Button)findViewById(R.id.buttonRecoveryNewBackup);
		LinearLayout buttonPanel			= (LinearLayout)findViewById(R.id.layoutRecoveryButtons);
		TextView textSaveLocation			= (TextView)findViewById(R.id.textSaveLocation);
			
		// ---------------------------------
		// Fill the screen on small displays
		// ---------------------------------
		
		int w = WalletConstants.screenWidth.intValue() < WalletConstants.marginUnit*5 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		// Together with the width line above, each window dimension becomes MATCH_PARENT only when
		// the screen measure is below five margin units, and WRAP_CONTENT otherwise. For example,
		// with a margin unit of 100, a width of 480 fills the parent while 720 wraps.
		int h = WalletConstants.screenHeight.intValue() < WalletConstants.marginUnit*5 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		
		getWindow().setLayout(w, h);
		
		DisplayHelper.applyDialogWindow(getWindow(), WalletConstants.marginUnit*5, 0, null, null, 0);
		
		// ---------------------------------
		// Install click handler on helper button
		// ---------------------------------
		
		Button buttonHelperButton = new Button(this);
		buttonHelperButton.setOnClickListener(new ButtonClickListener(this, 0));
		
		buttonHelper = new WalletSettings(buttonHelperButton);
		
		// ---------------------------------
		// Check for external storage to be mounted
		// ---------------------------------
		
		String saveLocation 	= WebBridge.getBackupDir(this);
		// A null backup path gives a null directory, so the test below handles it the same way as
		// a directory that does not exist.
		File saveDirectory		= (saveLocation != null) ? new File(saveLocation) : null;
		Map<String, Long> directory = null;

		// With no usable directory, the map is the immutable empty map, so no backups are listed
		// and the location message at the end of onCreate is shown.
		if ((saveDirectory == null) || (!saveDirectory.exists())) {
			
			// ---------------------------------
			// Not mounted, create empty file map
			// ---------------------------------
			
			directory = Collections.emptyMap();
			
		} else {
		
			// ---------------------------------
			// Get a list of backups
			// ---------------------------------
			
			directory = new HashMap<String, Long>();
			
			// Each accepted name maps to its size from File.length, which is 0 for a file that has
			// disappeared in the meantime.
			String[] backupContents = saveDirectory.list(new FileNameFilter());
			
			// File.list returns null on an I/O error or when the path is not a directory, and that
			// case is handled as an empty backup set.
			if (backupContents != null) {

				for (String name : backupContents) {
					directory.put(name, new File(saveDirectory, name).length());
				}

			} else {
				directory = Collections.emptyMap();
			}
		}
								
		Integer externalState =  ExternalStorage.getState();
		// Only a state equal to 4 shows the txt_70 message; a null state is skipped before equals
		// is called.
		boolean isExternalStorageUsed = externalState != null && externalState.equals(4);
		
		if (isExternalStorageUsed) {
			DisplayHelper.showMessageDialog(this, getString(R.string.txt_70), null, true);
		}		

		// ---------------------------------
		// Initialise restore button's click handler
		// ---------------------------------
		
		restoreButton.setOnClickListener(new ButtonClickListener(this, 1));
		
		textTitle.setText(R.string.txt_106);
		newBackupButton.setBackgroundResource(R.drawable.bg_button_add);
		newBackupButton.setTag(1);

		// ---------------------------------
		// Sort backups by time of creation
		// ---------------------------------
		
		Map<String, Calendar> sortMap = new HashMap<String, Calendar>();
					
		// Every listed name gets a sortMap entry, with a null Calendar whenever its date can't be
		// read, so each backup reaches the comparator below.
		for (String name : directory.keySet()) {
			
			Integer	year		= NONE;
			Integer	month		= NONE;
			Integer	day 		= NONE;
			Integer	hour		= NONE;
			Integer	min			= NONE;
			Integer	sec			= NONE;
						
			// Names shorter than ten characters are not parsed and are stored with a null date.
			if ((name != null) && (name.length() >= 10)) {
			
				// ---------------------------------
				// Remove prefix
				// ---------------------------------
				
				String baseName = name;
				
				// Everything up to and including the first "wallets-backup-" is cut off, so
				// "wallets-backup-7-8-9--10-11-12.zip" leaves "7-8-9--10-11-12.zip".
				if (name.contains("wallets-backup-")) {

					int idx = name.indexOf("wallets-backup-");
					int len = 	"wallets-backup-".length();
					
					baseName = name.substring(idx + len, name.length()); 
				}

				// ---------------------------------
				// Date part present ?
				// ---------------------------------
				
				String datePart = null;
				String timePart = null;				
				
				// Without "--", neither part is set and the name gets a null date; the date part
				// is the text before the first "--".
				if (baseName.contains("--")) {
					datePart = baseName.substring(0, baseName.indexOf("--"));						

					if (baseName.contains(".")) {
						// The time part runs from just after "--" up to the first dot, or to the
						// end of a name without one (backupDatabase writes no extension).
						timePart = baseName.substring(datePart.length() + 2, baseName.indexOf("."));
					} else {
						timePart = baseName.substring(datePart.length() + 2);
					}
				}
				
				// ---------------------------------
				// Parse date and time from name
				// ---------------------------------
				
				if ((datePart != null) && (timePart != null)) {
					
					// The date is read as year-month-day and the time as hour-minute-second;
					// pieces after the third are ignored, and fewer than three pieces give a null
					// date.
					String [] dp = datePart.split("-");
					String [] tp = timePart.split("-");

					if ((dp.length >= 3) && (tp.length >= 3)) {
						
						// The calendar starts at the current time, and the six-field set below
						// leaves its millisecond field unchanged.
						Calendar calendar = Calendar.getInstance();
						
						try { 
							day		= Integer.parseInt(dp[2]); 
							month	= Integer.parseInt(dp[1]); 
							year	= Integer.parseInt(dp[0]);
								
							hour 	= Integer.parseInt(tp[0]);
							min 	= Integer.parseInt(tp[1]);
							sec 	= Integer.parseInt(tp[2]);
							
							// Calendar months are zero-based, hence month-1. For "7-8-9" and
							// "10-11-12" this sets year 7, month index 7, day 9, at 10:11:12. The
							// default lenient Calendar rolls values such as month 13 over into the
							// next year instead of throwing.
							calendar.set(year, month-1, day, hour, min, sec);
							
						} catch (Exception e) {
							// A non-numeric piece throws NumberFormatException, and the name is
							// then stored with a null date instead of aborting onCreate.
							calendar = null;
						}
						
						sortMap.put(name, calendar);
						
					} else {
						sortMap.put(name, null);
					}					
				} else {
					sortMap.put(name, null);
				}
			} else {
				sortMap.put(name, null);
			}			
		}
		
		// Ordering comes only from DateComparator applied to the parsed dates in sortMap, not from
		// the names themselves.
		Map<String, Calendar> orderedSortMap = new TreeMap<String, Calendar>(new DateComparator(sortMap, 1));
		orderedSortMap.putAll(sortMap);
				
		
		// ---------------------------------
		// Initialize buttons
		// ---------------------------------

		deleteButton.setVisibility(View.INVISIBLE);

		// Both buttons are created in code and never added to a layout; they only carry the
		// listeners set below.
		Button buttonSelectedBackup 	= new Button(this);
		Button buttonRestore 			= new Button(this);
		
		Button buttonNewBackup 		= newBackupButton;

		buttonSelectedBackup.setOnClickListener(new ButtonClickListener(this, 2));

		// The restore listener receives the ordered map, the raw date map, the size map and the
		// selected-backup button; onCreate triggers it once further down.
		buttonRestore.setOnClickListener(new RecoveryClickListener(this, orderedSortMap, sortMap, directory, buttonSelectedBackup, 1));

		buttonNewBackup.setOnClickListener(new DialogActionClickListener(2, this, buttonRestore, buttonSelectedBackup));
				
		textSaveLocation.setOnClickListener(new ButtonClickListener(this, 3));
		
		deleteButton.setOnClickListener(new ButtonClickListener(this, 4));

		int textSize = 16;
				
		DisplayHelper.applyTextSize(textSaveLocation, 	textSize);
		DisplayHelper.applyTextSize(textTitle, 			18);
		DisplayHelper.applyTextSize(deleteButton, 		18);
		
		AppHelper.setTextColorFor(this, textTitle);
		AppHelper.setBackgroundColors(this, buttonPanel);
		
		// Runs the restore listener once, after every listener, text size and colour above is in
		// place.
		buttonRestore.performClick();
		
		// An empty map covers three cases: a missing directory, a failed listing, or no matching
		// files.
		if (directory.isEmpty()) {
			
			String saveDirectoryName = WebBridge.getBackupDir(this);
			saveDirectoryName = (saveDirectoryName != null) ? saveDirectoryName : "";
			
			int idx = saveDirectoryName.indexOf("/Android/data/");
			
			// The path is cut only when "/Android/data/" appears after position 0. The +1 drops
			// its leading slash, which the message adds back, so
			// "/storage/x/Android/data/app/files" is shown as "/Android/data/app/files". A path
			// without that text is shown whole.
			saveDirectoryName = (idx > 0) ? saveDirectoryName.substring(idx + 1) : saveDirectoryName;
			
			String txt = this.getString(R.string.txt_55);
			String backupLocation = saveDirectoryName;
			
			txt += " '/" + backupLocation + "' ";
			
			DisplayHelper.showMessageDialog(this, txt, null, true);
		}
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    return super.onKeyDown(keyCode, event);
	}	
	
	@Override
	public final void onPause() {
		super.onPause();
		// When pausedAt is already set, a pause clears it; otherwise the pause stores the current
		// time in milliseconds.
		WalletConstants.pausedAt = 	WalletConstants.pausedAt != null
							? 
								null
							:
						  		System.currentTimeMillis();	
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// When restartIfExpired returns true, the method returns early and pausedAt keeps its
		// recorded value.
		if (DisplayHelper.restartIfExpired(this)) {
			return;
		}
		WalletConstants.pausedAt = null;
	}	
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		
		if (backgroundTask != null)
		{
			backgroundTask.cancel();
		}
	}
	
	@Override
	public final void onStart()
	{
		super.onStart();
	}
	
	@Override
	public final void onStop()
	{
		super.onStop();
		
		if (backgroundTask != null)
		{
			backgroundTask.cancel();
		}
	}
}
