/*
 * Runs a dialog-styled Android screen that records a transfer between two purses: the user picks a
 * source and a target purse, an account within each, the amounts, a commission percentage, a date
 * and a time. onCreate restores state from the saved Bundle, or else from the launching Intent,
 * wires views to helper listener objects and builds three calculator keypads; onResume rebuilds
 * the purse icon rows and both account spinners each time the screen returns. fillFromCurrencies
 * and fillToCurrencies choose an account in each list and end in updateExchangeRate, which sets
 * exchangeRate and calls recalculate to derive the target amount from the source amount, rate and
 * commission. Each amount is mirrored across a TextView, an EditText and a keypad value, and
 * recalculate keeps non-empty amounts in cashText1/cashText2 for onResume and onSaveInstanceState.
 * A five-second Timer runs only while login data exists and is stopped in onPause and onDestroy.
 */
package my.wallets.lite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;

import my.wallets.lite.view.KeyboardViewW;
import my.wallets.lite.view.SpinnerMD;

import unnamed.CurrencyRate;
import unnamed.ItemView;
import unnamed.Account;
import unnamed.PurseIconView;
import unnamed.CalculatorKeyboard;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;
import unnamed.ItemUtils;
import unnamed.SortComparator2;
import unnamed.DisplayHelper;
import unnamed.Amounts;
import unnamed.UiTaskRunnable;
import unnamed.AbstractStyleHolder;
import unnamed.Purse;
import unnamed.MessageDispatcher;
import unnamed.WalletIconType;
import unnamed.TransferClickListener;
import unnamed.AdImageLoader;
import unnamed.EditorActionListener2;
import unnamed.DispatchWrapper;
import unnamed.AddTransferClickListener;
import unnamed.ScrollToViewListener;
import unnamed.ClickHandler2;
import unnamed.TransferTouchListener;
import unnamed.StepClickListener;
import unnamed.StepLongClickListener;
import unnamed.AmountTextWatcher;
import unnamed.AmountEditorActionListener;
import unnamed.TransferButtonListener;
import unnamed.AppHelper;
import unnamed.DelayedMessageTask;
import unnamed.EntryDateSetListener;
import unnamed.TimeSetListener;
import unnamed.SyncManager;
import unnamed.AccountComparator;
import unnamed.SpinnerSelectionListener;
import unnamed.CurrencyInfo;
import unnamed.CurrencyLookup;
import unnamed.WalletConstants;
import unnamed.DispatchingTouchListener;

// Transfer dialog: moves an amount from one purse/account to another,
// with an exchange rate between the two currencies and an optional
// commission percentage.
public class Activity_addTransfer extends Activity {

    public static final int DEFAULT_MODE = 0;

    // Currently open dialog
    public Dialog dialog;

    // Icon resolver used by the two purse icon rows (from / to).
    public AdImageLoader iconResolver;

    //Array of elements-currencies (from wallet)
    public ArrayList currencyFromOptions;

    //Index in the array-currency (from wallet)
    public Integer currencyFromIndex;

    //Array of elements-currencies (to wallet)
    public ArrayList currencyToOptions;

    //Index in the array-currency (to wallet)
    public Integer currencyToIndex;

    // Guards [recalculate] against re-entry from the text watchers.
    public boolean isUpdating = false;

    /**
     * Width handed to DisplayHelper.applyDialogWindow and to every CalculatorKeyboard.init call;
     * it is fixed when the activity object is built as five times
     * WalletConstants.decimalDigitsLimit, so changing that constant also resizes the dialog and
     * the keypads.
     */
    public final int calcWidth = WalletConstants.decimalDigitsLimit * 5;
    /**
     * Forced to left-to-right layout at the end of onCreate together with the amount rows.
     */
    public RelativeLayout calcPanel;

    /**
     * Source purse; it may be a blank Purse made in onCreate, a purse looked up by id, or null
     * after onResume finds its id gone from WalletConstants.purses, and every reader below checks
     * for null first.
     */
    public Purse purseFrom;
    /**
     * Target purse, with the same life cycle as purseFrom; onActivityResult replaces it when
     * request 2001 returns.
     */
    public Purse purseTo;

    // Calculator keypads and rows.
    public CalculatorKeyboard costFromKeypad;
    public LinearLayout costFromRow;
    /**
     * The source amount lives in two views: costFromEdit for typing with the soft keyboard and
     * costFromText for the calculator keypad; setCalculatorVisible shows exactly one of the two,
     * and setCostFrom writes both plus the keypad value so switching modes never shows a stale
     * number.
     */
    public EditText costFromEdit;
    public TextView costFromText;
    public Button costFromCalcButton;

    // Exchange-rate row (read-only).
    public LinearLayout rateRow;
    public TextView rateText;
    /**
     * Target-currency units for one source unit; updateExchangeRate resets it to 1.0 on every call
     * and replaces it only when the two accounts have different currency codes, while recalculate
     * treats null as 1.
     */
    public Double exchangeRate;

    public LinearLayout currencyFromRow;
    public FrameLayout currencyFromContainer;
    /**
     * Spinner whose positions index currencyFromOptions; its adapter is replaced with a fresh list
     * of account titles each time fillFromCurrencies finds at least one real account.
     */
    public SpinnerMD currencyFromSpinner;

    public LinearLayout currencyToRow;
    public FrameLayout currencyToContainer;
    /**
     * Counterpart of currencyFromSpinner for currencyToOptions, rebuilt by fillToCurrencies.
     */
    public SpinnerMD currencyToSpinner;

    public LinearLayout costToRow;
    public TextView costToText;
    /**
     * Target amount views, kept in step by setCostTo the same way setCostFrom keeps the source
     * views.
     */
    public EditText costToEdit;
    public CalculatorKeyboard costToKeypad;
    public Button costToCalcButton;

    public LinearLayout purseFromList;
    public LinearLayout purseToList;
    public ItemView purseFromView;
    public ItemView purseToView;
    public TextView commissionText;
    /**
     * The commission percentage uses the same TextView/EditText/keypad trio as the amounts;
     * recalculate clamps it to the range 0 to 100 before using it.
     */
    public EditText commissionEdit;
    public Button commissionCalcButton;
    public CalculatorKeyboard commissionKeypad;

    /**
     * Non-null exactly while the periodic refresh is scheduled; startRefreshTimer uses null as its
     * "not running" test, and stopRefreshTimer sets it back to null so a later start can schedule
     * a new Timer.
     */
    public Timer refreshTimer;
    public boolean refreshEnabled;
    public boolean refreshActive;
    public Timer secondaryTimer;

    public EditText titleEdit;
    public Button dateButton, timeButton, backButton;

    // Date of the transfer -- stored as "dof".
    public Calendar date;

    // Snapshot of the from/to amounts -- stored to the saved state so
    // the fields stay the same on rotate/background/foreground.
    public String cashText1, cashText2;

    // Date/time pickers.
    public final EntryDateSetListener dateListener = new EntryDateSetListener(this, 0);
    /**
     * Both picker callbacks are created once per activity and handed to the dialogs built in
     * onCreateDialog.
     */
    public final TimeSetListener timeListener = new TimeSetListener(this, 0);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // title feature is requested after content was added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transfer_add);
		DisplayHelper.initDefault(this, Boolean.FALSE);
                
        // Tapping outside the dialog-styled window does not finish the activity, so a half-filled
        // transfer is not lost by a stray touch.
        setFinishOnTouchOutside(false);

        // Restored values stay null when a key is absent, which leaves each keypad value null
        // instead of a formatted zero.
        Double pAmount_ = null;
		Double pAmount2_ = null;
		Double pCommissionPercent_ = null;
		// Set whenever any saved state exists, so the Intent extras below are read only on a first
		// launch and never overwrite what the user had changed before a rotation or process
		// restore.
		boolean handledHere = false;

        if(savedInstanceState != null) {
			if(savedInstanceState.containsKey("name_cost_from"))
				pAmount_ = savedInstanceState.getDouble("name_cost_from");
			if(savedInstanceState.containsKey("name_cost_to"))
				pAmount2_ = savedInstanceState.getDouble("name_cost_to");
			if(savedInstanceState.containsKey("name_commission"))
				pCommissionPercent_ = savedInstanceState.getDouble("name_commission");

			if(savedInstanceState.containsKey("currency_wallet_id1"))
				currencyFromIndex = savedInstanceState.getInt("currency_wallet_id1");
            if(savedInstanceState.containsKey("currency_wallet_id2"))
                currencyToIndex = savedInstanceState.getInt("currency_wallet_id2");

            if(savedInstanceState.containsKey("purse_id1")) {
                int index = savedInstanceState.getInt("purse_id1");
				// Ids of 0 or below are skipped; onSaveInstanceState only writes purse ids above
				// 0, so this mirrors that rule.
				if(index > 0)
					purseFrom = DispatchWrapper.findById(index, WalletConstants.purses);
			}
            if(savedInstanceState.containsKey("purse_id2")) {
                int index = savedInstanceState.getInt("purse_id2");
				if(index > 0)
					purseTo = DispatchWrapper.findById(index, WalletConstants.purses);
			}
            if(savedInstanceState.containsKey("dof")) {
                // The date is stored as epoch milliseconds and rebuilt into a Calendar in the
                // device's default time zone.
                long mills = savedInstanceState.getLong("dof");
                date = Calendar.getInstance();
                date.setTimeInMillis(mills);
			}
			if(savedInstanceState.containsKey("cash1"))
				cashText1 = savedInstanceState.getString("cash1");
            if(savedInstanceState.containsKey("cash2"))
                cashText2 = savedInstanceState.getString("cash2");

            handledHere = true;
        }

		// From here on both purses are non-null for the rest of onCreate, even if nothing was
		// restored.
		if(purseFrom == null)
			purseFrom = new Purse();
		if(purseTo == null)
			purseTo = new Purse();

        Integer accountId_ = null;
        Double costFromExtra_ = null;
        String title_ = null;

        Bundle bundle = getIntent().getExtras();
		// Extras are applied only when no saved state was restored; purse_from_id picks the source
		// purse, COST_FROM the starting amount, TITLE the title text and DATE the transfer time.
		if(bundle != null && !handledHere) {
            // Transfer from purse id and sum.
            if(bundle.containsKey("purse_from_id"))
                purseFrom = DispatchWrapper.findById(bundle.getInt("purse_from_id"), WalletConstants.purses);
            if(bundle.containsKey("COST_FROM"))
                costFromExtra_ = bundle.getDouble("COST_FROM");
            if(bundle.containsKey("TITLE"))
                title_ = bundle.getString("TITLE");
            if(bundle.containsKey("DATE")) {
                long mills = bundle.getLong("DATE");
                date = Calendar.getInstance();
                date.setTimeInMillis(mills);
            }
            // Specific account.
            if(bundle.containsKey("currency_wallet_from_id"))
                accountId_ = bundle.getInt("currency_wallet_from_id");
        }

        // Loading data into the Lists
        ArrayList<Account> allAccounts = WalletHelper.getAllWallets(this);
        // Accounts and rates are loaded once here and passed to both fill methods, so both
        // spinners and the rate row see the same snapshot.
        ArrayList<CurrencyRate> rates = WalletDbUtils.loadAllRates(this);

        // An account passed in the intent selects its purse as the source.
        if(accountId_ != null && accountId_ > 0) {
			// This runs after the extras were read, so an account passed in the Intent overrides
			// any purse_from_id; an unknown account, or one with no purseId, leaves purseFrom as
			// it was.
			Account account = AppHelper.findItemById(accountId_, allAccounts);
			if(account != null && account.purseId != null)
                purseFrom = DispatchWrapper.findById(account.purseId, WalletConstants.purses);
        }

		if(purseFrom != null)
			purseFrom = purseFrom.clone();

		// Fallback that guarantees date is set before updateDateTimeButtons and the picker dialogs
		// use it.
		if(date == null)
			date = Calendar.getInstance();

        iconResolver = new AdImageLoader();

        // Every view below is looked up in activity_transfer_add; an id missing from that layout
        // makes findViewById return null and the first call on that view throws.
        final LinearLayout header = (LinearLayout)findViewById(R.id.transfer_header);
        final LinearLayout rowHeader = (LinearLayout)findViewById(R.id.transfer_rowHeader);
        costFromRow = (LinearLayout)findViewById(R.id.transfer_costFromRow);
        calcPanel = (RelativeLayout)findViewById(R.id.transfer_calcPanel);
        costToRow = (LinearLayout)findViewById(R.id.transfer_costToRow);
        currencyFromContainer = (FrameLayout)findViewById(R.id.transfer_currencyFromContainer);
        currencyToContainer = (FrameLayout)findViewById(R.id.transfer_currencyToContainer);
        costFromEdit = (EditText)findViewById(R.id.transfer_costFromEdit);
        costFromCalcButton = (Button)findViewById(R.id.transfer_costFromCalcButton);
        purseFromList = (LinearLayout)findViewById(R.id.transfer_purseFromList);
        purseToList = (LinearLayout)findViewById(R.id.transfer_purseToList);
        TextView percentMark = (TextView)findViewById(R.id.transfer_percentMark);
        commissionEdit = (EditText)findViewById(R.id.transfer_commissionEdit);
        commissionCalcButton = (Button)findViewById(R.id.transfer_commissionCalcButton);
        currencyFromRow = (LinearLayout)findViewById(R.id.transfer_currencyFromRow);
        currencyFromSpinner = (SpinnerMD)findViewById(R.id.transfer_currencyFromSpinner);
        currencyToRow = (LinearLayout)findViewById(R.id.transfer_currencyToRow);
        currencyToSpinner = (SpinnerMD)findViewById(R.id.transfer_currencyToSpinner);
        titleEdit = (EditText)findViewById(R.id.transfer_titleEdit);
        costFromText = (TextView)findViewById(R.id.transfer_costFromText);
        costToText = (TextView)findViewById(R.id.transfer_costToText);
        costToEdit = (EditText)findViewById(R.id.transfer_costToEdit);
        costToCalcButton = (Button)findViewById(R.id.transfer_costToCalcButton);
        ImageView currencyToIcon = (ImageView)findViewById(R.id.transfer_currencyToIcon);
        commissionText = (TextView)findViewById(R.id.transfer_commissionText);
        rateRow = (LinearLayout)findViewById(R.id.transfer_rateRow);
        rateText = (TextView)findViewById(R.id.transfer_rateText);
        // followerRow -- holds dateButton / timeButton together.
        RelativeLayout followerRow = (RelativeLayout)findViewById(R.id.transfer_followerRow);
        dateButton = (Button)findViewById(R.id.transfer_dateButton);
        timeButton = (Button)findViewById(R.id.transfer_timeButton);
        Button firstAdd = (Button)findViewById(R.id.transfer_firstAdd);
        Button secondAdd = (Button)findViewById(R.id.transfer_secondAdd);
        Button thirdAdd = (Button)findViewById(R.id.transfer_thirdAdd);
        Button hoursAdd = (Button)findViewById(R.id.transfer_hoursAdd);
        Button minutesAdd = (Button)findViewById(R.id.transfer_minutesAdd);
        Button firstDec = (Button)findViewById(R.id.transfer_firstDec);
        Button secondDec = (Button)findViewById(R.id.transfer_secondDec);
        Button thirdDec = (Button)findViewById(R.id.transfer_thirdDec);
        Button hoursDec = (Button)findViewById(R.id.transfer_hoursDec);
        Button minutesDec = (Button)findViewById(R.id.transfer_minutesDec);
        LinearLayout purseFromHeader = (LinearLayout)findViewById(R.id.transfer_purseFromHeader);
        LinearLayout purseToHeader = (LinearLayout)findViewById(R.id.transfer_purseToHeader);
        ScrollView dialogScroll = (ScrollView)findViewById(R.id.transfer_dialogScroll);
        Button clearTitleButton = (Button)findViewById(R.id.transfer_clearTitleButton);
        backButton = (Button)findViewById(R.id.transfer_backButton);
        TextView dateDescText = (TextView)findViewById(R.id.transfer_dateDescText);
        Button addButton = (Button)findViewById(R.id.transfer_addButton);
        LinearLayout dialogBody = (LinearLayout)findViewById(R.id.transfer_dialogBody);
        LinearLayout costFromTopRow = (LinearLayout)findViewById(R.id.transfer_costFromTopRow);
        LinearLayout costToTopRow = (LinearLayout)findViewById(R.id.transfer_costToTopRow);
        LinearLayout costToMidRow = (LinearLayout)findViewById(R.id.transfer_costToMidRow);
        LinearLayout costMidRow = (LinearLayout)findViewById(R.id.transfer_costMidRow);
        RelativeLayout calcTopRow = (RelativeLayout)findViewById(R.id.transfer_calcTopRow);
        RelativeLayout calcDownRow = (RelativeLayout)findViewById(R.id.transfer_calcDownRow);
        LinearLayout commissionMidRow = (LinearLayout)findViewById(R.id.transfer_commissionMidRow);

        // The window wraps its content, and DisplayHelper.applyDialogWindow then sizes it from
        // calcWidth, the dialog body, the row header and the inset plus cell size from
        // WalletConstants.
        getWindow().setLayout(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final Window mywindow = getWindow();
        DisplayHelper.applyDialogWindow(mywindow, calcWidth, 0,
                dialogBody, rowHeader,
                WalletConstants.dialogInset.intValue() + WalletConstants.cellSize);

        titleEdit.setOnEditorActionListener(new EditorActionListener2(this, 0));

        // Each helper listener receives the activity and a small integer that selects its
        // behaviour; the same integer on a different listener class is unrelated.
        dialogBody.setOnClickListener(new AddTransferClickListener(this, 3));

        // Clicks on the header are passed on to the dialog body.
        header.setOnClickListener(new ClickHandler2(11, this, dialogBody));

        // Watchers on all six amount views are attached here, before costFromText is filled from
        // the COST_FROM extra further down, so that write already reaches them.
        costFromText.addTextChangedListener(new AmountTextWatcher(this, 1));
        commissionText.addTextChangedListener(new AmountTextWatcher(this, 2));
        costToText.addTextChangedListener(new AmountTextWatcher(this, 3));

        clearTitleButton.setOnClickListener(new AddTransferClickListener(this, 4));

        costFromEdit.addTextChangedListener(new AmountTextWatcher(this, 4));
        costFromEdit.setOnEditorActionListener(new AmountEditorActionListener(this, 1));
        // Each calculator button toggles the entry mode for its own field through a
        // TransferButtonListener code.
        costFromCalcButton.setOnClickListener(new TransferButtonListener(this, 7));

        commissionEdit.addTextChangedListener(new AmountTextWatcher(this, 5));
        commissionEdit.setOnEditorActionListener(new AmountEditorActionListener(this, 2));
        commissionCalcButton.setOnClickListener(new TransferButtonListener(this, 8));

        costToEdit.addTextChangedListener(new AmountTextWatcher(this, 0));
        costToEdit.setOnEditorActionListener(new AmountEditorActionListener(this, 0));
        costToCalcButton.setOnClickListener(new TransferButtonListener(this, 0));

        ((Button)findViewById(R.id.transfer_actionButton)).setOnClickListener(new TransferButtonListener(this, 1));

        dateButton.setOnClickListener(new TransferButtonListener(this, 2));
        timeButton.setOnClickListener(new TransferButtonListener(this, 3));

        // Relies on date being set by the fallback above; the buttons are refreshed again by
        // addToDate after every step.
        updateDateTimeButtons();

        // Date/time step buttons (click and long press)
        final DispatchingTouchListener stepTouchListener = new DispatchingTouchListener(2, this);
        // The second argument is the field slot, numbered as addToDate's addMode (0 to 2 date
        // parts, 3 hours, 4 minutes), and the third is the step direction, +1 or -1.
        bindStepButton(firstAdd, 0, 1); firstAdd.setOnTouchListener(stepTouchListener);
        bindStepButton(firstDec, 0, -1); firstDec.setOnTouchListener(stepTouchListener);
        bindStepButton(secondAdd, 1, 1); secondAdd.setOnTouchListener(stepTouchListener);
        bindStepButton(secondDec, 1, -1); secondDec.setOnTouchListener(stepTouchListener);
        bindStepButton(thirdAdd, 2, 1); thirdAdd.setOnTouchListener(stepTouchListener);
        bindStepButton(thirdDec, 2, -1); thirdDec.setOnTouchListener(stepTouchListener);
        bindStepButton(hoursAdd, 3, 1); hoursAdd.setOnTouchListener(stepTouchListener);
        bindStepButton(hoursDec, 3, -1); hoursDec.setOnTouchListener(stepTouchListener);
        bindStepButton(minutesAdd, 4, 1); minutesAdd.setOnTouchListener(stepTouchListener);
        bindStepButton(minutesDec, 4, -1); minutesDec.setOnTouchListener(stepTouchListener);

        // Header items show the selected purse; they start with the choose_purse placeholder, and
        // onResume swaps in the purse's name and icon when one is set.
        purseFromView = new ItemView(this);
        purseFromView.setLabelResource(R.string.choose_purse);
        purseFromView.setOnClickListener(new TransferButtonListener(this, 4));
        purseFromHeader.addView(purseFromView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        purseToView = new ItemView(this);
        purseToView.setLabelResource(R.string.choose_purse);
        purseToView.setOnClickListener(new TransferButtonListener(this, 5));
        purseToHeader.addView(purseToView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        backButton.setOnClickListener(new TransferButtonListener(this, 6));
        addButton.setOnClickListener(new AddTransferClickListener(this, 5));

        // Both spinners start with empty adapters; fillFromCurrencies and fillToCurrencies replace
        // them with lists of account titles.
        ArrayAdapter<String> currencyFromAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, new ArrayList<String>());
        currencyFromAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
        currencyFromSpinner.setAdapter(currencyFromAdapter);
        currencyFromSpinner.setOnTouchListener(new TransferTouchListener(this, 0));

        ArrayAdapter<String> currencyToAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, new ArrayList<String>());
        currencyToAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
        currencyToSpinner.setAdapter(currencyToAdapter);
        currencyToSpinner.setOnTouchListener(new TransferTouchListener(this, 1));

        followerRow.setOnClickListener(new AddTransferClickListener(this, 6));

        // Calculator keypad buttons
        Button multiplyButton = new Button(this); multiplyButton.setOnClickListener(new AddTransferClickListener(this, 7));
        Button optionsButton0 = new Button(this);
        optionsButton0.setOnClickListener(new AddTransferClickListener(this, 8));
        Button calcCloseButton = new Button(this);
        calcCloseButton.setOnClickListener(new AddTransferClickListener(this, 0));
        Button calcFromButton = new Button(this);
        calcFromButton.setOnClickListener(new AddTransferClickListener(this, 1));
        Button calcToButton = new Button(this);
        calcToButton.setOnClickListener(new AddTransferClickListener(this, 2));
        Button calcCommissionButton = new Button(this);
        calcCommissionButton.setOnClickListener(new ScrollToViewListener(this, dialogScroll, 0));

        // Each keypad gets its own keyboard view, keypad container, key row and inner edit field
        // from the layout, plus the TextView and EditText it fills; calcFromButton and
        // calcToButton are shared by all three keypads.
        KeyboardViewW kv = (KeyboardViewW) this.findViewById(R.id.transfer_fromKeyboard);
        LinearLayout keypadView = (LinearLayout)findViewById(R.id.transfer_fromKeypad);
        LinearLayout buttonRow = (LinearLayout)findViewById(R.id.transfer_fromKeyRow);
        EditText costFromEdit_ = (EditText)findViewById(R.id.transfer_fromCalcEdit);
        costFromKeypad = new CalculatorKeyboard();
        // A restored amount is reformatted with amountFormat; with nothing restored the keypad
        // value stays null.
        costFromKeypad.value = pAmount_ == null ? null : WalletConstants.amountFormat.format(pAmount_);
        costFromKeypad.init(this, calcWidth, kv, keypadView, buttonRow, costFromEdit_, costFromText, costFromEdit, null, null, multiplyButton, calcFromButton, calcToButton, calcCommissionButton, false);

        kv = (KeyboardViewW) this.findViewById(R.id.transfer_commissionKeyboard);
        keypadView = (LinearLayout)findViewById(R.id.transfer_commissionKeypad);
        buttonRow = (LinearLayout)findViewById(R.id.transfer_commissionKeyRow);
        costFromEdit_ = (EditText)findViewById(R.id.transfer_commissionCalcEdit);
        final Button dialogCostEditButton = new Button(this);
        dialogCostEditButton.setOnClickListener(new ScrollToViewListener(this, dialogScroll, 1));
        commissionKeypad = new CalculatorKeyboard();
        commissionKeypad.value = pCommissionPercent_ == null ? null : WalletConstants.amountFormat.format(pCommissionPercent_);
        commissionKeypad.init(this, calcWidth, kv, keypadView, buttonRow, costFromEdit_, commissionText, commissionEdit, null, null, optionsButton0, calcFromButton, calcToButton, dialogCostEditButton, false);

        kv = (KeyboardViewW) this.findViewById(R.id.transfer_toKeyboard);
        keypadView = (LinearLayout)findViewById(R.id.transfer_toKeypad);
        buttonRow = (LinearLayout)findViewById(R.id.transfer_toKeyRow);
        costFromEdit_ = (EditText)findViewById(R.id.transfer_toCalcEdit);

        // Button for the target keypad, built like dialogCostEditButton with its own
        // ScrollToViewListener code.
        final Button addTransferButton3 = new Button(this);
        addTransferButton3.setOnClickListener(new ScrollToViewListener(this, dialogScroll, 2));
        costToKeypad = new CalculatorKeyboard();
        costToKeypad.value = pAmount2_ == null ? null : WalletConstants.amountFormat.format(pAmount2_);
        costToKeypad.init(this, calcWidth, kv, keypadView, buttonRow, costFromEdit_, costToText, costToEdit, null, null, calcCloseButton, calcFromButton, calcToButton, addTransferButton3, false);

        final DecimalFormatSymbols dfsSetupStatic = new DecimalFormatSymbols(this.getResources().getConfiguration().locale);
        dfsSetupStatic.setDecimalSeparator('.');
        dfsSetupStatic.setGroupingSeparator(',');

        // With no account extra, -1 is passed as the id to select, which matches the "not
        // selected" entry (id -1) when fillFromCurrencies adds one; otherwise the lookup finds
        // nothing and the later fallbacks pick the account.
        int myAcc = accountId_ == null ? -1 : accountId_;
        // currencyFromIndex and currencyToIndex are non-null here only when restored from saved
        // state, and then the fill methods prefer those spinner positions.
        fillFromCurrencies(myAcc, currencyFromIndex, allAccounts, rates);
        fillToCurrencies(currencyToIndex, allAccounts, rates);

        //Картинку для строки со стрелками определю сразу
        currencyToIcon.setImageResource(R.drawable.ic_transfer_to);

        // The COST_FROM extra is written to both source views and the keypad, and it wins over any
        // value set in the keypad before.
        if(costFromExtra_ != null) {
            String str = WalletConstants.amountFormat.format(costFromExtra_);
            costFromText.setText(str);
            costFromEdit.setText(str);
            costFromKeypad.value = str;
        }

        if(title_ != null)
            titleEdit.setText(title_);

        percentMark.setText("%");

        // Applying the user-saved keypad visibility
        final SharedPreferences sp = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        final boolean fontbigArr1 = sp.getBoolean("SETT_CALCULATOR_SHOW", false);
        // setCalculatorVisible ends with closeKeypads, which uses all three keypads, so this call
        // must stay after they are built.
        setCalculatorVisible(fontbigArr1);

        // Amount fields use 20, and secondary text such as rate, commission, date and title is two
        // units smaller.
        int textSize = 20;
        DisplayHelper.applyTextSize(costFromText, textSize);
        DisplayHelper.applyTextSize(costFromEdit, textSize);
        DisplayHelper.applyTextSize(currencyFromSpinner, textSize - 2);
        DisplayHelper.applyTextSize(costToText, textSize);
        DisplayHelper.applyTextSize(costToEdit, textSize);
        DisplayHelper.applyTextSize(currencyToSpinner, textSize - 2);
        DisplayHelper.applyTextSize(rateText, textSize - 2);
        DisplayHelper.applyTextSize(commissionText, textSize - 2);
        DisplayHelper.applyTextSize(commissionEdit, textSize - 2);
        DisplayHelper.applyTextSize(percentMark, textSize - 2);
        DisplayHelper.applyTextSize(dateButton, textSize - 2);
        DisplayHelper.applyTextSize(timeButton, textSize - 2);
        DisplayHelper.applyTextSize(titleEdit, textSize - 2);
        DisplayHelper.applyTextSize(dateDescText, textSize - 2);

        AppHelper.setTextColorFor(this, dateDescText);

        titleEdit.setFocusable(true);
        titleEdit.setFocusableInTouchMode(true);

        // Amount, commission and keypad rows are forced left-to-right so their child order stays
        // the same under right-to-left locales.
        costFromTopRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        costToTopRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        costToMidRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        costMidRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        calcTopRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        commissionMidRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        calcDownRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        calcPanel.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

	@Override public final void onResume() {
        super.onResume();

		// When DisplayHelper.restartIfExpired returns true, nothing else here runs, so no lists
		// are rebuilt and the refresh timer is not started.
		if (DisplayHelper.restartIfExpired(this))
			return;

		// Entering a screen clears the pause flag.
		WalletConstants.pausedAt = null;

        // Both snapshots are copied before the fill calls below, because those end in
        // updateExchangeRate and recalculate(3), which rewrite the target amount and can replace
        // cashText1 and cashText2.
        String cash2 = cashText2;
        String cash1 = cashText1;
        if(cash1 != null) {
            // The source amount is restored first so that the recalculations triggered by the fill
            // methods start from it.
            setCostFrom(cash1);
		}

        ArrayList<Account> allWallets = WalletHelper.getAllWallets(this);
        ArrayList<CurrencyRate> rates = WalletDbUtils.loadAllRates(this);

        // App local language
        DisplayHelper.applyLocale(this);

        // Drop purses that no longer exist.
		if (purseFrom != null && DispatchWrapper.findById(purseFrom.id, WalletConstants.purses) == null)
            purseFrom = null;
		// A purse set to null here makes its fill method offer no accounts and hide that spinner
		// row.
		if (purseTo != null && DispatchWrapper.findById(purseTo.id, WalletConstants.purses) == null)
            purseTo = null;

        // Icon and label are reset first, so a null purse leaves the choose_purse placeholder in
        // place.
        purseFromView.setIconResource(0);
        purseFromView.setLabelResource(R.string.choose_purse);
        if(purseFrom != null) {
            purseFromView.setLabel(purseFrom.name);
            WalletIconType iconType = iconResolver.fromId(purseFrom.iconId);
			iconResolver.loadIntoHolder(this, iconType, purseFromView);
        }

        purseToView.setIconResource(0);
        purseToView.setLabelResource(R.string.choose_purse);
        if(purseTo != null) {
            purseToView.setLabel(purseTo.name);
            WalletIconType iconType = iconResolver.fromId(purseTo.iconId);
			iconResolver.loadIntoHolder(this, iconType, purseToView);
        }

        // Purse icon rows (from / to).
        purseFromList.removeAllViews();
		// One LayoutParams object, a cellSize square with a trailing margin, is shared by every
		// icon in both rows.
		LinearLayout.LayoutParams currencyParams = new LinearLayout.LayoutParams(WalletConstants.cellSize.intValue(), WalletConstants.cellSize.intValue());
		DisplayHelper.setMargins(currencyParams, 0, 0, WalletConstants.innerMargin, 0);

		// The same filtered and sorted list feeds both rows, so the source and target rows always
		// show purses in the same order.
		ArrayList<Purse> tempPurses = DispatchWrapper.withoutDeleted(WalletConstants.purses);
		Collections.sort(tempPurses, new SortComparator2(7));

        // Purses whose icon id doesn't resolve to an icon type are skipped, so they appear in
        // neither row and updateListHighlights never checks them.
        for (Purse purse : tempPurses) {
			WalletIconType iconType = iconResolver.fromId(purse.iconId);
			if (iconType == null) continue;

			PurseIconView itemLayout = new PurseIconView(this, purse.id);
			iconResolver.loadIntoCard(this, iconType, itemLayout);
			// The last argument tells the listener which side the icon belongs to: 0 for the
			// source row, 1 for the target row.
			itemLayout.setOnClickListener(new TransferClickListener(this, purse, 0));
			purseFromList.addView(itemLayout, currencyParams);
        }

        purseToList.removeAllViews();
        for (Purse purse : tempPurses) {
			WalletIconType iconType = iconResolver.fromId(purse.iconId);
			if (iconType == null) continue;

			PurseIconView itemLayout = new PurseIconView(this, purse.id);
			iconResolver.loadIntoCard(this, iconType, itemLayout);
			itemLayout.setOnClickListener(new TransferClickListener(this, purse, 1));
			purseToList.addView(itemLayout, currencyParams);
        }

        // Passing null skips the account-id lookup, so the current spinner position is kept when
        // it still fits the rebuilt list, or else the previous account is found again by id or by
        // currency.
        fillFromCurrencies(null, currencyFromIndex, allWallets, rates);
        fillToCurrencies(currencyToIndex, allWallets, rates);

        updateExchangeRate(rates);

        updatePurseHighlights();
        updateListHighlights();

        validValidation();
        hasInvalidCurrencies();

        // A missing snapshot is passed as "0", which setCostTo turns into an empty field.
        setCostTo(cash2 == null ? "0" : cash2);

        // An empty or unparsable source amount counts as 0 here.
        double currencyEditValue;
        try { currencyEditValue = costFromText.getText() == null || costFromText.getText().toString().length() <= 0 ? 0 : DisplayHelper.parseDoubleOrNull(costFromText.getText().toString()); } catch(Exception e) { currencyEditValue = 0; }

        if(currencyEditValue == 0) {
            // When there is no source amount, the task is posted to costFromText's message queue,
            // so it runs after onResume returns and the views are attached.
            costFromText.post(new UiTaskRunnable(6, this));
        }

        // Does nothing when a timer is already running or the user has no login data.
        startRefreshTimer();
    }

	/**
	 * Switches between typing and calculator entry: when the EditTexts are visible (typing mode),
	 * enabled is true and the screen moves to calculator mode, and the reverse. The new mode is
	 * saved to preferences before the null check, so a call without a field still switches and
	 * persists it. Moving to the calculator hides the soft keyboard and shows pKb; moving back
	 * hides pKb, clears a lone "0", focuses pEdit, opens the soft keyboard and puts the cursor at
	 * the end. For example, with costFromEdit showing, the EditTexts are hidden and pKb is shown.
	 */
	public static void toggleCalculator(Activity_addTransfer activity, final CalculatorKeyboard pKb, final EditText pEdit, final TextView pText) {
        boolean enabled = activity.costFromEdit.getVisibility() == View.VISIBLE;
        activity.setCalculatorVisible(enabled);
        final SharedPreferences sp = activity.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("SETT_CALCULATOR_SHOW", enabled);
        ed.apply();

        if (pEdit == null || pText == null)
            return;

        if (enabled) {
            activity.hideKeyboard();
            pKb.show();
        } else {
            pKb.hide();
            if (pEdit.getText() != null && pEdit.getText().toString().equals("0"))
                pEdit.setText(null);
            pEdit.requestFocus();
            // Open the soft keyboard.
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(pEdit, InputMethodManager.SHOW_IMPLICIT);
            pEdit.setSelection(pEdit.getText() == null ? 0 : pEdit.getText().length());
        }
    }

	/**
	 * Hides the soft keyboard and all three keypads; setCalculatorVisible, addToDate and the menu
	 * key call it.
	 */
	public final void closeKeypads() {
        hideKeyboard();
        costFromKeypad.hide();
        costToKeypad.hide();
        commissionKeypad.hide();
    }

	// Computation mode -- 0, 1, 3: target amount from the source amount; 2: commission from both amounts
	public final void recalculate(int opmode) {
        // Keeps the setText calls below from re-entering through the text watchers.
        if(isUpdating)
            return;
        // The flag is set before any setCostTo, setCostFrom or setCommission call and cleared
        // before the snapshot below, so the re-entry guard covers only the field writes.
        isUpdating = true;

        // Without a known rate the currencies count as equal, so the target amount becomes the
        // source amount minus the commission.
        Double rate = this.exchangeRate == null ? 1 : this.exchangeRate;

        Double amountFrom = null, amountTo = null, commission = null;
        // Each field is read from its TextView; an empty or unparsable text leaves the value null,
        // and any exception is printed and ignored.
        try { amountFrom = costFromText.getText() == null || costFromText.getText().toString().length() <= 0 ? null : DisplayHelper.parseDoubleOrNull(costFromText.getText().toString()); } catch(Exception e) {e.printStackTrace(); }
        try { amountTo = costToText.getText() == null || costToText.getText().toString().length() <= 0 ? null : DisplayHelper.parseDoubleOrNull(costToText.getText().toString()); } catch(Exception e) {e.printStackTrace(); }
        try { commission = commissionText.getText() == null || commissionText.getText().toString().length() <= 0 ? null : DisplayHelper.parseDoubleOrNull(commissionText.getText().toString()); } catch (Exception e) {e.printStackTrace(); }
        // The commission is clamped to 0 to 100 and written back; for example "150" becomes "100",
        // and "-5" or an empty field becomes "0", which setCommission shows as an empty field.
        if(commission == null || commission < 0) {
            setCommission("0");
            commission = 0.0;
        }
        if(commission > 100) {
            setCommission("100");
            commission = 100.0;
        }

        // Modes 0, 1 and 3 all compute the target from the source with the same formula; 1 and 3
        // also reset the source field when it is empty. Any other mode only clamps the commission
        // and takes the snapshot.
        switch(opmode) {
            case 0:
                if(amountFrom == null) {
                    setCostTo(WalletConstants.amountFormat.format(0.0));
                    break;
                }

                // Worked example: source 100, rate 0.9, commission 2 gives 100*0.9 - 100*0.9*2/100
                // = 90 - 1.8 = 88.2.
                amountTo = amountFrom * rate - amountFrom * rate * commission / 100;
                setCostTo(WalletConstants.amountFormat.format(amountTo));
				break;

            case 1:
				if(amountFrom == null) {
                    setCostFrom(WalletConstants.amountFormat.format(0.0));
                    setCostTo(WalletConstants.amountFormat.format(0.0));
                    break;
                }

                amountTo = amountFrom * rate - amountFrom * rate * commission / 100;
                setCostTo(WalletConstants.amountFormat.format(amountTo));
				break;

            case 2:
                // Mode 2 works backwards from both amounts: with source 100, rate 0.9 and target
                // 88.2 it gives 100 - 8820/90 = 2. A missing amount or a source of 0 or below
                // yields 0. The 0 to 100 clamp above applies to the value read on entry, not to
                // this result.
                if(amountTo == null || amountFrom == null || !(amountFrom > 0))
                    commission = 0.0;
                else
                    commission = 100 - amountTo * 100 / (amountFrom * rate);
                setCommission(WalletConstants.amountFormat.format(commission));
				break;

            case 3:
                if(amountFrom == null) {
                    setCostFrom(WalletConstants.amountFormat.format(0.0));
                    setCostTo(WalletConstants.amountFormat.format(0.0));
                    break;
                }

                amountTo = amountFrom * rate - amountFrom * rate * commission / 100;
                setCostTo(WalletConstants.amountFormat.format(amountTo));
				break;
        }

        // Cleared before the snapshot so any later edit can recalculate again.
        isUpdating = false;

        // Remember the amounts when at least one of them is filled in.
        String currentAmountA = costFromText.getText() == null ? null : costFromText.getText().toString();
        if(currentAmountA == null || currentAmountA.length() <= 0 || currentAmountA.equalsIgnoreCase("0"))
            currentAmountA = null;
        String currentAmountB = costToText.getText() == null ? null : costToText.getText().toString();
        if(currentAmountB == null || currentAmountB.length() <= 0 || currentAmountB.equalsIgnoreCase("0"))
            currentAmountB = null;
        if(currentAmountA != null || currentAmountB != null) {
            this.cashText1 = currentAmountA;
            this.cashText2 = currentAmountB;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		// A cancelled or empty result arrives without an Intent and changes nothing.
		if(resultIntent == null) return;

		// Only result code 1934 with an "id" extra is used; request 2000 sets the source purse and
		// 2001 the target. Nothing is redrawn here, because Android calls onResume after this
		// method and it rebuilds the rows and spinners from the new purse.
		if (resultCode == 1934 && resultIntent.hasExtra("id")) {
			if(requestCode == 2000)
				purseFrom = DispatchWrapper.findById(resultIntent.getIntExtra("id", 0), WalletConstants.purses);
			else if(requestCode == 2001)
				purseTo = DispatchWrapper.findById(resultIntent.getIntExtra("id", 0), WalletConstants.purses);
		}
    }

    /**
     * true selects calculator mode: the TextViews are shown and the EditTexts hidden, the three
     * toggle buttons take the "on" background, and any open keypad or soft keyboard is closed so
     * the user starts from a clean state.
     */
    public final void setCalculatorVisible(boolean isVisible) {
		costFromEdit.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		costToEdit.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		commissionEdit.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		costFromText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		costToText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		commissionText.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        int resourceId = isVisible ? R.drawable.calc_toggle_on : R.drawable.calc_toggle_off;
        costFromCalcButton.setBackgroundResource(resourceId);
		costToCalcButton.setBackgroundResource(resourceId);
		commissionCalcButton.setBackgroundResource(resourceId);

        closeKeypads();
    }

    // Marks purse icons that can't be synced; returns true if any.
    public final boolean updateListHighlights() {
        // Without login data no icon is checked and existing alerts stay as they are.
        if(!DisplayHelper.hasLoginData())
            return false;

        boolean invalid = false;
        // Every icon in the source row is checked rather than stopping at the first problem, so
        // each icon's alert is brought up to date.
        for (int c = 0; c < purseFromList.getChildCount(); c ++) {
            if(purseFromList.getChildAt(c) == null)
                continue;
            if(!(purseFromList.getChildAt(c) instanceof PurseIconView))
                continue;	
            PurseIconView childAt = (PurseIconView)purseFromList.getChildAt(c);
	        if (childAt == null)
		        continue;
            Purse purse = DispatchWrapper.findById(childAt.purseId, WalletConstants.purses);
			if (purse == null) continue;

			// A purse without a name is reloaded through AbstractStyleHolder.getPurse before its
			// sync state is checked.
			if (purse.name == null)
				purse = AbstractStyleHolder.getPurse(this, purse.id);

	        new SyncManager();
	        boolean syncStatus = SyncManager.isPurseSynced(purse, WalletConstants.syncStatuses);
            // The alert is shown when the purse is not synced, and cleared otherwise.
            childAt.setAlert(!syncStatus);
            if(!syncStatus)
                invalid = true;
		}

        // Same pass over the target row; the result is true if any icon in either row is not
        // synced.
        for (int c = 0; c < purseToList.getChildCount(); c ++) {
            if(purseToList.getChildAt(c) == null)
                continue;
            if(!(purseToList.getChildAt(c) instanceof PurseIconView))
                continue;
            PurseIconView childAt = (PurseIconView)purseToList.getChildAt(c);
            if (childAt == null)
                continue;
            Purse purse = DispatchWrapper.findById(childAt.purseId, WalletConstants.purses);
			if (purse == null) continue;

			if (purse.name == null)
				purse = AbstractStyleHolder.getPurse(this, purse.id);

            new SyncManager();
            boolean syncStatus = SyncManager.isPurseSynced(purse, WalletConstants.syncStatuses);
            childAt.setAlert(!syncStatus);
            if(!syncStatus)
                invalid = true;
        }

        return invalid;
    }

    // Marks the selected from/to purses that can't be synced.
    public final boolean updatePurseHighlights() {
        // Each flag holds the isPurseSynced result, so true means the purse's header item shows no
        // alert.
        boolean hasLandInvalid;
        boolean hasHoldingLandInvalid;
        if(DisplayHelper.hasLoginData()) {
            // A purse without a name is reloaded by id first; this replaces the purseFrom or
            // purseTo field itself, not a local copy.
            if (purseFrom != null && purseFrom.name == null)
                purseFrom = AbstractStyleHolder.getPurse(this, purseFrom.id);
            new SyncManager();
            hasLandInvalid = SyncManager.isPurseSynced(purseFrom, WalletConstants.syncStatuses);
            if (purseTo != null && purseTo.name == null)
                purseTo = AbstractStyleHolder.getPurse(this, purseTo.id);
            new SyncManager();
            hasHoldingLandInvalid = SyncManager.isPurseSynced(purseTo, WalletConstants.syncStatuses);
		} else {
            // Without login data both purses count as synced and both alerts are cleared.
            hasLandInvalid = true;
            hasHoldingLandInvalid = true;
        }

		purseFromView.setAlert(!hasLandInvalid);
		purseToView.setAlert(!hasHoldingLandInvalid);
		// Only the source purse decides the return value: true when it is not synced.
		return !hasLandInvalid;
    }

	public final boolean validValidation() {
        boolean invalid = false;
        // The source spinner background is reset first, so with no login data it shows no error.
        currencyFromSpinner.setBackgroundResource(R.drawable.field_background);
        // Does the user have authorized features (i.e. sync)?
        if(!DisplayHelper.hasLoginData())
            return false;

        Account account = null, checkedAccount = null;
        // Spinner positions are turned back into accounts only when they fall inside the current
        // option lists.
        if(currencyFromIndex != null && currencyFromIndex > -1 && currencyFromIndex < currencyFromOptions.size())
			account = (Account) currencyFromOptions.get(currencyFromIndex);

		if(currencyToIndex != null && currencyToIndex > -1 && currencyToIndex < currencyToOptions.size())
			checkedAccount = (Account) currencyToOptions.get(currencyToIndex);

		if (account != null) {
			// An account without a title is reloaded through WalletHelper.getWallet before its
			// sync state is checked.
			if (account.title == null)
				account = WalletHelper.getWallet(this, account.id);

            new SyncManager();
            boolean b = SyncManager.isAccountSynced(account, WalletConstants.syncStatuses);
            // An unsynced source account gets the error background on its spinner.
            currencyFromSpinner.setBackgroundResource(b ? R.drawable.field_background : R.drawable.field_background_error);
            if(!b)
                invalid = true;
        }
        if (checkedAccount != null) {
            if (checkedAccount.title == null)
                checkedAccount = WalletHelper.getWallet(this, checkedAccount.id);

            new SyncManager();
	        boolean b2 = SyncManager.isAccountSynced(checkedAccount, WalletConstants.syncStatuses);
            currencyToSpinner.setBackgroundResource(b2 ? R.drawable.field_background : R.drawable.field_background_error);
            // The result is true when either chosen account is not synced; the target check
            // returns at once, and the source result is kept in invalid.
            if(!b2)
                return true;
        }

        return invalid;
    }

	public final boolean hasInvalidCurrencies() {
        // Does the user have authorized features (i.e. sync)?
        if(!DisplayHelper.hasLoginData())
            return false;
        // Every account in both option lists is checked, not just the chosen ones. The "not
        // selected" entry has title "" rather than null, so it is checked without a WalletHelper
        // lookup, and a null entry ends the check at once with false.
        boolean invalid = false;
        if(currencyFromOptions != null) {
            for(Iterator<Account> i = currencyFromOptions.iterator(); i.hasNext();) {
				Account item = i.next();
				if (item == null)
					return false;
				if (item.title == null)
					item = WalletHelper.getWallet(this, item.id);

                new SyncManager();
                boolean b = SyncManager.isAccountSynced(item, WalletConstants.syncStatuses);
                if(!b)
                    invalid = true;
            }
        }
        if(currencyToOptions != null) {
            for(Iterator<Account> i = currencyToOptions.iterator(); i.hasNext();) {
				Account item = i.next();
				if (item == null)
					return false;
				if (item.title == null)
					item = WalletHelper.getWallet(this, item.id);

                new SyncManager();
                boolean b = SyncManager.isAccountSynced(item, WalletConstants.syncStatuses);
                if(!b)
                    invalid = true;
            }
        }
        return invalid;
    }

	/**
	 * Rebuilds the source account list for purseFrom and chooses a position in it.
	 * pSelectFirstValue is an account id to look up, and pSelectSecondValue a saved spinner
	 * position that wins when it fits the new list. The chosen account is then searched again by
	 * id in the sorted list, falling back to the first account with the same currency and then to
	 * position 0. The row is hidden when no real account exists, and the method always ends by
	 * updating the rate and the target amount.
	 */
	public final void fillFromCurrencies(Integer pSelectFirstValue, Integer pSelectSecondValue, ArrayList<Account> pAllAccounts, ArrayList<CurrencyRate> pRates) {
		ArrayList<Account> accountOptions;

        // Only a purse with an id above 0 gets accounts; otherwise the list starts empty.
        if(purseFrom != null && purseFrom.id > 0)
			accountOptions = AppHelper.filterByPeriod(purseFrom.id, pAllAccounts);
        else
            accountOptions = new ArrayList<Account>();

		boolean b2 = false;
        if(accountOptions != null) {
			ArrayList<Account> perAccounts = purseFrom != null && purseFrom.id > 0 ? ItemUtils.filterByTypeSparse(purseFrom.id, WalletConstants.transactionsById) : null;
			// b2 decides whether a "not selected" entry is appended; that entry has id -1, an
			// empty title, and the purse's currency when WalletConstants.purseCurrencyIds has one.
			b2 = perAccounts != null ? AppHelper.hasUnmatchedItems(perAccounts, pAllAccounts) : AppHelper.hasMissingItems(WalletConstants.transactionsById, pAllAccounts);

            if(b2) {
                // 'not selected'
				Account account = new Account();
				account.id = -1;
				account.title = "";
				if (purseFrom != null && purseFrom.id > 0 && WalletConstants.purseCurrencyIds.indexOfKey(purseFrom.id) >= 0)
					account.currencyId = WalletConstants.purseCurrencyIds.get(purseFrom.id);
                accountOptions.add(account);
            }
        }

        // Sorting happens after the placeholder is added, so its position depends on
        // AccountComparator(0).
        if(accountOptions != null)
            Collections.sort(accountOptions, new AccountComparator(0));

        // Only on the first call: gives currencyFromOptions a list so the saved position can be
        // read back below.
        if(pSelectSecondValue != null && currencyFromOptions == null) {
            currencyFromOptions = accountOptions;
        }

        // A valid saved position wins; otherwise look up the requested account.
        if(pSelectSecondValue != null && pSelectSecondValue >= 0 && accountOptions != null && accountOptions.size() > pSelectSecondValue)
            currencyFromIndex = pSelectSecondValue;
        else if (pSelectFirstValue != null && accountOptions != null) {
            // The loop counts positions until the id matches. Example: ids [5, 7, 9] looking for 7
            // gives 1; looking for 4 gives 3, which is out of range and is rejected by the bounds
            // check further down.
            currencyFromIndex = 0;
            currencyFromOptions = accountOptions;
            for(Iterator<Account> i = accountOptions.iterator(); i.hasNext();) {
                Account v = i.next();
                if(v != null && v.id != null && v.id.equals(pSelectFirstValue))
                    break;
                currencyFromIndex = Amounts.add(currencyFromIndex, 1);
            }
        }

		// The row is shown only when at least one real account exists; a list holding only the
		// placeholder gives 1 - 1 = 0 and is hidden.
		if (accountOptions != null && accountOptions.size() - (b2 ? 1 : 0) != 0) {
			Account activeItem = null;
            // The active account is read from the previous options list; position 0 is not taken
            // from it, and accountOptions.get(0) stands in instead.
            if(currencyFromOptions != null && currencyFromOptions.size() > 0 && currencyFromIndex != null && currencyFromIndex < currencyFromOptions.size() && currencyFromIndex > 0)
				activeItem = (Account) currencyFromOptions.get(currencyFromIndex);

            if(activeItem == null)
				activeItem = accountOptions.get(0);

            // Find the previously active account again, or else one with the same currency.
            Integer pos = 0;
            currencyFromIndex = 0;
            // Example: the new list is [B(EUR), A(USD), C(USD)] and the active account D(USD) is
            // gone, so no id matches, the first USD entry is remembered and the index becomes 1;
            // if D were still present at position 2, the break would leave the index at 2.
            boolean targetFound = false, targetFound2 = false;
            for(Iterator<Account> i = accountOptions.iterator(); i.hasNext();) {
                Account v = i.next();
                if(v != null && v.id != null) {
                    if(v.id.equals(activeItem.id)) {
                        targetFound = true;
                        break;
                    }
                    if(!targetFound2 && v.currencyId != null && v.currencyId.equals(activeItem.currencyId)) {
                        pos = currencyFromIndex;
                        targetFound2 = true;
                    }
                }
				currencyFromIndex = Amounts.add(currencyFromIndex, 1);
            }
            if(!targetFound) {
                currencyFromIndex = 0;
                if(targetFound2)
                    currencyFromIndex = pos;
            }

            currencyFromOptions = accountOptions;

            //In case the wallet data changes: user deleted a wallet or
            // added a new one
            if(accountOptions.size() <= currencyFromIndex)
                currencyFromIndex = 0;

            // The spinner container gets end padding only while the row is visible; the else
            // branch removes it again.
            currencyFromContainer.setPaddingRelative(0, 0, WalletConstants.decimalDigitsLimit - WalletConstants.spinnerInset, 0);
            currencyFromRow.setVisibility(View.VISIBLE);

            ArrayList<String> accountNames = new ArrayList<String>();
            for (Account a : accountOptions) {
                // Accounts without a title are shown as an empty row rather than "null".
                accountNames.add(a.title == null ? "" : a.title);
            }

            // The second setDropDownViewResource call replaces the first, so the drop-down uses
            // spinner_wallet_dropdown.
            ArrayAdapter<String> currencyFromSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, accountNames);
            currencyFromSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
            currencyFromSpinnerAdapter.notifyDataSetChanged();
            currencyFromSpinnerAdapter.setDropDownViewResource(R.layout.spinner_wallet_dropdown);
            currencyFromSpinner.setAdapter(currencyFromSpinnerAdapter);

            currencyFromSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));

            // The listener is attached before the selection is set, with position
            // currencyFromIndex, which the checks above keep inside the new list.
            currencyFromSpinner.setSelection(currencyFromIndex);

            // The sync check runs again so the spinner backgrounds match the newly chosen account.
            validValidation();

			// Does nothing when the refresh timer is already running.
			startRefreshTimer();
        } else {
            // No accounts to choose from -- hide the row.
            currencyFromIndex = null;
            // Clearing empties the list object currencyFromOptions points to, so spinner positions
            // saved after this find no accounts.
            if(currencyFromOptions != null)
                currencyFromOptions.clear();
            currencyFromContainer.setPaddingRelative(0, 0, 0, 0);
            currencyFromRow.setVisibility(View.GONE);
        }

        // Runs on both branches, so every rebuild also resets the rate and recalculates the target
        // amount.
        updateExchangeRate(pRates);
    }

	/**
	 * Mirrors fillFromCurrencies for purseTo and the target spinner, with no account-id lookup and
	 * sorting through AccountComparator(1); a saved position that fits the new list is kept, and
	 * otherwise the previous account is found again by id or by currency.
	 */
	public final void fillToCurrencies(Integer pSelectSecondValue, ArrayList<Account> pAllAccounts, ArrayList<CurrencyRate> pRates) {
		ArrayList<Account> accountOptions;

		if (purseTo != null && purseTo.id > 0)
			accountOptions = AppHelper.filterByPeriod(purseTo.id, pAllAccounts);
        else
            accountOptions = new ArrayList<Account>();

		boolean b2 = false;
        if(accountOptions != null) {
			ArrayList<Account> perAccounts = purseTo != null && purseTo.id > 0 ? ItemUtils.filterByTypeSparse(purseTo.id, WalletConstants.transactionsById) : null;
			// Same placeholder rule as for the source list, based on the target purse.
			b2 = perAccounts != null ? AppHelper.hasUnmatchedItems(perAccounts, pAllAccounts) : AppHelper.hasMissingItems(WalletConstants.transactionsById, pAllAccounts);

            if(b2) {
                // 'not selected'
				Account account = new Account();
				account.id = -1;
				account.title = "";
				if (purseTo != null && purseTo.id > 0 && WalletConstants.purseCurrencyIds.indexOfKey(purseTo.id) >= 0)
					account.currencyId = WalletConstants.purseCurrencyIds.get(purseTo.id);
                accountOptions.add(account);
            }
        }

        if(accountOptions != null)
            Collections.sort(accountOptions, new AccountComparator(1));

        if(pSelectSecondValue != null && currencyToOptions == null)
            currencyToOptions = accountOptions;

        // A saved position is used only when it fits the rebuilt list; otherwise currencyToIndex
        // keeps its old value for the search below.
        if(pSelectSecondValue != null && pSelectSecondValue >= 0 && accountOptions != null && accountOptions.size() > pSelectSecondValue)
            currencyToIndex = pSelectSecondValue;

        if (accountOptions != null && accountOptions.size() - (b2 ? 1 : 0) != 0) {
            Account activeItem = null;
            // As on the source side, position 0 of the previous list is not read; get(0) of the
            // new list stands in.
            if(currencyToOptions != null && currencyToOptions.size() > 0 && currencyToIndex != null && currencyToIndex < currencyToOptions.size() && currencyToIndex > 0)
                activeItem = (Account) currencyToOptions.get(currencyToIndex);

            if(activeItem == null)
                activeItem = accountOptions.get(0);

            // Find the previously active account again, or else one with the same currency.
            Integer pos = 0;
            currencyToIndex = 0;
            boolean targetFound = false, targetFound2 = false;
            for(Iterator<Account> i = accountOptions.iterator(); i.hasNext();) {
                Account v = i.next();
                if(v != null && v.id != null) {
                    if(v.id.equals(activeItem.id)) {
                        targetFound = true;
                        break;
                    }
                    if(!targetFound2 && v.currencyId != null && v.currencyId.equals(activeItem.currencyId)) {
                        pos = currencyToIndex;
                        targetFound2 = true;
                    }
                }
                // The index grows for every entry, including null ones, so it stays equal to the
                // list position.
                currencyToIndex = Amounts.add(currencyToIndex, 1);
            }
            if(!targetFound) {
                currencyToIndex = 0;
                if(targetFound2)
                    currencyToIndex = pos;
            }

            currencyToOptions = accountOptions;

            //In case the wallet data changes: user deleted a wallet or
            // added a new one
            if(accountOptions.size() <= currencyToIndex)
                currencyToIndex = 0;
            currencyToContainer.setPaddingRelative(0, 0, WalletConstants.decimalDigitsLimit - WalletConstants.spinnerInset, 0);
            currencyToRow.setVisibility(View.VISIBLE);

            ArrayList<String> accountNames = new ArrayList<String>();
            for (Account a : accountOptions) {
                accountNames.add(a.title == null ? "" : a.title);
            }

            ArrayAdapter<String> currencyToSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, accountNames);
            currencyToSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
            currencyToSpinnerAdapter.notifyDataSetChanged();
            currencyToSpinnerAdapter.setDropDownViewResource(R.layout.spinner_wallet_dropdown);
            // Drop-downs use spinner_wallet_dropdown, the second resource set on the adapter.
            currencyToSpinner.setAdapter(currencyToSpinnerAdapter);

            currencyToSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

            currencyToSpinner.setSelection(currencyToIndex);

            // Refreshes both spinner backgrounds for the newly chosen accounts.
            validValidation();

            startRefreshTimer();
        } else {
            // No accounts to choose from -- hide the row.
            currencyToIndex = null;
            if(currencyToOptions != null)
                currencyToOptions.clear();
            currencyToContainer.setPaddingRelative(0, 0, 0, 0);
            currencyToRow.setVisibility(View.GONE);
        }

        // As with the source list, the rate and the target amount are always updated at the end.
        updateExchangeRate(pRates);
    }

    // Shows the exchange rate row when the two accounts use different currencies.
    public final void updateExchangeRate(ArrayList<CurrencyRate> pRates) {
        // Positions are turned back into accounts only when they fall inside the current option
        // lists; a hidden row yields no account and so no rate.
        Account fromItem = null, toItem = null;
        if(currencyFromIndex != null && currencyFromIndex >= 0 && currencyFromOptions != null && currencyFromIndex < currencyFromOptions.size())
            fromItem = (Account) currencyFromOptions.get(currencyFromIndex);
        if(currencyToIndex != null && currencyToIndex >= 0 && currencyToOptions != null && currencyToIndex < currencyToOptions.size())
            toItem = (Account) currencyToOptions.get(currencyToIndex);

        // Account titles label both sides of the rate line; a missing title leaves an empty
        // string.
        String abbr1 = "";
        if(fromItem != null && fromItem.title != null)
            abbr1 = fromItem.title;
        String abbr2 = "";
        if(toItem != null && toItem.title != null)
            abbr2 = toItem.title;

        // Starts from a rate of 1 with the row hidden; only two accounts with different currency
        // codes change that.
        double rateValue = 1.0;
        exchangeRate = 1.0;
        rateRow.setVisibility(View.GONE);

		if (toItem != null && fromItem != null) {
			CurrencyInfo cur1 = CurrencyLookup.findById(fromItem.currencyId);
			CurrencyInfo cur2 = CurrencyLookup.findById(toItem.currencyId);

			// Codes are compared case-insensitively; accounts in the same currency keep the rate
			// of 1 and no rate row.
			if (cur1 != null && cur2 != null && cur1.code != null && cur2.code != null && !cur1.code.equalsIgnoreCase(cur2.code)) {
				CurrencyRate rate = AppHelper.findByNameAndCode(cur1.code, cur2.code, pRates);
				// When no stored rate exists for the pair, 1.0 is used and still shown in the row.
				if (rate != null && rate.rate != null)
					rateValue = rate.rate;
				exchangeRate = rateValue;
                // Example: titles "Savings" and "Travel" with a rate of 0.9 give "1 Savings = 0.9
                // Travel", with the number written by WalletConstants.rateFormat.
                rateText.setText("1 " + abbr1 + " = " + WalletConstants.rateFormat.format(exchangeRate) + " " + abbr2);
	    		rateRow.setVisibility(View.VISIBLE);
            }
        }

        // Recalculates the target amount from the current source amount even when the rate did not
        // change.
        recalculate(3);
    }

    /**
     * Callers must pass a non-null string; only the exact text "0" is blanked, so "0.0" or "0.00"
     * is shown as given.
     */
    public final void setCostFrom(String inAmount) {
		if (inAmount.length() > 0
				&& inAmount.equalsIgnoreCase("0"))
			inAmount = "";

        costFromText.setText(inAmount);
        costFromEdit.setText(inAmount);
		// The keypad value is kept in step so the calculator starts from the same number the
		// fields show.
		costFromKeypad.value = inAmount;
    }

    /**
     * Same rule as setCostFrom, applied to the target views and keypad.
     */
    public final void setCostTo(String inAmount) {
		if (inAmount.length() > 0
				&& inAmount.equalsIgnoreCase("0"))
			inAmount = "";

        costToText.setText(inAmount);
        costToEdit.setText(inAmount);
		costToKeypad.value = inAmount;
    }

    /**
     * Same rule for the commission; recalculate passes "0" and "100" here when it clamps.
     */
    public final void setCommission(String inAmount) {
		if (inAmount.length() > 0
				&& inAmount.equalsIgnoreCase("0"))
			inAmount = "";

        commissionText.setText(inAmount);
        commissionEdit.setText(inAmount);
		commissionKeypad.value = inAmount;
	}

	@Override public final void onSaveInstanceState(Bundle outState) {
		// Any shown dialog is dismissed before saving. Amounts are saved as doubles, each only
		// when its text parses.
		if (dialog != null) {
			dialog.dismiss();
        }

        // Each amount is parsed from its trimmed TextView text; empty or unparsable text leaves
        // its key out, so onCreate leaves that keypad value null.
        if(costFromText.getText() != null && DisplayHelper.parseDoubleOrNull(costFromText.getText().toString().trim()) != null)
			outState.putDouble("name_cost_from", DisplayHelper.parseDoubleOrNull(costFromText.getText().toString().trim()));
        if(costToText.getText() != null && DisplayHelper.parseDoubleOrNull(costToText.getText().toString().trim()) != null)
			outState.putDouble("name_cost_to", DisplayHelper.parseDoubleOrNull(costToText.getText().toString().trim()));
        if(commissionText.getText() != null && DisplayHelper.parseDoubleOrNull(commissionText.getText().toString().trim()) != null)
			outState.putDouble("name_commission", DisplayHelper.parseDoubleOrNull(commissionText.getText().toString().trim()));
        // These are spinner positions, not account ids; on restore the fill methods use them only
        // when they still fit the rebuilt lists.
        if (currencyFromIndex != null)
            outState.putInt("currency_wallet_id1", currencyFromIndex);
        if (currencyToIndex != null)
            outState.putInt("currency_wallet_id2", currencyToIndex);

		if (purseFrom != null && purseFrom.id > 0)
            outState.putInt("purse_id1", purseFrom.id);
		if (purseTo != null && purseTo.id > 0)
            outState.putInt("purse_id2", purseTo.id);
        // Saved as epoch milliseconds and read back under the same "dof" key in onCreate.
        if(date != null)
            outState.putLong("dof", date.getTimeInMillis());

        // Empty snapshots are not saved, so onCreate leaves the field null.
        if(cashText1 != null && cashText1.length() > 0)
            outState.putString("cash1", cashText1);
        if(cashText2 != null && cashText2.length() > 0)
            outState.putString("cash2", cashText2);

        // The superclass call comes last, after all keys are written.
        super.onSaveInstanceState(outState);
	}

	/**
	 * Legacy managed dialogs: id 1 builds a date picker and id 2 a time picker, both seeded from
	 * date; any other id yields null.
	 */
	@Override public final Dialog onCreateDialog(int id) {
		switch (id) {
			case 1: {
                DatePickerDialog datePicker = new DatePickerDialog(this, dateListener, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                // The calendar view is always shown, and the spinners only when
                // DisplayHelper.isWideScreen is true.
                datePicker.getDatePicker().setCalendarViewShown(true);
                datePicker.getDatePicker().setSpinnersShown(DisplayHelper.isWideScreen(this));
                return datePicker;
            }
			case 2: {
                Boolean use24 = WalletConstants.use24HourTime;
                int hour = date.get(Calendar.HOUR_OF_DAY);
                // A null 24-hour setting counts as true, so the picker uses 24-hour time unless
                // the setting is false.
                return new TimePickerDialog(this, timeListener, hour, date.get(Calendar.MINUTE), use24 == null || use24);
            }
		}
		return null;
	}

	@Override public final void onDestroy() {
		// Any open dialog is dismissed and the refresh timer cancelled, so neither outlives the
		// activity.
		super.onDestroy();

		if (dialog != null) {
			dialog.dismiss();
		}

		stopRefreshTimer();
	}

	// Assignment of the date (increment) button.
	public final void bindStepButton(Button b, final int dof, final int sign) {
        // A click and a long press both get listeners with the same slot and direction.
        b.setOnClickListener(new StepClickListener(this, dof, sign));
        b.setOnLongClickListener(new StepLongClickListener(this, dof, sign));
	}

	/**
	 * A cancelled java.util.Timer cannot schedule new tasks, so the field is set to null and
	 * startRefreshTimer will build a fresh one.
	 */
	public final void stopRefreshTimer() {
		if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    // Every 5 seconds while logged in.
	public final void startRefreshTimer() {
        // The null test keeps a single timer; repeated calls from the fill methods and onResume do
        // nothing while one runs.
        if(refreshTimer != null)
            return;
        // Only do it when logged in.
        if(!DisplayHelper.hasLoginData())
            return;
        refreshTimer = new Timer();
        refreshEnabled = true;
        refreshActive = true;
		MessageDispatcher handler = new MessageDispatcher(7, this);
        // First run after 5 seconds, then every 5 seconds; the task runs on the Timer's own
        // background thread, not the UI thread, and is given the MessageDispatcher.
        refreshTimer.schedule(new DelayedMessageTask(this, handler, 1), 5000L, 5000L);
	}

	/**
	 * Any view in the window supplies the token, so this hides the soft keyboard whichever field
	 * has focus.
	 */
	public final void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
    }

	@Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key closes the keypads and is then still passed on to the superclass.
            closeKeypads();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the first keypad found open, checked in the order source, commission,
            // target, and consumes the key; with none open it clicks backButton and returns false,
            // leaving the event unconsumed.
            CalculatorKeyboard currentKeypad;
            if (costFromKeypad.isShowing()) currentKeypad = costFromKeypad;
            else if (commissionKeypad.isShowing()) currentKeypad = commissionKeypad;
            else if (costToKeypad.isShowing()) currentKeypad = costToKeypad;
            else {
                // Back with no keypad open acts like the back button.
                backButton.performClick();
                return false;
            }

            currentKeypad.hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override public final void onPause() {
        super.onPause();

		// The pause stamp is set to the current time, except that an already set stamp is cleared
		// instead; onResume clears it as well.
		WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : Long.valueOf(System.currentTimeMillis());
        // Dialogs are dismissed and the timer stopped so nothing refreshes while the screen is in
        // the background.
        if (dialog != null) {
            dialog.dismiss();
        }

        stopRefreshTimer();
    }

	/**
	 * Managed dialogs are created once and reused, so each showing is re-seeded here with the
	 * current date and time.
	 */
	@Override public final void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case 1:
                ((DatePickerDialog) dialog).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
				break;
			case 2: {
                ((TimePickerDialog) dialog).updateTime(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
				break;
            }
		}
	}

	@Override public final void onStart() {
		super.onStart();
	}

	@Override public final void onStop() {
		super.onStop();

		// Any open dialog is dismissed when the activity is no longer visible.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Both buttons are redrawn from date with the formats from DisplayHelper.
	 */
	public final void updateDateTimeButtons() {
        DateFormat df = DisplayHelper.getDateFormat(this);
        DateFormat dft = DisplayHelper.getTimeFormat();
		String dateFormat = df.format(date.getTime());
		dateButton.setText(dateFormat);
        String dateFormat2 = dft.format(date.getTime());
		timeButton.setText(dateFormat2);
    }

	// Steps the date: modes 0-2 move the date fields in the configured order, 3 hours, 4 minutes.
	public final void addToDate(Integer addMode, Integer dofValue) {
		// If the keypad is open, we need to close it.
		closeKeypads();

		// The keypads are closed before this check, so even a call with a null argument closes
		// them.
		if (addMode == null || dofValue == null)
			return;

		// A missing date-order setting is treated as 0 and written back to the shared
		// WalletConstants value.
		Integer dateRangeMode = WalletConstants.dateRangeMode == null ? 0 : WalletConstants.dateRangeMode;
		WalletConstants.dateRangeMode = dateRangeMode;

		// Slots 0 to 2 follow the date order: below 3 they are day, month, year; from 3 to 5 year,
		// month, day; from 6 up month, day, year. Example: with setting 4, slot 0 and +1 adds one
		// year.
		if (addMode < 3) {
			if (WalletConstants.dateRangeMode < 3) {
				if (addMode.equals(0))
					date.add(Calendar.DAY_OF_MONTH, dofValue);
				if (addMode.equals(1))
					date.add(Calendar.MONTH, dofValue);
				if (addMode.equals(2))
					date.add(Calendar.YEAR, dofValue);
			} else if (WalletConstants.dateRangeMode < 6) {
				if (addMode.equals(0))
				    date.add(Calendar.YEAR, dofValue);
				if (addMode.equals(1))
					date.add(Calendar.MONTH, dofValue);
				if (addMode.equals(2))
					date.add(Calendar.DAY_OF_MONTH, dofValue);
			} else {
				if (addMode.equals(0))
					date.add(Calendar.MONTH, dofValue);
				if (addMode.equals(1))
					date.add(Calendar.DAY_OF_MONTH, dofValue);
				if (addMode.equals(2))
					date.add(Calendar.YEAR, dofValue);
			}
		} else {
			if (addMode.equals(3)) { //Hours
				// Calendar.add carries over into larger fields, so adding one hour at 23:30 moves
				// the date to the next day.
				date.add(Calendar.HOUR, dofValue);
			}
			if (addMode.equals(4)) { //Minutes
				date.add(Calendar.MINUTE, dofValue);
			}
		}

		// The buttons are redrawn so the new date and time show at once.
		updateDateTimeButtons();
	}
}
