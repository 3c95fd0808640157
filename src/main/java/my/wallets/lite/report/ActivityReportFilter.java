/*
 * Shows a dialog-style report filter where the user picks a period from a spinner or, for position
 * 6, explicit start and end dates through date-picker dialogs. onCreate reads an optional period
 * kind and optional start and end timestamps from the intent extras. It then preselects the
 * period, computes its range with applyPeriod, and overwrites that range with the passed
 * timestamps when both are present. startCalendar and endCalendar hold the current range:
 * applyPeriod writes them, updateDateViews displays them, and onCreateDialog and onPrepareDialog
 * seed the pickers from them. The back key runs the confirm button's handler instead of closing
 * the screen directly.
 */
package my.wallets.lite.report;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;
import my.wallets.lite.view.SpinnerMD;

import unnamed.DateSetListener;
import unnamed.DisplayHelper;
import unnamed.AppHelper;
import unnamed.ItemSelectedListener;
import unnamed.WalletConstants;
import unnamed.ReportClickListener;

public class ActivityReportFilter extends ActivityBase
{
	// =================================================================================
	// C O N S T A N T S
	// =================================================================================
	public static final int		NONE								= 0;
	
	// =================================================================================
	// M E M B E R S
	// =================================================================================
	
	// -------------------------------------
	// U I
	// -------------------------------------
	
	public FrameLayout			startDatePanel						= null;
	/**
	 * The date panels are visible only for position 6; their clicks go to ReportClickListener
	 * cases 0 and 1.
	 */
	public FrameLayout			endDatePanel						= null;	
	public TextView				startDateView						= null;
	public TextView				endDateView							= null;	
	
	public Button				confirmButton						= null;
	
	// -------------------------------------
	// Calculations
	// -------------------------------------
	
	public int					periodKind							= 5;	
	public int					periodShift							= 0;
	
	/**
	 * Assigned in onCreate before any call to updateDateViews that finds both date views present.
	 */
	public DateFormat			dateFormat							= null; 
	/**
	 * Both calendars start at creation time. applyPeriod replaces them for positions 0 to 4, while
	 * for positions 5 and 6 it only truncates their current values to midnight.
	 */
	public Calendar				startCalendar						= Calendar.getInstance();
	public Calendar				endCalendar							= Calendar.getInstance();

	// =================================================================================
	// H E L P E R    F U N C T I O N S
	// =================================================================================
	
	// ---------------------------------------------------------------------------------
	// D A T E   S E T T I N G
	// ---------------------------------------------------------------------------------
	
	public final DateSetListener dateSetListener = new DateSetListener(this, 1);
	
	/**
	 * Computes start and end date of the period at the given spinner position
	 */
	public final void applyPeriod(Integer pos) {
		
		// Both panels are hidden first and only position 6 shows them again, so choosing a preset
		// after the custom range hides them.
		startDatePanel.setVisibility(View.GONE);
		endDatePanel.setVisibility(View.GONE);

		// pos is unboxed for each comparison, so a null argument throws NullPointerException.
		if (pos == 0) {

			// Position 0 covers seven calendar days: today minus six days through today.
			startCalendar = Calendar.getInstance();
			startCalendar.add(Calendar.DAY_OF_MONTH, -6);
			endCalendar = Calendar.getInstance();
			
		} else if (pos == 1) {

			// Position 1 runs from the first day of the current month through today.
			startCalendar = Calendar.getInstance();
			startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			endCalendar = Calendar.getInstance();
			
		} else if (pos == 2) {

			// Position 2 is the whole previous month. The start goes back one month and then to
			// day 1. The end goes to day 1 of this month and then back one day, landing on the
			// last day of the previous month, for example day 31 when that month has 31 days.
			startCalendar = Calendar.getInstance();			
			startCalendar.add(Calendar.MONTH, -1);
			startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			
			endCalendar = Calendar.getInstance();
			endCalendar.set(Calendar.DAY_OF_MONTH, 1);
			endCalendar.add(Calendar.DATE, -1);
			
		} else if (pos == 3) {
			
			// Position 3 covers six months including the current one: day 1 of the month five
			// months back through today.
			startCalendar = Calendar.getInstance();			
			startCalendar.add(Calendar.MONTH, -5);
			startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			endCalendar = Calendar.getInstance();
			
		} else if (pos == 4) {
			
			// Position 4 runs from January 1 (MONTH 0) of the current year through today.
			startCalendar = Calendar.getInstance();			
			startCalendar.set(Calendar.MONTH, 0);
			startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			endCalendar = Calendar.getInstance();
			
		} else if (pos == 6) {
			
			// Position 6 keeps the existing dates and only reveals the panels for manual editing;
			// position 5 and any other unlisted position change no dates.
			startDatePanel.setVisibility(View.VISIBLE);
			endDatePanel.setVisibility(View.VISIBLE);
		}
		
		
		// ---------------------------------------------
		// Handle period on first and last day
		// ---------------------------------------------
		
		startCalendar.set(Calendar.MILLISECOND, 0);
		// Together with the millisecond line above, both ends are truncated to midnight, so the
		// end is the start of its day rather than the current time.
		startCalendar.set(Calendar.SECOND, 0);
		startCalendar.set(Calendar.MINUTE, 0);
		startCalendar.set(Calendar.HOUR_OF_DAY, 0);		
		
		endCalendar.set(Calendar.MILLISECOND, 0);
		endCalendar.set(Calendar.SECOND, 0);
		endCalendar.set(Calendar.MINUTE, 0);
		endCalendar.set(Calendar.HOUR_OF_DAY, 0);		
		
		updateDateViews();
	}
	
	public final void updateDateViews() {
		
		// Does nothing until onCreate has looked up both text views.
		if ((startDateView != null) && (endDateView != null)) {			
			startDateView.setText(dateFormat.format(startCalendar.getTime()));
			endDateView.setText(dateFormat.format(endCalendar.getTime()));			
		}
	}

	// =================================================================================
	// A C T I V I T Y    M E T H O D S
	// =================================================================================

	@Override
    public final void onCreate(Bundle savedInstanceState) {
			        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_filter);
                
        DisplayHelper.initDefault(this, false);
        
		// Used when the intent carries no period_kind; with 5, applyPeriod leaves the dates as
		// they are.
		periodKind		= 5;
        
        // ---------------------------------------------
        // Retrieve transmitted period data for initialisation        
        // ---------------------------------------------
                
        Bundle extras = getIntent().getExtras();
        
        Date date1		= null;
        Date date2		= null;
                
        if (extras != null) {
        	   
            // A failing extra is logged and skipped, and any values read before the failure are
            // kept.
            try
            {
                if (extras.containsKey("period_kind")) {
                	periodKind = extras.getInt("period_kind");
                }                
                
                // The long value is read as milliseconds since the epoch.
                if (extras.containsKey("date_1")) { 
                	Long d = 	(Long)extras.getLong("date_1");
                	date1 = new Date(d);
                }

                if (extras.containsKey("date_2")) {
                	Long d = 	(Long)extras.getLong("date_2");
                	date2 = new Date(d);
                }
            }
            catch(Exception e) {            	
                e.printStackTrace();
            }
        }
        
        // ---------------------------------------------
        // Retrieve view references
        // ---------------------------------------------
        
        LinearLayout 		headerLayout 		= (LinearLayout)findViewById(R.id.report_period_sub_layout);
        LinearLayout 		footerLayout		= (LinearLayout)findViewById(R.id.bneutral_layout);

        confirmButton						= (Button)findViewById(R.id.report_period_apply);
        Button 		cancelButton 			= (Button)findViewById(R.id.report_period_cancel);
        SpinnerMD	periodSpinner			= (SpinnerMD)findViewById(R.id.report_period_spinner);

        startDatePanel						= (FrameLayout)findViewById(R.id.report_start_date_panel);
        endDatePanel						= (FrameLayout)findViewById(R.id.report_end_date_panel);

        startDateView						= (TextView)findViewById(R.id.report_start_date);
        endDateView							= (TextView)findViewById(R.id.report_end_date);
        	
        TextView startDateLabel				= (TextView)findViewById(R.id.report_start_date_label);
        TextView endDateLabel				= (TextView)findViewById(R.id.report_end_date_label);
            
        TextView periodLabel				= (TextView)findViewById(R.id.report_period_label);
        
        TextView periodTitle				= (TextView)findViewById(R.id.report_period_title);

        // ---------------------------------------------
        // Set date format
        // ---------------------------------------------
        
        dateFormat = DisplayHelper.getDateFormat(this);
        
        int w = LayoutParams.WRAP_CONTENT;
        int h = LayoutParams.WRAP_CONTENT;
                
        getWindow().setLayout(w, h);

        // ---------------------------------------------
        // Set layout parameter
        // ---------------------------------------------
        
        DisplayHelper.applyDialogWindow(
        	getWindow(), 
        	WalletConstants.marginUnit*5,
        	0, 
        	headerLayout, 
        	footerLayout,
        	WalletConstants.windowInset + WalletConstants.windowOffset);

        // Case 0 belongs to the start panel and case 1 to the end panel.
        startDatePanel.setOnClickListener(new ReportClickListener(this, 0));
        endDatePanel.setOnClickListener(new ReportClickListener(this, 1));

        // ---------------------------------------------
        // Initialize period spinner
        // ---------------------------------------------
        
        String[] 			periodArray = getResources().getStringArray(R.array.report_period_names);		
        // Spinner positions follow the order of report_period_names, and applyPeriod gives
        // positions 0 to 4 and 6 their meaning.
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<>(this, R.layout.spinner_normal, periodArray);
        periodAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        
        periodSpinner.setAdapter(periodAdapter);

        periodSpinner.setBackgroundResource(R.drawable.bgr_spinner_green);
        periodSpinner.setOnItemSelectedListener(new ItemSelectedListener(5, this));
        
        // ---------------------------------------------
        // Report filter click handlers
        // ---------------------------------------------
        
        cancelButton.setOnClickListener(new ReportClickListener(this, 2));        
        confirmButton.setOnClickListener(new ReportClickListener(this, 3));
        
        // Preselects the passed period kind, or 5 when none was passed.
        periodSpinner.setSelection(periodKind);
                
        DisplayHelper.applyTextSize(startDateLabel, 14);
        DisplayHelper.applyTextSize(endDateLabel, 14);
        
        DisplayHelper.applyTextSize(periodLabel, 14);
        DisplayHelper.applyTextSize(startDateView, 20);
        DisplayHelper.applyTextSize(endDateView, 20);
        
        DisplayHelper.applyTextSize(periodTitle, 18);

        // The preset range is computed first, so passed timestamps take priority; when only one of
        // them is present, the preset range is kept.
        applyPeriod(periodKind);        
        
        if ((date1 != null) && (date2 != null)) { 
        
        	// Passed timestamps are used exactly as given, without truncation to midnight.
        	startCalendar.setTime(date1);
        	endCalendar.setTime(date2);
        	
            updateDateViews();
        }
        
        AppHelper.setTextColorFor(this, periodTitle);        
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        
    	Dialog 					dialog  	= null;
        DatePickerDialog		dp			= null;
        
        switch (id) {
            
        	// Id 1 seeds the picker from the start date and id 2 from the end date; both share
        	// dateSetListener. Calendar.MONTH is zero-based, which matches the month argument
        	// DatePickerDialog expects.
        	case 1:
                dp = new DatePickerDialog(this, dateSetListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                dialog = dp;
                break;
                
            case 2:
                dp = new DatePickerDialog(this, dateSetListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                dialog = dp;
                break;
                
            default:
                
                // Any other id produces no dialog.
                dialog = null;
                break;
        }
        
        return dialog;
    }
    
    @Override
    public final void onPrepareDialog(int id, Dialog dialog) {
        
    	DatePickerDialog dp;
        
        // A managed dialog is created once per id and reused, so each time it is shown the picker
        // is reset to the current calendar instead of keeping the date it had when first opened.
        switch (id) {
            case 1:
                dp = (DatePickerDialog) dialog;
                dp.updateDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                break;
            
            case 2:
                dp = (DatePickerDialog) dialog;
                dp.updateDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                break;
        }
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
				
		// When restartIfExpired returns true, the method returns early and pausedAt is left as
		// recorded.
		if (DisplayHelper.restartIfExpired(this)) {
			return;
		}
		WalletConstants.pausedAt = null;
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
    	// Back is consumed here: it runs ReportClickListener case 3 through the confirm button,
    	// and the key never reaches the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {

    		confirmButton.performClick();
	        
    	    return true;
    	}

	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}
}
