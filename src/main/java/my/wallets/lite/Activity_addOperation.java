/*
 * Shows a dialog-style form for entering one money operation: an amount (typed or built in the
 * calculator), a title, a date and time, a purse, a currency group and a category from a spinner.
 * The chosen currency, purse, calendar and spinner index live in static fields, so they outlive a
 * single activity instance until clearState resets them. The listener classes work on the activity
 * only through the public static bridge methods, which call back into private helpers such as
 * adjustDate, refreshItemSpinner and the sync checks. onCreate reads saved state and intent extras
 * and wires every view. onResume restores the calculator value and calls refreshViews, which
 * rebuilds the icon rows and the spinner and re-marks unsynced items. A sync poll timer is started
 * from refreshItemSpinner and onResume when sync is enabled, and cancelled in onPause and
 * onDestroy.
 */
package my.wallets.lite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import my.wallets.lite.view.KeyboardViewW;

import unnamed.TitleEditorActionListener;
import unnamed.ConfirmClickListener;
import unnamed.CloseClickListener;
import unnamed.CurrencyItemClickListener;
import unnamed.TypeToggleClickListener;
import unnamed.SpinnerTouchListener;
import unnamed.PurseItemClickListener;
import unnamed.PurseMoreClickListener;
import unnamed.QuickButtonTouchListener;
import unnamed.QuickButtonOneClickListener;
import unnamed.QuickButtonOneLongClickListener;
import unnamed.BackgroundClickListener;
import unnamed.QuickButtonSixClickListener;
import unnamed.QuickButtonSixLongClickListener;
import unnamed.QuickButtonTwoClickListener;
import unnamed.QuickButtonTwoLongClickListener;
import unnamed.QuickButtonSevenClickListener;
import unnamed.QuickButtonSevenLongClickListener;
import unnamed.QuickButtonThreeClickListener;
import unnamed.QuickButtonThreeLongClickListener;
import unnamed.QuickButtonEightClickListener;
import unnamed.QuickButtonEightLongClickListener;
import unnamed.RootClickListener;
import unnamed.QuickButtonFourClickListener;
import unnamed.QuickButtonFourLongClickListener;
import unnamed.QuickButtonNineClickListener;
import unnamed.QuickButtonNineLongClickListener;
import unnamed.QuickButtonFiveClickListener;
import unnamed.QuickButtonFiveLongClickListener;
import unnamed.QuickButtonTenClickListener;
import unnamed.QuickButtonTenLongClickListener;
import unnamed.TitleClickListener;
import unnamed.TitleTouchListener;
import unnamed.CostTextWatcher;
import unnamed.MenuBackClickListener;
import unnamed.MenuSettingsClickListener;
import unnamed.MenuDoneClickListener;
import unnamed.MenuDiceClickListener;
import unnamed.MenuIncreaseClickListener;
import unnamed.DateAdjustTask;
import unnamed.DateAdjustTimerTask;
import unnamed.DateSetListener;
import unnamed.TimeSetListener;
import unnamed.AccountComparator;
import unnamed.CostEditorActionListener;
import unnamed.AccountClickListener;
import unnamed.GroupClickListener;
import unnamed.CategoryComparator;
import unnamed.CategorySelectedListener;
import unnamed.SyncCheckTask;
import unnamed.SyncCheckTimerTask;
import unnamed.AmountPostRunnable;
import unnamed.CalculatorClickListener;
import unnamed.CancelClickListener;
import unnamed.DateClickListener;
import unnamed.TimeClickListener;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.CurrencyLookup;
import unnamed.SessionCleaner;
import unnamed.CacheCleaner;
import unnamed.Category;
import unnamed.FilterGroup;
import unnamed.Account;
import unnamed.TransactionUtils;
import unnamed.Tracker;
import unnamed.FilterGroupUtils;
import unnamed.Calculator;
import unnamed.FilterUtils;
import unnamed.AccountUtils;
import unnamed.ButtonStateChecker;
import unnamed.GroupComparator;
import unnamed.IconItemView;
import unnamed.SelectorItemView;
import unnamed.ProgressHelper;

public class Activity_addOperation extends Activity {
	
	/**
	 * Intent extra keys: onCreate reads a double under costKey, a long in epoch milliseconds under
	 * dateKey and a string under titleKey.
	 */
	public final String costKey = "COST";
	public final String dateKey = "DATE";

	public final String titleKey = "TITLE";
	/**
	 * Bundle keys under which onSaveInstanceState stores the shown amount and the sign, and from
	 * which onCreate restores them into the calculator.
	 */
	private final String costNameKey = "cost_name"; 
	private final String nameIsPlusKey = "name_is_plus";
	private final int typePlus = 1;
	@SuppressWarnings("unused")
	private final int typeMinus = 2;
	/**
	 * Margin handed both to CommonUtils.setupDialogWindow and to calculator.init, so the window
	 * and the calculator panel use the same inset.
	 */
	private final int windowMargin = 5 * AppConstants.unitSize;

	private ScrollView scrollView;
	private LinearLayout rootLayout;
	private LinearLayout panelLayout;
	
	private LinearLayout currencyContainer;
	private LinearLayout purseContainer;
	private LinearLayout purseRow;
	private LinearLayout anchorLayout;
	private LinearLayout purseHolder;
    private LinearLayout currencyHolder;

    private TextView titleView;
    private Button closeButton;
    private Button confirmButton;
    private Button calculatorButton;
    private LinearLayout spinnerRow;
    private EditText titleInput;
    private TextView amountView;
    private EditText costInput;
    private Spinner categorySpinner;
    private LinearLayout categoryRow;
    private Button quickButtonOne;
    private Button quickButtonTwo;
    private Button quickButtonThree;
    private Button quickButtonFour;
    private Button quickButtonFive;
    private Button quickButtonSix;
    private Button quickButtonSeven;
    private Button quickButtonEight;
    private Button quickButtonNine;
    private Button quickButtonTen;
    private Button dateLabel;
    private Button timeLabel;
    private Button extraButton;
    private Button cancelButton;
    private SelectorItemView purseItem;
    private SelectorItemView currencyItem;
    private Button typeToggleButton;
    /**
     * Dialog opened from outside through setActiveDialog; it is dismissed in onPause, onStop,
     * onDestroy and onSaveInstanceState so no window outlives the activity.
     */
    private Dialog activeDialog;   
    private ProgressHelper dialogHelper;
	private EditText keyboardInput;
	private Calculator calculator;
	/**
	 * Timer that repeats a date step while a button is held; startRepeatAdjust cancels any
	 * previous one before replacing it, so only one repeats at a time.
	 */
	private Timer refreshTimer;
	
	/**
	 * These static fields are shared by every instance; onCreate only reads intent extras while
	 * purse is null, so a retained purse makes the extras be ignored until clearState runs.
	 */
	private static FilterGroup currency;
	private static Account purse;
	private static Calendar calendar;
	/**
	 * Position of the chosen entry in items; refreshItemSpinner sets it to null when the category
	 * row is hidden.
	 */
	private static Integer selectedIndex;
	/**
	 * Category list backing the spinner; positions in it match the adapter titles one to one.
	 */
	private List items;
	/**
	 * Sync flags reset to true each time polling starts; the poll task reads and writes them
	 * through the static isXSynced and setXSynced bridges.
	 */
	private boolean walletSynced;
	private boolean balanceSynced;
	private boolean ratesSynced;
	/**
	 * A non-null value means polling is running; startSyncPolling checks it to avoid starting a
	 * second timer.
	 */
	private Timer pollTimer;
	
	/**
	 * Static bridge that lets the listener classes reach a private member; the other static get,
	 * set and Of methods below work the same way.
	 */
	public static boolean checkItemsUnsynced(
			Activity_addOperation activity) {
		return activity.hasUnsyncedItems();
	}

	public static Dialog setActiveDialog(
			Activity_addOperation activity, Dialog dialog) {
		return activity.activeDialog = dialog;
	}

	public static FilterGroup setCurrency(FilterGroup currency) {
		return Activity_addOperation.currency = currency;
	}

	public static Account setPurse(Account purse) {
		return Activity_addOperation.purse = purse;
	}

	public static Integer setSelectedIndex(Integer selectedIndex) {
		return Activity_addOperation.selectedIndex = selectedIndex;
	}

	public static Timer setRefreshTimer(
			Activity_addOperation activity, Timer timer) {
		return activity.refreshTimer = timer;
	}

	/**
	 * Resets the shared state, so the next onCreate reads the intent extras again and creates a
	 * fresh calendar set to the current time.
	 */
	public static void clearState() {
		currency = null;
		purse = null;
		calendar = null;
		selectedIndex = null;
	}

	/**
	 * Adds operation units to the field chosen by dateCode, after a null dateOrder is stored back
	 * as 0. Orders 0 to 2 map codes 0, 1, 2 to day, month, year; orders 3 to 5 to year, month,
	 * day; any higher order to month, day, year. Example: dateOrder 4, code 0 and operation -1 run
	 * calendar.add(YEAR, -1). Null arguments leave the calendar unchanged and skip the view
	 * refresh.
	 */
	private void adjustDate(Integer dateCode, Integer operation) {
		if (dateCode==null || operation==null) 
			return;

		// codes 0-2 address the date fields in the configured date order,
		// 3 the hour and 4 the minute

		AppConstants.dateOrder = 
				AppConstants.dateOrder == null ? 0 : AppConstants.dateOrder;
		if (dateCode < 3){
			if (AppConstants.dateOrder < 3){
				if (dateCode.equals(0)) calendar.
				add(Calendar.DAY_OF_MONTH, operation);
				if (dateCode.equals(1)) calendar.
				add(Calendar.MONTH, operation);
				if (dateCode.equals(2)) calendar.
				add(Calendar.YEAR, operation);
			}else if (AppConstants.dateOrder < 6){
				if (dateCode.equals(0)) calendar.
				add(Calendar.YEAR, operation);
				if (dateCode.equals(1)) calendar.
				add(Calendar.MONTH, operation);
				if (dateCode.equals(2)) calendar.
				add(Calendar.DAY_OF_MONTH, operation);
			}else{
				if (dateCode.equals(0)) calendar.
				add(Calendar.MONTH, operation);
				if (dateCode.equals(1)) calendar.
				add(Calendar.DAY_OF_MONTH, operation);
				if (dateCode.equals(2)) calendar.
				add(Calendar.YEAR, operation);
			}
		}else{
			// Calendar.add carries over, so adding one hour at 23:30 moves the date to the next
			// day.
			if (dateCode.equals(3)) calendar.add(Calendar.HOUR, operation);
			if (dateCode.equals(4)) calendar.
			add(Calendar.MINUTE, operation);
		}

		// The keyboard and calculator are closed before the labels are redrawn, so the changed
		// date is visible at once.
		hideKeyboard();
		calculator.hide();
		refreshDateLabels();
	}

	public static void hideKeyboardOf(Activity_addOperation activity) {
		activity.hideKeyboard();
	}

	public static void adjustDateOf(Activity_addOperation activity,
			Integer dateCode, Integer operation) {
		activity.adjustDate(dateCode, operation);
	}

    /**
     * The sign is kept in the toggle button tag (1 means plus, 0 otherwise), which isPlusType
     * reads back; the calculator sign and the icon colours are then refreshed from it.
     */
    private void setTypeToggle(boolean flag) {
		if (flag)
			typeToggleButton.setTag(1);
		else
			typeToggleButton.setTag(0);
		calculator.refreshSign();
		updateTypeToggleIcon();
	}

	public static void applyTypeToggle(Activity_addOperation activity, boolean flag) {
		activity.setTypeToggle(flag);
	}

	public static Account getPurse() {
		return purse;
	}

	public static Calculator getCalculator(Activity_addOperation activity) {
		return activity.calculator;
	}

	/**
	 * Runs the step through DateAdjustTimerTask every 150 ms after an initial 150 ms delay,
	 * closing the calculator first.
	 */
	private void startRepeatAdjust(Integer dateCode, Integer operation) {
		calculator.hide();
		DateAdjustTask task = new DateAdjustTask(this,
				dateCode, operation);

		if (refreshTimer!=null)
			refreshTimer.cancel();
		
		refreshTimer = new Timer();
		refreshTimer.schedule(
				new DateAdjustTimerTask(this, task), 150, 150);
	}

	public static void startRepeatAdjustOf(
			Activity_addOperation activity, Integer dateCode, Integer operation) {
		activity.startRepeatAdjust(dateCode, operation);
	}

	/**
	 * Changes focusability of titleInput in both normal and touch mode; refreshViews turns it back
	 * on at the end of every refresh.
	 */
	private void setAmountFocusable(boolean flag) {
		titleInput.setFocusable(flag);
		titleInput.setFocusableInTouchMode(flag);
	}
	
	public static void applyAmountFocusable(
			Activity_addOperation activity, boolean flag) {
		activity.setAmountFocusable(flag);
	}
	
	public static EditText getCostInput(Activity_addOperation activity) {
		return activity.costInput;
	}

	public static Calendar getCalendar() {
		return calendar;
	}

	/**
	 * Rebuilds the category spinner for the current purse. A list is built, a blank placeholder
	 * may be added, and the list is sorted. The previous choice is then found again in the new
	 * list, first by id and then by default id. If no real category is left, the row is hidden
	 * instead. itemRemovedIndex keeps a given position when it is in range; categoryFilterId
	 * searches for a category id instead.
	 */
	private void refreshItemSpinner(Integer categoryFilterId, Integer itemRemovedIndex) {
		// With no purse, or a purse without an id, the list starts empty rather than null.
		List purseCategories = 
				purse == null || purse.getId() == null ? new ArrayList(): 
					TransactionUtils.listForAccount(purse.getId(), 
							AppConstants.categories);

		// The placeholder entry is added only when this list is non-null and
		// TransactionUtils.containsAny reports a match between the filters (all of them, or those
		// of the purse) and the categories.
		boolean found = purseCategories != null && TransactionUtils.containsAny(
				purse == null || purse.getId() == null ?
					FilterUtils.listAll(AppConstants.filters): 
					FilterUtils.forAccount(purse.getId(), AppConstants.filters), 
				AppConstants.categories);

		boolean containsNone = false;

		// adds an empty entry to the list
		if (found){
			// The placeholder has id -1 and an empty title; it takes the purse's default id from
			// accountDefaults, so the default-id search below can select it.
			Category nullItem = new Category();
			nullItem.setId(-1);
			nullItem.setTitle("");

            if (purse!=null &&
                    purse.getId()!=null &&
                    AppConstants.accountDefaults.indexOfKey(purse.getId())>=0)
                nullItem.setDefaultId(AppConstants.accountDefaults.get(purse.getId()));

			purseCategories.add(nullItem);
			containsNone = true;
		}
		
		if (purseCategories!=null)
			Collections.sort(purseCategories, new CategoryComparator(this));
		
		// On the first call items may still be null; it is seeded with the new list so the lookups
		// below have something to read.
		if (itemRemovedIndex!=null && items==null)
			items = purseCategories;

		// A search by id leaves selectedIndex at the match. For a sorted list with ids -1, 5, 9
		// and a filter id of 9 it ends at 2; with no match it ends at the list size, which later
		// counts as out of range and falls back to the first entry.
		if (itemRemovedIndex!=null && itemRemovedIndex>=0 && purseCategories!=null && purseCategories.size()>itemRemovedIndex)
			selectedIndex = itemRemovedIndex;
		else if (categoryFilterId!=null && purseCategories!=null){
			selectedIndex = 0;
			items = purseCategories;
	
			for (Category item : (List<Category>)items) {
				if (item!=null && item.getId()!=null && 
						item.getId().equals(categoryFilterId))
					break;
	
				selectedIndex += 1;
			}
		}

		// The placeholder does not count as a category: a list holding only the placeholder gives
		// 1 - 1 = 0, so the row is hidden, the selection is cleared and the spinner padding and
		// calculator margin are reset.
		if (purseCategories==null || purseCategories.size() - (containsNone ? 1 : 0)==0){
			selectedIndex = null;
			
			if (items!=null) items.clear();

			categoryRow.setVisibility(View.GONE);
			spinnerRow.setPadding(0, 0, 0, 0);
			((FrameLayout.LayoutParams)calculatorButton.getLayoutParams()).setMargins(0, 0, AppConstants.calculatorMargin, 0);
			
			return;
		}

		// The entry to keep is read from the old items list before it is replaced, so the same
		// category stays chosen after the list is rebuilt or sorted again.
		Category baseSelectedItem = (items!=null && items.size()>0 && selectedIndex!=null &&
				selectedIndex<items.size() && selectedIndex>=0) ? (Category)items.get(selectedIndex) : null;
		if (baseSelectedItem==null)
			baseSelectedItem = (Category) purseCategories.get(0);
		
		selectedIndex = 0;
		int exactMatch = 0;
		int titleMatch = 0;
		Integer titleMatchIndex = 0;
		// An exact id match stops the loop with selectedIndex at that position. Otherwise only the
		// first entry whose default id matches is remembered, and selectedIndex runs on to the
		// list size.
		for (Category item : (List<Category>) purseCategories) {
			if (item!=null && item.getId()!=null){
				if (item.getId().equals(baseSelectedItem.getId())){
					exactMatch = 1;
					break;
				}else if (titleMatch==0 && item.getDefaultId()!=null &&
						item.getDefaultId().equals(baseSelectedItem.getDefaultId())){
					titleMatchIndex = selectedIndex;
					titleMatch = 1;
				}
			}
			
			selectedIndex += 1;
		}
		// Without an id match the default-id position is used, else the first entry.
		if (exactMatch==0){
			selectedIndex = 0;
			if (titleMatch==1)
				selectedIndex = titleMatchIndex;
		}
		
		items = purseCategories;
		// A final bound check keeps setSelection below within range of the adapter.
		if (items.size()<=selectedIndex || selectedIndex<0)
			selectedIndex = 0;

		// When the row is visible, the spinner row and the calculator button reserve space on the
		// right, scaled by AppConstants.spinnerUnit.
		categoryRow.setVisibility(View.VISIBLE);
		spinnerRow.setPadding(0, 0, 17 * AppConstants.spinnerUnit, 0);
		((FrameLayout.LayoutParams)calculatorButton.getLayoutParams()).setMargins(0, 0, 19 * AppConstants.spinnerUnit, 0);
		
		List titles = new ArrayList();
		
		for (Category item : (List<Category>)items) {
			// Null titles become empty strings, so the adapter keeps one title per item and its
			// positions stay aligned with selectedIndex.
			titles.add(item.getTitle()!=null ? item.getTitle() : "");
		}

		ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(
				this, R.layout.dropdown, titles);
		spinnerArrayAdapter.setDropDownViewResource(R.layout.dropdown_item);
		spinnerArrayAdapter.notifyDataSetChanged();
		
		// On SDK versions above 11 this drop-down layout replaces the one set just above.
		if (CommonUtils.getSdkVersion()>11)
			spinnerArrayAdapter.setDropDownViewResource(R.layout.dropdown_);
		categorySpinner.setAdapter(spinnerArrayAdapter);

		categorySpinner.setOnItemSelectedListener(
				new CategorySelectedListener(this));
		// The adapter and listener are in place before the selection is applied.
		categorySpinner.setSelection(selectedIndex);
		
		updateCategoryBackground();

		// Polling starts here as well; startSyncPolling returns at once if a timer already runs or
		// sync is off.
		startSyncPolling();
	}

	public static void refreshItemSpinnerOf(
			Activity_addOperation activity, Integer categoryFilterId, Integer itemRemovedPosition) {
		activity.refreshItemSpinner(categoryFilterId, itemRemovedPosition);
	}

	public static boolean setBalanceSynced(
			Activity_addOperation activity, boolean flag) {
		return activity.balanceSynced = flag;
	}

	public static TextView getAmountView(Activity_addOperation activity) {
		return activity.amountView;
	}

	public static Integer getSelectedIndex() {
		return selectedIndex;
	}

	public static boolean setWalletSynced(
			Activity_addOperation activity, boolean flag) {
		return activity.walletSynced = flag;
	}

	public static Button getCalculatorButton(
			Activity_addOperation activity) {
		return activity.calculatorButton;
	}

	public static FilterGroup getCurrency() {
		return currency;
	}

	public static boolean setRatesSynced(
			Activity_addOperation activity, boolean flag) {
		return activity.ratesSynced = flag;
	}

	/**
	 * Formats the shared calendar with the app's date and time formats; calendar must be set
	 * first, which onCreate ensures before its first call.
	 */
	private void refreshDateLabels() {
		DateFormat dateFormat = CommonUtils.getDateFormat(this);
		DateFormat hourFormat = CommonUtils.getTimeFormat(this);
		String dateString = dateFormat.format(calendar.getTime());
		dateLabel.setText(dateString);
		String hourString = hourFormat.format(calendar.getTime());
		timeLabel.setText(hourString);
	}

	public static void refreshDateLabelsOf(Activity_addOperation activity) {
		activity.refreshDateLabels();
	}

	/**
	 * The helper is created on first use and reused; releaseDialogHelper dismisses it from
	 * refreshViews, onStop and onDestroy.
	 */
	private void showPickerDialog() {
		if (dialogHelper == null)
			dialogHelper = new ProgressHelper();
		dialogHelper.show(this);
	}

	public static void showPickerDialogOf(Activity_addOperation activity) {
		activity.showPickerDialog();
	}
	
	public static EditText getTitleInput(Activity_addOperation activity) {
		return activity.titleInput;
	}
	
	/**
	 * The picker listeners are built once with this activity and passed to the dialogs made in
	 * onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = 
			new DateSetListener(this);

	private TimePickerDialog.OnTimeSetListener timeSetListener = 
			new TimeSetListener(this);

	/**
	 * Order matters here: saved state and extras are read first, then purse and calendar are
	 * settled. The views are found and wired next, and the calculator is built. Only then is the
	 * spinner filled and the extras applied to the views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceData) {
		super.onCreate(savedInstanceData);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_addoperation);

        CommonUtils.initActivity(this, false);

		// On SDK versions above 10 a touch outside the dialog window does not finish the activity.
		if (CommonUtils.getSdkVersion()>10)
			setFinishOnTouchOutside(false);
		
		// Restored amount and sign; with no saved state they stay null and false.
		Double costNameValue = null;
		Boolean isPlusValue = false;

		if (savedInstanceData!=null) {
			if (savedInstanceData.containsKey(costNameKey))
				costNameValue = savedInstanceData.getDouble(costNameKey);
			if (savedInstanceData.containsKey(nameIsPlusKey))
				isPlusValue = savedInstanceData.getBoolean(nameIsPlusKey);
		}

        Double costValue = null;
        Integer categoryId = null;
		String titleValue = null;
        Category category = null;
		
		Bundle extras = getIntent().getExtras();
		// Any exception while reading the extras is logged, and the values set before it stay in
		// effect.
		if (extras != null && purse == null){
			try {
				Integer idValue;
				Long dateValue;
				if (extras.containsKey("purse_id"))
					idValue = extras.getInt("purse_id");
				else
					idValue = null;
				purse = AccountUtils.findById(
						idValue, AppConstants.accounts);
				if (extras.containsKey(costKey))
					costValue = extras.getDouble(costKey);
				else
					costValue = null;
				if (extras.containsKey("currency_wallet_id"))
					categoryId = extras.getInt("currency_wallet_id");
				else
					categoryId = null;
				if (extras.containsKey(dateKey))
					dateValue = extras.getLong(dateKey);
				else
					dateValue = null;
				if (extras.containsKey(titleKey))
					titleValue = extras.getString(titleKey);
				else
					titleValue = null;
				
				if (dateValue != null){
					calendar = Calendar.getInstance();
					calendar.setTimeInMillis(dateValue);
				}
				
				// A category is looked up only for positive ids; zero or negative ids leave it
				// null.
				if (categoryId != null && categoryId>0)
					category = TransactionUtils.findById(
							categoryId, AppConstants.categoryCache);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// When the extras gave no purse, the purse is taken from the category's account.
		if (purse == null && 
				category!=null && 
				category.getAccountId() != null)
			purse = AccountUtils
				.findById(category.getAccountId(), AppConstants.accounts);

		purse = purse==null ? null : purse.copy();

        scrollView = 
                (ScrollView) findViewById(R.id.dialog_scrollview);
        rootLayout = 
                (LinearLayout) findViewById(R.id.dialog_layout);
		currencyContainer = 
				(LinearLayout) findViewById(R.id.currency_wrap);
		purseContainer = 
				(LinearLayout) findViewById(R.id.dialog_combo_wrap);

		purseRow = 
				(LinearLayout) findViewById(R.id.dialog_combo_box);
		panelLayout = 
				(LinearLayout) findViewById(R.id.panelLayout);
		anchorLayout = 
				(LinearLayout) findViewById(R.id.dialog_spacer);
		purseHolder = 
				(LinearLayout) findViewById(R.id.dialog_purse_holder);
		currencyHolder = 
				(LinearLayout) findViewById(R.id.currency_holder);
        titleView = 
                (TextView) findViewById(R.id.dialog_label);
        closeButton = 
                (Button) findViewById(R.id.dialog_close);
        confirmButton = 
                (Button) findViewById(R.id.confirm_button);
        calculatorButton = 
                (Button) findViewById(R.id.dialog_calculator_button);
        spinnerRow = 
                (LinearLayout) findViewById(R.id.linearLayout5);
        titleInput = 
                (EditText) findViewById(R.id.nametext);
        amountView = 
                (TextView) findViewById(R.id.dialog_decimal_holder);
        costInput =
                (EditText) findViewById(R.id.dialog_text);

        categorySpinner = 
                (Spinner) findViewById(R.id.itemselector);
        categoryRow = 
                (LinearLayout) findViewById(R.id.spinner_wrap);

        quickButtonOne = 
                (Button) findViewById(R.id.button_1);
        quickButtonTwo = 
                (Button) findViewById(R.id.button_2);
        quickButtonThree = 
                (Button) findViewById(R.id.button_3);
        quickButtonFour = 
                (Button) findViewById(R.id.button_4);
        quickButtonFive = 
                (Button) findViewById(R.id.button_5);
        quickButtonSix = 
                (Button) findViewById(R.id.button_6);
        quickButtonSeven = 
                (Button) findViewById(R.id.button_7);
        quickButtonEight = 
                (Button) findViewById(R.id.button_8);
        quickButtonNine = 
                (Button) findViewById(R.id.button_9);
        quickButtonTen = 
                (Button) findViewById(R.id.button_10);

        LinearLayout dialog_bg = 
                (LinearLayout)findViewById(R.id.dialog_bg);
		
		// The window wraps its content before setupDialogWindow applies the margins and the panel
		// offset, which leaves room for one icon.
		getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		CommonUtils.setupDialogWindow(
				getWindow(),
				windowMargin, 0, dialog_bg, panelLayout, 0,
				AppConstants.iconSize + AppConstants.panelOffset);
		
		titleInput.setOnEditorActionListener(new TitleEditorActionListener(this));

		dialog_bg.setOnClickListener(new BackgroundClickListener(this));
		
		rootLayout.setOnClickListener(
				new RootClickListener(this, dialog_bg));

		costInput.addTextChangedListener(
				new CostTextWatcher(this));
		costInput.setOnEditorActionListener(new CostEditorActionListener(this));
		
		calculatorButton.setOnClickListener(new CalculatorClickListener(this));
		
		cancelButton = 
				(Button) findViewById(R.id.dialogCancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		dateLabel = 
				(Button) findViewById(R.id.dateLabel);
		dateLabel.setOnClickListener(new DateClickListener(this));
		
		timeLabel = 
				(Button) findViewById(R.id.timeLabel);
		timeLabel.setOnClickListener(new TimeClickListener(this));
		
		// The calendar keeps a date from the extras or from an earlier instance; only when none is
		// set does it start at the current time.
		if (calendar==null) 
			calendar = Calendar.getInstance();
		
		refreshDateLabels();
		
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		currencyItem = 
				new SelectorItemView(this, 0, 0);
		currencyItem.setText(R.string.add_financial_condition);

		currencyItem.setOnClickListener(new CurrencyItemClickListener(this));

		// The selector views are made in code and fill their holders, since -1 is MATCH_PARENT for
		// both width and height.
		currencyHolder.addView(currencyItem, -1, -1);
		
		typeToggleButton = (Button) findViewById(R.id.dialog_logo);
		typeToggleButton.setOnClickListener(
				new TypeToggleClickListener(this));

		// An empty adapter stands in until refreshItemSpinner fills the spinner with titles.
		ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(
				this, R.layout.dropdown, new ArrayList());
		spinnerArrayAdapter.setDropDownViewResource(R.layout.dropdown_item);
		categorySpinner.setAdapter(spinnerArrayAdapter);
		categorySpinner.setBackgroundResource(R.drawable.ad_spinner);
		categorySpinner.setOnTouchListener(new SpinnerTouchListener(this));
		
		purseItem = 
				new SelectorItemView(this, 0, 0);
		purseItem.setText(R.string.s_pu_none);
		purseItem.setOnClickListener(new PurseItemClickListener(this));
		
		purseHolder.addView(purseItem, -1, -1);
		
		extraButton = (Button) findViewById(R.id.dialog_purse_more);
		extraButton.setOnClickListener(new PurseMoreClickListener(this));
		
		// One touch listener is shared by all ten quick buttons, while each has its own click and
		// long-click listener.
		QuickButtonTouchListener quickTouchListener = new QuickButtonTouchListener(this);

		quickButtonOne.setOnClickListener(new QuickButtonOneClickListener(this));
		quickButtonOne.setOnLongClickListener(new QuickButtonOneLongClickListener(this));
		quickButtonOne.setOnTouchListener(quickTouchListener);
		
		quickButtonSix.setOnClickListener(new QuickButtonSixClickListener(this));
		quickButtonSix.setOnLongClickListener(new QuickButtonSixLongClickListener(this));
		quickButtonSix.setOnTouchListener(quickTouchListener);
		
		quickButtonTwo.setOnClickListener(new QuickButtonTwoClickListener(this));
		quickButtonTwo.setOnLongClickListener(new QuickButtonTwoLongClickListener(this));
		quickButtonTwo.setOnTouchListener(quickTouchListener);
		
		quickButtonSeven.setOnClickListener(new QuickButtonSevenClickListener(this));
		quickButtonSeven.setOnLongClickListener(new QuickButtonSevenLongClickListener(this));
		quickButtonSeven.setOnTouchListener(quickTouchListener);
		
		quickButtonThree.setOnClickListener(new QuickButtonThreeClickListener(this));
		quickButtonThree.setOnLongClickListener(new QuickButtonThreeLongClickListener(this));
		quickButtonThree.setOnTouchListener(quickTouchListener);
		
		quickButtonEight.setOnClickListener(new QuickButtonEightClickListener(this));
		quickButtonEight.setOnLongClickListener(new QuickButtonEightLongClickListener(this));
		quickButtonEight.setOnTouchListener(quickTouchListener);
		
		quickButtonFour.setOnClickListener(new QuickButtonFourClickListener(this));
		quickButtonFour.setOnLongClickListener(new QuickButtonFourLongClickListener(this));
		quickButtonFour.setOnTouchListener(quickTouchListener);
		
		quickButtonNine.setOnClickListener(new QuickButtonNineClickListener(this));
		quickButtonNine.setOnLongClickListener(new QuickButtonNineLongClickListener(this));
		quickButtonNine.setOnTouchListener(quickTouchListener);
		
		quickButtonFive.setOnClickListener(new QuickButtonFiveClickListener(this));
		quickButtonFive.setOnLongClickListener(new QuickButtonFiveLongClickListener(this));
		quickButtonFive.setOnTouchListener(quickTouchListener);
		
		quickButtonTen.setOnClickListener(new QuickButtonTenClickListener(this));
		quickButtonTen.setOnLongClickListener(new QuickButtonTenLongClickListener(this));
		quickButtonTen.setOnTouchListener(quickTouchListener);
		
		titleInput.setOnClickListener(
				new TitleClickListener(this));

		titleInput.setOnTouchListener(
				new TitleTouchListener(this));
		
		// These menu buttons are built in code and only handed to calculator.init together with
		// the keyboard views and the input fields.
		Button menu_back = new Button(Activity_addOperation.this);
		menu_back.setOnClickListener(new MenuBackClickListener(this));
		Button menu_settings = new Button(Activity_addOperation.this);
		menu_settings.setOnClickListener(new MenuSettingsClickListener(this));
		Button menu_done = new Button(Activity_addOperation.this);
		menu_done.setOnClickListener(new MenuDoneClickListener(this));
		Button menu_dice = new Button(Activity_addOperation.this);
		menu_dice.setOnClickListener(new MenuDiceClickListener(this));
		Button menu_increase = new Button(Activity_addOperation.this);
		menu_increase.setOnClickListener(new MenuIncreaseClickListener(this));

		KeyboardViewW keyboardView = (KeyboardViewW) findViewById(R.id.dialog_keyboard);
		LinearLayout dialog_calculator_layout = (LinearLayout) findViewById(R.id.dialog_calculator_layout);
		LinearLayout dialog_keyboard_layout = (LinearLayout) findViewById(R.id.dialog_keyboard_layout);
		keyboardInput = (EditText) findViewById(R.id.keyboard_input);
		calculator = new Calculator();
		// The restored amount is formatted with amountFormat and set on the calculator before init
		// runs.
		calculator.setValue(costNameValue!=null ? AppConstants.amountFormat.format(costNameValue) : null);
		calculator.setPlus(isPlusValue);
		calculator.init(Activity_addOperation.this, windowMargin, keyboardView, dialog_calculator_layout,
				dialog_keyboard_layout, keyboardInput, amountView, costInput, typeToggleButton, menu_back,
				menu_settings, menu_done, menu_dice, menu_increase, true);
        
    	// Without a purse, the purse row is moved out of its parent and put into rootLayout just
    	// before anchorLayout. Inserting at the spacer's index shifts the spacer down by one.
    	if (purse == null){
    		LinearLayout parent = (LinearLayout)purseRow.getParent();
    		if (parent != null)
    			parent.removeView(purseRow);
    		
			for (int i=0; i<rootLayout.getChildCount(); i++)
				if (rootLayout.getChildAt(i).equals(anchorLayout)) {
					rootLayout.addView(purseRow, i);
					break;
				}
    	}
    	
    	// The static selectedIndex goes in as itemRemovedIndex, so a position kept from an earlier
    	// instance is reused when it is still in range.
    	refreshItemSpinner(categoryId, selectedIndex);
    	
		// The cost extra is applied only when the amount view is still empty after calculator
		// init, and is written to both displays and to the calculator.
		if (costValue!=null && (amountView.getText()==null || amountView.getText().length()==0)){
			String costName = AppConstants.amountFormat.format(costValue);
			amountView.setText(costName);
			costInput.setText(costName);
			calculator.setValue(costName);
		}
		if (titleValue != null)
			titleInput.setText(titleValue);

		// The preference decides whether the amount is shown in the calculator display or in the
		// editable field; the calculator button icon matches that choice.
		boolean openInCalculator = getSharedPreferences("MY_WALLET_SETTINGS",0).getBoolean("SETT_CALCULATOR_SHOW", false);
		costInput.setVisibility(openInCalculator ? View.GONE : View.VISIBLE);
		amountView.setVisibility(openInCalculator ? View.VISIBLE : View.GONE);
		calculatorButton.setBackgroundResource(openInCalculator ? R.drawable.ad_icon_calculator_selected : R.drawable.ad_icon_calculator_off);
		CommonUtils.scaleTextSize(titleView, 18);
		CommonUtils.scaleTextSize(categorySpinner, 18);
		CommonUtils.scaleTextSize(amountView, 22);
		CommonUtils.scaleTextSize(costInput, 22);
		CommonUtils.scaleTextSize(titleInput, 18);
		CommonUtils.scaleTextSize(dateLabel, 20);
		CommonUtils.scaleTextSize(timeLabel, 20);

		new ViewStyler().applyStyle(this, titleView);
	}

	/**
	 * Back is always consumed: it closes the calculator when shown, otherwise it acts like the
	 * close button. Menu only hides the keyboard and then falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// hide the soft keyboard when opening the menu
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			hideKeyboard();
		}else if (keyCode == KeyEvent.KEYCODE_BACK){
			if (calculator.isShown())
				calculator.hide();
			else
				closeButton.performClick();
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The toggle icon and the text colour of both amount views follow the current sign.
	 */
	private void updateTypeToggleIcon() {
		boolean isPlus = isPlusType();
		typeToggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 
				isPlus ? 
						R.drawable.ad_button_icon_income : 
							R.drawable.ad_button_icon_expense, 
						0, 0);
		amountView.setTextColor(isPlus ? AppConstants.incomeColor : AppConstants.expenseColor);
		costInput.setTextColor(isPlus ? AppConstants.incomeColor : AppConstants.expenseColor);
	}

	public static boolean isPlusSelected(Activity_addOperation activity) {
		return activity.isPlusType();
	}

	public static void updateTypeToggleIconOf(Activity_addOperation activity) {
		activity.updateTypeToggleIcon();
	}

	/**
	 * Only an Integer tag equal to 1 counts as plus; a null tag or 0 means minus.
	 */
	private boolean isPlusType() {
		return typeToggleButton.getTag()!=null && typeToggleButton.getTag().equals(1);
	}

	/**
	 * Starts one poll timer when sync is enabled. The three flags are reset to true first. The
	 * check then runs every 5000 ms after a 5000 ms delay until stopSyncPolling cancels it.
	 */
	private void startSyncPolling() {
		if (pollTimer != null ||
				!CommonUtils.isSyncEnabled())
			return;

		pollTimer = new Timer();
		
		balanceSynced = true;
		walletSynced = true;
		ratesSynced = true;
		SyncCheckTask refreshMessagesTask = 
				new SyncCheckTask(this);

		pollTimer.schedule(
				new SyncCheckTimerTask(this, refreshMessagesTask),
				5000, 5000);
	}

	public static void refreshCurrencyListOf(Activity_addOperation activity) {
		activity.refreshCurrencyList();
	}

	public static Timer getRefreshTimer(Activity_addOperation activity) {
		return activity.refreshTimer;
	}

	/**
	 * Reloads the purse when it has no sync info, marks the selector when the purse is not synced,
	 * and returns true in that case. With sync disabled the mark is cleared and false is returned.
	 */
	private boolean syncPurseItem() {
		boolean synced = true;
		if (CommonUtils.isSyncEnabled()){
			if (purse!=null && purse.getSyncInfo()==null)
				purse = CacheCleaner.reloadAccount(this, purse.getId());
			synced = new ButtonStateChecker()
				.isSynced(purse, AppConstants.syncState);
		}

		purseItem.setSynch(!synced);
		
		return !synced;
	}

	public static ScrollView getScrollView(Activity_addOperation activity) {
		return activity.scrollView;
	}

	/**
	 * Checks each IconItemView in the purse row against AppConstants.accounts, reloading accounts
	 * that lack sync info, and marks each row. It returns true if any row is unsynced; rows with
	 * no matching account are skipped.
	 */
	private boolean syncPurseRows() {
		boolean changed = false;
		if (CommonUtils.isSyncEnabled()){
			for (int i=0; i<purseContainer.getChildCount(); i++){
				if (purseContainer.getChildAt(i)==null ||
						!(purseContainer.getChildAt(i) 
						instanceof IconItemView))
					continue;
				
				IconItemView row = (IconItemView) purseContainer.getChildAt(i);
				if (row == null)
					continue;
				
				Account purse = AccountUtils
						.findById(row.getObjectId(), AppConstants.accounts);
				if (purse == null)
					continue;
				
				purse = purse==null ? null : purse.getSyncInfo()==null ? 
						CacheCleaner.reloadAccount(this, purse.getId()) : purse;
				
				boolean synced = new ButtonStateChecker()
					.isSynced(purse, AppConstants.syncState);
	
				row.setSynch(!synced);
	
				if (!synced)
					changed = true;
			}
		}

		return changed;
	}

	public static boolean syncPurseItemFor(Activity_addOperation context) {
		return context.syncPurseItem();
	}

	public static SelectorItemView getCurrencyItem(
			Activity_addOperation activity) {
		return activity.currencyItem;
	}

	/**
	 * Reports whether any category in items is unsynced, reloading entries that lack sync info; it
	 * returns false when sync is disabled or items is null.
	 */
	private boolean hasUnsyncedItems() {
		boolean changed = false;
		if (CommonUtils.isSyncEnabled()){
			if (items!=null)
				for (Category item : (List<Category>) items) {
					if (item == null)
						return false;

					item = (item==null ? null : item.getSyncInfo()==null ? 
							CurrencyLookup.loadCategory(this, item.getId()) : item);
					
					boolean isSynced = new ButtonStateChecker()
						.isSynced(item, AppConstants.syncState);

					if (!isSynced)
						changed = true;
				}
		}

		return changed;
	}

	/**
	 * Clearing the field after cancel lets startSyncPolling create a new timer on the next resume.
	 */
	private void stopSyncPolling() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	public static boolean syncCurrencyItemFor(Activity_addOperation activity) {
		return activity.syncCurrencyItem();
	}

	public static Spinner getCategorySpinner(
			Activity_addOperation activity) {
		return activity.categorySpinner;
	}

	/**
	 * The cost field's window token is used; the soft keyboard of the whole window is hidden,
	 * whichever field has focus.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				  Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(costInput.getWindowToken(), 0);
	}

	public static boolean updateCategoryBackgroundOf(Activity_addOperation activity) {
		return activity.updateCategoryBackground();
	}

	private void releaseDialogHelper(){
		if (dialogHelper != null)
			dialogHelper.dismiss();
	}
	
	public static void stopSyncPollingOf(Activity_addOperation activity) {
		activity.stopSyncPolling();
	}

	public static boolean isBalanceSynced(Activity_addOperation activity) {
		return activity.balanceSynced;
	}

	public static boolean syncPurseRowsOf(Activity_addOperation activity) {
		return activity.syncPurseRows();
	}

	public static boolean isWalletSynced(Activity_addOperation activity) {
		return activity.walletSynced;
	}

	public static boolean syncCurrencyRowsOf(
			Activity_addOperation activity) {
		return activity.syncCurrencyRows();
	}

	public static boolean isRatesSynced(Activity_addOperation activity) {
		return activity.ratesSynced;
	}

	/**
	 * Rebuilds the currency icon row for the current sign and purse. Groups come from
	 * FilterGroupUtils.buildGroupMap over the purse's filters, or all filters with no purse id.
	 * They are ordered through a TreeMap using a GroupComparator built from the same map. Groups
	 * without an icon resource are left out.
	 */
	private void refreshCurrencyList() {
		currencyContainer.removeAllViews();

		boolean isPlus = isPlusType();
		List purseFilters = 
				purse == null || 
				purse.getId() == null ? 
				AppConstants.filters : 
					FilterUtils.forAccount(
						purse.getId(), 
						AppConstants.filters);

		Map<FilterGroup, Integer> currencyGroups = 
				FilterGroupUtils
					.buildGroupMap(
							FilterGroupUtils.loadGroups(AppConstants.groupSource),
							purseFilters,
							isPlus,
							false);
		GroupComparator order = 
				new GroupComparator(
						currencyGroups);
		
		Map<FilterGroup, Integer> currencyGroups2 = 
				new TreeMap<FilterGroup, Integer>(order);
		currencyGroups2.putAll(currencyGroups);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppConstants.iconSize, 
				AppConstants.iconSize);
		params.setMargins(0, 0, AppConstants.iconMargin, 0);
		
		for (FilterGroup group : currencyGroups2.keySet()) {
			Integer icon = 
					FilterGroupUtils.getIconResource(group.getIconType());
			if (icon == null)
				continue;

			IconItemView currencyRow = new IconItemView(this, group.getId(), icon);

			currencyRow.setOnClickListener(
					new GroupClickListener(this, group));

			currencyContainer.addView(currencyRow, params);
		}
	}

	/**
	 * Brings every view back in line with the shared data. A purse or currency no longer present
	 * in the app lists is dropped, both selectors are reset and refilled, and the currency and
	 * purse rows are rebuilt. After that the spinner is refreshed and all sync marks are
	 * recomputed.
	 */
	private void refreshViews() {
		CommonUtils.refreshSettings(this);

		updateTypeToggleIcon();
		if (purse != null && 
			AccountUtils.findById(
				purse.getId(), 
				AppConstants.accounts) == null)
			purse = null;
		
		if (currency!=null && FilterGroupUtils.findById(currency.getId(), AppConstants.filterGroups)==null)
			currency = null;
		
		currencyItem.setIcon(0);
		currencyItem.setText(R.string.add_financial_condition);
		// Only currencies with a positive id show a title and an icon; otherwise the selector
		// keeps its default text and no icon.
		if (currency!=null && currency.getId()>0){
			currencyItem.setText(currency.getTitle()!=null ? currency.getTitle() : null);
			
			Integer icon = FilterGroupUtils.getIconResource(currency.getIconType()!=null ? currency.getIconType() : 0);
			currencyItem.setIcon(icon!=null ? icon : 0);
		}

		purseItem.setIcon(0);
		purseItem.setText(R.string.s_pu_none);
		if (purse!=null){
			purseItem.setText(purse.getTitle()!=null ? purse.getTitle() : null);

			Integer icon = AccountUtils.getIconResource(purse.getIconType()!=null ? purse.getIconType() : 0);
			purseItem.setIcon(icon!=null ? icon : 0);
		}
		
		refreshCurrencyList();
		
		purseContainer.removeAllViews();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConstants.iconSize, AppConstants.iconSize);
		params.setMargins(0, 0, AppConstants.iconMargin, 0);
		
		// Every account with an icon gets a row, ordered by AccountComparator; each row's listener
		// is bound to its own account.
		List<Account> purses = 
				AccountUtils
					.listAll(
							AppConstants.accountSource);
			Collections.sort(purses, new AccountComparator(this));
					
		for (Account thisPurse : purses) {
			Integer purseTypeCode = AccountUtils.getIconResource(thisPurse.getIconType());
			if (purseTypeCode != null){
				IconItemView purseRow = new IconItemView(this,
						thisPurse.getId(), purseTypeCode);
				
				purseRow.setOnClickListener(
						new AccountClickListener(this, thisPurse));

				purseContainer.addView(purseRow, params);
			}
		}

		// With no filter id, only the kept selectedIndex decides the spinner choice.
		Integer categoryFilterId = null;
		
    	refreshItemSpinner(categoryFilterId, selectedIndex);

    	releaseDialogHelper();

    	// The return values are not used here; these calls only update the sync marks and the
    	// spinner background.
    	syncPurseItem();
		syncPurseRows();
		syncCurrencyItem();
		syncCurrencyRows();
		updateCategoryBackground();
		hasUnsyncedItems();

		setAmountFocusable(true);
	}

	public static List getItems(Activity_addOperation activity) {
		return activity.items;
	}

	/**
	 * Works like syncPurseItem for the chosen currency, reloading it through SessionCleaner when
	 * it lacks sync info; it returns true when unsynced.
	 */
	private boolean syncCurrencyItem() {
		boolean synced = true;
		if (CommonUtils.isSyncEnabled()){
			if (currency!=null && currency.getSyncInfo()==null)
				currency = SessionCleaner.reloadGroup(this, currency.getId());
			synced = new ButtonStateChecker()
					.isSynced(currency, AppConstants.syncState);
		}

		currencyItem.setSynch(!synced);
		
		return !synced;
	}

	public static SelectorItemView getPurseItem(Activity_addOperation activity) {
		return activity.purseItem;
	}

	/**
	 * Works like syncPurseRows for the currency row, looking up each row id in
	 * AppConstants.filterGroups.
	 */
	private boolean syncCurrencyRows() {
		boolean changed = false;
		if (CommonUtils.isSyncEnabled()){
			for (int i=0; i<currencyContainer.getChildCount(); i++){
				if (currencyContainer.getChildAt(i)==null ||
						!(currencyContainer.getChildAt(i) 
						instanceof IconItemView))
					continue;

				IconItemView row = (IconItemView) currencyContainer.getChildAt(i);
				if (row==null) continue;
				
				FilterGroup currencyRow = FilterGroupUtils.
						findById(row.getObjectId(), 
						AppConstants.filterGroups);

				if (currencyRow==null) continue;
				
				currencyRow = currencyRow==null ? null : currencyRow.getSyncInfo()==null ? 
						SessionCleaner.reloadGroup(this, 
								currencyRow.getId()) : currencyRow;
				
				boolean synced = new ButtonStateChecker()
					.isSynced(currencyRow, AppConstants.syncState);
	
				row.setSynch(!synced);
	
				if (!synced) changed = true;
			}
		}

		return changed;
	}

	/**
	 * Sets the default spinner background, then switches to the active one when sync is enabled
	 * and the selected category is unsynced; it returns true in that case. When selectedIndex is
	 * non-null, items must be non-null too, since its size is read.
	 */
	private boolean updateCategoryBackground() {
		boolean changed = false;

		categoryRow.setBackgroundResource(R.drawable.ad_spinner_default);
		if (CommonUtils.isSyncEnabled()){
			Category selectedItem = selectedIndex==null 
					|| selectedIndex<=-1 
					|| selectedIndex>=items.size() ? 
					null : (Category) items.get(selectedIndex);
			if (selectedItem == null)
				return changed;

			selectedItem = selectedItem==null ? null : selectedItem.getSyncInfo()==null ? 
					CurrencyLookup.loadCategory(this, selectedItem.getId()) : selectedItem;
			
			boolean synced = new ButtonStateChecker()
				.isSynced(selectedItem, AppConstants.syncState);

			categoryRow.setBackgroundResource(
					synced ? 
							R.drawable.ad_spinner_default : 
								R.drawable.ad_spinner_default_active);
		
			changed = !synced;
		}

		return changed;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog output = null;
		// Id 1 builds the date picker and id 2 the time picker, both seeded from the shared
		// calendar; any other id returns null.
		switch (id) {
		case 1:
			DatePickerDialog datepickerDialog = new 
				DatePickerDialog(this, 
						dateSetListener, 
                calendar.get(Calendar.YEAR), 
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

			// The calendar view is always shown, while spinner display follows
			// CommonUtils.useSpinners.
			datepickerDialog.getDatePicker().
				setCalendarViewShown(true);
			datepickerDialog.getDatePicker().
				setSpinnersShown(CommonUtils.useSpinners(this));
			output = datepickerDialog;
			break;
		case 2:
			// The picker always gets HOUR_OF_DAY (0 to 23); the mode only changes the display. A null
			// use24HourFormat counts as 24-hour mode.
			int hourOfDay = calendar
				.get(Calendar.HOUR_OF_DAY);

			output = new TimePickerDialog(
					this,
					timeSetListener, 
					hourOfDay,
					calendar
					.get(Calendar.MINUTE), 
					AppConstants.use24HourFormat==null ||
					
					AppConstants.use24HourFormat
					);

			break;
		}

		return output;
	}

	/**
	 * Closes the helper and any open dialog and stops polling, so no timer thread outlives the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		releaseDialogHelper();
		if (activeDialog!=null)
			activeDialog.dismiss();
		
		stopSyncPolling();
	}

	@Override
	public void onPause(){
		super.onPause();
		
		AppConstants.pauseTime = 
				AppConstants.pauseTime!=null ?
				null :
					System.currentTimeMillis();

		// Any open dialog is closed and polling stops while the activity is in the background;
		// onResume starts polling again.
		if (activeDialog!=null)
			activeDialog.dismiss();

		stopSyncPolling();
	}

	/**
	 * A managed dialog is built once per id and then reused, so the current calendar values are
	 * pushed into it here each time before it is shown.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog datePickerDialog) {
		switch (id) {
		case 1:
			((DatePickerDialog) datePickerDialog).
				updateDate(calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case 2:
			int hourOfDay = calendar
				.get(Calendar.HOUR_OF_DAY);

			((TimePickerDialog) datePickerDialog)
				.updateTime(hourOfDay,
					calendar.get(Calendar.MINUTE));
			break;
		}
	}

	/**
	 * The steps run only when CommonUtils.isLocked is false. The calculator value is copied into
	 * both amount views and the sign comes from the calculator, with null counting as minus. Then
	 * refreshViews rebuilds everything, and an empty amount view gets an AmountPostRunnable posted
	 * to it.
	 */
	@Override
	protected void onResume(){
		super.onResume();

		if (!CommonUtils.isLocked(this)){
			AppConstants.pauseTime = null;

			String calculatedName = calculator.getValue();
			amountView.setText(calculatedName);
			costInput.setText(calculatedName);
			calculator.setValue(calculatedName);
			Boolean isPlus = calculator.isPlus();
			setTypeToggle(isPlus!=null ? 
					isPlus : false);
			
			refreshViews();
			if (amountView!=null && 
					(amountView.getText()==null ||
					amountView.getText().length()==0))
				amountView.post(new AmountPostRunnable(this));
			
			startSyncPolling();
		}
	}

	/**
	 * The amount is saved only when the amount view is non-empty, parsed from its trimmed text;
	 * the sign is always saved. onCreate reads both back under the same keys.
	 */
	@Override 
	protected void onSaveInstanceState(Bundle outState) {
		if (activeDialog!=null)
			activeDialog.dismiss();

		if (amountView.getText()!=null && 
				amountView.getText().length()>0){
			Double amount = CommonUtils.parseAmount(
					amountView.getText().toString().trim());
			
			outState.putDouble(costNameKey, amount);
		}

		outState.putBoolean(nameIsPlusKey, isPlusType());
		
	    super.onSaveInstanceState(outState);
	}
	
	/**
	 * Tracker.start here is paired with Tracker.stop in onStop.
	 */
	@Override
	public void onStart(){
		super.onStart();
		
		Tracker.start(this);
	}

	@Override
	protected void onStop(){
		super.onStop();
		
		releaseDialogHelper();
		if (activeDialog!=null)
			activeDialog.dismiss();

		Tracker.stop(this);
	}
}
