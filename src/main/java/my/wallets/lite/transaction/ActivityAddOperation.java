/*
 * Runs a dialog-styled screen for entering one money operation: an amount, a plus or minus sign, a
 * name, a date and time, a purse, a category and a wallet shown in a currency spinner. onCreate
 * takes starting values from saved state, or from intent extras only when there is no saved state,
 * then wires every view to shared listener classes that tell actions apart by integer codes.
 * onResume rebuilds the visible state each time: it revalidates the chosen purse and category
 * against the WalletConstants maps, redraws both card rows, and refills the spinner through
 * updateCurrencies. When login data exists it also flags items that fail the SyncManager checks
 * and starts a five-second refresh timer, which pause and destroy stop. The selections, the
 * calendar and the calculator live in fields shared by these methods and the listeners.
 */
package my.wallets.lite.transaction;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;

import my.wallets.lite.view.KeyboardViewW;
import my.wallets.lite.view.SpinnerMD;

import unnamed.Account;
import unnamed.ActionClickListener;
import unnamed.AdImageLoader;
import unnamed.AddOperationClickListener;
import unnamed.AppHelper;
import unnamed.CalculatorKeyboard;
import unnamed.Category;
import unnamed.EntryDateSetListener;
import unnamed.DispatchWrapper;
import unnamed.DisplayHelper;
import unnamed.AddOperationEditorActionListener;
import unnamed.GroupComparator;
import unnamed.ExternalStorage;
import unnamed.IconHelper;
import unnamed.PurseIconView;
import unnamed.ItemUtils;
import unnamed.ItemView;
import unnamed.LongClickListener;
import unnamed.MapValueComparator;
import unnamed.MessageDispatcher;
import unnamed.Amounts;
import unnamed.OperationClickListener;
import unnamed.FieldTypingWatcher;
import unnamed.Purse;
import unnamed.AbstractStyleHolder;
import unnamed.SelectionListener;
import unnamed.ShopItem;
import unnamed.SortComparator2;
import unnamed.SyncManager;
import unnamed.TimeSetListener;
import unnamed.DelayedMessageTask;
import unnamed.TouchHandler;
import unnamed.UiTaskHandler;
import unnamed.UiTaskRunnable;
import unnamed.ClickHandler2;
import unnamed.WalletConstants;
import unnamed.WalletHelper;
import unnamed.WalletIconType;
import my.wallets.lite.R;

/**
 * Extends the plain platform Activity; onCreate removes the title and sizes the window like a
 * dialog that does not close on an outside touch.
 */
public class ActivityAddOperation extends Activity {

	/**
	 * Zero, used here as the day-or-first-field code in shiftDate, as the starting index when
	 * scanning currencies and as the empty icon resource.
	 */
	public static final int NONE = 0;

	public ScrollView scrollView;
	public LinearLayout pursesLayout;
	public LinearLayout groupsLayout;

	public LinearLayout currencyRow;
	public EditText nameEdit;
	public TextView costText;
	public EditText costEdit;
	public Button plusMinusButton;

	public Button doneButton;

	/**
	 * Height budget for the window and the calculator: five height units. It is computed when the
	 * activity object is constructed, so WalletConstants.heightUnit must already be set by then.
	 */
	public final int maxHeight = WalletConstants.heightUnit.intValue() * 5;
	public IconHelper groupRenderer;
	public AdImageLoader purseRenderer;

	public ItemView groupButton;
	public ItemView purseButton;

	public SpinnerMD currencySpinner;
	public LinearLayout currencyLayout;

	/**
	 * Timer for repeated date stepping; startRepeat cancels any previous instance before creating
	 * a new one.
	 */
	public Timer repeatTimer;
	/**
	 * Non-null exactly while periodic refresh runs. startRefresh checks it to avoid a second
	 * timer, and stopRefresh nulls it so refresh can start again.
	 */
	public Timer refreshTimer;
	public Button calcButton;
	public Button dateButton;
	public Button timeButton;
	public CalculatorKeyboard calculator;

	/**
	 * Set true in onStart and false in onDestroy; onStop leaves it unchanged.
	 */
	public boolean started;

	/**
	 * Date and time of the operation. The buttons, the picker dialogs and shiftDate all read or
	 * change this one instance, and it is saved as epoch milliseconds under dof.
	 */
	public Calendar calendar;
	/**
	 * Both picker listeners are constructed with this activity and code 2.
	 */
	public final EntryDateSetListener dateSetListener = new EntryDateSetListener(this, 2);
	public final TimeSetListener timeSetListener = new TimeSetListener(this, 2);

	public Purse selectedPurse;
	public Category selectedGroup;
	/**
	 * A position in currencyWallets, not a wallet id; null while the currency row is hidden. It is
	 * saved and restored under currency_wallet_id, a key that in intent extras carries a wallet id
	 * instead.
	 */
	public Integer currencyIndex;
	/**
	 * Sorted wallet list that currently backs the currency spinner, including the placeholder
	 * entry with id -1 when one is added.
	 */
	public ArrayList currencyWallets;

	/**
	 * Dismissed in onSaveInstanceState, onStop, onPause and onDestroy.
	 */
	public Dialog dialog;

	public ItemUtils dbHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_operation_add);
		setFinishOnTouchOutside(false);
		DisplayHelper.initDefault(this, false);

		// hasRestored makes onCreate ignore intent extras when the activity is recreated. Values
		// from the previous instance therefore win over the caller's starting values.
		boolean hasRestored = false;
		Double restoredCost = null;
		boolean restoredIsPlus = false;
		if (savedInstanceState != null) {
			hasRestored = true;

			// Every key here is optional. The group and purse ids are looked up only when
			// positive, matching onSaveInstanceState, which writes only positive ids.
			if (savedInstanceState.containsKey("cost_name")) restoredCost = savedInstanceState.getDouble("cost_name");
			if (savedInstanceState.containsKey("name_is_plus")) restoredIsPlus = savedInstanceState.getBoolean("name_is_plus");

			int groupId = savedInstanceState.getInt("group_id", 0);
			if (groupId > 0) selectedGroup = ItemUtils.getNodeById(groupId, WalletConstants.categoriesById);

			int pid = savedInstanceState.getInt("purse_id", 0);
			if (pid > 0) selectedPurse = DispatchWrapper.getById(pid, WalletConstants.pursesById);

			if (savedInstanceState.containsKey("currency_wallet_id")) currencyIndex = savedInstanceState.getInt("currency_wallet_id");

			if (savedInstanceState.containsKey("dof")) {
				long dof = savedInstanceState.getLong("dof");
				calendar = Calendar.getInstance();
				calendar.setTimeInMillis(dof);
			}
		}

		ArrayList allWallets = WalletHelper.getAllWallets(this);

		// The first two try blocks set extrasError, which skips the later blocks. The third block
		// only drops currencyWallet on failure and keeps the purse, cost, date and title already
		// read.
		boolean extrasError = false;
		Account currencyWallet = null;

		Integer currencyId = null;
		Double extrasCost = null;
		String extrasTitle = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null && !hasRestored) {
			// a failing step skips the steps after it
			try {
				Integer purseId = null;
				if (extras.containsKey("purse_id")) purseId = extras.getInt("purse_id");
				// Runs even without a purse_id extra, in which case null is passed to getById.
				selectedPurse = DispatchWrapper.getById(purseId, WalletConstants.pursesById);

				if (extras.containsKey("COST")) extrasCost = extras.getDouble("COST");
				if (extras.containsKey("currency_wallet_id")) currencyId = extras.getInt("currency_wallet_id");
			} catch (Exception e) {
				extrasError = true;
				e.printStackTrace();
			}

			Long date = null;
			if (!extrasError) {
				try {
					if (extras.containsKey("DATE")) date = extras.getLong("DATE");
					if (extras.containsKey("TITLE")) extrasTitle = extras.getString("TITLE");
				} catch (Exception e) {
					extrasError = true;
					e.printStackTrace();
				}
			}

			if (!extrasError) {
				try {
					if (date != null) {
						calendar = Calendar.getInstance();
						calendar.setTimeInMillis(date);
					}

					// Only a positive wallet id is resolved, by searching allWallets.
					if (currencyId != null && currencyId > 0) {
						currencyWallet = AppHelper.findItemById(currencyId, allWallets);
					}
				} catch (Exception e) {
					currencyWallet = null;
					e.printStackTrace();
				}
			}
		}

		// With no purse from saved state or extras, the purse that owns the requested wallet is
		// used. For example, extras with currency_wallet_id 12 whose wallet has purseId 3 select
		// purse 3.
		if (selectedPurse == null && currencyWallet != null && currencyWallet.purseId != null) {
			selectedPurse = DispatchWrapper.getById(currencyWallet.purseId, WalletConstants.pursesById);
		}
		// The selected purse is replaced by what its clone() returns; null stays null.
		selectedPurse = selectedPurse != null ? selectedPurse.clone() : null;

		groupRenderer = new IconHelper();
		purseRenderer = new AdImageLoader();

		scrollView = (ScrollView) findViewById(R.id.addOp_scrollView);
		LinearLayout mainContent = (LinearLayout) findViewById(R.id.addOp_mainContent);

		groupsLayout = (LinearLayout) findViewById(R.id.addOp_groupsLayout);
		pursesLayout = (LinearLayout) findViewById(R.id.addOp_pursesLayout);
		LinearLayout purseRow = (LinearLayout) findViewById(R.id.addOp_purseRow);
		LinearLayout windowContent = (LinearLayout) findViewById(R.id.addOp_windowContent);
		LinearLayout currencyCaption = (LinearLayout) findViewById(R.id.addOp_currencyCaption);
		LinearLayout purseCard = (LinearLayout) findViewById(R.id.addOp_purseCard);
		LinearLayout groupCard = (LinearLayout) findViewById(R.id.addOp_groupCard);

		TextView titleText = (TextView) findViewById(R.id.addOp_titleText);

		doneButton = (Button) findViewById(R.id.addOp_doneButton);
		Button today = (Button) findViewById(R.id.addOp_today);
		calcButton = (Button) findViewById(R.id.addOp_calcButton);

		currencyRow = (LinearLayout) findViewById(R.id.addOp_currencyRow);

		nameEdit = (EditText) findViewById(R.id.addOp_nameEdit);
		costText = (TextView) findViewById(R.id.addOp_costText);
		costEdit = (EditText) findViewById(R.id.addOp_costEdit);

		currencySpinner = (SpinnerMD) findViewById(R.id.addOp_currencySpinner);
		currencyLayout = (LinearLayout) findViewById(R.id.addOp_currencyLayout);

		LinearLayout calcRow0 = (LinearLayout) findViewById(R.id.addOp_calcRow0);
		LinearLayout calcRow1 = (LinearLayout) findViewById(R.id.addOp_calcRow1);
		LinearLayout calcRow2 = (LinearLayout) findViewById(R.id.addOp_calcRow2);
		LinearLayout calcRow3 = (LinearLayout) findViewById(R.id.addOp_calcRow3);
		Button key1 = (Button) findViewById(R.id.addOp_key1);
		Button key2 = (Button) findViewById(R.id.addOp_key2);
		Button key3 = (Button) findViewById(R.id.addOp_key3);
		Button key4 = (Button) findViewById(R.id.addOp_key4);
		Button key5 = (Button) findViewById(R.id.addOp_key5);
		Button key6 = (Button) findViewById(R.id.addOp_key6);
		Button key7 = (Button) findViewById(R.id.addOp_key7);
		Button key8 = (Button) findViewById(R.id.addOp_key8);
		Button key9 = (Button) findViewById(R.id.addOp_key9);
		Button key0 = (Button) findViewById(R.id.addOp_key0);

		LinearLayout catPanel = (LinearLayout) findViewById(R.id.addOp_catPanel);
		FrameLayout calcDock = (FrameLayout) findViewById(R.id.addOp_calcDock);

		// The window first wraps its content; applyDialogWindow then sizes it from a height of
		// maxHeight and a width of windowOffset plus one card size.
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Window window = getWindow();
		int baseHeight = maxHeight;
		int baseWidth = WalletConstants.windowOffset.intValue() + WalletConstants.cardSize;
		DisplayHelper.applyDialogWindow(window, baseHeight, 0, catPanel, windowContent, baseWidth);

		// AddOperationClickListener codes 0 to 21 are each given to exactly one view in this
		// method. Code 5 goes to catPanel, which is why the digit-key click codes skip it.
		nameEdit.setOnEditorActionListener(new AddOperationEditorActionListener(this, 0));

		catPanel.setOnClickListener(new AddOperationClickListener(this, 5));
		mainContent.setOnClickListener(new ClickHandler2(11, this, catPanel));

		costEdit.addTextChangedListener(new FieldTypingWatcher(this, 7));
		costEdit.setOnEditorActionListener(new AddOperationEditorActionListener(this, 1));

		calcButton.setOnClickListener(new AddOperationClickListener(this, 17));

		Button cancelButton = (Button) findViewById(R.id.addOp_cancelButton);
		cancelButton.setOnClickListener(new AddOperationClickListener(this, 18));

		dateButton = (Button) findViewById(R.id.addOp_dateButton);
		dateButton.setOnClickListener(new OperationClickListener(this, 0));

		timeButton = (Button) findViewById(R.id.addOp_timeButton);
		timeButton.setOnClickListener(new OperationClickListener(this, 1));

		// Falls back to the current time when neither saved state nor extras gave a date. This
		// must precede updateDateTimeButtons, which formats calendar.
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		updateDateTimeButtons();

		today.setOnClickListener(new OperationClickListener(this, 2));

		doneButton.setOnClickListener(new OperationClickListener(this, 3));

		groupButton = new ItemView(this);
		groupButton.setLabelResource(R.string.choose_group);
		groupButton.setOnClickListener(new AddOperationClickListener(this, 19));
		groupCard.addView(groupButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		plusMinusButton = (Button) findViewById(R.id.addOp_plusMinusButton);
		plusMinusButton.setOnClickListener(new OperationClickListener(this, 4));

		// The spinner starts with an empty adapter; updateCurrencies later replaces it with wallet
		// titles.
		ArrayAdapter<String> wadapter = new ArrayAdapter<>(this, R.layout.spinner_row, new ArrayList<>());
		wadapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
		currencySpinner.setAdapter(wadapter);
		currencySpinner.setBackgroundResource(R.drawable.spinner_background);
		currencySpinner.setOnTouchListener(new TouchHandler(this, 2));

		purseButton = new ItemView(this);
		purseButton.setLabelResource(R.string.choose_purse);
		purseButton.setOnClickListener(new AddOperationClickListener(this, 20));
		purseCard.addView(purseButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		Button addPurseButton = (Button) findViewById(R.id.addOp_addPurseButton);
		addPurseButton.setOnClickListener(new AddOperationClickListener(this, 21));

		// One TouchHandler instance serves all ten digit keys. Each key also gets its own click
		// code and its own long-click code 0 to 9.
		TouchHandler keyHandler = new TouchHandler(this, 0);
		key1.setOnClickListener(new AddOperationClickListener(this, 0));
		key1.setOnLongClickListener(new LongClickListener(this, 0));
		key1.setOnTouchListener(keyHandler);

		key6.setOnClickListener(new AddOperationClickListener(this, 1));
		key6.setOnLongClickListener(new LongClickListener(this, 1));
		key6.setOnTouchListener(keyHandler);

		key2.setOnClickListener(new AddOperationClickListener(this, 2));
		key2.setOnLongClickListener(new LongClickListener(this, 2));
		key2.setOnTouchListener(keyHandler);
		key7.setOnClickListener(new AddOperationClickListener(this, 3));
		key7.setOnLongClickListener(new LongClickListener(this, 3));
		key7.setOnTouchListener(keyHandler);

		key3.setOnClickListener(new AddOperationClickListener(this, 4));
		key3.setOnLongClickListener(new LongClickListener(this, 4));
		key3.setOnTouchListener(keyHandler);
		// The click code is 6 here because 5 belongs to catPanel; the long-click codes carry on
		// without a gap.
		key8.setOnClickListener(new AddOperationClickListener(this, 6));
		key8.setOnLongClickListener(new LongClickListener(this, 5));
		key8.setOnTouchListener(keyHandler);

		key4.setOnClickListener(new AddOperationClickListener(this, 7));
		key4.setOnLongClickListener(new LongClickListener(this, 6));
		key4.setOnTouchListener(keyHandler);
		key9.setOnClickListener(new AddOperationClickListener(this, 8));
		key9.setOnLongClickListener(new LongClickListener(this, 7));
		key9.setOnTouchListener(keyHandler);

		key5.setOnClickListener(new AddOperationClickListener(this, 9));
		key5.setOnLongClickListener(new LongClickListener(this, 8));
		key5.setOnTouchListener(keyHandler);
		key0.setOnClickListener(new AddOperationClickListener(this, 10));
		key0.setOnLongClickListener(new LongClickListener(this, 9));
		key0.setOnTouchListener(keyHandler);

		nameEdit.setOnClickListener(new AddOperationClickListener(this, 11));
		nameEdit.setOnTouchListener(new TouchHandler(this, 1));


		// These five buttons are not added to any layout here. They only carry click codes 12 to
		// 16 and are passed to calculator.init.
		Button virtualDot = new Button(this);
		virtualDot.setOnClickListener(new AddOperationClickListener(this, 12));

		Button virtualCalc = new Button(this);
		virtualCalc.setOnClickListener(new AddOperationClickListener(this, 13));

		Button virtualComa = new Button(this);
		virtualComa.setOnClickListener(new AddOperationClickListener(this, 14));

		Button virtualBackspace = new Button(this);
		virtualBackspace.setOnClickListener(new AddOperationClickListener(this, 15));

		Button virtualClear = new Button(this);
		virtualClear.setOnClickListener(new AddOperationClickListener(this, 16));

		KeyboardViewW costKeyboard = (KeyboardViewW) findViewById(R.id.addOp_costKeyboard);
		LinearLayout menuRow = (LinearLayout) findViewById(R.id.addOp_menuRow);
		LinearLayout controlRow = (LinearLayout) findViewById(R.id.addOp_controlRow);
		EditText virtualCalcText = (EditText) findViewById(R.id.addOp_virtualCalcText);

		calculator = new CalculatorKeyboard();
		// value and startAsPlus are set before init. onResume later copies value into both cost
		// fields and turns startAsPlus into the sign button's tag.
		calculator.value = (restoredCost != null) ? WalletConstants.decimalFormat.format(restoredCost) : null;
		calculator.startAsPlus = restoredIsPlus;
		calculator.init(this, maxHeight, costKeyboard, menuRow, controlRow, virtualCalcText, costText, costEdit, plusMinusButton, virtualDot, virtualCalc, virtualComa, virtualBackspace, virtualClear, true);

		// without a preselected purse the purse row is moved in front of the currency caption
		if (selectedPurse == null) {
			// Runs only when no purse was preselected. The purse row is reinserted into
			// mainContent at the caption's index, so it ends up directly above the currency
			// caption.
			LinearLayout parent = (LinearLayout) purseRow.getParent();
			if (parent != null) parent.removeView(purseRow);

			for (int i = 0; i < mainContent.getChildCount(); i++) {
				View child = mainContent.getChildAt(i);
				if (child.equals(currencyCaption)) {
					mainContent.addView(purseRow, i);
					break;
				}
			}
		}

		// currencyId from extras picks the wallet by id. A restored currencyIndex takes precedence
		// when it is within range of the new list.
		updateCurrencies(currencyId, currencyIndex, allWallets);

		// The extras cost is used only when costText is still empty at this point, so text already
		// placed there by calculator.init is kept.
		if (extrasCost != null && (costText.getText() == null || costText.getText().length() == 0)) {
			String ss = WalletConstants.decimalFormat.format(extrasCost);
			costText.setText(ss);
			costEdit.setText(ss);
			calculator.value = ss;
		}

		if (extrasTitle != null) {
			nameEdit.setText(extrasTitle);
		}

		// Chooses the input mode: with SETT_CALCULATOR_SHOW true, the read-only costText and the
		// calculator toggle-on icon are shown. The default is false, which shows the editable
		// costEdit.
		SharedPreferences prefs = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
		boolean showVirtualKeyboard = prefs.getBoolean("SETT_CALCULATOR_SHOW", false);
		costEdit.setVisibility(showVirtualKeyboard ? View.GONE : View.VISIBLE);
		costText.setVisibility(showVirtualKeyboard ? View.VISIBLE : View.GONE);
		calcButton.setBackgroundResource(showVirtualKeyboard ? R.drawable.calc_toggle_on : R.drawable.calc_toggle_off);

		DisplayHelper.applyTextSize(titleText, 18);
		DisplayHelper.applyTextSize(currencySpinner, 18);
		DisplayHelper.applyTextSize(costText, 22);
		DisplayHelper.applyTextSize(costEdit, 22);
		DisplayHelper.applyTextSize(nameEdit, 18);
		DisplayHelper.applyTextSize(dateButton, 20);
		DisplayHelper.applyTextSize(timeButton, 20);

		// Forces left-to-right on the keypad rows and dock so digit keys keep their order under
		// right-to-left locales.
		calcRow0.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		calcRow1.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		calcRow2.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		calcRow3.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

		calcDock.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		AppHelper.setTextColorFor(this, titleText);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {

        // Any dialog held in the field is dismissed before state is written.
        if (dialog != null) dialog.dismiss();

		if (selectedGroup != null && selectedGroup.id > 0) {
			outState.putInt("group_id", selectedGroup.id);
		}

		if (selectedPurse != null && selectedPurse.id > 0) {
			outState.putInt("purse_id", selectedPurse.id);
		}

		if (currencyIndex != null) {
			outState.putInt("currency_wallet_id", currencyIndex);
		}

		if (calendar != null) {
			outState.putLong("dof", calendar.getTimeInMillis());
		}

		// The cost is parsed from the trimmed costText. For example, "12.5" is stored as 12.5,
		// while text that does not parse leaves cost_name absent, and onCreate then gives the
		// calculator a null value.
		if (costText.getText() != null && costText.getText().length() > 0) {
			Double cost = DisplayHelper.parseDoubleOrNull(costText.getText().toString().trim());
			if (cost != null) outState.putDouble("cost_name", cost);
		}

		// The sign is always saved, false when the button has no tag.
		outState.putBoolean("name_is_plus", isPlus());

		super.onSaveInstanceState(outState);
	}

	/**
	 * Moves calendar by amount units of the field chosen by where, then hides the system keyboard
	 * and the calculator and redraws both buttons. Codes 3 and 4 mean hours and minutes; codes 0
	 * to 2 map to fields that depend on WalletConstants.repeatStep. A null where or amount changes
	 * nothing.
	 */
	public final void shiftDate(Integer where, Integer amount) {

		if (where == null || amount == null) {
			return;
		}

		// A null repeatStep is written back as 0, which selects the first mapping below.
		WalletConstants.repeatStep = (WalletConstants.repeatStep != null) ? WalletConstants.repeatStep : 0;

		if (where < 3) {

			// Mappings: repeatStep below 3 gives 0=day, 1=month, 2=year; 3 to 5 gives 0=year,
			// 1=month, 2=day; 6 or more gives 0=month, 1=day, 2=year. For example, repeatStep 4
			// with where 0 and amount -1 goes back one year.
			if (WalletConstants.repeatStep < 3) {
				if (where.equals(NONE)) {
					calendar.add(Calendar.DATE, amount);
				}

				if (where.equals(1)) {
					calendar.add(Calendar.MONTH, amount);
				}

				if (where.equals(2)) {
					calendar.add(Calendar.YEAR, amount);
				}
			} else if (WalletConstants.repeatStep < 6) {
				if (where.equals(NONE)) {
					calendar.add(Calendar.YEAR, amount);
				}

				if (where.equals(1)) {
					calendar.add(Calendar.MONTH, amount);
				}

				if (where.equals(2)) {
					calendar.add(Calendar.DATE, amount);
				}
			} else {
				if (where.equals(NONE)) {
					calendar.add(Calendar.MONTH, amount);
				}

				if (where.equals(1)) {
					calendar.add(Calendar.DATE, amount);
				}

				if (where.equals(2)) {
					calendar.add(Calendar.YEAR, amount);
				}
			}
		} else { //hours, minutes
			// Calendar.add carries into larger fields, so adding one hour at 23:30 yields 00:30 on
			// the next day.
			if (where.equals(3)) {
				calendar.add(Calendar.HOUR, amount);
			}

			if (where.equals(4)) {
				calendar.add(Calendar.MINUTE, amount);
			}
		}

		hideKeyboard();
		calculator.hide();

		updateDateTimeButtons();
	}

	/**
	 * Called after every change to calendar. The date uses DisplayHelper's context-dependent
	 * format and the time uses its time format.
	 */
	public final void updateDateTimeButtons() {
		DateFormat df = DisplayHelper.getDateFormat(this);
		DateFormat timeFormat = DisplayHelper.getTimeFormat();

		String ds = df.format(calendar.getTime());
		dateButton.setText(ds);

		String tm = timeFormat.format(calendar.getTime());
		timeButton.setText(tm);
	}

	/**
	 * Hides the calculator and restarts repeatTimer. A DelayedMessageTask then fires first after
	 * 150 ms and every 150 ms after that, carrying a UiTaskHandler built with where and amount.
	 */
	public final void startRepeat(Integer where, Integer amount) {
		calculator.hide();
		UiTaskHandler rt = new UiTaskHandler(this, where, amount, 4);
		if (repeatTimer != null) repeatTimer.cancel();
		repeatTimer = new Timer();
		repeatTimer.schedule(new DelayedMessageTask(this, rt, 1), 150, 150);
	}

	/**
	 * Uses costEdit's window token; the activity's views share one window, so this hides the soft
	 * keyboard whichever field opened it.
	 */
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(costEdit.getWindowToken(), 0);
		}
	}

    /**
     * The sign lives in the button's tag: Integer 1 means plus, and 0 or no tag means minus.
     * onResume sets the tag from calculator.startAsPlus.
     */
    public final boolean isPlus() {
		return plusMinusButton.getTag() != null && plusMinusButton.getTag().equals(1);
	}

	/**
	 * Shows a plus or minus icon on top of the button and colors both cost fields with the
	 * positive or negative color, so the two views always match.
	 */
	public final void updateSignView() {

        boolean plus = isPlus();
        int resId = plus ? R.drawable.ic_sign_plus : R.drawable.ic_sign_minus;
        plusMinusButton.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);

        int costColor = plus ? WalletConstants.positiveColor : WalletConstants.negativeColor;
        costText.setTextColor(costColor);
        costEdit.setTextColor(costColor);
	}

	/**
	 * Two guards: a timer that is already running, and missing login data. Both return without
	 * changes, so repeated calls from onResume and updateCurrencies start at most one timer.
	 */
	public final void startRefresh() {

		if (refreshTimer != null) return;
		if (!DisplayHelper.hasLoginData()) return;

		refreshTimer = new Timer();

		// All three update flags are raised together each time a new refresh timer starts.
		updatePurses = true;
		updateGroups = true;
		updateCurrencies = true;

		MessageDispatcher dispatcher = new MessageDispatcher(17, this);
		DelayedMessageTask task = new DelayedMessageTask(this, dispatcher, 1);
		// The first dispatch comes after 5000 ms and repeats every 5000 ms until stopRefresh.
		refreshTimer.schedule(task, 5000, 5000);
	}

	public final void stopRefresh() {

		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	public boolean updatePurses;
	public boolean updateGroups;
	public boolean updateCurrencies;

	@Override
	public final void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (dialog != null) dialog.dismiss();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not consulted. resultCode 1934 marks a purse pick; any other code with an
		// id extra is taken as a category pick. onResume, which follows a returning result,
		// redraws the choice.
		if (data == null) return;

		if (resultCode == 1934) {
			if (data.hasExtra("id")) {
				selectedPurse = DispatchWrapper.getById(data.getIntExtra("id", 0), WalletConstants.pursesById);
			}
		} else if (data.hasExtra("id")) {
			selectedGroup = ItemUtils.getNodeById(data.getIntExtra("id", 0), WalletConstants.categoriesById);
		}
	}

	@Override
	public final void onResume() {
		
		super.onResume();

		// When restartIfExpired reports true, the rest of the refresh is skipped.
		if (DisplayHelper.restartIfExpired(this)) return;
		
		// Cleared here so that onPause's toggle stamps a fresh pause time.
		WalletConstants.pausedAt = null;
		// Both cost views are reset from calculator.value, so the field and the text stay
		// identical after any return to the screen.
		String cost = calculator.value;
		costText.setText(cost);
		costEdit.setText(cost);
		calculator.value = cost;
		// A null startAsPlus counts as minus; the tag is always set, either 1 or 0.
		boolean startPlus = calculator.startAsPlus != null && calculator.startAsPlus;
		plusMinusButton.setTag(startPlus ? 1 : 0);
		calculator.refresh();

		updateSignView();

		ArrayList allWallets = WalletHelper.getAllWallets(this);

		DisplayHelper.applyLocale(this);
		updateSignView();

		// A purse or category deleted elsewhere no longer exists in the id maps, so the selection
		// is dropped.
		if (selectedPurse != null && DispatchWrapper.getById(selectedPurse.id, WalletConstants.pursesById) == null) {
			selectedPurse = null;
		}

		if (selectedGroup != null && ItemUtils.getNodeById(selectedGroup.id, WalletConstants.categoriesById) == null) {
			selectedGroup = null;
		}

		// Buttons are first reset to the no-icon placeholder label; a category with id 0 or below
		// keeps that placeholder.
		groupButton.setIconResource(NONE);
		groupButton.setLabelResource(R.string.choose_group);
		if (selectedGroup != null && selectedGroup.id > 0) {
			groupButton.setLabel(selectedGroup.name);
			groupRenderer.applyIcon(this, IconHelper.getIcon(selectedGroup.iconId), null, null, null, null, groupButton, 0, false, null);
		}

		purseButton.setIconResource(NONE);
		purseButton.setLabelResource(R.string.choose_purse);
		if (selectedPurse != null) {
			purseButton.setLabel(selectedPurse.name);
			WalletIconType info = AdImageLoader.fromId(selectedPurse.iconId);
			purseRenderer.loadIntoHolder(this, info, purseButton);
		}

		fillGroups();

		// Rebuilds the purse card row from non-deleted purses, sorted with GroupComparator code
		// 10, each card sized cardSize square with rowSpacing at the end.
		pursesLayout.removeAllViews();
		int size = WalletConstants.cardSize;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		DisplayHelper.setMargins(params, 0, 0, WalletConstants.rowSpacing, 0);
		ArrayList purses = DispatchWrapper.withoutDeleted(WalletConstants.purses);

		GroupComparator comparator = new GroupComparator(10, this);
		Collections.sort(purses, comparator);

		for (Object element : purses) {

			Purse p = (Purse) element;
			WalletIconType cinfo = AdImageLoader.fromId(p.iconId);
			// Purses whose icon id resolves to no icon info get no card.
			if (cinfo == null) {
				continue;
			}

			// The card stores the purse id, and checkPurses reads it back to find the purse.
			PurseIconView card = new PurseIconView(this, p.id);
			purseRenderer.loadIntoCard(this, cinfo, card);
			card.setOnClickListener(new ActionClickListener(12, this, p));

			pursesLayout.addView(card, params);
		}

		// Passes no id, so only the existing index, or the previously shown wallet, steers the
		// spinner selection.
		updateCurrencies(null, currencyIndex, allWallets);

		// The card checks must run after both rows are rebuilt, and checkCurrency after
		// updateCurrencies. The boolean results are ignored here; only the alert marks they set
		// matter.
		checkPurse();
		checkPurses();
		checkGroup();
		checkGroups();
		checkCurrency();
		hasInvalidCurrency();

		nameEdit.setFocusable(true);
		nameEdit.setFocusableInTouchMode(true);

		// With an empty cost, a UiTaskRunnable with code 15 is posted to run after the current
		// layout pass.
		if (costText != null && (costText.getText() == null || costText.getText().length() == 0)) {
			costText.post(new UiTaskRunnable(15, this));
		}

		startRefresh();
	}

	/**
	 * Returns true when the selected purse fails SyncManager.isPurseSynced and sets the button's
	 * alert to match. Without login data, it clears the alert and returns false.
	 */
	public final boolean checkPurse() {

		boolean allow;
		if (DisplayHelper.hasLoginData()) {
			// A purse whose name is null is replaced by the one AbstractStyleHolder.getPurse loads
			// for the same id before checking.
			if (selectedPurse != null && selectedPurse.name == null) {
				selectedPurse = AbstractStyleHolder.getPurse(this, selectedPurse.id);
			}

			new SyncManager();
			allow = SyncManager.isPurseSynced(selectedPurse, WalletConstants.syncStatuses);
		} else {
			allow = true;
		}

		purseButton.setAlert(!allow);

		return !allow;
	}

	/**
	 * Marks each purse card that may not sync and returns true if any is marked. Children that are
	 * not PurseIconView, or whose purse is gone, are skipped.
	 */
	public final boolean checkPurses() {
		
		if (!DisplayHelper.hasLoginData()) return false;
		
		boolean invalid = false;
		for (int i = 0; i < pursesLayout.getChildCount(); i++) {
			if (pursesLayout.getChildAt(i) == null) continue;
			if (!(pursesLayout.getChildAt(i) instanceof PurseIconView)) continue;

			PurseIconView card = (PurseIconView) pursesLayout.getChildAt(i);
			if (card == null) continue;

			// The card's purseId is resolved again, so cards for purses removed since drawing are
			// skipped.
			Purse purse = DispatchWrapper.getById(card.purseId, WalletConstants.pursesById);
			if (purse == null) continue;

			if (purse.name == null) {
				purse = AbstractStyleHolder.getPurse(this, purse.id);
			}

			new SyncManager();
			boolean allow = SyncManager.isPurseSynced(purse, WalletConstants.syncStatuses);
			card.setAlert(!allow);
			if (!allow) invalid = true;
		}

		return invalid;
	}

	@Override
	public final void onPause() {
		
		super.onPause();
		
		// This toggles the value: an already set pausedAt is cleared, otherwise the current time
		// in milliseconds is stored. Since onResume clears it, a normal pause stores the time.
		WalletConstants.pausedAt = WalletConstants.pausedAt != null? null : System.currentTimeMillis();

		if (dialog != null) dialog.dismiss();
		stopRefresh();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
            hideKeyboard();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open calculator. Otherwise it clicks doneButton and never
			// reaches the default back handling; Menu only hides the keyboard and then falls
			// through.
			if (calculator.isShowing()) {
				calculator.hide();
				return true;
			}
			doneButton.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rebuilds the category card row. When a purse with id of at least 1 is selected, the counting
	 * uses that purse's transactions, otherwise all of them. countByMapping pairs cloned
	 * categories with those transactions for the current sign, and MapValueComparator orders
	 * categories by the resulting counts.
	 */
	public final void fillGroups() {

		groupsLayout.removeAllViews();

		boolean byPlus = isPlus();
		ArrayList groups;
		if (selectedPurse != null && selectedPurse.id >= 1) {
			groups = ItemUtils.filterByTypeSparse(selectedPurse.id, WalletConstants.transactionsById);
		} else {
			dbHelper = dbHelper != null ? dbHelper : new ItemUtils();
			groups = ItemUtils.toList(WalletConstants.transactionsById);
		}

		HashMap groupCount = ItemUtils.countByMapping(ItemUtils.cloneNodes(WalletConstants.categories), groups, byPlus, Boolean.FALSE);

		MapValueComparator cmp = new MapValueComparator(groupCount, NONE);
		TreeMap sortedMap = new TreeMap<>(cmp);
		sortedMap.putAll(groupCount);

		int size = WalletConstants.cardSize;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		DisplayHelper.setMargins(params, 0, 0, WalletConstants.rowSpacing, 0);

		Set<Category> groupSet = (Set<Category>) sortedMap.keySet();

		for (Category group : groupSet) {
			ShopItem info = IconHelper.getIcon(group.iconId);
			// Categories whose icon id resolves to nothing get no card.
			if (info == null) continue;

			// The category id goes into the card's purseId field; checkGroups reads it from there.
			PurseIconView card = new PurseIconView(this, group.id);
			groupRenderer.applyIcon(this, info, null, null, null, card, null, 0, false, null);
			card.setOnClickListener(new ActionClickListener(13, this, group));

			groupsLayout.addView(card, params);
		}
	}

	@Override
	public final Dialog onCreateDialog(int id) {
		// Id 1 builds the date picker and id 2 the time picker, both from calendar; any other id
		// gets no dialog.
		if (id == 1) {
			Calendar c = calendar;
			DatePickerDialog datePicker = new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			datePicker.getDatePicker().setCalendarViewShown(true);
			// The calendar view is always shown, while spinners appear only on wide screens.
			datePicker.getDatePicker().setSpinnersShown(DisplayHelper.isWideScreen(this));
			return datePicker;
		}

		if (id == 2) {
			Calendar c = calendar;
			int hh = c.get(Calendar.HOUR_OF_DAY);
			// A null use24HourTime defaults to the 24-hour clock.
			return new TimePickerDialog(this, timeSetListener, hh, c.get(Calendar.MINUTE), WalletConstants.use24HourTime == null || WalletConstants.use24HourTime);
		}

		return null;
	}

	@Override
	public final void onPrepareDialog(int id, Dialog dialog) {
		// Managed dialogs are created once and reused, so each showing is resynced with calendar,
		// which shiftDate may have moved since.
		if (id == 1) {
			Calendar c = calendar;
			((DatePickerDialog) dialog).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
		if (id == 2) {
			Calendar c = calendar;
			int hh = c.get(Calendar.HOUR_OF_DAY);
			((TimePickerDialog) dialog).updateTime(hh, c.get(Calendar.MINUTE));
		}
	}

	@Override
	public final void onDestroy() {
		
		super.onDestroy();
		// Beyond marking not started, destroy dismisses the dialog and stops the refresh timer.
		started = false;

		if (dialog != null) dialog.dismiss();
		stopRefresh();
	}

	/**
	 * Fills the currency spinner for the selected purse and keeps currencyIndex pointing at the
	 * right entry. It picks by selectIndex when in range, else by selectId, then maps the
	 * previously shown wallet onto the new sorted list. When only the placeholder or nothing
	 * remains, it hides the row and clears the index.
	 */
	public final void updateCurrencies(Integer selectId, Integer selectIndex, ArrayList allWallets) {

		ArrayList currencies = null;
		boolean hasUndefined = false;
		// Without a purse with a positive id, the wallet list starts empty.
		if (selectedPurse != null && selectedPurse.id > 0) {
			currencies = AppHelper.filterByPeriod(selectedPurse.id, allWallets);
		} else {
			currencies = new ArrayList();
		}
		
		// Guards against filterByPeriod returning null.
		if (currencies != null) {
			ArrayList types;
			if (selectedPurse != null && selectedPurse.id > 0) {
				types = ItemUtils.filterByTypeSparse(selectedPurse.id, WalletConstants.transactionsById);
			} else {
				dbHelper = dbHelper != null ? dbHelper : new ItemUtils();
				types = ItemUtils.toList(WalletConstants.transactionsById);
			}
			
			// When some transactions match no wallet, a placeholder with id -1 and an empty title
			// is added. It takes the purse's currency id from purseCurrencyIds when present and
			// counts as undefined.
			boolean hasItemsWithoutWallet = AppHelper.hasUnmatchedItems(types, allWallets);
			if (hasItemsWithoutWallet) {
				Account noneCurrency = new Account();
				noneCurrency.id = -1;
				noneCurrency.title = "";
				if (selectedPurse != null && selectedPurse.id > 0) {
					SparseArray<Integer> purseCurrencies = WalletConstants.purseCurrencyIds;
					if (purseCurrencies.indexOfKey(selectedPurse.id) >= 0) {
						noneCurrency.currencyId = purseCurrencies.get(selectedPurse.id);
					}
				}

				currencies.add(noneCurrency);
				hasUndefined = true;
			}
		}

		// sort
		if (currencies != null) {
			Collections.sort(currencies, new SortComparator2(15));
		}

		// save values
		if (selectIndex != null && currencyWallets == null) {
			currencyWallets = currencies;
		}
		if (selectIndex != null && selectIndex >= 0 && currencies != null && currencies.size() > selectIndex) {
			currencyIndex = selectIndex;
		} else if (selectId != null && currencies != null) {
			currencyIndex = NONE;

			currencyWallets = currencies;

			for (Object o : currencies) {
				Account ci = (Account) o;
				if (ci != null && ci.id != null && ci.id.equals(selectId)) {
					break;
				}

				currencyIndex = Amounts.add(currencyIndex, 1);
			}
		}

		// A list holding only the placeholder counts as empty: the row is hidden, padding is
		// removed and the calculator button takes its standalone margin.
		if (currencies == null || currencies.size() - (hasUndefined ? 1 : 0) == 0) {

			currencyIndex = null;

			if (currencyWallets != null) {
				currencyWallets.clear();
			}

			currencyLayout.setVisibility(View.GONE);
			currencyRow.setPaddingRelative(0, 0, 0, 0);
			DisplayHelper.setMargins((FrameLayout.LayoutParams) calcButton.getLayoutParams(), 0, 0, WalletConstants.calcRightMargin, 0);
			return;
		}


		// The wallet shown before is looked up in the old list at the old index; if there is none,
		// the first entry of the new list is used.
		Account selectedItem = null;
		if (currencyWallets != null && currencyWallets.size() > 0 && currencyIndex != null && currencyIndex < currencyWallets.size() && currencyIndex >= 0) {
			selectedItem = (Account) currencyWallets.get(currencyIndex);
		}
		if (selectedItem == null) {
			selectedItem = (Account) currencies.get(0);
		}

		// The scan counts positions, including null entries. An id match stops the scan at its
		// position; otherwise the first wallet with the same currencyId is remembered. For
		// example, if the old choice was id 7 with currency 3 and the new list holds [id 2
		// currency 1, id 4 currency 3], the index becomes 1.
		boolean foundId = false;
		boolean foundCurrency = false;
		Integer sameCurrencyIndex = NONE;
		currencyIndex = NONE;
		for (Object o : currencies) {
			Account account = (Account) o;

			if (account != null && account.id != null) {
				if (account.id.equals(selectedItem.id)) {
					foundId = true;
					break;
				}

				if (!foundCurrency && account.currencyId != null && account.currencyId.equals(selectedItem.currencyId)) {
					sameCurrencyIndex = currencyIndex;
					foundCurrency = true;
				}
			}

			currencyIndex = Amounts.add(currencyIndex, 1);
		}

		// With neither an id nor a currency match, the first entry is chosen.
		if (!foundId) currencyIndex = foundCurrency ? sameCurrencyIndex : NONE;
		currencyWallets = currencies;

		// Clamps any out-of-range index to 0 before it is used to set the spinner selection.
		if (currencies.size() <= currencyIndex || currencyIndex < 0) currencyIndex = NONE;

		currencyLayout.setVisibility(View.VISIBLE);
		// With the spinner visible, the row reserves 17 padding units at its end and the
		// calculator button moves 19 units in.
		currencyRow.setPaddingRelative(0, 0, WalletConstants.paddingUnit * 17, 0);
		DisplayHelper.setMargins((FrameLayout.LayoutParams) calcButton.getLayoutParams(), 0, 0, WalletConstants.paddingUnit * 19, 0);

		ArrayList<String> items = new ArrayList<>();

		// Spinner rows show wallet titles, with an empty string for a null title, so positions
		// line up with currencyWallets.
		for (Object o : currencyWallets) {
			Account wallet = (Account) o;
			String name = wallet.title != null ? wallet.title : "";
			items.add(name);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_row, items);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
		adapter.notifyDataSetChanged();
		// This second call replaces the drop-down layout set two lines above.
		adapter.setDropDownViewResource(R.layout.spinner_wallet_dropdown);

		currencySpinner.setAdapter(adapter);
		currencySpinner.setOnItemSelectedListener(new SelectionListener(this, 2));
		// The selection listener is attached before setSelection, so the listener with code 2 is
		// in place for the new selection.
		currencySpinner.setSelection(currencyIndex);
		checkCurrency();
		startRefresh();
	}

	/**
	 * Returns true when the selected wallet fails SyncManager.isAccountSynced, and colors the
	 * currency field to match. It first resets the normal background, so a logged-out state or no
	 * selection leaves it plain and returns false.
	 */
	public final boolean checkCurrency() {

		currencyLayout.setBackgroundResource(R.drawable.field_background);

		if (!DisplayHelper.hasLoginData()) return false;
		
		Account currency = currencyIndex != null && currencyIndex > -1 && currencyIndex < currencyWallets.size() ? (Account) currencyWallets.get(currencyIndex) : null;
		if (currency == null) return false;

		// A wallet with a null title is loaded again through WalletHelper.getWallet by its id; the
		// placeholder's empty title skips this.
		if (currency.title == null) {
			currency = WalletHelper.getWallet(ActivityAddOperation.this, currency.id);
		}

		new SyncManager();
		boolean allow = SyncManager.isAccountSynced(currency, WalletConstants.syncStatuses);
		currencyLayout.setBackgroundResource(allow ? R.drawable.field_background : R.drawable.field_background_error);
		return !allow;
	}

	/**
	 * Checks every wallet in currencyWallets and returns true if any fails the sync check. It
	 * changes no view, and without login data it returns false.
	 */
	public final boolean hasInvalidCurrency() {
		if (!DisplayHelper.hasLoginData()) return false;
		Account item;

		boolean invalid = false;
		if (currencyWallets != null) {
			for (Object element : currencyWallets) {
				item = (Account) element;

				if (item == null) return false;

				if (item.title == null) {
					item = WalletHelper.getWallet(ActivityAddOperation.this, item.id);
				}

				new SyncManager();
				boolean allow = SyncManager.isAccountSynced(item, WalletConstants.syncStatuses);
				if (!allow) invalid = true;
			}
		}

		return invalid;
	}

	/**
	 * Same pass as checkPurses but for category cards. Each card's purseId holds a category id,
	 * resolved through categoriesById and, when the name is null, reloaded from ExternalStorage.
	 */
	public final boolean checkGroups() {
		
		if (!DisplayHelper.hasLoginData()) return false;
		
		boolean invalid = false;
		for (int i = 0; i < groupsLayout.getChildCount(); i++) {
			if (groupsLayout.getChildAt(i) == null) continue;
			if (!(groupsLayout.getChildAt(i) instanceof PurseIconView)) continue;

			PurseIconView card = (PurseIconView) groupsLayout.getChildAt(i);
			if (card == null) continue;

			Category group = ItemUtils.getNodeById(card.purseId, WalletConstants.categoriesById);
			if (group == null) continue;

			if (group.name == null) {
				group = ExternalStorage.getCategory(this, group.id);
			}

			new SyncManager();
			boolean allow = SyncManager.isCategorySynced(group, WalletConstants.syncStatuses);
			card.setAlert(!allow);
			if (!allow) invalid = true;
		}

		return invalid;
	}

	/**
	 * Category counterpart of checkPurse: returns true when the selected category fails
	 * isCategorySynced and sets the group button's alert. Without login data, it clears the alert
	 * and returns false.
	 */
	public final boolean checkGroup() {
		
		boolean allow;
		if (DisplayHelper.hasLoginData()) {
			if (selectedGroup != null && selectedGroup.name == null) {
				selectedGroup = ExternalStorage.getCategory(this, selectedGroup.id);
			}

			new SyncManager();
			allow = SyncManager.isCategorySynced(selectedGroup, WalletConstants.syncStatuses);
		} else {
			allow = true;
		}

		groupButton.setAlert(!allow);

		return !allow;
	}

}
