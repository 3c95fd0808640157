/*
 * Shows a dialog-styled screen for choosing a report date range, either from a preset picked in a
 * spinner or from two custom dates chosen in date pickers. onCreate reads an optional period kind
 * and two millisecond dates from the launching intent, selects the spinner position, computes the
 * range with applyPeriod, then overrides it with the passed dates when both are present. Listener
 * classes in other packages drive later changes, reaching the private period fields, calendars and
 * refresh methods through the static helpers at the end. Both date pickers use the legacy
 * managed-dialog callbacks and share one date-set listener.
 */
package my.wallets.lite.report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import my.wallets.lite.R;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.Tracker;
import unnamed.StartPeriodClickListener;
import unnamed.EndPeriodClickListener;
import unnamed.PeriodItemListener;
import unnamed.ReportCancelListener;
import unnamed.OkClickListener;
import unnamed.DateSetListener;
import unnamed.ProgressHelper;

public class Activity_reportFilter extends Activity {
	/**
	 * These values are compared with the index passed to applyPeriod, and periodKind is also used
	 * directly as the spinner position; PERIOD_CUSTOM_UNUSED matches no branch in applyPeriod.
	 */
	final public int PERIOD_THIS_WEEK = 0;
	final public int PERIOD_THIS_MONTH = 1;
	final public int PERIOD_LAST_MONTH = 2;
	final public int PERIOD_LAST_3_MONTHS = 3;
	final public int PERIOD_THIS_YEAR = 4;
	final public int PERIOD_CUSTOM_UNUSED = 5;
	final public int PERIOD_CUSTOM = 6;
	/**
	 * Dialog ids for onCreateDialog and onPrepareDialog: KIND_ONE builds the start-date picker and
	 * KIND_TWO the end-date picker.
	 */
	final private int KIND_ONE = 1;
	final private int KIND_TWO = 2;

	final public String EXTRA_PERIOD_KIND = "period_kind";
	final public String EXTRA_DATE_1 = "date_1";
	final public String EXTRA_DATE_2 = "date_2";
	private ProgressHelper progressTask;
	private DateFormat dateFormat;

	private FrameLayout startPeriodLayout;
	private FrameLayout endPeriodLayout;
	private LinearLayout footerLayout;
	private TextView startDateView;
	private TextView endDateView;
	private Spinner periodSpinner;
	private Button okButton;
	private TextView titleView;
	private Button cancelButton;

	private int periodKind = PERIOD_CUSTOM_UNUSED;
	private int selectedPeriod = PERIOD_THIS_WEEK;
	/**
	 * Both calendars start at the current time; applyPeriod replaces them with new instances for
	 * each preset, so other classes must fetch them again through the getters afterwards.
	 */
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();

	/**
	 * One listener instance serves both date pickers.
	 */
	private OnDateSetListener dateSetListener = new DateSetListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_report_filter);
		CommonUtils.applyWindowFlag(this, false);
		this.periodKind = PERIOD_CUSTOM_UNUSED;

		// get extras
		Bundle extras = this.getIntent().getExtras();
		// Bundle.getLong returns a primitive that is autoboxed here, so each date is non-null
		// exactly when its key is present; if a key is absent, getLong is not called.
		Long date1 = null, date2 = null;
		Date startDate = null, endDate = null;
		try {
			if (extras != null) {
				if (extras.containsKey(EXTRA_PERIOD_KIND))
					this.periodKind = extras.getInt(EXTRA_PERIOD_KIND);

				// read start date
				date1 = null;
				if (extras.containsKey(EXTRA_DATE_1))
					date1 = extras.getLong(EXTRA_DATE_1);
				if (date1 != null)
					startDate = new Date(date1);

				// read end date
				date2 = null;
				if (extras.containsKey(EXTRA_DATE_2))
					date2 = extras.getLong(EXTRA_DATE_2);
				if (date2 != null)
					endDate = new Date(date2);
			}
		} catch (Exception e2) {
			// A failure here leaves the values not yet read at their defaults, while periodKind
			// may already hold the value from the extras.
			e2.printStackTrace();
		}

		LinearLayout headerLayout = (LinearLayout) this
				.findViewById(R.id.headerLayout);
		okButton = (Button) this.findViewById(R.id.okButton);
		cancelButton = (Button) this.findViewById(R.id.cancelButton);
		periodSpinner = (Spinner) this.findViewById(R.id.periodSpinner);
		startPeriodLayout = (FrameLayout) this
				.findViewById(R.id.startPeriodLayout);
		endPeriodLayout = (FrameLayout) this.findViewById(R.id.endPeriodLayout);
		startDateView = (TextView) this.findViewById(R.id.startDateView);
		endDateView = (TextView) this.findViewById(R.id.endDateView);
		TextView textView3 = (TextView) this.findViewById(R.id.textView3);
		TextView textView2 = (TextView) this.findViewById(R.id.textView2);
		TextView textView1 = (TextView) this.findViewById(R.id.textView1);
		titleView = (TextView) this.findViewById(R.id.titleView);
		footerLayout = (LinearLayout) this.findViewById(R.id.footerLayout);

		// date format
		this.dateFormat = CommonUtils.getDateFormat(this);

		this.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// position the dialog
		CommonUtils.positionWindow(getWindow(), AppConstants.dialogUnit * 5, 0,
				headerLayout, footerLayout, 0, AppConstants.offsetTop
						+ AppConstants.offsetExtra);

		startPeriodLayout
				.setOnClickListener(new StartPeriodClickListener(this));
		endPeriodLayout.setOnClickListener(new EndPeriodClickListener(this));

		// update period spinner
		String[] array = this.getResources().getStringArray(
				R.array.filterPeriods);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_row_period, array);
		adapter.setDropDownViewResource(R.layout.spinner_row_period_dropdown);
		periodSpinner.setAdapter(adapter);
		periodSpinner.setBackgroundResource(R.drawable.spinner_title);
		periodSpinner.setOnItemSelectedListener(new PeriodItemListener(this));

		this.cancelButton.setOnClickListener(new ReportCancelListener(this));
		this.okButton.setOnClickListener(new OkClickListener(this));

		// select the requested period kind
		this.periodSpinner.setSelection(this.periodKind);

		// define font size
		CommonUtils.setTextSizeSp(this, textView3, 14);
		CommonUtils.setTextSizeSp(this, textView2, 14);
		CommonUtils.setTextSizeSp(this, textView1, 14);

		CommonUtils.setTextSizeSp(this, startDateView, 20);
		CommonUtils.setTextSizeSp(this, endDateView, 20);
		CommonUtils.setTextSizeSp(this, titleView, 18);

		// The preset is applied first so that dates passed in the intent replace the computed
		// range; those passed dates keep their time of day, since only applyPeriod truncates to
		// midnight.
		this.applyPeriod(this.periodKind);

		// check we have any custom dates
		if (startDate != null && endDate != null) {
			// Both dates must be present; a single date on its own is ignored.
			this.startCalendar.setTime(startDate);
			this.endCalendar.setTime(endDate);
			this.refreshDateViews();
		}

		ViewStyler viewStyler = new ViewStyler();
		viewStyler.applyStyle(this, titleView);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each picker is built once from the calendar as it is now; onPrepareDialog moves it to
		// the current calendar date every time it is shown again. Any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case KIND_ONE:
			// define start date
			dialog = new DatePickerDialog(this, dateSetListener,
					this.startCalendar.get(Calendar.YEAR),
					this.startCalendar.get(Calendar.MONTH),
					this.startCalendar.get(Calendar.DAY_OF_MONTH));
			break;
		case KIND_TWO:
			// define end date
			dialog = new DatePickerDialog(this, dateSetListener,
					this.endCalendar.get(Calendar.YEAR),
					this.endCalendar.get(Calendar.MONTH),
					this.endCalendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and acts as a click on OK rather than closing the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.okButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// pausedAt toggles: if null it becomes the current time in milliseconds, otherwise it is
		// set back to null.
		AppConstants.pausedAt = AppConstants.pausedAt == null ? System
				.currentTimeMillis() : null;
	}

	@Override
	// DATE PICKER EVENT >> Prepara dates picker, mostra data existente ao abrir
	// dialog
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case KIND_ONE:
			((DatePickerDialog) dialog).updateDate(
					this.startCalendar.get(Calendar.YEAR),
					this.startCalendar.get(Calendar.MONTH),
					this.startCalendar.get(Calendar.DAY_OF_MONTH));
			break;
		case KIND_TWO:
			((DatePickerDialog) dialog).updateDate(
					this.endCalendar.get(Calendar.YEAR),
					this.endCalendar.get(Calendar.MONTH),
					this.endCalendar.get(Calendar.DAY_OF_MONTH));
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!CommonUtils.isAppInForeground(this))
			AppConstants.pausedAt = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		Tracker.trackStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses any progress dialog so that it does not stay tied to the stopped activity.
		this.releaseProgress();
		Tracker.trackStop(this);
	}

	private void releaseProgress() {
		if (progressTask != null)
			progressTask.dismiss();
	}

	/**
	 * One ProgressHelper is created on first use and then reattached to this activity on each
	 * call.
	 */
	private void acquireProgress() {
		if (progressTask == null)
			progressTask = new ProgressHelper();
		progressTask.attach(this);
	}

	/**
	 * Hides both custom-date rows, sets fresh calendars for a preset, shows the rows again only
	 * for PERIOD_CUSTOM, then truncates both ends to midnight and redraws the labels. Any index
	 * without a branch, including PERIOD_CUSTOM, keeps the existing calendars and only truncates
	 * them.
	 */
	private void applyPeriod(Integer selectedIndex) {
		// disable custom dates view
		startPeriodLayout.setVisibility(View.GONE);
		endPeriodLayout.setVisibility(View.GONE);

		if (selectedIndex == PERIOD_THIS_WEEK) {
			this.startCalendar = Calendar.getInstance();
			// The start is today minus 6 days, for example day 20 to day 14, so the range covers
			// seven days including today.
			this.startCalendar.add(Calendar.DAY_OF_MONTH, -6);
			this.endCalendar = Calendar.getInstance();
		} else if (selectedIndex == PERIOD_THIS_MONTH) {
			this.startCalendar = Calendar.getInstance();
			this.startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			this.endCalendar = Calendar.getInstance();
		} else if (selectedIndex == PERIOD_LAST_MONTH) {
			// Subtracting a month first and then setting day 1 gives the first day of the previous
			// month, even when today is a day that the previous month lacks, such as day 31.
			this.startCalendar = Calendar.getInstance();
			this.startCalendar.add(Calendar.MONTH, -1);
			this.startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			this.endCalendar = Calendar.getInstance();
			// Day 1 of the current month minus one day is the last day of the previous month, for
			// example 28, 29, 30 or 31.
			this.endCalendar.set(Calendar.DAY_OF_MONTH, 1);
			this.endCalendar.add(Calendar.DAY_OF_MONTH, -1);
		} else if (selectedIndex == PERIOD_LAST_3_MONTHS) {
			this.startCalendar = Calendar.getInstance();
			// Moving back two months and setting day 1 covers the two previous months plus the
			// current one up to today.
			this.startCalendar.add(Calendar.MONTH, -2);
			this.startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			this.endCalendar = Calendar.getInstance();
		} else if (selectedIndex == PERIOD_THIS_YEAR) {
			this.startCalendar = Calendar.getInstance();
			// Month 0 is January in Calendar, so the start becomes the first day of the current
			// year.
			this.startCalendar.set(Calendar.MONTH, 0);
			this.startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			this.endCalendar = Calendar.getInstance();
		} else if (selectedIndex == PERIOD_CUSTOM) {
			// custom period
			startPeriodLayout.setVisibility(View.VISIBLE);
			endPeriodLayout.setVisibility(View.VISIBLE);
		}

		// Both ends are set to 00:00:00.000, so the end value marks the start of its day, not its
		// last moment.
		this.startCalendar.set(Calendar.MILLISECOND, 0);
		this.startCalendar.set(Calendar.SECOND, 0);
		this.startCalendar.set(Calendar.MINUTE, 0);
		this.startCalendar.set(Calendar.HOUR_OF_DAY, 0);

		this.endCalendar.set(Calendar.MILLISECOND, 0);
		this.endCalendar.set(Calendar.SECOND, 0);
		this.endCalendar.set(Calendar.MINUTE, 0);
		this.endCalendar.set(Calendar.HOUR_OF_DAY, 0);

		this.refreshDateViews();
	}

	private void refreshDateViews() {
		// Both labels must exist before anything is drawn, so a call before they are found in
		// onCreate does nothing.
		if (this.startDateView != null && this.endDateView != null) {
			this.startDateView.setText(this.dateFormat.format(this.startCalendar
					.getTime()));
			this.endDateView.setText(this.dateFormat.format(this.endCalendar
					.getTime()));
		}
	}

	/**
	 * The setters return the value they stored, so callers can use them inside an expression.
	 */
	public static int setSelectedPeriod(Activity_reportFilter activity_reportFilter,
			int newPeriod) {
		activity_reportFilter.selectedPeriod = newPeriod;
		return newPeriod;
	}

	/**
	 * This returns the instance held right now; after applyPeriod replaces it, a reference taken
	 * earlier no longer tracks the range.
	 */
	public static Calendar getStartCalendar(
			Activity_reportFilter activity_reportFilter) {
		return activity_reportFilter.startCalendar;
	}

	public static void refreshDateViewsFor(
			Activity_reportFilter activity_reportFilter) {
		activity_reportFilter.refreshDateViews();
	}

	public static void applyPeriodFor(Activity_reportFilter instance,
			Integer selectedIndex) {
		instance.applyPeriod(selectedIndex);
	}

	public static int setPeriodKind(Activity_reportFilter activity_reportFilter,
			int newKind) {
		activity_reportFilter.periodKind = newKind;
		return newKind;
	}

	public static Calendar getEndCalendar(Activity_reportFilter activity_reportFilter) {
		return activity_reportFilter.endCalendar;
	}

	public static void showProgressFor(Activity_reportFilter instance) {
		instance.acquireProgress();
	}

	public static int getPeriodKind(Activity_reportFilter activity_reportFilter) {
		return activity_reportFilter.periodKind;
	}

	public static int getSelectedPeriod(
			Activity_reportFilter activity_reportFilter) {
		return activity_reportFilter.selectedPeriod;
	}
}
