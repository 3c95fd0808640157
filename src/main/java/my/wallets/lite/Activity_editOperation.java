/*
 * Drives a dialog-styled editor for the single Transaction held in the static field
 * sourceOperation, which must be set before the activity starts or onCreate finishes at once.
 * onCreate finds the views, wires listener objects to them, builds the calculator keypad and seeds
 * the amount, sign, date, account and category from the operation. onResume then calls refreshUi,
 * which rebuilds both icon rows, reloads the category spinner through loadCategories and refreshes
 * every sync indicator. Selection state (category, account, calendar, spinner index, sign button)
 * lives in static fields that outlast a recreated activity until clearSelection resets them. The
 * public static helpers let the separate listener and timer-task classes reach private members,
 * and a five-second Timer polls while sync is enabled.
 */
package my.wallets.lite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;

import my.wallets.lite.view.KeyboardViewW;

import unnamed.NameEditorActionListener;
import unnamed.TimeButtonClickListener;
import unnamed.CloseClickListener;
import unnamed.CategorySpinnerTouchListener;
import unnamed.AccountItemClickListener;
import unnamed.CategoryItemClickListener;
import unnamed.DoneClickListener;
import unnamed.FooterClickListener;
import unnamed.FieldTouchListener;
import unnamed.FirstIncClickListener;
import unnamed.FirstIncLongClickListener;
import unnamed.RootClickListener;
import unnamed.FirstDecClickListener;
import unnamed.FirstDecLongClickListener;
import unnamed.SecondIncClickListener;
import unnamed.SecondIncLongClickListener;
import unnamed.SecondDecClickListener;
import unnamed.SecondDecLongClickListener;
import unnamed.ThirdIncClickListener;
import unnamed.ThirdIncLongClickListener;
import unnamed.ThirdDecClickListener;
import unnamed.ThirdDecLongClickListener;
import unnamed.ContextMenuClickListener;
import unnamed.FourthIncClickListener;
import unnamed.FourthIncLongClickListener;
import unnamed.FourthDecClickListener;
import unnamed.FourthDecLongClickListener;
import unnamed.FifthIncClickListener;
import unnamed.FifthIncLongClickListener;
import unnamed.FifthDecClickListener;
import unnamed.FifthDecLongClickListener;
import unnamed.NameClickListener;
import unnamed.NameTouchListener;
import unnamed.OptionsClickListener;
import unnamed.KeypadButtonListener1;
import unnamed.KeypadButtonListener2;
import unnamed.KeypadButtonListener3;
import unnamed.KeypadButtonListener4;
import unnamed.KeypadButtonListener5;
import unnamed.ShiftTask;
import unnamed.RepeatTimerTask;
import unnamed.DateSetHandler;
import unnamed.TimeSetHandler;
import unnamed.AccountComparator;
import unnamed.SignToggleClickListener;
import unnamed.AccountRowClickListener;
import unnamed.FilterGroupRowClickListener;
import unnamed.CategoryComparator;
import unnamed.CategorySelectionListener;
import unnamed.PeriodicTask;
import unnamed.PeriodicTimerTask;
import unnamed.ResumeRunnable;
import unnamed.AmountTextWatcher;
import unnamed.AmountEditorActionListener;
import unnamed.CalcClickListener;
import unnamed.DateClickListener;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.CurrencyLookup;
import unnamed.SessionCleaner;
import unnamed.CacheCleaner;
import unnamed.Category;
import unnamed.FilterGroup;
import unnamed.Transaction;
import unnamed.Account;
import unnamed.TransactionUtils;
import unnamed.Tracker;
import unnamed.FilterGroupUtils;
import unnamed.CalculatorKeypad;
import unnamed.FilterUtils;
import unnamed.AccountUtils;
import unnamed.ButtonStateChecker;
import unnamed.GroupOrderComparator;
import unnamed.SyncRowView;
import unnamed.SelectorView;
import unnamed.ProgressHelper;

/**
 * Static fields belong to the class, so every instance, including one recreated after rotation,
 * reads and writes the same selection values.
 */
public class Activity_editOperation extends Activity {
	private TextView titleView;
	private EditText nameEdit;
	private Button optionsButton;
	private TextView amountView;
	private EditText amountEdit;
	private Spinner categorySpinner;
	private Button calcButton;
	private LinearLayout bottomLayout;
	private Button footerButton;
	private Button closeButton, doneButton;
	// Date and time
	private Button dateButton;
	private Button timeButton;
	// Categories and accounts
	private LinearLayout spinnerLayout;
	private LinearLayout contextMenuLayout;
	private LinearLayout accountsLayout;
	private LinearLayout categoriesLayout;
	private LinearLayout spinnerContainer;
	private LinearLayout leftPanel;
	private LinearLayout rightPanel;
	private ScrollView scrollView;
	private ProgressHelper keyboardPopup;
	/**
	 * The sign lives in this button's tag: 1 means plus and 0 means minus, written by setSignPlus
	 * and read by isSignPlus. The field is static and reassigned in each onCreate; clearSelection
	 * sets it to null.
	 */
	private static Button signToggleButton;
	// Date and time shift buttons
	private Button firstFieldIncButton, secondFieldIncButton, thirdFieldIncButton, fourthFieldIncButton, fifthFieldIncButton;
	private Button firstFieldDecButton, secondFieldDecButton, thirdFieldDecButton, fourthFieldDecButton, fifthFieldDecButton;
	// Calculator
	private CalculatorKeypad keypad;
	private SelectorView categoryItemView;
	private SelectorView accountItemView;
	// Date and time
	private DateFormat dateFormat;
	private DateFormat timeFormat;
	// Spinner
	private List spinnerItems;
	/**
	 * Position of the chosen entry in spinnerItems. Null means no position is known yet, which
	 * makes loadCategories search by category id; loadCategories also sets it back to null when
	 * the list has no real entries.
	 */
	private static Integer selectedIndex;
	// Custom dialog
	private Dialog activeDialog;
	/**
	 * Category chosen through the left-panel selector. Its id limits the spinner entries and the
	 * account groups that populateAccounts shows; refreshUi drops it when its id is no longer in
	 * AppConstants.accountIndex.
	 */
	private static Account selectedCategory;
	/**
	 * Account group chosen through the right-panel selector; onCreate seeds it from the
	 * operation's filter group id only while it is still null.
	 */
	private static FilterGroup selectedAccount;
	/**
	 * Date and time being edited. onCreate fills it from the operation only when it is null and
	 * the operation time is positive; the dialog and label methods create a current-time Calendar
	 * whenever it is null.
	 */
	private static Calendar calendar;
	/**
	 * Must be assigned before the activity starts; a null value makes onCreate call finish and
	 * return before any operation-dependent setup.
	 */
	public static Transaction sourceOperation;
	/**
	 * startPeriodicTimer sets all three to true whenever it creates a timer; outside code reads
	 * and writes them through the isPending and setPending static helpers.
	 */
	private boolean pendingSync, pendingNotify, pendingUpdate;
	/**
	 * periodicTimer is null whenever no polling runs, which is how startPeriodicTimer avoids
	 * starting a second one. repeatTimer drives the repeating shift started by startRepeatShift.
	 */
	private Timer periodicTimer, repeatTimer;
	// Dialog constants
	private final String costNameKey = "cost_name";
	private final String nameIsPlusKey = "name_is_plus";
	/**
	 * IDs handled by onCreateDialog and onPrepareDialog: 1 gives the date picker and 2 the time
	 * picker; any other id yields a null dialog.
	 */
	private final int dateDialogId = 1, timeDialogId = 2;
	/**
	 * Width shared by the window layout in onCreate and keypad.attach, so the popup and the
	 * calculator keypad match.
	 */
	private final int keypadWidth = AppConstants.widthUnit * 5;
	/**
	 * Built at field initialisation with this activity, so the handlers exist before
	 * onCreateDialog passes them to the pickers.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetHandler(this);
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetHandler(this);

	// Activity events
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No title bar
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws an
		// AndroidRuntimeException, so these two calls cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.operation_edit);
		CommonUtils.initActivity(this, false);
		// setFinishOnTouchOutside exists only from API 11, hence the version check; false keeps a
		// touch outside the dialog-styled window from closing the editor.
		if (CommonUtils.sdkVersion() > 10)
			setFinishOnTouchOutside(false);
		// Set default values
		Boolean nameIsPlus = false;
		// Defaults for a fresh start: minus sign and no saved amount. The saved amount is
		// overwritten later when no category selection survives from before.
		Double savedCost = null;

		// The bundle holds only the amount and sign written by onSaveInstanceState; every other
		// selection comes back through the static fields, which survive while the process lives.
		if (savedInstanceState != null) {
			// Load cost
			if (savedInstanceState.containsKey(costNameKey))
				savedCost = savedInstanceState.getDouble(costNameKey);
			// Load operation type
			if (savedInstanceState.containsKey(nameIsPlusKey))
				nameIsPlus = savedInstanceState.getBoolean(nameIsPlusKey);
		}

		// Locate resources
		scrollView = (ScrollView) findViewById(R.id.edit_operation_scrollview);
		accountsLayout = (LinearLayout) findViewById(R.id.Linear_showAllAccounts);
		categoriesLayout = (LinearLayout) findViewById(R.id.Linear_showAllCategories);
		// Spinner
		spinnerContainer = (LinearLayout) findViewById(R.id.cost_item);
		spinnerLayout = (LinearLayout) findViewById(R.id.Linear_CostCategory);
		bottomLayout = (LinearLayout) findViewById(R.id.operation_edit);
		// Header and amount
		optionsButton = (Button) findViewById(R.id.options_button);
		nameEdit = (EditText) findViewById(R.id.edit_item);
		amountView = (TextView) findViewById(R.id.localized_amount);
		categorySpinner = (Spinner) findViewById(R.id.spinner);
		amountEdit = (EditText) findViewById(R.id.edit_Cost);
		calcButton = (Button) findViewById(R.id.Button_Calc);
		contextMenuLayout = (LinearLayout) findViewById(R.id.context_menu);
		closeButton = (Button) findViewById(R.id.close_button);
		titleView = (TextView) findViewById(R.id.title);
		// Date and time shift buttons
		firstFieldIncButton = (Button) findViewById(R.id.button_firstFieldInc);
		secondFieldIncButton = (Button) findViewById(R.id.button_secondFieldInc);
		thirdFieldIncButton = (Button) findViewById(R.id.button_thirdFieldInc);
		fourthFieldIncButton = (Button) findViewById(R.id.button_fourthFieldInc);
		fifthFieldIncButton = (Button) findViewById(R.id.button_fifthFieldInc);
		firstFieldDecButton = (Button) findViewById(R.id.button_firstFieldDec);
		secondFieldDecButton = (Button) findViewById(R.id.button_secondFieldDec);
		thirdFieldDecButton = (Button) findViewById(R.id.button_thirdFieldDec);
		fourthFieldDecButton = (Button) findViewById(R.id.button_fourthFieldDec);
		fifthFieldDecButton = (Button) findViewById(R.id.button_fifthFieldDec);
		leftPanel = (LinearLayout) findViewById(R.id.left);
		rightPanel = (LinearLayout) findViewById(R.id.right);
		doneButton = (Button) findViewById(R.id.done_button);
		// Resize the activity and set its position
		final LinearLayout popupDecorator = (LinearLayout) findViewById(R.id.liner_main);
		// The window wraps its content before CommonUtils.layoutDialog sizes and places it using
		// the keypad width and the icon-plus-padding offset.
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		CommonUtils.layoutDialog(getWindow(), keypadWidth, 0, popupDecorator, bottomLayout, 0, AppConstants.iconSize + AppConstants.panelPadding);
		// Set up the name field submit event
		nameEdit.setOnEditorActionListener(new NameEditorActionListener(this));

		// Handle clicks on the root layout
		popupDecorator.setOnClickListener(new RootClickListener(this));

		// Set up the context menu area
		contextMenuLayout.setOnClickListener(new ContextMenuClickListener(this, popupDecorator));
		// Exit if no operation is defined
		if (sourceOperation == null) {
			// The root and context-menu listeners are already set, but nothing below runs, so no
			// other listener, keypad or selection is set up for a missing operation.
			finish();
			return;
		}
		registerForContextMenu(contextMenuLayout);

		// Header and amount field
		optionsButton.setOnClickListener(new OptionsClickListener(this));
		// Reassigned on each creation so the static field always points at this instance's button,
		// which setSignPlus and isSignPlus rely on.
		signToggleButton = (Button) findViewById(R.id.toggle_plusminus);
		signToggleButton.setOnClickListener(new SignToggleClickListener(this));

		// Set up the cost field change event
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		// Set up the cost field submit event
		amountEdit.setOnEditorActionListener(new AmountEditorActionListener(this));

		// Set up the calculate button
		calcButton.setOnClickListener(new CalcClickListener(this));

		// Date and time
		dateFormat = CommonUtils.getDateFormat((Context) this);
		timeFormat = CommonUtils.getTimeFormat(this);

		// Set up the date button press event
		dateButton = (Button) findViewById(R.id.date_button);
		dateButton.setOnClickListener(new DateClickListener(this));
		// Set up the time button press event
		timeButton = (Button) findViewById(R.id.time_button);
		timeButton.setOnClickListener(new TimeButtonClickListener(this));
		// Categories and accounts

		// Set up the close button
		closeButton.setOnClickListener(new CloseClickListener(this));

		// Set up the category spinner
		ArrayAdapter<Category> adapter = new ArrayAdapter<Category>(this, R.layout.spinner_item, new ArrayList<Category>());
		adapter.setDropDownViewResource(R.layout.spinner_dropdown);
		categorySpinner.setAdapter(adapter);
		categorySpinner.setBackgroundResource(R.drawable.abc_spinner_ab_holo_dark);
		categorySpinner.setOnTouchListener(new CategorySpinnerTouchListener(this));

		// Width and height -1 equal LayoutParams.MATCH_PARENT, so each selector fills its side
		// panel.
		accountItemView = new SelectorView(this, 0, 0);
		accountItemView.setText(R.string.account);
		accountItemView.setOnClickListener(new AccountItemClickListener(this));
		rightPanel.addView(accountItemView, -1, -1);

		categoryItemView = new SelectorView(this, 0, 0);
		categoryItemView.setText(R.string.category);
		categoryItemView.setOnClickListener(new CategoryItemClickListener(this));
		leftPanel.addView(categoryItemView, -1, -1);

		// Initialise the buttons
		doneButton.setOnClickListener(new DoneClickListener(this));
		footerButton = (Button) findViewById(R.id.footer_button);
		// setAllCaps is called only on SDK levels above 15, leaving older platforms with their
		// default caps.
		if (CommonUtils.sdkVersion() > 15)
			footerButton.setAllCaps(false);
		// Add click listeners
		footerButton.setOnClickListener(new FooterClickListener(this));
		// Buttons
		FieldTouchListener touchListener = new FieldTouchListener(this);

		// First field
		firstFieldIncButton.setOnClickListener(new FirstIncClickListener(this));
		firstFieldIncButton.setOnLongClickListener(new FirstIncLongClickListener(this));
		// One FieldTouchListener instance is shared by all ten shift buttons.
		firstFieldIncButton.setOnTouchListener(touchListener);
		firstFieldDecButton.setOnClickListener(new FirstDecClickListener(this));
		firstFieldDecButton.setOnLongClickListener(new FirstDecLongClickListener(this));
		firstFieldDecButton.setOnTouchListener(touchListener);
		// Second field
		secondFieldIncButton.setOnClickListener(new SecondIncClickListener(this));
		secondFieldIncButton.setOnLongClickListener(new SecondIncLongClickListener(this));
		secondFieldIncButton.setOnTouchListener(touchListener);
		secondFieldDecButton.setOnClickListener(new SecondDecClickListener(this));
		secondFieldDecButton.setOnLongClickListener(new SecondDecLongClickListener(this));
		secondFieldDecButton.setOnTouchListener(touchListener);
		// Third field
		thirdFieldIncButton.setOnClickListener(new ThirdIncClickListener(this));
		thirdFieldIncButton.setOnLongClickListener(new ThirdIncLongClickListener(this));
		thirdFieldIncButton.setOnTouchListener(touchListener);
		thirdFieldDecButton.setOnClickListener(new ThirdDecClickListener(this));
		thirdFieldDecButton.setOnLongClickListener(new ThirdDecLongClickListener(this));
		thirdFieldDecButton.setOnTouchListener(touchListener);
		// Fourth field
		fourthFieldIncButton.setOnClickListener(new FourthIncClickListener(this));
		fourthFieldIncButton.setOnLongClickListener(new FourthIncLongClickListener(this));
		fourthFieldIncButton.setOnTouchListener(touchListener);
		fourthFieldDecButton.setOnClickListener(new FourthDecClickListener(this));
		fourthFieldDecButton.setOnLongClickListener(new FourthDecLongClickListener(this));
		fourthFieldDecButton.setOnTouchListener(touchListener);
		// Fifth field
		fifthFieldIncButton.setOnClickListener(new FifthIncClickListener(this));
		fifthFieldIncButton.setOnLongClickListener(new FifthIncLongClickListener(this));
		fifthFieldIncButton.setOnTouchListener(touchListener);
		fifthFieldDecButton.setOnClickListener(new FifthDecClickListener(this));
		fifthFieldDecButton.setOnLongClickListener(new FifthDecLongClickListener(this));
		fifthFieldDecButton.setOnTouchListener(touchListener);

		// Name field click and touch events
		nameEdit.setOnClickListener(new NameClickListener(this));
		nameEdit.setOnTouchListener(new NameTouchListener(this));

		// Keyboard helper buttons
		Button buttonHelper1 = new Button(this);
		buttonHelper1.setOnClickListener(new KeypadButtonListener1(this));
		Button buttonHelper2 = new Button(this);
		buttonHelper2.setOnClickListener(new KeypadButtonListener2(this));
		Button buttonHelper3 = new Button(this);
		buttonHelper3.setOnClickListener(new KeypadButtonListener3(this));
		Button buttonHelper4 = new Button(this);
		buttonHelper4.setOnClickListener(new KeypadButtonListener4(this));
		Button buttonHelper5 = new Button(this);
		buttonHelper5.setOnClickListener(new KeypadButtonListener5(this));
		KeyboardViewW keyboard = (KeyboardViewW) findViewById(R.id.keyboard);
		LinearLayout keypadLayout = (LinearLayout) findViewById(R.id.datetimePart1);
		LinearLayout keypadLayout2 = (LinearLayout) findViewById(R.id.datetimePart2);
		EditText nameField = (EditText) findViewById(R.id.timeAmountField);
		// Assemble calculator
		keypad = new CalculatorKeypad();
		// With no saved amount the keypad starts from null; a saved double is reformatted with
		// AppConstants.amountFormat.
		keypad.setValue(savedCost != null ? AppConstants.amountFormat.format(savedCost) : null);
		keypad.setPlus(nameIsPlus);
		// The keypad gets both amount views and the sign button, so setSignPlus and onResume
		// depend on this attach having run.
		keypad.attach(Activity_editOperation.this, keypadWidth, keyboard, keypadLayout, keypadLayout2, nameField, amountView, amountEdit, signToggleButton, buttonHelper1, buttonHelper2, buttonHelper3, buttonHelper4, buttonHelper5, true);

		// Initialise the default account
		if (selectedAccount == null && sourceOperation.getFilterGroupId() != null) {
			// Runs only while no account is selected, so an account kept in the static field
			// across recreation wins over the operation's own group. The stored value is the
			// result of copy(), not the indexed object.
			selectedAccount = FilterGroupUtils.find(sourceOperation.getFilterGroupId(), AppConstants.filterGroupIndex);
			selectedAccount = selectedAccount != null ? selectedAccount.copy() : null;
			if (selectedAccount != null && selectedAccount.getName() != null) accountItemView.setText(selectedAccount.getName());
		}
		// Initialise sign and amount from the operation
		if (selectedCategory == null) {
			// A null amount counts as 0.00 and therefore plus. A negative amount sets the minus
			// sign and is shown as its absolute value: -12.5 becomes minus with 12.5 formatted by
			// amountFormat.
			Double cost = sourceOperation.getAmount() != null ? sourceOperation.getAmount().doubleValue() : 0.00;
			if (cost >= 0.00) setSignPlus(true);
			else {
				setSignPlus(false);
				// The amount is made positive because the sign is carried only by the toggle
				// button's tag.
				cost = cost * -1;
			}
			String costStr = cost != null ? "" + AppConstants.amountFormat.format(cost) : "0.0";
			amountView.setText(costStr);
			amountEdit.setText(costStr);
			keypad.setValue(costStr);
		}

		// Populate item name
		if (sourceOperation != null) {
			nameEdit.setText(sourceOperation.getName());
			// A time of zero or less leaves calendar null; updateDateTimeLabels later fills it
			// with the current moment.
			if (calendar == null && sourceOperation.getTime() > 0) {
				calendar = Calendar.getInstance();
				calendar.setTimeInMillis(sourceOperation.getTime());
			}
		}

		// Get the category
		selectedCategory = selectedCategory == null ? AccountUtils.find(sourceOperation.getAccountId(), AppConstants.accountIndex) : selectedCategory;
		// An existing selection is kept, otherwise the operation's account id is looked up in the
		// index. The call to loadCategories below passes -1 when the operation has no category,
		// which on a first open, with selectedIndex null, makes it search for the placeholder
		// entry instead of a category id.
		selectedCategory = selectedCategory != null ? selectedCategory.copy() : null;
		// Get associated categories
		spinnerItems = null;
		if (selectedCategory != null && selectedCategory.getId() != null) spinnerItems = TransactionUtils.categoriesOf(selectedCategory.getId(), AppConstants.subcategories);
		else spinnerItems = TransactionUtils.allCategories(AppConstants.subcategories);
		// Refresh the items
		loadCategories(sourceOperation.getCategoryId() != null ? sourceOperation.getCategoryId().intValue() : -1, selectedIndex);

		// Show calculator depending on settings
		SharedPreferences prefs = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
		// The setting defaults to false when absent, which shows the editable field and hides the
		// calculator display; exactly one of the two amount views is visible.
		boolean showCalculator = prefs.getBoolean("SETT_CALCULATOR_SHOW", false);
		// Show the correct textfields
		amountEdit.setVisibility(showCalculator ? View.GONE : View.VISIBLE);
		amountView.setVisibility(showCalculator ? View.VISIBLE : View.GONE);
		// Update the calculator button
		calcButton.setBackgroundResource(showCalculator ? R.drawable.ic_calculator_accent : R.drawable.selector_calc_btn);

		// Text sizes
		CommonUtils.setTextSize(titleView, 18);
		CommonUtils.setTextSize(categorySpinner, 18);
		CommonUtils.setTextSize(amountView, 22);
		CommonUtils.setTextSize(amountEdit, 22);
		CommonUtils.setTextSize(nameEdit, 18);
		CommonUtils.setTextSize(dateButton, 20);
		CommonUtils.setTextSize(timeButton, 20);
		CommonUtils.setTextSize(footerButton, 18);

		// Style the title
		ViewStyler viewStyler = new ViewStyler();
		viewStyler.applyTitle(this, titleView);
	}

	// Dialog creation
	@Override
	protected Dialog onCreateDialog(int id) {
		// Default calendar
		calendar = calendar == null ? Calendar.getInstance() : calendar;

		// Set up dialog based on ID
		Dialog dialog = null;
		// Shown dialogs are cached by the Activity, so this runs once per id and onPrepareDialog
		// refreshes the values on later shows.
		switch (id) {
			case dateDialogId: {
				// Set up date dialog
				DatePickerDialog dpg = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH));

				dialog = dpg;
				// Show calendar view
				dpg.getDatePicker().setCalendarViewShown(true);
				// The calendar view is always on; CommonUtils.showDateSpinners decides whether the
				// spinners appear beside it.
				dpg.getDatePicker().setSpinnersShown(CommonUtils.showDateSpinners(this));
				break;
			}
			case timeDialogId: {
				// Set up time dialog
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// The picker takes the hour of day (0 to 23) in 12-hour mode as well, so 15:30 passes 15.
				// A null is24Hour is treated as 24-hour.
				dialog = new TimePickerDialog(this, timeSetListener, hour, calendar.get(Calendar.MINUTE), AppConstants.is24Hour != null ? AppConstants.is24Hour : true);
				break;
			}
		}

		// Null for any id other than the two dialog ids.
		return dialog;
	}

	// Dispose
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Close the open dialogs
		if (activeDialog != null) activeDialog.dismiss();
		// Cancelling here and in onPause stops the periodic task from running against a destroyed
		// activity; the field goes back to null.
		cancelPeriodicTimer();
	}

	// Hardware keys - Menu, Back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hide the system keyboard on menu key
		if (keyCode == KeyEvent.KEYCODE_MENU) hideKeyboard();
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed: the first press closes a visible keypad, a later press acts
			// like the close button. The menu key only hides the soft keyboard and still reaches
			// super.
			if (keypad.isVisible()) keypad.hide();
			else closeButton.performClick();
			return true;
		}
		// All keys other than Back, including Menu, fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	// Pause
	@Override
	public void onPause() {
		// After the super call, the shared pauseTime flips: null becomes the current time and any
		// set value becomes null; onResume resets it to null unless the resume is intercepted.
		super.onPause();
		// Toggle the pause timestamp
		AppConstants.pauseTime = AppConstants.pauseTime != null ? null : Long.valueOf(System.currentTimeMillis());
		// Close the open dialogs
		if (activeDialog != null) activeDialog.dismiss();
		// Pausing stops polling; onResume restarts it through refreshUi and startPeriodicTimer.
		cancelPeriodicTimer();
	}

	// Prepare dialog
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Default calendar
		calendar = calendar == null ? Calendar.getInstance() : calendar;

		// Runs before each show of a cached dialog, so the pickers reflect changes the shift
		// buttons made to calendar since the dialog was built.
		switch (id) {
			case dateDialogId: {
				((DatePickerDialog) dialog).updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				break;
			}
			case timeDialogId: {
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				((TimePickerDialog) dialog).updateTime(hour, calendar.get(Calendar.MINUTE));
				break;
			}
		}
	}

	// Resume
	@Override
	protected void onResume() {
		// When CommonUtils.interceptResume returns true nothing below runs: pauseTime is kept, the
		// UI is not refreshed and no timer starts.
		super.onResume();
		// Skip when the resume is intercepted
		if (!CommonUtils.interceptResume(this)) {
			// Reset the pause timestamp
			AppConstants.pauseTime = null;
			// Map values back to keypad
			String keyValue = keypad.getPendingValue();
			// A pending keypad value wins and is copied to both amount views; without one the
			// keypad is reset from the calculator display text.
			if (keyValue != null) {
				amountView.setText(keyValue);
				amountEdit.setText(keyValue);
				keypad.setValue(keyValue);
			}
			else keypad.setValue(amountView.getText() != null ? amountView.getText().toString() : null);
			// Restore sign
			Boolean operation = keypad.getPendingSign();
			// A null pending sign keeps the sign already held in the button tag.
			if (operation != null) setSignPlus(operation);
			// refreshUi rebuilds rows and indicators before focus is cleared, so new views do not
			// keep a stale focus.
			refreshUi();
			clearFieldFocus();
			// refreshUi already reaches startPeriodicTimer through loadCategories unless the
			// spinner list is empty; the second call does nothing while a timer exists.
			startPeriodicTimer();

			// Post a task to the name field
			nameEdit.post(new ResumeRunnable(this));
		}

	}

	// Save instance state
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Close date time dialogs
		if (activeDialog != null) activeDialog.dismiss();
		// Save cost if valid
		if (amountView.getText() != null && amountView.getText().length() > 0) outState.putDouble(costNameKey, CommonUtils.parseAmount(amountView.getText().toString().trim()));
		// Save whether the plus sign is toggled on
		outState.putBoolean(nameIsPlusKey, isSignPlus());
		// Dialogs are dismissed first. The amount is saved only when the display text is
		// non-empty, parsed from its trimmed text, so onCreate later reformats it; the sign is
		// always saved.
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Tracker.start here pairs with Tracker.stop in onStop.
		Tracker.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The keyboard popup and any dialog are closed before tracking stops, so neither stays on
		// screen while the activity is not visible.
		hideKeyboardPopup();
		// Close the open dialogs
		if (activeDialog != null) activeDialog.dismiss();
		Tracker.stop(this);
	}

	// Custom functions
	private boolean isSignPlus() {
		// The tag is compared with the boxed Integer 1, so a null tag or 0 reads as minus.
		return signToggleButton.getTag() != null && signToggleButton.getTag().equals(1);

	}

	/**
	 * The tag is written before keypad.refreshSign is called. The button is static and is null
	 * after clearSelection until onCreate assigns it again.
	 */
	private void setSignPlus(boolean value) {
		// Update buttons and fields
		signToggleButton.setTag(value ? 1 : 0);
		keypad.refreshSign();
	}

	// Clear field focus
	private void clearFieldFocus() {
		// Clears focus from both amount views and the name field; onResume calls this after
		// refreshUi.
		amountView.clearFocus();
		nameEdit.clearFocus();
		amountEdit.clearFocus();
	}

	/**
	 * Rebuilds the category spinner from the subcategories of selectedCategory and picks a
	 * position. A null selectedItemIndex searches by selectedItemId; a given index is instead used
	 * as a target that is re-matched against the new list by id, then by icon. A list with no real
	 * entries hides the spinner and returns early, skipping the sync indicator and the timer
	 * start.
	 */
	private void loadCategories(Integer selectedItemId, Integer selectedItemIndex) {
		// Get items
		List<Category> resultList = selectedCategory != null && selectedCategory.getId() != null ? TransactionUtils.categoriesOf(selectedCategory.getId(), AppConstants.subcategories) : new ArrayList<Category>();
		// Without a selected category id the list starts empty and all account links are used.
		List groupList = selectedCategory != null && selectedCategory.getId() != null ? FilterUtils.linksFor(selectedCategory.getId(), AppConstants.accountLinks) : AppConstants.accountLinks;
		// multiPart is true when the collected link ids have any subcategories; it then adds a
		// placeholder entry with id -1 and an empty name.
		boolean multiPart = resultList != null && TransactionUtils.hasCategoriesFor(FilterUtils.collectIds(groupList), AppConstants.subcategories);
		boolean showDual = multiPart;
		// Add dual category placeholder
		if (showDual) {
			// The placeholder takes the selected category's icon when AppConstants.categoryIcons
			// has one; CategoryComparator decides where it lands after sorting.
			Category dualCategory = new Category();
			dualCategory.setId(-1);
			dualCategory.setName("");
			// Insert appropriate icon
			if (selectedCategory != null && selectedCategory.getId() != null) if (AppConstants.categoryIcons.indexOfKey(selectedCategory.getId()) >= 0) dualCategory.setIcon(AppConstants.categoryIcons.get(selectedCategory.getId().intValue()));

			// Insert dual category
			resultList.add(dualCategory);
		}
		// Sort categories
		if (resultList != null) Collections.sort(resultList, new CategoryComparator(this));
		// Select correct category on first load
		if (selectedItemIndex == null) {
			// First-load search. For sorted ids [4, 7, 9] and selectedItemId 7, the loop breaks at
			// the second entry, leaving 1. When nothing matches, the index ends at the list size
			// and the re-match below falls back to the first entry.
			selectedIndex = 0;
			spinnerItems = resultList;
			// Select current category
			if (selectedItemId != null && selectedItemId > 0 && resultList != null) {
				// Loop through and find correct position
				for (Category category : (List<Category>) spinnerItems) {
					// Only a positive id is searched for; -1 or null searches for the placeholder
					// in the next branch.
					if (category != null && category.getId() != null && category.getId().equals(selectedItemId)) break;
					selectedIndex++;
				}
			}
			else if (selectedItemId == null || selectedItemId < 1) {
				// Loop through and find the dual placeholder
				for (Category spinnerItem : (List<Category>) spinnerItems) {
					// Stops on the first entry with a negative id, which is the placeholder when
					// one was added.
					if (spinnerItem != null && spinnerItem.getId() < 0) break;
					selectedIndex++;
				}
			}
		}
		else {
			// A known index is kept as-is here and checked against the new list below.
			selectedIndex = selectedItemIndex;
			spinnerItems = resultList;
		}

		// Handle no items
		if (resultList == null || resultList.size() - (showDual ? 1 : 0) == 0) {
			// The placeholder is not counted: a list holding only the placeholder is treated as
			// empty, the spinner is hidden and the calc button margin is set back to
			// AppConstants.calcButtonMargin.
			selectedIndex = null;
			if (spinnerItems != null) spinnerItems.clear();
			// Hide the spinner container
			spinnerLayout.setVisibility(View.GONE);
			// Adjust the calcButton margins
			spinnerContainer.setPadding(0, 0, 0, 0);
			((FrameLayout.LayoutParams) calcButton.getLayoutParams()).setMargins(0, 0, AppConstants.calcButtonMargin, 0);
			return;
		}
		else {
			// Peek selection for restore
			Category currentCategory = null;
			// The entry at the current index is the target; an index outside the list, such as 5
			// in a three-entry list, falls back to the first entry.
			if (spinnerItems != null && spinnerItems.size() > 0 && selectedIndex != null && selectedIndex < spinnerItems.size() && selectedIndex >= 0) {
				currentCategory = (Category) spinnerItems.get(selectedIndex);
			}
			// Default if not found
			if (currentCategory == null) currentCategory = resultList.get(0);
			// Loop through and find correct position
			int bestSelect = 0;
			// The scan keeps an exact id match at its position; otherwise it takes the first entry
			// sharing the target's icon, otherwise position 0. Example: target id 8 absent but its
			// icon matches entry 2, so selectedIndex becomes 2.
			boolean exactFound = false;
			boolean contextFound = false;
			selectedIndex = 0;
			for (Category category : resultList) {
				if (category != null && category.getId() != null) {
					// Exact match
					if (category.getId().equals(currentCategory.getId())) {
						exactFound = true;
						break;
					}
					// Remember the first item with the same icon
					if (!contextFound && category.getIcon() != null && category.getIcon().equals(currentCategory.getIcon())) {
						// Only the first icon match is kept, because contextFound blocks later
						// ones.
						bestSelect = selectedIndex;
						contextFound = true;
					}
				}
				selectedIndex++;
			}

			// Select the first result instead
			if (!exactFound) {
				// With no exact id match, the first entry is chosen unless an icon match was
				// found.
				selectedIndex = 0;
				// Fall back to an item with the same icon
				if (contextFound) selectedIndex = bestSelect;
			}

			spinnerItems = resultList;

			// Validate selection
			if (spinnerItems.size() <= selectedIndex || selectedIndex < 0) selectedIndex = 0;

			// Show the spinner container
			spinnerLayout.setVisibility(View.VISIBLE);
			// Reverses the empty-list layout: the spinner becomes visible and the padding and
			// margin are reapplied in dp units.
			spinnerContainer.setPadding(0, 0, 17 * AppConstants.dpUnit, 0);
			((FrameLayout.LayoutParams) calcButton.getLayoutParams()).setMargins(0, 0, 19 * AppConstants.dpUnit, 0);
		}

		// Names only; a null name shows as an empty string, as the placeholder does.
		List<String> spinnerArray = new ArrayList<String>();
		for (Category resultItem : (List<Category>) spinnerItems) {
			spinnerArray.add(resultItem.getName() != null ? resultItem.getName() : "");
		}

		// Set up the adapter
		ArrayAdapter<String> selAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray);
		selAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
		selAdapter.notifyDataSetChanged();
		// Above SDK 11 the dropdown layout set two lines earlier is replaced.
		if (CommonUtils.sdkVersion() > 11) selAdapter.setDropDownViewResource(R.layout.spinner_dropdown_11);

		// Initialise the spinner
		categorySpinner.setAdapter(selAdapter);
		categorySpinner.setOnItemSelectedListener(new CategorySelectionListener(this));
		// The listener is attached before setSelection, so the CategorySelectionListener can
		// receive the selection made here.
		categorySpinner.setSelection(selectedIndex);

		// Update the sync indicator of the selected item
		hasUnsyncedItem();

		// The sync indicator reads selectedIndex and spinnerItems, so it must run after both are
		// final.
		startPeriodicTimer();
	}

	/**
	 * Like the other static helpers, this only forwards to the given instance; the separate
	 * listener and task classes call them.
	 */
	public static Timer getRepeatTimer(Activity_editOperation activityInstance) {
		return activityInstance.repeatTimer;
	}

	public static Spinner getCategorySpinner(Activity_editOperation activityInstance) {
		return activityInstance.categorySpinner;
	}

	public static void updateSignStyleFor(Activity_editOperation activityInstance) {
		activityInstance.updateSignStyle();
	}

	public static void setSignPlusFor(Activity_editOperation activityInstance, boolean value) {
		activityInstance.setSignPlus(value);
	}

	public static SelectorView getCategoryItemView(Activity_editOperation activityInstance) {
		return activityInstance.categoryItemView;
	}

	public static List getSpinnerItems(Activity_editOperation activityInstance) {
		return activityInstance.spinnerItems;
	}

	/**
	 * Only one repeat timer exists at a time: the old one is cancelled before the new one is made.
	 * The first shift runs 150 ms after the call and then every 150 ms on the Timer's own thread
	 * until someone cancels the timer.
	 */
	private void startRepeatShift(Integer index, Integer increment) {
		keypad.hide();

		// Create a shift task
		final ShiftTask shiftTask = new ShiftTask(this, index, increment);
		// Cancel previous timers
		if (repeatTimer != null) repeatTimer.cancel();
		repeatTimer = new Timer();
		// Schedule task for execution after 150ms, repeat every 150ms
		repeatTimer.schedule(new RepeatTimerTask(this, shiftTask), 150, 150);
	}

	public static void startRepeatShiftFor(Activity_editOperation activityInstance, Integer index, Integer increment) {
		activityInstance.startRepeatShift(index, increment);
	}

	public static void updateDateTimeLabelsFor(Activity_editOperation activityInstance) {
		activityInstance.updateDateTimeLabels();
	}

	public static void populateAccountsFor(Activity_editOperation activityInstance) {
		activityInstance.populateAccounts();
	}

	public static boolean isPendingUpdate(Activity_editOperation activityInstance) {
		return activityInstance.pendingUpdate;
	}

	public static boolean isPendingNotify(Activity_editOperation activityInstance) {
		return activityInstance.pendingNotify;
	}

	public static boolean isPendingSync(Activity_editOperation activityInstance) {
		return activityInstance.pendingSync;
	}

	/**
	 * Starts only when no timer is running and sync is enabled; the first PeriodicTask run comes
	 * after 5000 ms, then every 5000 ms.
	 */
	private void startPeriodicTimer() {
		if (periodicTimer == null && CommonUtils.isSyncEnabled()) {
			periodicTimer = new Timer();
			pendingSync = pendingNotify = pendingUpdate = true;
			PeriodicTask periodicTask = new PeriodicTask(this);
			periodicTimer.schedule(new PeriodicTimerTask(this, periodicTask), 5000, 5000);
		}
	}

	private void cancelPeriodicTimer() {
		// Cancel timer
		if (periodicTimer != null) {
			periodicTimer.cancel();
			// A cancelled java.util.Timer cannot schedule new tasks, so the field is cleared to
			// let startPeriodicTimer build a fresh one.
			periodicTimer = null;
		}
	}

	/**
	 * Returns true when the selected category is not synced and marks its selector. With sync
	 * disabled contentUpdated stays true, so the mark is cleared and false returned.
	 */
	private boolean hasUnsyncedCategory() {
		// Check sync state
		boolean contentUpdated = true;
		if (CommonUtils.isSyncEnabled()) {
			// A selection without sync data is replaced in the static field by the result of
			// CacheCleaner.load for its id.
			if (selectedCategory != null && selectedCategory.getSyncData() == null) selectedCategory = CacheCleaner.load(this, selectedCategory.getId());
			contentUpdated = new ButtonStateChecker().isSynced(selectedCategory, AppConstants.syncState);
		}
		categoryItemView.setSynch(!contentUpdated);
		return !contentUpdated;
	}

	/**
	 * Marks every category row whose object is unsynced and returns true if any is; all rows are
	 * checked with no early exit. Rows whose id is no longer in the index are skipped.
	 */
	private boolean hasUnsyncedCategories() {
		// Update child buttons
		boolean hasUnsynched = false;
		if (CommonUtils.isSyncEnabled()) for (int z = 0; z < categoriesLayout.getChildCount(); z++)
			if (categoriesLayout.getChildAt(z) != null && categoriesLayout.getChildAt(z) instanceof SyncRowView) {
				SyncRowView rowView = (SyncRowView) categoriesLayout.getChildAt(z);
				if (rowView == null) continue;
				Account category = AccountUtils.find(rowView.getObjectId(), AppConstants.accountIndex);
				if (category == null) continue;
				// Check state
				if (category != null && category.getSyncData() == null)
					category = CacheCleaner.load(this, category.getId());
				// A row whose category lacks sync data is checked against the result of
				// CacheCleaner.load instead of the indexed object.
				boolean contentUpdated = new ButtonStateChecker().isSynced(category, AppConstants.syncState);
				rowView.setSynch(!contentUpdated);
				if (!contentUpdated) hasUnsynched = true;
			}
		return hasUnsynched;
	}

	/**
	 * Same check as hasUnsyncedCategory for the selected account group, reloaded through
	 * SessionCleaner when it has no sync data.
	 */
	private boolean hasUnsyncedAccount() {
		boolean contentUpdated = true;
		if (CommonUtils.isSyncEnabled()) {
			if (selectedAccount != null && selectedAccount.getSyncData() == null) selectedAccount = SessionCleaner.load(this, selectedAccount.getId());
			contentUpdated = new ButtonStateChecker().isSynced(selectedAccount, AppConstants.syncState);
		}
		accountItemView.setSynch(!contentUpdated);
		return !contentUpdated;
	}

	/**
	 * Same row scan as hasUnsyncedCategories over accountsLayout, looking groups up in
	 * AppConstants.filterGroupIndex.
	 */
	private boolean hasUnsyncedAccounts() {
		boolean hasUnsynched = false;
		if (CommonUtils.isSyncEnabled()) for (int z = 0; z < accountsLayout.getChildCount(); z++)
			if (accountsLayout.getChildAt(z) != null && accountsLayout.getChildAt(z) instanceof SyncRowView) {
				SyncRowView syncRowView = (SyncRowView) accountsLayout.getChildAt(z);
				if (syncRowView == null) continue;
				FilterGroup group = FilterGroupUtils.find(syncRowView.getObjectId(), AppConstants.filterGroupIndex);
				if (group == null) continue;
				// Check state
				if (group != null && group.getSyncData() == null) group = SessionCleaner.load(this, group.getId());
				boolean contentUpdated = new ButtonStateChecker().isSynced(group, AppConstants.syncState);
				syncRowView.setSynch(!contentUpdated);
				if (!contentUpdated) hasUnsynched = true;
			}
		return hasUnsynched;
	}

	/**
	 * Checks only the spinner entry at selectedIndex. The default border is restored first, so
	 * with sync disabled or no valid selection the spinner shows the plain border and false is
	 * returned.
	 */
	private boolean hasUnsyncedItem() {
		// Reset indicator
		spinnerLayout.setBackgroundResource(R.drawable.shape_spinner_bordered);
		boolean hasUnsyncedItem = false;
		if (CommonUtils.isSyncEnabled()) {
			// Get selected category
			Category selectedCategory = null;
			// This local selectedCategory is the spinner entry and shadows the static field.
			// Entries without sync data are reloaded through CurrencyLookup.
			if (selectedIndex != null && selectedIndex.intValue() > -1 && selectedIndex.intValue() < spinnerItems.size()) selectedCategory = (Category) spinnerItems.get(selectedIndex);
			// An index outside spinnerItems, or null, ends the check with false.
			if (selectedCategory == null) return hasUnsyncedItem;
			// Check sync state
			if (selectedCategory != null && selectedCategory.getSyncData() == null) selectedCategory = CurrencyLookup.load(this, selectedCategory.getId());
			boolean contentUpdated = new ButtonStateChecker().isSynced(selectedCategory, AppConstants.syncState);
			// Show indicator
			spinnerLayout.setBackgroundResource(contentUpdated ? R.drawable.shape_spinner_bordered : R.drawable.shape_spinner_bordered_alt);
			hasUnsyncedItem = !contentUpdated;
		}
		return hasUnsyncedItem;
	}

	/**
	 * Returns true when any spinner entry is unsynced; it changes no indicator. An empty list,
	 * sync disabled, or a null entry gives false.
	 */
	private boolean hasAnyUnsyncedItem() {
		// Check for any category
		boolean hasUpdatedItems = false;
		if (CommonUtils.isSyncEnabled()) {
			boolean foundUnsynced = false;
			// Loop through all spinner items
			for (Category category : (List<Category>) spinnerItems) {
				// A missing item ends the check without a result
				if (category == null) return hasUpdatedItems;
				// Check sync state
				if (category != null && category.getSyncData() == null) category = CurrencyLookup.load(this, category.getId());
				// Entries without sync data are reloaded through CurrencyLookup, as in
				// hasUnsyncedItem.
				boolean contentUpdated = new ButtonStateChecker().isSynced(category, AppConstants.syncState);
				if (!contentUpdated) foundUnsynced = true;
			}
			hasUpdatedItems = foundUnsynced;
		}
		return hasUpdatedItems;
	}

	public static boolean setPendingUpdate(Activity_editOperation activityInstance, boolean value) {
		return activityInstance.pendingUpdate = value;
	}

	public static boolean setPendingNotify(Activity_editOperation activityInstance, boolean value) {
		return activityInstance.pendingNotify = value;
	}

	public static EditText getNameEdit(Activity_editOperation activityInstance) {
		return activityInstance.nameEdit;
	}

	/**
	 * Only stores the value; the views change when refreshUi or loadCategories next run.
	 */
	public static Account setSelectedCategory(Account value) {
		return selectedCategory = value;
	}

	public static void hideKeyboardFor(Activity_editOperation activityInstance) {
		activityInstance.hideKeyboard();
	}

	public static FilterGroup getSelectedAccount() {
		return selectedAccount;
	}

	public static Account getSelectedCategory() {
		return selectedCategory;
	}

	public static Integer getSelectedIndex() {
		return selectedIndex;
	}

	public static Integer setSelectedIndex(Integer value) {
		return selectedIndex = value;
	}

	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
	}

	public static TextView getAmountView(Activity_editOperation activityInstance) {
		return activityInstance.amountView;
	}

	public static ScrollView getScrollView(Activity_editOperation activityInstance) {
		return activityInstance.scrollView;
	}

	/**
	 * Resets all static selection state so the next onCreate seeds again from sourceOperation,
	 * which itself is left unchanged. Since signToggleButton becomes null, isSignPlus, setSignPlus
	 * and updateSignStyle throw a NullPointerException until an onCreate assigns it again.
	 */
	public static void clearSelection() {
		selectedAccount = null;
		selectedCategory = null;
		calendar = null;
		signToggleButton = null;
		selectedIndex = null;
	}

	public static EditText getAmountEdit(Activity_editOperation activityInstance) {
		return activityInstance.amountEdit;
	}

	public static boolean setPendingSync(Activity_editOperation activityInstance, boolean value) {
		return activityInstance.pendingSync = value;
	}

	public static CalculatorKeypad getKeypad(Activity_editOperation activityInstance) {
		return activityInstance.keypad;
	}

	public static boolean isSignPlusFor(Activity_editOperation activityInstance) {
		return activityInstance.isSignPlus();
	}

	public static boolean hasUnsyncedCategoryFor(Activity_editOperation activityInstance) {
		return activityInstance.hasUnsyncedCategory();
	}

	public static boolean hasUnsyncedCategoriesFor(Activity_editOperation activityInstance) {
		return activityInstance.hasUnsyncedCategories();
	}

	public static boolean hasUnsyncedAccountFor(Activity_editOperation activityInstance) {
		return activityInstance.hasUnsyncedAccount();
	}

	public static boolean hasUnsyncedAccountsFor(Activity_editOperation activityInstance) {
		return activityInstance.hasUnsyncedAccounts();
	}

	public static boolean hasUnsyncedItemFor(Activity_editOperation activityInstance) {
		return activityInstance.hasUnsyncedItem();
	}

	public static boolean hasAnyUnsyncedItemFor(Activity_editOperation activityInstance) {
		return activityInstance.hasAnyUnsyncedItem();
	}

	public static SelectorView getAccountItemView(Activity_editOperation activityInstance) {
		return activityInstance.accountItemView;
	}

	public static Button getCalcButton(Activity_editOperation activityInstance) {
		return activityInstance.calcButton;
	}

	public static void loadCategoriesFor(Activity_editOperation activityInstance, Integer selectedItemId, Integer selectedItemIndex) {
		activityInstance.loadCategories(selectedItemId, selectedItemIndex);
	}

	public static Calendar getCalendar() {
		return calendar;
	}

	public static void clearFieldFocusFor(Activity_editOperation activityInstance) {
		activityInstance.clearFieldFocus();
	}

	public static void cancelPeriodicTimerFor(Activity_editOperation activityInstance) {
		activityInstance.cancelPeriodicTimer();
	}

	/**
	 * index 0 to 2 picks a date field in its display order, 3 the hour and 4 the minute; increment
	 * is the signed amount for Calendar.add. Null index or increment does nothing. calendar must
	 * be non-null; refreshUi ensures this through updateDateTimeLabels.
	 */
	private void shiftDate(Integer index, Integer increment) {
		if (index != null && increment != null) {
			// Shift calendar according to the date field order
			AppConstants.dateFormatOrder = AppConstants.dateFormatOrder != null ? AppConstants.dateFormatOrder : 0;
			if (index < 3) {
				// A null order is stored back as 0. Orders below 3 read day, month, year; 3 to 5
				// read year, month, day; 6 and above read month, day, year. Example: order 4,
				// index 2, increment -1 moves the date back one day.
				if (AppConstants.dateFormatOrder < 3) {
					if (index.equals(0)) calendar.add(Calendar.DATE, increment);
					if (index.equals(1)) calendar.add(Calendar.MONTH, increment);
					if (index.equals(2)) calendar.add(Calendar.YEAR, increment);
				}
				else if (AppConstants.dateFormatOrder < 6) {
					if (index.equals(0)) calendar.add(Calendar.YEAR, increment);
					if (index.equals(1)) calendar.add(Calendar.MONTH, increment);
					if (index.equals(2)) calendar.add(Calendar.DATE, increment);
				}
				else {
					if (index.equals(0)) calendar.add(Calendar.MONTH, increment);
					if (index.equals(1)) calendar.add(Calendar.DATE, increment);
					if (index.equals(2)) calendar.add(Calendar.YEAR, increment);
				}
			}
			else {
				// Calendar.add carries into larger fields: adding one hour at 23:30 gives 00:30 on
				// the next day.
				if (index.equals(3)) calendar.add(Calendar.HOUR, increment);
				if (index.equals(4)) calendar.add(Calendar.MINUTE, increment);
			}
			// Update the indicators
			hideKeyboard();
			// The keypad and soft keyboard are closed before the labels are redrawn with the
			// shifted value.
			keypad.hide();
			updateDateTimeLabels();
		}
	}

	public static void shiftDateFor(Activity_editOperation activityInstance, Integer index, Integer increment) {
		activityInstance.shiftDate(index, increment);
	}

	public static void setNameFocusableFor(Activity_editOperation activityInstance, boolean value) {
		activityInstance.setNameFocusable(value);
	}

	public static Calendar setCalendar(Calendar value) {
		return calendar = value;
	}

	public static Timer setRepeatTimer(Activity_editOperation activityInstance, Timer timer) {

		return activityInstance.repeatTimer = timer;
	}

	public static Dialog setActiveDialog(Activity_editOperation activityInstance, Dialog dialog) {
		return activityInstance.activeDialog = dialog;
	}

	public static FilterGroup setSelectedAccount(FilterGroup value) {
		return selectedAccount = value;
	}

	/**
	 * Both flags are needed, since touch mode has its own focusable setting.
	 */
	private void setNameFocusable(boolean value) {
		nameEdit.setFocusable(value);
		nameEdit.setFocusableInTouchMode(value);
	}

	public static void showKeyboardPopupFor(Activity_editOperation activityInstance) {
		activityInstance.showKeyboardPopup();
	}

	/**
	 * The popup helper is created on first use and reused afterwards; hideKeyboardPopup does
	 * nothing before then.
	 */
	private void showKeyboardPopup() {
		if (keyboardPopup == null) keyboardPopup = new ProgressHelper();
		keyboardPopup.show(this);
	}

	private void hideKeyboardPopup() {
		if (keyboardPopup != null) keyboardPopup.dismiss();
	}

	/**
	 * Order matters: stale selections are dropped before the selectors and rows are drawn, the
	 * icon rows are rebuilt before the sync scans read their children, and loadCategories runs
	 * after updateDateTimeLabels has ensured a calendar.
	 */
	private void refreshUi() {
		CommonUtils.applySettings((Context) this);
		// Clear selections if not valid
		if (selectedCategory != null && AccountUtils.find(selectedCategory.getId(), AppConstants.accountIndex) == null) selectedCategory = null;
		// A selection whose id is not found in its index is set to null.
		if (selectedAccount != null && FilterGroupUtils.find(selectedAccount.getId(), AppConstants.filterGroupIndex) == null) selectedAccount = null;
		footerButton.setText(CommonUtils.getLocalizedString(this, R.string.add));
		// The sign colors and icon are redrawn from the button tag on every refresh.
		updateSignStyle();
		// Set up the default category
		categoryItemView.setIcon(0);
		// The selectors are reset to their default icon 0 and text before a selection is applied,
		// so a cleared selection shows the defaults.
		categoryItemView.setText(R.string.category);
		if (selectedCategory != null) {
			categoryItemView.setText(selectedCategory.getName() != null ? selectedCategory.getName() : null);
			Integer selectedId = AccountUtils.iconResource(selectedCategory.getIcon() != null ? selectedCategory.getIcon().intValue() : 0);
			categoryItemView.setIcon(selectedId != null ? selectedId : 0);
		}
		// Set up the default account
		accountItemView.setIcon(0);
		accountItemView.setText(R.string.account);
		// The account is shown only for a positive id; otherwise the default label stays.
		if (selectedAccount != null && selectedAccount.getId() > 0) {
			accountItemView.setText(selectedAccount.getName() != null ? selectedAccount.getName() : null);
			Integer selectedId = FilterGroupUtils.iconResource(selectedAccount.getIcon() != null ? selectedAccount.getIcon().intValue() : 0);
			accountItemView.setIcon(selectedId != null ? selectedId : 0);
		}
		// Update child accounts
		populateAccounts();
		// Update child categories
		categoriesLayout.removeAllViews();
		// Every icon button gets a fixed square size with a right margin only.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppConstants.iconSize, AppConstants.iconSize);
		lp.setMargins(0, 0, AppConstants.iconMargin, 0);

		// Get categories
		List<Account> nestedAccounts = AccountUtils.listAccounts(AppConstants.accountList);
		// Categories whose icon has no resource are skipped and get no button.
		Collections.sort(nestedAccounts, new AccountComparator(this));
		for (Account category : nestedAccounts) {
			// Get icon
			Integer selectedCatId = AccountUtils.iconResource(category.getIcon());
			if (selectedCatId == null) continue;
			// Create button
			SyncRowView categoryButton = new SyncRowView(Activity_editOperation.this, category.getId(), selectedCatId);
			categoryButton.setOnClickListener(new AccountRowClickListener(this, category));
			categoriesLayout.addView(categoryButton, lp);
		}
		// Update the date and time
		updateDateTimeLabels();
		// Update the categories
		loadCategories(null, selectedIndex);
		hideKeyboardPopup();
		// Update button sync status
		hasUnsyncedCategory();
		hasUnsyncedCategories();
		hasUnsyncedAccount();
		hasUnsyncedAccounts();
		hasUnsyncedItem();
		hasAnyUnsyncedItem();
	}

	/**
	 * Rebuilds the account-group buttons, filtered by the current sign and by the links of the
	 * selected category, or all links when none is selected. The sign is read on every call, so
	 * the row must be rebuilt after the sign changes.
	 */
	private void populateAccounts() {
		// Update child accounts
		accountsLayout.removeAllViews();
		// Get filter values
		boolean includePlus = isSignPlus();
		// Set up filter values for category
		List groupValues = selectedCategory != null && selectedCategory.getId() != null ? FilterUtils.linksFor(selectedCategory.getId(), AppConstants.accountLinks) : AppConstants.accountLinks;

		// Get accounts
		Map accountMap = FilterGroupUtils.filterByLinks(FilterGroupUtils.listGroups(AppConstants.filterGroups), groupValues, includePlus, false);
		// The TreeMap orders groups by GroupOrderComparator over the filtered map; keys the
		// comparator ranks equal collapse into one entry.
		TreeMap treeResultMap = new TreeMap(new GroupOrderComparator(accountMap));
		treeResultMap.putAll(accountMap);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppConstants.iconSize, AppConstants.iconSize);
		lp.setMargins(0, 0, AppConstants.iconMargin, 0);

		for (FilterGroup group : (Set<FilterGroup>) treeResultMap.keySet()) {
			// Get icon
			Integer selectedGroupId = FilterGroupUtils.iconResource(group.getIcon());
			// Groups whose icon has no resource are left out.
			if (selectedGroupId == null) continue;
			// Create button
			SyncRowView accountBtn = new SyncRowView(Activity_editOperation.this, group.getId(), selectedGroupId);
			accountBtn.setOnClickListener(new FilterGroupRowClickListener(this, group));
			accountsLayout.addView(accountBtn, lp);
		}
	}

	/**
	 * A null calendar is replaced by the current time, which other methods then rely on.
	 */
	private void updateDateTimeLabels() {
		// Validate calendar
		calendar = calendar == null ? Calendar.getInstance() : calendar;

		// Update the date and time button contents
		String date = dateFormat.format(calendar.getTime());
		// Both labels use the formats onCreate obtained from CommonUtils, so they follow the app's
		// date and time settings.
		dateButton.setText(date);
		String time = timeFormat.format(calendar.getTime());
		timeButton.setText(time);
	}

	/**
	 * Reads the sign from the button tag: plus shows the plus drawable and plusColor, minus the
	 * minus drawable and minusColor.
	 */
	private void updateSignStyle() {
		// Update display for plus
		boolean nameIsPlusSetting = isSignPlus();
		// Redraw button
		signToggleButton.setCompoundDrawablesWithIntrinsicBounds(0, nameIsPlusSetting ? R.drawable.plus : R.drawable.minus, 0, 0);
		// Update the display of cost
		amountView.setTextColor(nameIsPlusSetting ? AppConstants.plusColor : AppConstants.minusColor);
		// Both amount views are colored because either may be the visible one, depending on the
		// calculator setting.
		amountEdit.setTextColor(nameIsPlusSetting ? AppConstants.plusColor : AppConstants.minusColor);
	}
}
