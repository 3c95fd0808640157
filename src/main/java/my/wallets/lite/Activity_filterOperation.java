/*
 * Runs a filter window for transactions with three sections: a date period chosen from a spinner
 * (with custom from/to dates), a cost range set by a seek bar and two text fields, and a group
 * picked from a selector or a row of icon chips. onCreate reads the intent extras into local
 * values, builds every view, and hands `this` to listener objects that drive the window. It then
 * opens only the sections the extras filled in. The static currentGroup is shared with the group
 * views and survives between instances. While sync is enabled, a timer started in onResume and
 * stopped in onPause/onDestroy refreshes every five seconds, and two date dialogs (ids 1 and 2)
 * edit dateFrom and dateTo.
 */
package my.wallets.lite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import unnamed.DateFromClickListener;
import unnamed.CostToTextWatcher;
import unnamed.ClearCostToClickListener;
import unnamed.CostToggleClickListener;
import unnamed.TypeFrameClickListener;
import unnamed.GroupSelectorClickListener;
import unnamed.GroupToggleClickListener;
import unnamed.GroupsFrameClickListener;
import unnamed.GroupIconClickListener;
import unnamed.ApplyClickListener;
import unnamed.CancelClickListener;
import unnamed.DateToClickListener;
import unnamed.FilterDateSetListener;
import unnamed.RefreshRunnable;
import unnamed.RefreshTimerTask;
import unnamed.DateToggleClickListener;
import unnamed.CostFrameClickListener;
import unnamed.TypeSelectedListener;
import unnamed.CostRangeChangeListener;
import unnamed.CostRangeTouchListener;
import unnamed.CostFromTextWatcher;
import unnamed.ClearCostFromClickListener;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.SessionCleaner;
import unnamed.FilterGroup;
import unnamed.Transaction;
import unnamed.Tracker;
import unnamed.FilterGroupUtils;
import unnamed.FilterUtils;
import unnamed.ButtonStateChecker;
import unnamed.GroupComparator;
import unnamed.GroupIconView;
import unnamed.GroupSelectorView;
import unnamed.ProgressHelper;
import unnamed.CostRangeSeekBar;

public class Activity_filterOperation extends Activity {

	private final int firstKind = 1;
	private final int secondKind = 2;
	
	/**
	 * Item positions of typeSpinner, kept public so the listeners can compare against them;
	 * position 7 is the custom range that shows the from/to date frames.
	 */
	public final int spinnerOption0 = 0;
	public final int spinnerOption1 = 1;
	public final int spinnerOption2 = 2;
	public final int spinnerOption3 = 3;
	public final int spinnerOption4 = 4;
	public final int spinnerOption5 = 5;
	public final int spinnerOption6 = 6;
	public final int spinnerOption7 = 7;
	
	/**
	 * Names of the intent extras onCreate reads; dates arrive as epoch milliseconds, costs as
	 * doubles and group and wallet as ints.
	 */
	public final String modeExtraKey = "DOF_MODE";
	public final String dateFromExtraKey = "DOF_1";
	public final String dateToExtraKey = "DOF_2";
	public final String costFromExtraKey = "COST_FROM";
	public final String costToExtraKey = "COST_TO";
	public final String groupExtraKey = "GROUP_ID";
	public final String walletExtraKey = "WALLET_ID";
	
	private Timer refreshTimer;
	private ProgressHelper loader;
	private boolean pickerActive = false;
	private int pendingIndex = 0;
	/**
	 * Stays null unless the caller passed an "export_kind" extra.
	 */
	private Integer exportKind;
	
	private LinearLayout headerLayout;
	private LinearLayout footerLayout;
	private LinearLayout dateSection;
	private LinearLayout typeSection;
	private LinearLayout groupSection;
	private LinearLayout groupContainer;
	private LinearLayout groupChipContainer;
	
	private FrameLayout customFromFrame;
	private FrameLayout customToFrame;
	private FrameLayout costFrame;
	private FrameLayout typeFrame;
	private FrameLayout groupsFrame;
	
	private TextView titleText;
	private TextView dateRangeText;
	private TextView costFromLabel;
	private TextView costToLabel;
	private TextView costFromLabel2;
	private TextView dateFromText;
	private TextView dateToText;
	private TextView dateFromLabel;
	private TextView periodLabel;
	private TextView costTitle;
	private TextView typeTitle;
	private TextView sectionTitle;
	
	private Spinner typeSpinner;
	
	private Button dateToggle;
	private Button costToggle;
	private Button groupToggle;
	private Button applyButton;
	private Button cancelButton;
	private Button clearCostFrom;
	private Button clearCostTo;
	
	private GroupSelectorView groupSelector;
	
	/**
	 * Both start at the current time; onCreate overwrites them with any passed dates, then trims
	 * dateFrom to the first of its month and dateTo to the end of its day.
	 */
	private Calendar dateFrom = Calendar.getInstance();
	private Calendar dateTo = Calendar.getInstance();
	private DateFormat dateFormat;
	
	/**
	 * Static, so the selected group outlives this instance; with no group extra it keeps whatever
	 * an earlier filter window left in it.
	 */
	private static FilterGroup currentGroup;
	
	/**
	 * One listener serves both date dialogs (ids 1 and 2).
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new FilterDateSetListener(this);
	
	/**
	 * Creates the helper lazily but reattaches it to this activity on every call before showing or
	 * hiding it.
	 */
	private void updateLoader(boolean bShow) {
		if (loader == null) {
			loader = new ProgressHelper();
		}
		loader.attach(this);
		loader.show(bShow);
	}
	
	/**
	 * Guarded because it may run before onCreate has looked up the two text views; dateFormat must
	 * already be set when they are non-null.
	 */
	private void refreshDateLabels() {
		if ((dateFromText != null) && (dateToText != null)) {
			dateFromText.setText(dateFormat.format(dateFrom.getTime()));
			dateToText.setText(dateFormat.format(dateTo.getTime()));
		}
	}
	
	/**
	 * Resets the selector to "any group" with no icon first, so a previous group's name or icon
	 * never lingers when currentGroup is null or lacks either value.
	 */
	private void bindGroupView() {
		groupSelector.setIcon(0);
		groupSelector.setText(R.string.fm_anygroup);
		if (currentGroup != null) {
			if (currentGroup.getName() != null) {
				groupSelector.setText(currentGroup.getName());
			}
			if (currentGroup.getIcon() != null) {
				Integer iGroupIconId = FilterGroupUtils.getIconResource(currentGroup.getIcon());
				// A group icon with no matching resource falls back to 0, the same "no icon" value
				// used above.
				groupSelector.setIcon(iGroupIconId != null ? iGroupIconId: 0);
			}
		}
		// The group sync badge and the chip badges are refreshed on every bind, which onResume
		// triggers.
		syncGroupState();
		refreshChipSynch();
	}
	
	//Refresh timer
	private void startRefreshTimer() {
		// The null check keeps a single timer alive at a time; nothing is scheduled while sync is
		// disabled.
		if ((refreshTimer == null) && (CommonUtils.isSynchEnabled())) {
			refreshTimer = new Timer();
			RefreshRunnable oRefreshTimerTask = new RefreshRunnable(this);
			// First run after 5000 ms, then every 5000 ms until stopRefreshTimer cancels it.
			refreshTimer.schedule(new RefreshTimerTask(this, oRefreshTimerTask), 5000, 5000);
		}
	}
	
	/**
	 * Returns true when the current group still needs syncing and sets the selector's sync badge
	 * to match; with sync disabled it returns false and clears the badge.
	 */
	private boolean syncGroupState() {
		boolean isSynch = true;
		if (CommonUtils.isSynchEnabled()) {
			
			//Reload group
			if ((currentGroup != null) && (currentGroup.getSession() == null)) {
				// A group without a session is replaced by the copy SessionCleaner loads by id
				// before its sync state is checked, so currentGroup itself changes here.
				currentGroup = SessionCleaner.loadGroup(this, currentGroup.getId());
			}
			
			isSynch = new ButtonStateChecker().isSynched(currentGroup, AppConstants.synchState);
		}
		groupSelector.setSynch(!isSynch);
		
		return (!isSynch);
	}
	
	/**
	 * Walks every GroupIconView chip, looks its id up in AppConstants.groups, marks the chip when
	 * its group is out of sync and returns true if at least one chip was marked; false when sync
	 * is disabled.
	 */
	private boolean refreshChipSynch() {
		boolean needSynch = false;
		if (CommonUtils.isSynchEnabled()) {
			for (int i=0; i < groupChipContainer.getChildCount(); i++) {
				if ((groupChipContainer.getChildAt(i) != null) && (groupChipContainer.getChildAt(i) instanceof GroupIconView)) {
					GroupIconView groupChip = (GroupIconView) groupChipContainer.getChildAt(i);
					if (groupChip != null) {
						FilterGroup group = FilterGroupUtils.findGroup(groupChip.getObjectId(), AppConstants.groups);
						if (group != null) {
							
							//Reload group
							if ((group != null) && (group.getSession() == null)) {
								// Only this local reference is swapped for the reloaded group; the
								// entry in AppConstants.groups is left as it was.
								group = SessionCleaner.loadGroup(this, group.getId());
							}
							
							boolean isSynched = new ButtonStateChecker().isSynched(group, AppConstants.synchState);
							groupChip.setSynch(!isSynched);
							if (!isSynched) {
								needSynch = true;
							}
						}
					}
				}
			}
		}
		return needSynch;
	}
	
	private void stopRefreshTimer() {
		if (refreshTimer != null) {
			// Timer.cancel discards pending runs, and nulling the field lets startRefreshTimer
			// build a fresh timer on the next resume.
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}
	
	/**
	 * Does nothing if updateLoader was never called.
	 */
	private void cancelLoader()
	{
		if (loader != null) {
			loader.dismiss();
		}
	}
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.layout_filter);
        
        
        Integer sfm_mode = null;
        Date sfm_dof1 = null;
        Date sfm_dof2 = null;
        Double sfm_costFrom = null;
        Double sfm_costTo = null;
        Integer sfm_selectedGroupId = null;
        Integer sfm_walletId = null;
        
        // Any exception while reading extras is printed and the remaining keys are skipped; values
        // read before the failure are kept.
        Bundle extras = getIntent().getExtras(); 
        try {
        	if (extras != null) {
        		if (extras.containsKey("export_kind")) {
        			exportKind = extras.getInt("export_kind");
        		}
        		if (extras.containsKey(modeExtraKey)) {
        			sfm_mode = extras.getInt(modeExtraKey);
        		}
        		if (extras.containsKey(dateFromExtraKey)) {
        			// getLong returns a primitive, so lDate is never null here; the > 0 test is
        			// what drops a zero or negative date.
        			Long lDate = extras.getLong(dateFromExtraKey);
        			if ((lDate != null) && (lDate > 0)) {
        				sfm_dof1 = new Date(lDate);
        			}
        		}
        		if (extras.containsKey(dateToExtraKey)) {
        			Long lDate = extras.getLong(dateToExtraKey);
        			if ((lDate != null) && (lDate > 0)) {
        				sfm_dof2 = new Date(lDate);
        			}
        		}
        		if (extras.containsKey(costFromExtraKey)) {
        			sfm_costFrom = extras.getDouble(costFromExtraKey);
        		}
        		if (extras.containsKey(costToExtraKey)) {
        			sfm_costTo = extras.getDouble(costToExtraKey);
        		}
        		if (extras.containsKey(groupExtraKey)) {
        			sfm_selectedGroupId = extras.getInt(groupExtraKey);
        		}
        		if (extras.containsKey(walletExtraKey)) {
        			sfm_walletId = extras.getInt(walletExtraKey);
        		}
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        if (sfm_dof1 != null) {
        	dateFrom.setTime(sfm_dof1);
        }
        
        if (sfm_dof2 != null) {
        	dateTo.setTime(sfm_dof2);
        }
        
        // Group id 0 means "no group": a synthetic FilterGroup named from fm_nogroup with id 0 is
        // built instead of a lookup.
        if (sfm_selectedGroupId != null) {
        	if ((sfm_selectedGroupId != null) && (sfm_selectedGroupId.equals(0))) {
        		currentGroup = new FilterGroup();
        		currentGroup.setName(getString(R.string.fm_nogroup));
        		currentGroup.setId(0);
        	} else {
        		currentGroup = FilterGroupUtils.findGroup(sfm_selectedGroupId, AppConstants.groups);
        		if (currentGroup != null) {
        			// The filter works on copy() of the list entry, not on the entry in
        			// AppConstants.groups; an unknown id leaves currentGroup null.
        			currentGroup = currentGroup.copy();
        		}
        	}
        }
        
        CommonUtils.setSynchChecked(this, false);
        
        final LinearLayout costLayout;
        LinearLayout dateLayout;
        LinearLayout groupLayout;
        typeSpinner = (Spinner) findViewById(R.id.spinnerCategory);
        dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
        titleText = (TextView) findViewById(R.id.textViewTitle);
        costFromLabel = (TextView) findViewById(R.id.costFromLabel);
        costToLabel = (TextView) findViewById(R.id.costToLabel);
        dateRangeText = (TextView) findViewById(R.id.dateRangeText);
        dateFromLabel = (TextView) findViewById(R.id.dateFromLabel);
        periodLabel = (TextView) findViewById(R.id.periodLabel);
        costLayout = (LinearLayout) findViewById(R.id.costLayout);
        EditText txtCostFrom = (EditText) findViewById(R.id.txtCostFrom);
        EditText txtCostTo = (EditText) findViewById(R.id.txtCostTo);
        clearCostFrom = (Button) findViewById(R.id.clearCostFrom);
        clearCostTo = (Button) findViewById(R.id.clearCostTo);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
        customFromFrame = (FrameLayout) findViewById(R.id.customFromFrame);
        dateFromText = (TextView) findViewById(R.id.dateFromText);
        customToFrame = (FrameLayout) findViewById(R.id.customToFrame);
        dateToText = (TextView) findViewById(R.id.dateToText);
        costFrame = (FrameLayout) findViewById(R.id.costFrame);
        typeFrame = (FrameLayout) findViewById(R.id.typeFrame);
        groupsFrame = (FrameLayout) findViewById(R.id.groupsFrame); 
        costTitle = (TextView) findViewById(R.id.costTitle);
        dateSection = (LinearLayout) findViewById(R.id.dateSection);
        dateToggle = (Button) findViewById(R.id.dateToggle);
        typeTitle = (TextView) findViewById(R.id.typeTitle);
        typeSection = (LinearLayout) findViewById(R.id.typeSection);
        costToggle = (Button) findViewById(R.id.costToggle);
        sectionTitle = (TextView) findViewById(R.id.sectionTitle);
        groupSection = (LinearLayout) findViewById(R.id.groupSection);
        groupToggle = (Button) findViewById(R.id.groupToggle);
        applyButton = (Button) findViewById(R.id.applyButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        groupLayout = (LinearLayout) findViewById(R.id.groupLayout);
        groupChipContainer = (LinearLayout) findViewById(R.id.groupChipContainer);
        groupContainer = (LinearLayout) findViewById(R.id.groupContainer);
        
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes the dialog-style window against the header and footer after it was set to wrap
        // content.
        CommonUtils.fitWindow(getWindow(), 5 * AppConstants.baseMargin, 0, headerLayout, footerLayout, 0, AppConstants.iconSize + AppConstants.panelPadding);
        
        customFromFrame.setOnClickListener(new DateFromClickListener(this));
        
        customToFrame.setOnClickListener(new DateToClickListener(this));
        
        dateToggle.setBackgroundResource(R.drawable.bt_open);
        // The tag mirrors the drawable, 1 for bt_open and 0 for bt_close; the value here is
        // overwritten once the extras decide which sections start open.
        dateToggle.setTag(1);
        dateToggle.setOnClickListener(new DateToggleClickListener(this, dateLayout));
        
        costFrame.setOnClickListener(new CostFrameClickListener(this));
        
        String[] typeItems = getResources().getStringArray(R.array.ftParams);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, R.layout.cell_filter, typeItems);
        typeAdapter.setDropDownViewResource(R.layout.cell_filter_dropdown);
        typeSpinner.setAdapter(typeAdapter); 
        typeSpinner.setBackgroundResource(R.drawable.sl_spinner);        
        typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
        
        List<Transaction> consumptionList;
        // With no wallet extra all transactions are used; a wallet whose lookup returns null also
        // falls back to all transactions.
        if (sfm_walletId == null) {
        	consumptionList = FilterUtils.getTransactions(AppConstants.transactions);
        } else {
        	List<Transaction> walletConsumptionList = FilterUtils.getWalletTransactions(sfm_walletId, AppConstants.transactions);
        	if (walletConsumptionList == null) {
        		consumptionList = FilterUtils.getTransactions(AppConstants.transactions);
        	} else {
        		consumptionList = walletConsumptionList;
        	}
        }
        // These defaults only matter when consumptionList is null or empty. pop_costTo
        // is replaced by the seed on the next step either way.
        Double pop_costFrom = -1000000.0;
        Double pop_costTo = 1000000.0;
        if ((consumptionList != null) && (consumptionList.size() > 0)) {
        	pop_costFrom = consumptionList.get(0).getCost() != null ? consumptionList.get(0).getCost(): pop_costFrom;
        }
        // Minimum and maximum both start from the first cost
        pop_costTo = pop_costFrom;
        // After this loop pop_costFrom holds the largest cost and pop_costTo the smallest, despite
        // the names. For costs 50, 20, 120 both start at 50, 20 lowers pop_costTo to 20, and 120
        // raises pop_costFrom to 120, so the seek bar spans 20 to 120.
        for (Transaction con: consumptionList) {
        	if (con.getCost() != null) {
        		if (con.getCost() > pop_costFrom)
        			pop_costFrom = con.getCost();
        		if (con.getCost() < pop_costTo)
        			pop_costTo = con.getCost();
        	}
        }
        // Keeps the seek bar from having a zero-width range: if every cost is 30, the bar runs
        // from 30 to 1030.
        if (pop_costTo.equals(pop_costFrom)) {
        	pop_costFrom += 1000;
        }
        
        // Create RangeSeekBar
        CostRangeSeekBar costSeekBar = new CostRangeSeekBar((int)Math.floor(pop_costTo), (int)Math.ceil(pop_costFrom), this);
        // The change listener and the touch listener both get the two text fields, and the text
        // watchers below get the bar, so dragging and typing update each other.
        costSeekBar.setOnRangeSeekBarChangeListener(new CostRangeChangeListener(this, txtCostFrom, txtCostTo));
        costSeekBar.setOnTouchListener(new CostRangeTouchListener(this, txtCostFrom, costSeekBar, txtCostTo));
        
        // Set value
        costSeekBar.setSelectedMinValue((int)Math.floor(pop_costTo));
        costSeekBar.setSelectedMaxValue((int)Math.ceil(pop_costFrom));
        
        // Add seek bar to layout
        costLayout.addView(costSeekBar, 0);
        
        txtCostFrom.addTextChangedListener(new CostFromTextWatcher(this, txtCostFrom, costSeekBar));
        clearCostFrom.setOnClickListener(new ClearCostFromClickListener(this, txtCostFrom));
        
        txtCostTo.addTextChangedListener(new CostToTextWatcher(this, txtCostTo, costSeekBar));
        clearCostTo.setOnClickListener(new ClearCostToClickListener(this, txtCostTo));
        
        costToggle.setBackgroundResource(R.drawable.bt_open);
        costToggle.setTag(1);
        costToggle.setOnClickListener(new CostToggleClickListener(this, costLayout));
        
        typeFrame.setOnClickListener(new TypeFrameClickListener(this));
        
        groupSelector = new GroupSelectorView(this, 0, 0);
        groupSelector.setText(R.string.fm_choosegroup);
        groupSelector.setOnClickListener(new GroupSelectorClickListener(this));
        groupContainer.addView(groupSelector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
        groupToggle.setBackgroundResource(R.drawable.bt_open);
        groupToggle.setTag(1);
        groupToggle.setOnClickListener(new GroupToggleClickListener(this, groupLayout));
        
        groupsFrame.setOnClickListener(new GroupsFrameClickListener(this));
        
        // Pairs groups with the transactions, then re-keys them in a TreeMap ordered by
        // GroupComparator; keys the comparator rates equal collapse into one entry.
        Map<FilterGroup, Transaction> groupedCons = FilterGroupUtils.groupTransactions(AppConstants.groupList, consumptionList, null, null);
        
        //Sort group
        GroupComparator statusComparator = new GroupComparator(groupedCons);
        TreeMap<FilterGroup, Transaction> sortedGroupedCons = new TreeMap<FilterGroup, Transaction>(statusComparator);
        sortedGroupedCons.putAll(groupedCons);
        
        int groupSize = AppConstants.iconSize;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(groupSize, groupSize);
        lp.setMargins(0, 0, AppConstants.iconMargin, 0);
        
        groupChipContainer.removeAllViews();
        // Only groups whose icon maps to a resource get a chip; each chip carries the group id
        // that refreshChipSynch later looks up.
        for (FilterGroup fg: sortedGroupedCons.keySet()) {
        	Integer icon = FilterGroupUtils.getIconResource(fg.getIcon());
        	if (icon != null) {
        		GroupIconView chip = new GroupIconView(this, fg.getId(), icon);
        		chip.setOnClickListener(new GroupIconClickListener(this, fg)); 
        		groupChipContainer.addView(chip, lp);
        	}
        }
        
        applyButton.setOnClickListener(new ApplyClickListener(this, txtCostFrom, txtCostTo));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        
        // The date section opens when a mode was passed or when both dates were passed; mode null
        // with only a start date leaves it closed.
        boolean isDate = !((sfm_mode == null) && ((sfm_dof1 == null) || (sfm_dof2 == null)));
        // The cost section opens if either bound was passed; the group section opens whenever a
        // group extra was present, including id 0.
        boolean isCost = !(sfm_costFrom == null && sfm_costTo == null);
        boolean isGroup = !(sfm_selectedGroupId == null);
        
        dateToggle.setBackgroundResource(isDate ? R.drawable.bt_open: R.drawable.bt_close);
        dateToggle.setTag(isDate ? 1: 0);
        costToggle.setBackgroundResource(isCost ? R.drawable.bt_open: R.drawable.bt_close);
        costToggle.setTag(isCost ? 1: 0);
        groupToggle.setBackgroundResource(isGroup ? R.drawable.bt_open: R.drawable.bt_close);
        groupToggle.setTag(isGroup ? 1: 0);
        dateLayout.setVisibility(isDate ? LinearLayout.VISIBLE : LinearLayout.GONE);
        costLayout.setVisibility(isCost ? LinearLayout.VISIBLE : LinearLayout.GONE);
        groupLayout.setVisibility(isGroup ? LinearLayout.VISIBLE : LinearLayout.GONE);
        
        
        
        // Fields first show the full span, minimum in "from" and maximum in "to". Passed bounds
        // then override them, with the bar using floor/ceil and the fields intValue. So a "to" of
        // 12.3 puts 13 on the bar and 12 in the field.
        txtCostFrom.setText(""+pop_costTo.intValue());
        txtCostTo.setText(""+pop_costFrom.intValue());
        
        if (sfm_costFrom != null) {
        	costSeekBar.setSelectedMinValue((int)Math.floor(sfm_costFrom));
        	txtCostFrom.setText(""+sfm_costFrom.intValue());
        }
        if (sfm_costTo != null) {
        	costSeekBar.setSelectedMaxValue((int)Math.ceil(sfm_costTo));
        	txtCostTo.setText(""+sfm_costTo.intValue());
        }
        
        dateFormat = CommonUtils.getDateFormat((Context) this);
        
        // Calendar.set leaves milliseconds untouched. Setting DATE to 1 then moves the start to
        // the first of its month, so a passed 15 March becomes 1 March 00:00:00.
        dateFrom.set(dateFrom.get(Calendar.YEAR), dateFrom.get(Calendar.MONTH), dateFrom.get(Calendar.DATE), 0, 0 ,0);
        dateFrom.set(Calendar.DATE, 1);
        // The end date keeps its day and is pushed to 23:59:59 so the whole last day is included.
        dateTo.set(dateTo.get(Calendar.YEAR), dateTo.get(Calendar.MONTH), dateTo.get(Calendar.DATE), 23, 59 ,59);
        
        dateFromText.setText(dateFormat.format(dateFrom.getTime()));
        dateToText.setText(dateFormat.format(dateTo.getTime()));
        
        dateRangeText.setText(dateFormat.format(dateFrom.getTime()) + " - " + dateFormat.format(dateTo.getTime()));
        
        // Without a mode extra the spinner starts at position 2; the mode value is used directly
        // as a position.
        typeSpinner.setSelection(sfm_mode == null ? 2: sfm_mode);
        
        // Position 7 swaps the read-only range text for the two tappable date frames; any other
        // position hides the frames.
        boolean isCustom = typeSpinner.getSelectedItemPosition() == spinnerOption7;
		if (isCustom) {
			customFromFrame.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			customToFrame.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			customFromFrame.setVisibility(View.VISIBLE);
			customToFrame.setVisibility(View.VISIBLE);
			dateRangeText.setVisibility(View.GONE);
		} else {
			customFromFrame.setVisibility(View.GONE);
			customToFrame.setVisibility(View.GONE);
			dateRangeText.setVisibility(View.VISIBLE);
		}
		
        //Set fonts
        CommonUtils.applyFont(sectionTitle, 18);
        CommonUtils.applyFont(costTitle, 18);
        CommonUtils.applyFont(typeTitle, 18);
        CommonUtils.applyFont(titleText, 18);
        CommonUtils.applyFont(costFromLabel, 16);
        CommonUtils.applyFont(costToLabel, 16);
        CommonUtils.applyFont(txtCostFrom, 16);
        CommonUtils.applyFont(txtCostTo, 16);
        CommonUtils.applyFont(typeSpinner, 16);
        CommonUtils.applyFont(dateFromText, 16);
        CommonUtils.applyFont(dateToText, 16);
        CommonUtils.applyFont(dateRangeText, 16);
        CommonUtils.applyFont(dateFromLabel, 16);
        CommonUtils.applyFont(periodLabel, 16);
        
        ViewStyler viewStyler = new ViewStyler();
        viewStyler.style(this, titleText);
        viewStyler.style(this, dateSection);
        viewStyler.style(this, typeSection);
        viewStyler.style(this, groupSection);
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
            // Managed dialogs are created once per id; id 1 edits dateFrom and id 2 edits dateTo,
            // both opening on the calendar's current day.
            case 1:
	        	dialog = new DatePickerDialog(this, dateSetListener,
		        		dateFrom.get(Calendar.YEAR), dateFrom.get(Calendar.MONTH),
		                dateFrom.get(Calendar.DAY_OF_MONTH));
				final DatePicker dpFrom = ((DatePickerDialog) dialog).getDatePicker();
				dpFrom.setCalendarViewShown(true);
				// Whether the spinner pickers show beside the calendar view is left to the app
				// setting.
				dpFrom.setSpinnersShown(CommonUtils.useDateSpinners(this));
        		break;
            case 2:
	            dialog = new DatePickerDialog(this, dateSetListener,
	            		dateTo.get(Calendar.YEAR), dateTo.get(Calendar.MONTH),
		                dateTo.get(Calendar.DAY_OF_MONTH));
				final DatePicker dpTo = ((DatePickerDialog) dialog).getDatePicker();
				dpTo.setCalendarViewShown(true);
				dpTo.setSpinnersShown(CommonUtils.useDateSpinners(this));
            	break;
        }
        return dialog;
    }
	
	/**
	 * Runs before every showing of a cached dialog, so the picker reopens on the current dateFrom
	 * or dateTo rather than the date it was first built with.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
        switch(id) {
	        case 1:
	        	((DatePickerDialog) dialog).updateDate(dateFrom.get(Calendar.YEAR), 
	        			dateFrom.get(Calendar.MONTH), dateFrom.get(Calendar.DAY_OF_MONTH));
	        	break;
	        case 2:
				((DatePickerDialog) dialog).updateDate(dateTo.get(Calendar.YEAR), 
						dateTo.get(Calendar.MONTH), dateTo.get(Calendar.DAY_OF_MONTH));
	        	break;
	    }
    }
    
    @Override
	public void onDestroy()
	{
		super.onDestroy();
		// Also stops the timer here in case the activity is destroyed without a pause that cleared
		// it.
		stopRefreshTimer();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
	    switch (keyCode) {
	    // Back is routed through the cancel button so it takes the same path as tapping Cancel,
	    // and the event is consumed.
	    case KeyEvent.KEYCODE_BACK:
	    	cancelButton.performClick();
	        handled = true;
	        break;
	    }
	    if (!handled) {
	        handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Toggles rather than sets: if a pause time is already recorded it is cleared, otherwise
		// the current time in milliseconds is stored.
		AppConstants.pauseTime = (AppConstants.pauseTime != null) ? null: Long.valueOf(System.currentTimeMillis());
		stopRefreshTimer();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// While locked, the pause time is left in place and neither the group views nor the timer
		// are refreshed.
		if (!CommonUtils.isLocked(this)) {
			AppConstants.pauseTime = null;
			bindGroupView();
			startRefreshTimer();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with Tracker.stop in onStop, so each visible span of the window is reported once.
		Tracker.start(this);
	}

    @Override
    protected void onStop()
    {
        super.onStop();
		Tracker.stop(this);
    }
}
