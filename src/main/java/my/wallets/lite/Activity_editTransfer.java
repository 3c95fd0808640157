/*
 * Lets the user edit a record that links two operations, one on the source side and one on the
 * target side, with purse, wallet, amounts, commission percentage, description and date. onCreate
 * reads saved state or the record named by the intent, builds the views, three CalculatorKeyboard
 * instances and both currency spinners. onResume rebuilds the purse selectors and spinners from
 * current data and recomputes the rate; only the first time does it copy the stored amounts into
 * the fields. recalculate ties the from amount, rate and commission to the to amount, and
 * updatingFields stops nested recalculation. While login data exists, a Timer runs a
 * DelayedMessageTask every five seconds between onResume and onPause.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;

import my.wallets.lite.view.KeyboardViewW;
import my.wallets.lite.view.SpinnerMD;

import unnamed.AppHelper;
import unnamed.ItemUtils;
import unnamed.WalletConstants;
import unnamed.DisplayHelper;
import unnamed.CalculatorKeyboard;
import unnamed.CurrencyLookup;
import unnamed.CurrencyInfo;
import unnamed.ClickListener;
import unnamed.CurrencyRate;
import unnamed.Account;
import unnamed.EntryDateSetListener;
import unnamed.TransferDateStepListener;
import unnamed.WalletHelper;
import unnamed.EditTransferClickListener;
import unnamed.TransferPurseChoiceListener;
import unnamed.EditorActionListener;
import unnamed.WalletDbUtils;
import unnamed.DispatchWrapper;
import unnamed.AdImageLoader;
import unnamed.WalletIconType;
import unnamed.SyncManager;
import unnamed.MessageDispatcher;
import unnamed.OperationData;
import unnamed.Transaction;
import unnamed.Purse;
import unnamed.AbstractStyleHolder;
import unnamed.DelayedMessageTask;
import unnamed.RepeatingLongClickListener;
import unnamed.SortComparator3;
import unnamed.SpinnerItemListener;
import unnamed.ItemView;
import unnamed.Amounts;
import unnamed.TextWatcherAdapter;
import unnamed.TimeSetListener;
import unnamed.TransferTouchListener;
import unnamed.UiTaskRunnable;
import unnamed.Account;
import unnamed.DelayedClickListener;
import unnamed.PurseIconView;

/**
 * Listeners built here get this activity plus an integer that picks their case; what each code
 * does lives in the listener classes.
 */
public class Activity_editTransfer extends Activity {
    public FrameLayout leftRateFrame;
    public TextView amountFromView;
    public LinearLayout leftSpinnerRow;
    public LinearLayout purseListLeft;
    public LinearLayout leftPurseSection;
    public LinearLayout sectionLayout;
    public EditText amountFromInput;
    /**
     * Accounts shown in the left spinner, in spinner order; fromWalletId indexes into it once
     * fillFromCurrencies has run. It may also hold an extra blank entry with id -1.
     */
    public ArrayList fromCurrencyItems;
    public SpinnerMD leftCurrencySpinner;
    /**
     * Each calculator is paired with a TextView used in calculator mode and an EditText used in
     * keyboard mode; setCalculatorVisible shows one member of each pair.
     */
    public CalculatorKeyboard fromCalculator;
    public CalculatorKeyboard toCalculator;
    public TextView amountToView;
    public EditText amountToInput;
    public ArrayList toCurrencyItems;
    public SpinnerMD rightCurrencySpinner;
    public LinearLayout rateContainer;
    public TextView rateLabel;
    public TextView commissionView;
    public EditText commissionInput;
    public CalculatorKeyboard commissionCalculator;
    public Button keyboardToggleFrom;
    public Button keyboardToggleCommission;
    public Button keyboardToggleTo;
    public EditText descriptionInput;
    public ItemView leftPurseBanner;
    public ItemView rightPurseBanner;
    public LinearLayout rightSpinnerRow;
    public FrameLayout rightRateFrame;
    public LinearLayout purseListRight;
    public RelativeLayout rootPanel;
    public Button dateButton;
    public Button timeButton;
    public Button okButton;
    public Button saveButton;
    /**
     * Record found through the intent's translation_id; its fromId and toId select fromOperation
     * and toOperation, and its exchangeRate seeds rateValue on first start.
     */
    public OperationData account;
    public Transaction fromOperation;
    public Transaction toOperation;
    /**
     * Single Calendar for the transfer's date and time; shiftDate, both pickers and
     * updateDateButtons all read or change it.
     */
    public Calendar date;
    public Timer timer;
    /**
     * Non-null only between startRefreshTimer and stopRefreshTimer; that null check keeps a second
     * timer from being started.
     */
    public Timer refreshTimer;
    public boolean timerActive;
    public boolean timerRunning;
    /**
     * Holds a wallet id between onCreate and the first fillFromCurrencies call, and a position in
     * fromCurrencyItems after it. It is null when the left side has no wallets.
     */
    public Integer fromWalletId;
    public Integer toWalletId;
    /**
     * Units of the target currency per unit of the source currency. updateRate resets it to 1.0
     * whenever a side is missing or both currencies match.
     */
    public Double rateValue;
    /**
     * Set while fields are being written by code, so recalculate returns at once instead of
     * running nested.
     */
    public boolean updatingFields = false;
    /**
     * Last amount texts recorded by recalculate. They are saved across recreation and written back
     * into the fields by onResume.
     */
    public String fromCashText;
    public String toCashText;
    public AdImageLoader workbook;
    /**
     * True once the fields have been filled, either from saved state in onCreate or by the
     * first-start block in onResume; later resumes then keep the user's edits.
     */
    public boolean restored;
    public final int spacing = 5 * WalletConstants.spacingUnit;

    public static final int DEFAULT_INDEX = 0;
    public Purse fromPurse;
    public Purse toPurse;
    public Dialog dialog;

    public final EntryDateSetListener dateSetListener = new EntryDateSetListener(this, 1);
    public final TimeSetListener timeSetListener = new TimeSetListener(this,1) ;

    /**
     * Flips all three amount fields between calculator mode and keyboard mode, judged by whether
     * amountFromInput is visible, and stores the new mode under SETT_CALCULATOR_SHOW, which
     * onCreate reads back. When both text and view are given, turning the calculator on hides the
     * soft keyboard and shows the given calculator. Turning it off hides that calculator, blanks a
     * lone 0, and opens the soft keyboard with the cursor at the end of the text.
     */
    public static void toggleCalculator(Activity_editTransfer transfer, CalculatorKeyboard calculator, EditText text, TextView view) {
        boolean showCalc = transfer.amountFromInput.getVisibility() == View.VISIBLE ;
        // setCalculatorVisible hides every calculator and the soft keyboard first, so the show
        // call below opens with all the others hidden.
        transfer.setCalculatorVisible(showCalc) ;
        SharedPreferences.Editor editor = transfer.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit() ;
        editor.putBoolean("SETT_CALCULATOR_SHOW", showCalc) ;
        editor.apply() ;
        if (text != null && view != null) {
            if (showCalc) {
                transfer.hideKeyboard() ;
                calculator.show() ;
            }
            else {
                calculator.hide() ;
                // A lone 0 is cleared so typing replaces it instead of appending to it.
                if (text.getText() != null && text.getText().toString().equals("0"))
                    text.setText(null) ;
                text.requestFocus() ;
                ((InputMethodManager) transfer.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(text, InputMethodManager.SHOW_IMPLICIT) ;
                text.setSelection(text.getText() != null ? text.getText().length() : 0) ;
            }
        }
    }

    // Fields 0..2 are day/month/year in the order given by WalletConstants.dateOrder, 3 is hours, 4 is minutes
    public static void shiftDate(Activity_editTransfer transfer, Integer what, Integer plus) {
        // A null field or step leaves the date untouched and skips the button refresh.
        if (what == null || plus == null)
            return ;

        // A missing dateOrder is written back to WalletConstants as 0.
        Integer b = WalletConstants.dateOrder ;
        WalletConstants.dateOrder = b == null ? 0 : b ;

        // For fields 0..2, dateOrder decides what each position means: below 3 it is day, month,
        // year; from 3 to 5 it is year, month, day; from 6 up it is month, day, year. Example:
        // dateOrder 4, what 0, plus -1 moves one year back. Calendar.add carries over into larger
        // fields, so one day past 31 December also changes the month and year.
        if (what < 3) {
            if (WalletConstants.dateOrder < 3) {
                if (what.equals(0))
                    transfer.date.add(Calendar.DAY_OF_MONTH, plus) ;

                if (what.equals(1))
                    transfer.date.add(Calendar.MONTH, plus) ;

                if (what.equals(2))
                    transfer.date.add(Calendar.YEAR, plus) ;
            }
            else if (WalletConstants.dateOrder < 6) {
                if (what.equals(0))
                    transfer.date.add(Calendar.YEAR, plus) ;

                if (what.equals(1))
                    transfer.date.add(Calendar.MONTH, plus) ;

                if (what.equals(2))
                    transfer.date.add(Calendar.DAY_OF_MONTH, plus) ;
            }
            else {
                if (what.equals(0))
                    transfer.date.add(Calendar.MONTH, plus) ;

                if (what.equals(1))
                    transfer.date.add(Calendar.DAY_OF_MONTH, plus) ;

                if (what.equals(2))
                    transfer.date.add(Calendar.YEAR, plus) ;
            }
        }
        else {
            // add with Calendar.HOUR moves by whole hours. A what value of 5 or more changes
            // nothing but still refreshes the buttons.
            if (what.equals(3))
                transfer.date.add(Calendar.HOUR, plus);

            if (what.equals(4))
                transfer.date.add(Calendar.MINUTE, plus);
        }

        transfer.updateDateButtons() ;
    }

    /**
     * Drops focus from the two amount pairs and the description; the commission pair is not
     * included.
     */
    public static void clearAllFocus(Activity_editTransfer transfer) {
        transfer.amountFromView.clearFocus();
        transfer.amountToView.clearFocus();
        transfer.descriptionInput.clearFocus();
        transfer.amountFromInput.clearFocus();
        transfer.amountToInput.clearFocus();
    }

    /**
     * Builds the screen in a fixed order: saved state, then the record from the intent, then
     * views, listeners, calculators, date and currency spinners. It finishes before any view
     * lookup when the record or either linked operation cannot be found. Values from saved state
     * take precedence over the stored operations, because restored skips the copy from the
     * operations.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_transfer);
        DisplayHelper.initDefault(this, Boolean.FALSE);
        // A touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);

        Double costFrom = null;
        Double costTo = null;
        Double commission = null;

        // Each key is read only when present, so a value missing from the bundle stays null and
        // later code falls back to the stored operation or a default.
        if (savedInstanceState != null) {
            restored = true;
            Double dp;
            if (savedInstanceState.containsKey("name_cost_from")) {
                dp = savedInstanceState.getDouble("name_cost_from");
                costFrom = dp;
            }
            if (savedInstanceState.containsKey("name_cost_to")) {
                dp = savedInstanceState.getDouble("name_cost_to");
                costTo = dp;
            }
            if (savedInstanceState.containsKey("name_commission")) {
                dp = savedInstanceState.getDouble("name_commission");
                commission = dp;
            }

            if (savedInstanceState.containsKey("currency_wallet_id1")) {
                fromWalletId = savedInstanceState.getInt("currency_wallet_id1");
            }
            if (savedInstanceState.containsKey("currency_wallet_id2")) {
                toWalletId = savedInstanceState.getInt("currency_wallet_id2");
            }

            // A purse id of 0 or below means no purse.
            if (savedInstanceState.containsKey("purse_id1")) {
                int pi = savedInstanceState.getInt("purse_id1");
                if (pi > 0) {
                    fromPurse = DispatchWrapper.getById(pi, WalletConstants.pursesById);
                }
            }
            if (savedInstanceState.containsKey("purse_id2")) {
                int pi = savedInstanceState.getInt("purse_id2");
                if (pi > 0) {
                    toPurse = DispatchWrapper.getById(pi, WalletConstants.pursesById);
                }
            }
            // dof is the date in epoch milliseconds; when present it wins over the operation's own
            // time further down.
            if (savedInstanceState.containsKey("dof")) {
                long ms = savedInstanceState.getLong("dof");
                date = Calendar.getInstance();
                date.setTimeInMillis(ms);
            }
            if (savedInstanceState.containsKey("cash1")) {
                fromCashText = savedInstanceState.getString("cash1");
            }
            if (savedInstanceState.containsKey("cash2")) {
                toCashText = savedInstanceState.getString("cash2");
            }
        }

        // oli is the list of all wallets, used for lookups and spinners; excl is the list of
        // stored rates, used by updateRate.
        ArrayList oli = WalletHelper.getAllWallets(this);
        ArrayList excl = WalletDbUtils.loadAllRates(this);

        Intent intent = getIntent() ;
        Bundle extras = intent.getExtras() ;
        if (extras != null) {
            if (extras.containsKey("translation_id")) {
                Integer _translation_id = extras.getInt("translation_id");

                // Transfers and operations are looked up in the in-memory maps in WalletConstants, and
                // either map may be null.
                account = (WalletConstants.operationData != null ? WalletConstants.operationData.get(_translation_id) : null);
            }
            // The two operations are looked up only when they are not already set, by the record's
            // fromId and toId.
            if (account != null) {
                if (fromOperation == null) {
                    Integer _parent_id = account.fromId ;
                    fromOperation = (WalletConstants.transactionsById != null ? WalletConstants.transactionsById.get(_parent_id): null) ;
                }

                if (toOperation == null) {
                    Integer _parent_id = account.toId ;
                    toOperation = (WalletConstants.transactionsById != null ? WalletConstants.transactionsById.get(_parent_id): null) ;
                }

                // If either linked operation is gone, reconcileAccount is given the record and the
                // activity closes before any view is built, so nothing below has to handle a
                // one-sided transfer.
                if (toOperation == null || fromOperation == null) {
                    ItemUtils.reconcileAccount(account, this) ;
                    finish();
                    return;
                }

                // On a fresh start the purses come from the operations, and fromWalletId and
                // toWalletId hold wallet ids, which the fill methods later turn into spinner
                // positions. A currencyWalletId not found among the wallets leaves the field null.
                if (!restored) {
                    fromPurse = DispatchWrapper.getById(fromOperation.purseId, WalletConstants.pursesById) ;
                    toPurse = DispatchWrapper.getById(toOperation.purseId, WalletConstants.pursesById) ;

                    if (fromOperation.currencyWalletId != null) {
                        Account cr = AppHelper.findItemById(fromOperation.currencyWalletId, oli);
                        if (cr != null)
                            fromWalletId = cr.id;
                    }

                    if (toOperation.currencyWalletId != null) {
                        Account cr = AppHelper.findItemById(toOperation.currencyWalletId, oli);
                        if (cr != null)
                            toWalletId = cr.id;
                    }
                }
            }
        }

        // The screen works on clones rather than on the entries held in WalletConstants.pursesById.
        fromPurse = fromPurse != null ? fromPurse.clone() : null ;
        toPurse   = toPurse   != null ? toPurse.clone()   : null ;

        // Covers an intent without the record, so the view setup below can rely on account and
        // both operations being non-null.
        if (account == null || fromOperation == null || toOperation == null) {
            finish() ;
            return;
        }

        // Loader used by onResume to put purse icons on the banners and the selector entries.
        workbook = new AdImageLoader() ;

        final LinearLayout topPanel = (LinearLayout) findViewById(R.id.root_layout);
        rootPanel     = (RelativeLayout) findViewById(R.id.outer_panel) ;
        leftPurseSection   = (LinearLayout)findViewById(R.id.leftPurseSection);
        sectionLayout = (LinearLayout)findViewById(R.id.sectionLayout);
        leftSpinnerRow     = (LinearLayout)findViewById(R.id.spinnerRow);
        purseListLeft      = (LinearLayout)findViewById(R.id.purseListLeft);
        leftRateFrame      = (FrameLayout)findViewById(R.id.today_cost1Frame);
        amountFromView       = (TextView)findViewById(R.id.today_cost1Converted);
        rightRateFrame     = (FrameLayout)findViewById(R.id.today_cost2Frame);
        purseListRight  = (LinearLayout)findViewById(R.id.purseListRight);
        rightSpinnerRow    = (LinearLayout)findViewById(R.id.spinnerRow2);
        amountFromInput      = (EditText)findViewById(R.id.today_cost1) ;
        keyboardToggleFrom    = (Button)findViewById(R.id.toggleCalcFrom);
        TextView percentLabel = (TextView)findViewById(R.id.to_cost2Percent);
        commissionView    = (TextView)findViewById(R.id.to_cost2Converted);
        commissionInput  = (EditText)findViewById(R.id.to_cost2);
        keyboardToggleTo     = (Button)findViewById(R.id.toggleCalcTo);
        descriptionInput   = (EditText)findViewById(R.id.et_details);
        amountToView        = (TextView)findViewById(R.id.to_cost1Converted);
        amountToInput        = (EditText)findViewById(R.id.to_cost1);
        keyboardToggleCommission    = (Button)findViewById(R.id.toggleCalcCommission);
        Button reloadCurrencyBtn = (Button)findViewById(R.id.reloadCurrency);
        leftCurrencySpinner     = (SpinnerMD)findViewById(R.id.spinner);
        rightCurrencySpinner   = (SpinnerMD)findViewById(R.id.spinner2);
        rateContainer   = (LinearLayout)findViewById(R.id.ratePanel);
        rateLabel    = (TextView)findViewById(R.id.calcResult);
        final RelativeLayout today_cost1Doc  = (RelativeLayout)findViewById(R.id.today_cost1Doc);
        final RelativeLayout today_cost2Doc  = (RelativeLayout)findViewById(R.id.today_cost2Doc);
        final RelativeLayout to_cost1Doc  = (RelativeLayout)findViewById(R.id.to_cost1Doc);
        final LinearLayout panelDate = (LinearLayout)findViewById(R.id.panelDate);
        final ScrollView scrollView = (ScrollView)findViewById(R.id.scroll);
        Button adjustCostFromP1 = (Button)findViewById(R.id.adjustCostFromP1);
        Button adjustCostFromP2 = (Button)findViewById(R.id.adjustCostFromP2);
        Button adjustCostFromP3 = (Button)findViewById(R.id.adjustCostFromP3);
        Button adjustCostFromP4 = (Button)findViewById(R.id.adjustCostFromP4);
        Button adjustCostFromP5 = (Button)findViewById(R.id.adjustCostFromP5);
        Button adjustCostFromM1 = (Button)findViewById(R.id.adjustCostFromM1);
        Button adjustCostFromM2 = (Button)findViewById(R.id.adjustCostFromM2);
        Button adjustCostFromM3 = (Button)findViewById(R.id.adjustCostFromM3);
        Button adjustCostFromM4 = (Button)findViewById(R.id.adjustCostFromM4);
        Button adjustCostFromM5 = (Button)findViewById(R.id.adjustCostFromM5);
        okButton     = (Button) findViewById(R.id.ok);
        saveButton     = (Button) findViewById(R.id.saveSchedule);
        TextView clock_dl = (TextView)findViewById(R.id.clock_dl);
        Button catButton = (Button) findViewById(R.id.catButton);
        final LinearLayout clockDesigner = (LinearLayout) findViewById(R.id.clock_designer);
        final LinearLayout leftPurseBannerPanel = (LinearLayout) findViewById(R.id.bannerPanel);
        final LinearLayout rightPurseBannerPanel = (LinearLayout) findViewById(R.id.bannerPanel2);
        final LinearLayout leftPursePanelParent = (LinearLayout) findViewById(R.id.panelPurse);
        final LinearLayout rightPursePanelParent = (LinearLayout) findViewById(R.id.panelPurse2);
        final LinearLayout rootlayoutLeft   = (LinearLayout) findViewById(R.id.rootlayout_left);
        final LinearLayout rootlayoutRight  = (LinearLayout) findViewById(R.id.rootlayout_right);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        DisplayHelper.applyDialogWindow(window, spacing, 0, clockDesigner, topPanel, WalletConstants.iconPadding + WalletConstants.iconSize);

        descriptionInput.setOnEditorActionListener(new EditorActionListener(this,1));
        // Watchers go on both the calculator TextViews and the keyboard EditTexts, so a change in
        // either mode reaches the activity.
        amountFromView.addTextChangedListener(new TextWatcherAdapter(this,1));
        commissionView.addTextChangedListener(new TextWatcherAdapter(this,2));
        amountToView.addTextChangedListener(new TextWatcherAdapter(this,3));
        amountFromInput.addTextChangedListener(new TextWatcherAdapter(this,4));
        amountFromInput.setOnEditorActionListener(new EditorActionListener(this,2));
        keyboardToggleFrom.setOnClickListener(new ClickListener(this,14));
        commissionInput.addTextChangedListener(new TextWatcherAdapter(this,5));
        commissionInput.setOnEditorActionListener(new EditorActionListener(this,3));
        keyboardToggleTo.setOnClickListener(new ClickListener(this,0));
        amountToInput.addTextChangedListener(new TextWatcherAdapter(this,0));
        amountToInput.setOnEditorActionListener(new EditorActionListener(this,0));
        keyboardToggleCommission.setOnClickListener(new ClickListener(this,1));
        reloadCurrencyBtn.setOnClickListener(new ClickListener(this,2));
        dateButton = (Button) findViewById(R.id.dateButton);
        dateButton.setOnClickListener(new ClickListener(this,3));
        timeButton = (Button) findViewById(R.id.timeButton);
        timeButton.setOnClickListener(new ClickListener(this,4));

        // Both purse banners start with the hint label; onResume replaces it with the chosen
        // purse's name and icon.
        leftPurseBanner = new ItemView(this);
        leftPurseBanner.setLabelResource(R.string.new_purse_trans_hint);
        leftPurseBanner.setOnClickListener(new ClickListener(this,5));
        leftPurseBannerPanel.addView(leftPurseBanner, -1, -1);

        rightPurseBanner = new ItemView(this);
        rightPurseBanner.setLabelResource(R.string.new_purse_trans_hint);
        rightPurseBanner.setOnClickListener(new ClickListener(this,6));
        rightPurseBannerPanel.addView(rightPurseBanner, -1, -1);

        okButton.setOnClickListener(new ClickListener(this,7));
        saveButton.setOnClickListener(new ClickListener(this,8));

        catButton.setOnClickListener(new EditTransferClickListener(this, 0));

        // Empty adapter until the currencies are filled in.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, new ArrayList<String>());
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown);
        leftCurrencySpinner.setAdapter(adapter1);
        leftCurrencySpinner.setOnTouchListener(new TransferTouchListener(this,2));

        // Empty adapter until the currencies are filled in.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, new ArrayList<String>());
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown);
        rightCurrencySpinner.setAdapter(adapter2) ;
        rightCurrencySpinner.setOnTouchListener(new TransferTouchListener(this, 3));

        today_cost1Doc.setOnClickListener(new EditTransferClickListener(this, 1));

        // These buttons are created in code and not placed in the layout by this method; they are
        // only handed to the calculators' init calls, and calcBak and calcCancel are shared by all
        // three.
        final Button calcZero = new Button(this);
        calcZero.setOnClickListener(new ClickListener(this, 9));
        final Button calcDot = new Button(this);
        calcDot.setOnClickListener(new ClickListener(this, 10));
        final Button calcOk = new Button(this);
        calcOk.setOnClickListener(new ClickListener(this, 11));
        final Button calcBak = new Button(this);
        calcBak.setOnClickListener(new ClickListener(this, 12));
        final Button calcCancel = new Button(this);
        calcCancel.setOnClickListener(new ClickListener(this, 13));

        final Button repeatEndDateBtn = new Button(this);
        repeatEndDateBtn.setOnClickListener(new DelayedClickListener(this, scrollView, 0));

        KeyboardViewW keyboardView = (KeyboardViewW)this.findViewById(R.id.calculatorView);
        LinearLayout rootCalc      = (LinearLayout)this.findViewById(R.id.rootCalcFrom) ;
        LinearLayout buttonsCalc   = (LinearLayout)this.findViewById(R.id.buttonsCalcFrom) ;
        EditText etCalc            = (EditText)this.findViewById(R.id.todayEtCalc) ;

        // The calculator's value is seeded from the restored amount, formatted with amountFormat,
        // or null on a fresh start, where onResume sets it later through the setters.
        fromCalculator = new CalculatorKeyboard() ;
        fromCalculator.value = (costFrom != null ? WalletConstants.amountFormat.format(costFrom) : null) ;
        fromCalculator.init(this, spacing, keyboardView, rootCalc, buttonsCalc, etCalc, amountFromView, amountFromInput, null, null, calcZero, calcBak, calcCancel, repeatEndDateBtn, false) ;

        KeyboardViewW keyboardView2 = (KeyboardViewW) this.findViewById(R.id.calculatorView2);
        LinearLayout rootCalc2 = (LinearLayout) this.findViewById(R.id.rootCalcCommission);
        LinearLayout buttonsCalc2 = (LinearLayout) this.findViewById(R.id.buttonsCalcCommission);
        EditText etCalc2 = (EditText) this.findViewById(R.id.todayEtCalc2);

        final Button repeatEndDateBtn2 = new Button(this);
        repeatEndDateBtn2.setOnClickListener(new DelayedClickListener(this, scrollView, 1));

        commissionCalculator = new CalculatorKeyboard();
        commissionCalculator.value = (commission != null ? WalletConstants.amountFormat.format(commission) : null);
        commissionCalculator.init(this, spacing, keyboardView2, rootCalc2, buttonsCalc2, etCalc2, commissionView, commissionInput, null, null, calcDot, calcBak, calcCancel, repeatEndDateBtn2, false);

        KeyboardViewW keyboardView3 = (KeyboardViewW)this.findViewById(R.id.calculatorView3);
        LinearLayout rootCalc3      = (LinearLayout)this.findViewById(R.id.rootCalcTo) ;
        LinearLayout buttonsCalc3   = (LinearLayout)this.findViewById(R.id.buttonsCalcTo) ;
        EditText etCalc3            = (EditText)this.findViewById(R.id.todayEtCalc3) ;

        final Button repeatEndDateBtn3 = new Button(this);
        repeatEndDateBtn3.setOnClickListener(new DelayedClickListener(this, scrollView, 2));

        toCalculator = new CalculatorKeyboard() ;
        toCalculator.value = (costTo != null ? WalletConstants.amountFormat.format(costTo) : null) ;
        toCalculator.init(this, spacing, keyboardView3, rootCalc3, buttonsCalc3, etCalc3, amountToView, amountToInput, null, null, calcOk, calcBak, calcCancel, repeatEndDateBtn3, false) ;

        descriptionInput.setText(fromOperation.title);

        // date comes from the saved state first, then from the operation time when that is
        // positive, and otherwise from the current time. updateDateButtons reads it right after.
        if (date == null) {
            date = Calendar.getInstance();
            if (fromOperation.dof > 0L)
                date.setTimeInMillis(fromOperation.dof);
        }

        updateDateButtons();

        // One touch listener instance is shared by all ten adjust buttons. Each P button passes
        // step +1 and each M button -1, for field index 0 to 4.
        TransferTouchListener touchListener = new TransferTouchListener(this, 4);

        bindAdjustButton(adjustCostFromP1, 0, 1);
        adjustCostFromP1.setOnTouchListener(touchListener);
        bindAdjustButton(adjustCostFromM1, 0, -1);
        adjustCostFromM1.setOnTouchListener(touchListener);

        bindAdjustButton(adjustCostFromP2, 1, 1);
        adjustCostFromP2.setOnTouchListener(touchListener);
        bindAdjustButton(adjustCostFromM2, 1, -1);
        adjustCostFromM2.setOnTouchListener(touchListener);

        bindAdjustButton(adjustCostFromP3, 2, 1);
        adjustCostFromP3.setOnTouchListener(touchListener);
        bindAdjustButton(adjustCostFromM3, 2, -1);
        adjustCostFromM3.setOnTouchListener(touchListener);

        bindAdjustButton(adjustCostFromP4, 3, 1);
        adjustCostFromP4.setOnTouchListener(touchListener);
        bindAdjustButton(adjustCostFromM4, 3, -1);
        adjustCostFromM4.setOnTouchListener(touchListener);

        bindAdjustButton(adjustCostFromP5, 4, 1);
        adjustCostFromP5.setOnTouchListener(touchListener);
        bindAdjustButton(adjustCostFromM5, 4, -1);
        adjustCostFromM5.setOnTouchListener(touchListener);

        // Called with the wallet ids from the operations or from saved state; afterwards both
        // fields hold spinner positions.
        fillFromCurrencies(fromWalletId, oli, excl);
        fillToCurrencies(toWalletId, oli, excl);

        /* Init */
        percentLabel.setText("%");

        // Calculator mode is off unless it was saved as on by toggleCalculator.
        final SharedPreferences sp = getSharedPreferences("MY_WALLET_SETTINGS", 0) ;
        boolean showCalc = sp.getBoolean("SETT_CALCULATOR_SHOW",false) ;
        setCalculatorVisible(showCalc) ;

        DisplayHelper.applyTextSize(amountFromView, 20);
        DisplayHelper.applyTextSize(amountFromInput, 20);
        DisplayHelper.applyTextSize(leftCurrencySpinner, 18);
        DisplayHelper.applyTextSize(amountToView, 20);
        DisplayHelper.applyTextSize(amountToInput, 20);
        DisplayHelper.applyTextSize(rightCurrencySpinner, 18);
        DisplayHelper.applyTextSize(rateLabel, 18);
        DisplayHelper.applyTextSize(percentLabel, 18);
        DisplayHelper.applyTextSize(commissionView, 18);
        DisplayHelper.applyTextSize(commissionInput, 18);
        DisplayHelper.applyTextSize(descriptionInput, 18);
        DisplayHelper.applyTextSize(dateButton, 18);
        DisplayHelper.applyTextSize(timeButton, 18);
        DisplayHelper.applyTextSize(clock_dl, 18);

        AppHelper.setTextColorFor(this, clock_dl);

        setFieldsFocusable(true);

        // These panels are forced left-to-right, so the amount, currency and date widgets keep the
        // same order under right-to-left locales.
        leftPursePanelParent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        rightPursePanelParent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        rootlayoutLeft.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        rootlayoutRight.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        today_cost2Doc.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        panelDate.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        to_cost1Doc.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        rootPanel.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Runs on every return to the screen. It rebuilds purse selectors and spinners from current
     * data, so purses or wallets changed elsewhere show up; the copy of stored amounts into the
     * fields happens only the first time, guarded by restored.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // When restartIfExpired reports true, nothing else is refreshed, not even the pause time
        // stamp cleared just below.
        if (DisplayHelper.restartIfExpired(this)==true)
            return ;

        /* Refill */
        WalletConstants.pausedAt = null ;
        String newCostFromTxt, newCostToText ;
        newCostToText = this.toCashText ;
        newCostFromTxt = this.fromCashText ;
        // The from amount is put back now; the to amount is put back after the spinners and rate
        // are rebuilt.
        if (newCostFromTxt != null)
            setFromAmount(newCostFromTxt ) ;

        ArrayList oli = WalletHelper.getAllWallets(this);
        ArrayList excl = WalletDbUtils.loadAllRates(this);

        DisplayHelper.applyLocale(this) ;

        /* Check purses */
        if (this.fromPurse != null) {
            // A purse removed from WalletConstants.pursesById since the pause is dropped, and its banner
            // then shows only the hint.
            Purse pref = DispatchWrapper.getById(fromPurse.id, WalletConstants.pursesById);
            if (pref == null)
                fromPurse = null;
        }

        if (this.toPurse != null) {
            Purse pref = DispatchWrapper.getById(toPurse.id, WalletConstants.pursesById);
            if (pref == null)
                toPurse = null;
        }

        /* Purse banners */
        saveButton.setText(DisplayHelper.getStringResource(this, R.string.save_as_repeat_desc)) ;
        // Both banners are reset to no icon and the hint first, so a purse dropped just above
        // shows the hint instead of its old name.
        leftPurseBanner.setIconResource(0);
        leftPurseBanner.setLabelResource(R.string.new_purse_trans_hint);

        if (fromPurse != null) {
            leftPurseBanner.setLabel(fromPurse.name != null ? fromPurse.name : null);
            WalletIconType icons = AdImageLoader.fromId(fromPurse.iconId);
            workbook.loadIntoHolder(this, icons, leftPurseBanner);
        }

        rightPurseBanner.setIconResource(0) ;
        rightPurseBanner.setLabelResource(R.string.new_purse_trans_hint) ;
        if (toPurse != null) {
            rightPurseBanner.setLabel(toPurse.name != null ? toPurse.name : null) ;
            WalletIconType icons = AdImageLoader.fromId(toPurse.iconId) ;
            workbook.loadIntoHolder(this, icons, rightPurseBanner) ;
        }

        /* Purse selector: left purse */
        purseListLeft.removeAllViews();
        LinearLayout.LayoutParams layoutParamsV = new LinearLayout.LayoutParams(WalletConstants.iconSize, WalletConstants.iconSize);
        DisplayHelper.setMargins(layoutParamsV, 0, 0, WalletConstants.iconMargin, 0);

        // Both selectors are built from the same sorted list. The last TransferPurseChoiceListener
        // argument tells the left side (0) from the right side (1).
        ArrayList pli = DispatchWrapper.withoutDeleted(WalletConstants.purses);
        Collections.sort(pli, new SortComparator3(0));

        {
            Iterator<Purse> iter = pli.iterator();
            while (iter.hasNext()) {
                Purse purseRef = iter.next();

                WalletIconType icons = AdImageLoader.fromId(purseRef.iconId);
                // A purse whose icon id maps to no icon type gets no entry in either selector.
                if (icons == null)
                    continue;

                PurseIconView pcf = new PurseIconView(this, purseRef.id);
                workbook.loadIntoCard(this, icons, pcf);
                pcf.setOnClickListener(new TransferPurseChoiceListener(this, purseRef, 0));

                purseListLeft.addView(pcf, layoutParamsV);
            }
        }

        /* Purse selector: right purse */
        purseListRight.removeAllViews();
        {
            Iterator<Purse> iter = pli.iterator();
            while (iter.hasNext()) {
                Purse purseRef = iter.next();

                WalletIconType icons = AdImageLoader.fromId(purseRef.iconId);
                if (icons == null)
                    continue;

                PurseIconView pcf = new PurseIconView(this, purseRef.id);
                workbook.loadIntoCard(this, icons, pcf);
                pcf.setOnClickListener(new TransferPurseChoiceListener(this, purseRef, 1));

                purseListRight.addView(pcf, layoutParamsV);
            }
        }

        /* Currency spinners: the fields now hold list positions, so no wallet id is passed */
        fillFromCurrencies(null, oli, excl);
        fillToCurrencies(null, oli, excl);

        updateRate(excl) ;

        // Sync warnings are refreshed only after the selectors exist, since updatePurseItems walks
        // the children built above.
        updatePurseBanners();
        updatePurseItems();
        updateFieldColors();

        anyItemNotSyncable() ;

        // A missing to amount becomes 0, which setToAmount shows as an empty field.
        if (newCostToText == null) {
            newCostToText = "0" ;
        }

        setToAmount(newCostToText);

        // fill the fields from the stored transfer on first start
        if (restored == false) {
            // While updatingFields is set, recalculate returns at once. The updateRate call below
            // therefore only refreshes the rate row, and the stored amounts are not overwritten by
            // derived ones.
            updatingFields = true;

            if (fromOperation.cash != null) {
                // The from amount is shown negated: a stored -100 appears as 100.
                setFromAmount(WalletConstants.amountFormat.format(fromOperation.cash * -1.0)) ;
                fromCashText = (amountFromView.getText() != null ? amountFromView.getText().toString() : null);
            }

            if (account != null && account.exchangeRate != null) {
                updateRate(excl) ;
                // The stored exchange rate replaces the one updateRate just looked up, and the
                // label is rebuilt only if updateRate made the rate row visible.
                rateValue = account.exchangeRate ;
                if (rateContainer.getVisibility() == View.VISIBLE) {
                    Account rf = (Account) fromCurrencyItems.get(fromWalletId) ;
                    Account rt = (Account) toCurrencyItems.get(toWalletId) ;
                    rateLabel.setText("1 " + (rf.title != null ? rf.title : "") + " = " + WalletConstants.rateFormat.format(rateValue) + " " + (rt.title != null ? rt.title : "")) ;
                }
            }

            if (toOperation.cash != null) {
                setToAmount(WalletConstants.amountFormat.format(toOperation.cash)) ;
                toCashText = (amountToView.getText() != null ? amountToView.getText().toString() : null);
            }

            // Commission percent is derived as 100 minus the absolute value of to * 100 / (from *
            // rate). Example: from -100, rate 1.5, to 147 gives a = -150, b = 14700, c = -98, made
            // 98, so the commission is 2.
            if (toOperation.cash != null && fromOperation.cash != null) {
                double commRate = 100.0 ;
                Double xr = 1.0 ;
                if (account != null && (account.exchangeRate) != null)
                    xr = account.exchangeRate ;

                Double a = fromOperation.cash * xr ;
                Double b = toOperation.cash * 100.0 ;
                Double c = b / a ;
                if (c < 0.0)
                    c *= -1.0 ;
                Double comm = commRate - c ;
                setCommission(WalletConstants.amountFormat.format(comm)) ;
            }

            updatingFields = false;

            // From now on resumes keep what the user typed instead of reloading the operations.
            this.restored = true ;
        }

        startRefreshTimer() ;

        // Posted to the view's queue, so it runs after onResume returns.
        descriptionInput.post(new UiTaskRunnable(9, this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // An open dialog is dismissed before the state is written.
        if (dialog != null)
            dialog.dismiss();

        // Only fields whose text parses are written, so onCreate's containsKey checks leave the
        // missing values null.
        Double dp ;
        if (amountFromView.getText() != null && amountFromView.getText().length() > 0) {
            dp = DisplayHelper.parseDoubleOrNull(amountFromView.getText().toString().trim());
            if (dp != null) outState.putDouble("name_cost_from", dp);
        }
        if (amountToView.getText() != null && amountToView.getText().length() > 0) {
            dp = DisplayHelper.parseDoubleOrNull(amountToView.getText().toString().trim());
            if (dp != null) outState.putDouble("name_cost_to", dp);
        }
        if (commissionView.getText() != null && commissionView.getText().length() > 0) {
            dp = DisplayHelper.parseDoubleOrNull(commissionView.getText().toString().trim());
            if (dp != null) outState.putDouble("name_commission", dp);
        }

        // The wallet fields are saved as they stand, which after the fill methods are spinner
        // positions.
        if (fromWalletId != null)
            outState.putInt("currency_wallet_id1", fromWalletId) ;
        if (toWalletId != null)
            outState.putInt("currency_wallet_id2", toWalletId) ;

        if (fromPurse != null && fromPurse.id > 0)
            outState.putInt("purse_id1", fromPurse.id) ;
        if (toPurse != null && toPurse.id > 0)
            outState.putInt("purse_id2", toPurse.id) ;

        // Cash texts are saved only when non-empty, so onResume does not restore a blank over a
        // computed value.
        if (date != null)
            outState.putLong("dof", date.getTimeInMillis());
        if (fromCashText != null && fromCashText.length() > 0)
            outState.putString("cash1", this.fromCashText) ;
        if (toCashText != null && toCashText.length() > 0)
            outState.putString("cash2", this.toCashText) ;

        super.onSaveInstanceState(outState);
    }

    /**
     * Writes one value into the calculator TextView, the keyboard EditText and the calculator's
     * own value, keeping both modes in step. A lone 0 is stored as empty text, so zero shows as a
     * blank field; other zero forms such as 0.0 are kept. s must not be null.
     */
    public final void setCommission(String s) {
        if (s.length() > 0 && s.equalsIgnoreCase("0"))
            s = "" ;

        commissionView.setText(s);
        commissionInput.setText(s);
        commissionCalculator.value = s ;
    }

    /**
     * Same rule as setCommission, for the from pair and fromCalculator.
     */
    public final void setFromAmount(String s) {
        if (s.length() > 0 && s.equalsIgnoreCase("0"))
            s = "" ;

        amountFromView.setText(s);
        amountFromInput.setText(s);
        fromCalculator.value = s ;
    }

    /**
     * Same rule as setCommission, for the to pair and toCalculator.
     */
    public final void setToAmount(String s) {
        if (s.length() > 0 && s.equalsIgnoreCase("0"))
            s = "" ;

        amountToView.setText(s);
        amountToInput.setText(s);
        toCalculator.value = s ;
    }

    /**
     * A tap uses TransferDateStepListener and a long press uses RepeatingLongClickListener, both
     * given the same field index and step.
     */
    public final void bindAdjustButton(Button button, int field, int step) {
        button.setOnClickListener(new TransferDateStepListener(this, field, step));
        button.setOnLongClickListener(new RepeatingLongClickListener(this, field, step));
    }

    /**
     * Uses the description field's window token, which hides the soft keyboard for the whole
     * window whichever field has focus.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(descriptionInput.getWindowToken(), 0);
    }

    public final void hideAllKeyboards() {
        hideKeyboard() ;
        fromCalculator.hide() ;
        toCalculator.hide() ;
        commissionCalculator.hide() ;
    }

    /**
     * Reconciles the three numbers with the rate; whatScale chooses what is derived. Cases 0, 1
     * and 3 compute to = from * rate * (1 - commission / 100), and case 2 derives the commission
     * from both amounts instead. Example: from 100, rate 1.5, commission 2 gives 150 - 3 = 147;
     * case 2 with to 147 gives 100 - 100 * 147 / 150 = 2. Values are read from the calculator
     * TextViews, not from the EditTexts.
     */
    public final void recalculate(int whatScale) {
        if (updatingFields == true)
            return ; // guards against re-entry from the text watchers

        updatingFields = true ;

        // With no rate known, amounts convert one to one.
        Double rate = 1.0 ;
        if (rateValue != null)
            rate = rateValue ;

        Double costFrom  = null ;
        Double costTo    = null ;
        Double commission = null ;
        NumberFormat n3 = WalletConstants.amountFormat ;

        // Each parse has its own try, so one bad field leaves the others readable; an empty or
        // failed field stays null.
        try {
            if (amountFromView.getText() != null && amountFromView.getText().toString().length() > 0)
                costFrom = DisplayHelper.parseDoubleOrNull(amountFromView.getText().toString()) ;
        }
        catch (Exception ex) {
            ex.printStackTrace() ;
        }

        try {
            if (amountToView.getText() != null && amountToView.getText().toString().length() > 0)
                costTo = DisplayHelper.parseDoubleOrNull(amountToView.getText().toString()) ;
        }
        catch (Exception ex) {
            ex.printStackTrace() ;
        }

        try {
            if (commissionView.getText() != null && commissionView.getText().toString().length() > 0)
                commission = DisplayHelper.parseDoubleOrNull(commissionView.getText().toString()) ;
        }
        catch (Exception ex) {
            ex.printStackTrace() ;
        }

        // Commission is clamped to 0..100 and written back before use. An empty field counts as 0,
        // and because setCommission blanks a lone 0 the field stays empty.
        if (commission == null || commission < 0.0) {
            setCommission("0") ;
            commission = 0.0;
        }
        else
        if (commission > 100.0) {
            setCommission("100") ;
            commission = 100.0 ;
        }

        switch (whatScale) {
            case 0 :
            {
                // Case 0 clears only the to amount when the from amount is missing; cases 1 and 3
                // clear both.
                if (costFrom == null) {
                    setToAmount(n3.format(0.0)) ;
                    break ;
                }

                Double costTo1 = costFrom * rate ;
                costTo1 = costTo1 - costTo1 * commission / 100.0 ;

                setToAmount(WalletConstants.amountFormat.format(costTo1)) ;
                break;
            }
            case 1 :
            {
                if (costFrom == null) {
                    setFromAmount(n3.format(0.0));
                    setToAmount(n3.format(0.0));
                    break;
                }

                Double costTo1 = costFrom * rate ;
                costTo1 = costTo1 - costTo1 * commission / 100.0 ;

                setToAmount(WalletConstants.amountFormat.format(costTo1)) ;
                break;
            }
            case 2 :
            {
                String com_s = null ;
                // Needs both amounts and a positive from amount, otherwise the commission becomes
                // 0. A to amount above from * rate gives a negative result, such as about -6.67
                // for to 160 against 150, which the clamp above turns into 0 on the next call.
                if (costTo != null && costFrom != null && costFrom > 0.0) {
                    Double mk = costFrom * rate ;
                    commission = 100.0 - 100.0 * costTo / mk ;

                    com_s = WalletConstants.amountFormat.format(commission) ;
                }
                else {
                    com_s = WalletConstants.amountFormat.format(0.0) ;
                }
                setCommission(com_s) ;
                break;
            }
            case 3 :
            {
                if (costFrom == null) {
                    setFromAmount(n3.format(0.0)) ;
                    setToAmount(n3.format(0.0)) ;
                    break ;
                }

                Double costTo1 = costFrom * rate ;
                costTo1 = costTo1 - costTo1 * commission / 100.0 ;

                setToAmount(WalletConstants.amountFormat.format(costTo1)) ;
                break;
            }
        }

        // The flag is cleared before the bookkeeping below, which only reads the fields.
        updatingFields = false ;

        String costFrom_s = (amountFromView.getText() != null ? amountFromView.getText().toString() : null) ;
        String costTo_s = (amountToView.getText() != null ? amountToView.getText().toString() : null) ;
        // Empty text and a lone 0 count as no amount. The pair is stored only when at least one
        // side has an amount, so clearing both fields keeps the last non-empty pair for onResume
        // and onSaveInstanceState.
        if (costFrom_s == null || costFrom_s.length() <= 0 || costFrom_s.equalsIgnoreCase("0"))
            costFrom_s = null ;
        if (costTo_s == null || costTo_s.length() <= 0 || costTo_s.equalsIgnoreCase("0"))
            costTo_s = null ;

        boolean b = (costFrom_s != null || costTo_s != null) ? true : false ;
        if (b) {
            this.fromCashText = costFrom_s ;
            this.toCashText = costTo_s ;
        }
    }

    /**
     * Only the description field is affected.
     */
    public final void setFieldsFocusable(boolean focus) {
        descriptionInput.setFocusable(focus);
        descriptionInput.setFocusableInTouchMode(focus);
    }

    /**
     * Results are used only with resultCode 1934 and an id extra: request 2000 sets the from purse
     * and 2001 the to purse, and other requests are ignored. onResume runs after this callback and
     * rebuilds the banners and spinners for the new purse.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return ;

        if (resultCode == 1934 && (data.hasExtra("id"))) {
            if (requestCode == 2000) {
                this.fromPurse = DispatchWrapper.getById(data.getIntExtra("id",0), WalletConstants.pursesById);
            }
            else if (requestCode == 2001) {
                toPurse = DispatchWrapper.getById(data.getIntExtra("id", 0), WalletConstants.pursesById);
            }
        }
    }

    /**
     * Id 1 builds the date picker and id 2 the time picker, both seeded from date; any other id
     * gives null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                DatePickerDialog dpf = new DatePickerDialog(this, dateSetListener, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                // The calendar view is always shown, and the spinners only on wide screens.
                dpf.getDatePicker().setCalendarViewShown(true);
                dpf.getDatePicker().setSpinnersShown(DisplayHelper.isWideScreen(this));

                return dpf;
            case 2:
                // The picker always receives HOUR_OF_DAY (0..23), also in 12-hour mode.
                int h = date.get(Calendar.HOUR_OF_DAY) ;

                // A null use24HourTime means the 24-hour clock.
                TimePickerDialog tpf = new TimePickerDialog(this, timeSetListener, h, date.get(Calendar.MINUTE), WalletConstants.use24HourTime != null ? WalletConstants.use24HourTime : true);
                return tpf;
        }

        return null;
    }

    /**
     * An open dialog is dismissed and the timer is stopped, so no task outlives the activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy() ;

        if (dialog != null)
            dialog.dismiss();

        stopRefreshTimer();
    }

    /**
     * Menu hides every calculator and the soft keyboard, and then still passes the key on to
     * default handling. Back closes the first visible calculator in the order from, commission, to
     * and consumes the key; with none open it clicks OK instead of going through default back
     * handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            hideAllKeyboards();
        }
        else
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromCalculator.isShowing() == true) {
                fromCalculator.hide();
            }
            else
            if (commissionCalculator.isShowing() == true) {
                commissionCalculator.hide();
            }
            else
            if (toCalculator.isShowing() == true) {
                toCalculator.hide();
            }
            else {
                okButton.performClick() ;
                return false ;
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause() ;

        if (dialog != null)
            dialog.dismiss() ;

        // pausedAt alternates: it takes the current time when null and is cleared when already
        // set. onResume also clears it.
        WalletConstants.pausedAt = (WalletConstants.pausedAt != null ? null : Long.valueOf(System.currentTimeMillis())) ;

        stopRefreshTimer() ;
    }

    /**
     * Managed dialogs are built once per id, so this refreshes the picker from date each time it
     * is shown again.
     */
    @Override
    public final void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                DatePickerDialog dpf = (DatePickerDialog) dialog;
                dpf.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                break;
            case 2:
                TimePickerDialog tpf = (TimePickerDialog) dialog;
                int h = date.get(Calendar.HOUR_OF_DAY) ;

                tpf.updateTime(h, date.get(Calendar.MINUTE));
                break;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Returns true when login data exists and some wallet in either spinner list is not synced.
     * Entries without a title are reloaded by id before the check. A null entry ends the whole
     * check with false, even after an unsynced entry was found.
     */
    public final boolean anyItemNotSyncable() {
        if (DisplayHelper.hasLoginData() == false)
            return false ;

        boolean result = false ;
        Account tr ;
        if (fromCurrencyItems != null) {
            for (Iterator<Account> itts = fromCurrencyItems.iterator(); itts.hasNext(); ) {
                tr = itts.next() ;
                if (tr == null)
                    return false ;
                if (tr.title == null)
                    tr = WalletHelper.getWallet(this, tr.id) ;
                boolean b = SyncManager.isAccountSynced(tr, WalletConstants.syncStatuses) ;
                if (b == false)
                    result = true ; // at least one is not synced
            }
        }

        if (toCurrencyItems != null) {
            for (Iterator<Account> itts = toCurrencyItems.iterator(); itts.hasNext(); ) {
                tr = itts.next() ;
                if (tr == null)
                    return false ;
                if (tr.title == null)
                    tr = WalletHelper.getWallet(this, tr.id) ;
                boolean b = SyncManager.isAccountSynced(tr, WalletConstants.syncStatuses) ;
                if (b == false)
                    result = true ; // at least one is not synced
            }
        }

        return result ;
    }

    /**
     * True shows the three calculator TextViews and hides the EditTexts, and false does the
     * reverse; the toggle buttons take the pressed background in calculator mode. All calculators
     * and the soft keyboard are hidden either way.
     */
    public final void setCalculatorVisible(boolean b) {
        amountFromInput.setVisibility(b == true ? View.GONE : View.VISIBLE);
        amountToInput.setVisibility(b == true ? View.GONE : View.VISIBLE);
        commissionInput.setVisibility(b == true ? View.GONE : View.VISIBLE);
        amountFromView.setVisibility(b == true ? View.VISIBLE : View.GONE);
        amountToView.setVisibility(b == true ? View.VISIBLE : View.GONE);
        commissionView.setVisibility(b == true ? View.VISIBLE : View.GONE);

        int buttonPressedId = b == true ? R.drawable.background_button_pressed : R.drawable.flat_button ;

        keyboardToggleFrom.setBackgroundResource(buttonPressedId);
        keyboardToggleCommission.setBackgroundResource(buttonPressedId);
        keyboardToggleTo.setBackgroundResource(buttonPressedId);

        hideKeyboard() ;
        commissionCalculator.hide() ;
        fromCalculator.hide() ;
        toCalculator.hide() ;
    }

    /**
     * Rebuilds the left spinner from the wallets of fromPurse and chooses the selection. With
     * walletId given, the wallet with that id is selected; with null, the entry at the current
     * position in the old list is kept by id, then by matching currency, else position 0. A blank
     * extra entry with id -1 may be added but does not count toward the emptiness test. Ends with
     * updateRate, which also recalculates.
     */
    public final void fillFromCurrencies(Integer walletId, ArrayList oli, ArrayList excl) {
        // Without a purse the list starts empty, so the row is hidden even if the extra entry is
        // added.
        ArrayList<Account> availableItems = (this.fromPurse != null && this.fromPurse.id > 0) ? AppHelper.filterByPeriod(this.fromPurse.id, oli) : new ArrayList() ;
        int others = 0 ;
        if (availableItems != null) {
            // addExtra comes from hasUnmatchedItems over the purse's filtered operations, or from
            // hasMissingItems over all operations when there is no purse.
            ArrayList purseOperations = (this.fromPurse != null && this.fromPurse.id > 0) ? ItemUtils.filterByTypeSparse(this.fromPurse.id, WalletConstants.transactionsById) : null ;
            boolean addExtra = purseOperations != null ? AppHelper.hasUnmatchedItems(purseOperations, oli) : AppHelper.hasMissingItems(WalletConstants.transactionsById, oli) ;
            if (addExtra) {
                // extra entry with id -1, not counted as a wallet of the purse
                Account extraItem = new Account() ;
                extraItem.id = -1 ;
                extraItem.title = "" ;
                // The extra entry takes the position stored in orderForNothing for this purse, if
                // one is stored, before sorting.
                if (this.fromPurse != null && this.fromPurse.id > 0 && WalletConstants.orderForNothing.indexOfKey(this.fromPurse.id) >= 0)
                    extraItem.position = WalletConstants.orderForNothing.get(this.fromPurse.id) ;
                availableItems.add(extraItem) ;
                others = 1 ;
            }
        }

        if (availableItems != null)
            Collections.sort(availableItems, new SortComparator3(1));

        // On the first call the old list is taken to be the new one, so the position found below
        // indexes the same list that cr3 is read from.
        if (walletId != null && this.fromCurrencyItems == null)
            this.fromCurrencyItems = availableItems ;

        // Turns the wallet id into its position in the sorted list, stopping at the first match;
        // with no match the field keeps its previous value.
        if (walletId != null && walletId >= 0 && availableItems != null) {
            for (int i = 0; i < availableItems.size(); i++) {
                Account cr = availableItems.get(i);

                if (cr.id.equals(walletId)) {
                    this.fromWalletId = i;
                    break;
                }
            }
        }

        // A list holding only the extra entry counts as empty: the position is cleared, the old
        // list emptied and the row hidden.
        if (availableItems == null || availableItems.size()-others == 0) {
            fromWalletId = null;

            if (this.fromCurrencyItems != null)
                this.fromCurrencyItems.clear();

            leftRateFrame.setPaddingRelative( 0, 0, 0, 0);
            leftSpinnerRow.setVisibility(View.GONE);
        }
        else {
            int selectId = -1 ;
            Account cr3 = null ;
            // The previous selection is read from the old list only when the position is above 0
            // and in range; otherwise the first entry of the new list is used.
            if (fromCurrencyItems != null && fromCurrencyItems.size() > 0 && this.fromWalletId != null && fromWalletId < this.fromCurrencyItems.size() && fromWalletId > 0)
                cr3 = (Account) this.fromCurrencyItems.get(fromWalletId) ;
            if (cr3 == null)
                cr3 = availableItems.get(0) ;

            // Example: old list [A usd, B eur, C usd] with C at 2, new sorted list [A, C, B]. A
            // has C's currency, so excPos is 0 and selectId 0; C then matches by id at 1, which
            // becomes the selection. If C is gone from a new list [A, B], there is no id match and
            // the selection falls back to excPos 0.
            fromWalletId = 0 ;
            Account cr2 ;
            int excPos = 0 ;
            for (Iterator<Account> itera = availableItems.iterator() ; itera.hasNext() ; ) {
                cr2 = itera.next() ;
                // Entries without an id still advance the counter, so it stays in step with the
                // list position.
                if (cr2 == null || cr2.id == null) {
                    fromWalletId = Amounts.add(fromWalletId, 1);
                    continue ;
                }

                if (cr2.id.equals(cr3.id)) {
                    selectId = 1 ;
                    break ;
                }

                // remember the first wallet with the same currency
                if (selectId == -1 && cr2.currencyId != null && cr2.currencyId.equals(cr3.currencyId)) {
                    excPos = fromWalletId ;
                    selectId = 0 ;
                }
                fromWalletId = Amounts.add(fromWalletId, 1);
            }

            if (selectId < 1) {
                fromWalletId = 0;
                if (selectId == 0)
                    fromWalletId = excPos ;
            }

            this.fromCurrencyItems = availableItems ;
            // Guards setSelection against a position past the end of the new list.
            if (this.fromCurrencyItems.size() <= fromWalletId)
                fromWalletId = 0 ;

            leftRateFrame.setPaddingRelative( 0, 0, WalletConstants.spacingUnit - WalletConstants.spinnerInset, 0);
            leftSpinnerRow.setVisibility(View.VISIBLE);

            // Create and fill a list of items for the spinner.
            ArrayList<String> items2 = new ArrayList();
            for (Iterator<Account> itti = this.fromCurrencyItems.iterator() ; itti.hasNext() ; ) {
                String b = itti.next().title ;
                if (b == null)
                    b = "" ;
                items2.add(b) ;
            }
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, items2);
            adapter1.setDropDownViewResource(R.layout.spinner_dropdown);
            // The dropdown layout set last, wallet_item, is the one the adapter uses.
            adapter1.notifyDataSetChanged();
            adapter1.setDropDownViewResource(R.layout.wallet_item);
            leftCurrencySpinner.setAdapter(adapter1);

            leftCurrencySpinner.setOnItemSelectedListener(new SpinnerItemListener(this,0));

            leftCurrencySpinner.setSelection(fromWalletId);
            updateFieldColors() ;
            // startRefreshTimer returns at once if a timer is already running.
            startRefreshTimer() ;
        }

        updateRate(excl) ;
    }

    /**
     * Mirrors fillFromCurrencies for the right spinner, toPurse and toCurrencyItems, sorting with
     * SortComparator3(2); a separate selected flag records the exact id match, with the same
     * outcome as the left side.
     */
    public final void fillToCurrencies(Integer walletId, ArrayList oli, ArrayList excl) {
        ArrayList<Account> availableItems = (this.toPurse != null && this.toPurse.id > 0) ? AppHelper.filterByPeriod(this.toPurse.id, oli) : new ArrayList() ;
        int others = 0 ;
        if (availableItems != null) {
            ArrayList purseOperations = (this.toPurse != null && this.toPurse.id > 0) ? ItemUtils.filterByTypeSparse(this.toPurse.id, WalletConstants.transactionsById) : null ;
            boolean addExtra = purseOperations != null ? AppHelper.hasUnmatchedItems(purseOperations, oli) : AppHelper.hasMissingItems(WalletConstants.transactionsById, oli) ;
            if (addExtra) {
                // extra entry with id -1, not counted as a wallet of the purse
                Account extraItem = new Account() ;
                extraItem.id = -1 ;
                extraItem.title = "" ;
                if (this.toPurse != null && this.toPurse.id > 0 && WalletConstants.orderForNothing.indexOfKey(this.toPurse.id) >= 0)
                    extraItem.position = WalletConstants.orderForNothing.get(this.toPurse.id) ;
                availableItems.add(extraItem) ;
                others = 1 ;
            }
        }

        if (availableItems != null)
            Collections.sort(availableItems, new SortComparator3(2));

        // As on the left, the first call treats the new list as the old one.
        if (walletId != null && this.toCurrencyItems == null)
            this.toCurrencyItems = availableItems ;

        /* Position current item */
        if (walletId != null && walletId >= 0 && availableItems != null) {
            for (int i = 0; i < availableItems.size(); i++) {
                Account cr = availableItems.get(i);

                if (cr.id.equals(walletId)) {
                    this.toWalletId = i;
                    break;
                }
            }
        }

        if (availableItems == null || availableItems.size()-others == 0) {
            toWalletId = null ;

            if (this.toCurrencyItems != null)
                this.toCurrencyItems.clear() ;

            rightRateFrame.setPaddingRelative(0, 0, 0, 0);
            rightSpinnerRow.setVisibility(View.GONE);
        }
        else {
            boolean selected = false ;
            int selectId = -1 ;
            Account cr3 = null ;
            if (toCurrencyItems != null && toCurrencyItems.size() > 0 && this.toWalletId != null && toWalletId < this.toCurrencyItems.size() && toWalletId > 0)
                cr3 = (Account) this.toCurrencyItems.get(toWalletId) ;
            if (cr3 == null)
                cr3 = availableItems.get(0) ;

            toWalletId = 0 ;
            Account cr2 ;
            int excPos = 0 ;
            for (Iterator<Account> itera = availableItems.iterator() ; itera.hasNext() ; ) {
                cr2 = itera.next() ;
                if (cr2 == null || cr2.id == null) {
                    toWalletId = Amounts.add(toWalletId, 1);
                    continue ;
                }

                if (cr2.id.equals(cr3.id)) {
                    selected = true;
                    selectId  = 1;
                    break ;
                }

                // remember the first wallet with the same currency
                if (selectId == -1 && cr2.currencyId != null && cr2.currencyId.equals(cr3.currencyId)) {
                    excPos = toWalletId ;
                    selectId = 0 ;
                }
                toWalletId = Amounts.add(toWalletId, 1);
            }

            // Without an exact match the first wallet with the same currency is chosen, else
            // position 0.
            if (selected == false) {
                toWalletId = 0;
                if (selectId == 0)
                    toWalletId = excPos ;
            }

            this.toCurrencyItems = availableItems ;
            if (this.toCurrencyItems.size() <= toWalletId)
                toWalletId = 0 ;

            rightRateFrame.setPaddingRelative(0, 0, WalletConstants.spacingUnit - WalletConstants.spinnerInset, 0);
            rightSpinnerRow.setVisibility(View.VISIBLE);

            // Create and fill a list of items for the spinner.
            ArrayList<String> items2 = new ArrayList();
            for (Iterator<Account> itti = this.toCurrencyItems.iterator() ; itti.hasNext() ; ) {
                String b = itti.next().title ;
                if (b == null)
                    b = "" ;
                items2.add(b) ;
            }
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, items2);
            adapter2.setDropDownViewResource(R.layout.spinner_dropdown);
            adapter2.notifyDataSetChanged();
            adapter2.setDropDownViewResource(R.layout.wallet_item);
            rightCurrencySpinner.setAdapter(adapter2);

            rightCurrencySpinner.setOnItemSelectedListener(new SpinnerItemListener(this,1));

            rightCurrencySpinner.setSelection(toWalletId);
            updateFieldColors() ;
            startRefreshTimer() ;
        }

        updateRate(excl) ;
    }

    /**
     * Finds the rate between the currencies of the selected from and to wallets and shows it as "1
     * X = r Y". The row stays hidden and rateValue stays 1.0 when either side has no selection, a
     * currency or code is unknown, or both codes are equal ignoring case. A pair missing from the
     * list also gives 1.0 but still shows the row. oli here receives the rate list, as both
     * callers pass excl.
     */
    public final void updateRate(ArrayList oli) {
        Account cr3 = null ;
        if (fromWalletId != null && fromWalletId >= 0 && fromCurrencyItems != null && fromWalletId < fromCurrencyItems.size())
            cr3 = (Account) this.fromCurrencyItems.get(fromWalletId) ;

        Account cr4 = null ;
        if (toWalletId != null && toWalletId >= 0 && toCurrencyItems != null && toWalletId < toCurrencyItems.size())
            cr4 = (Account) this.toCurrencyItems.get(toWalletId) ;
        String fromName = cr3 != null && cr3.title != null ? cr3.title : "" ;
        String toName = cr4 != null && cr4.title != null ? cr4.title : "" ;

        rateValue = 1.0 ;
        rateContainer.setVisibility(View.GONE);

        if (cr4 != null && cr3 != null) {
            CurrencyInfo fromCode = CurrencyLookup.findById(cr3.currencyId) ;
            CurrencyInfo toCode = CurrencyLookup.findById(cr4.currencyId) ;

            if (fromCode != null && toCode != null && fromCode.code != null && toCode.code != null && fromCode.code.equalsIgnoreCase(toCode.code) == false) {
                CurrencyRate cei = AppHelper.findByNameAndCode(fromCode.code, toCode.code, oli) ;
                rateValue = cei != null && cei.rate != null ? cei.rate : 1.0 ;
                rateLabel.setText("1 " + fromName + " = " + WalletConstants.rateFormat.format(rateValue) + " " + toName) ;
                rateContainer.setVisibility(View.VISIBLE);
            }
        }

        // Re-derives the to amount with the new rate, unless updatingFields is set.
        recalculate(3) ;
    }

    /**
     * Gives a currency spinner the not-sync background when its selected wallet is not synced, and
     * returns true if either one is not. The left background is reset first; without login data
     * nothing else changes and the result is false.
     */
    public final boolean updateFieldColors() {
        leftCurrencySpinner.setBackgroundResource(R.drawable.background_button);
        if (DisplayHelper.hasLoginData() == false)
            return  false ;

        Account cr3 = null ;
        // Untitled entries are reloaded by id before the sync check, as in anyItemNotSyncable.
        if (fromWalletId != null && fromWalletId > -1 && fromWalletId < fromCurrencyItems.size())
            cr3 = (Account) this.fromCurrencyItems.get(fromWalletId) ;
        Account cr4 = null ;
        if (toWalletId != null && toWalletId > -1 && toCurrencyItems != null && toWalletId < toCurrencyItems.size())
            cr4 = (Account) this.toCurrencyItems.get(toWalletId) ;

        boolean result = false ;
        if (cr3 != null) {
            if (cr3.title == null)
                cr3 = WalletHelper.getWallet(this, cr3.id) ;

            boolean b = SyncManager.isAccountSynced(cr3, WalletConstants.syncStatuses);

            leftCurrencySpinner.setBackgroundResource(b == true ? R.drawable.background_button : R.drawable.background_button_not_sync) ;
            if (b == false)
                result = true ;
        }
        if (cr4 != null) {
            if (cr4.title == null)
                cr4 = WalletHelper.getWallet(this, cr4.id) ;

            boolean b = SyncManager.isAccountSynced(cr4, WalletConstants.syncStatuses);

            rightCurrencySpinner.setBackgroundResource(b == true ? R.drawable.background_button : R.drawable.background_button_not_sync) ;
            if (b == false)
                result = true ;
        }

        return result ;
    }

    /**
     * Sets the alert on each banner whose purse is not synced; without login data both count as
     * synced. A purse missing a name is reloaded by id first. Only the left purse's state is
     * returned.
     */
    public final boolean updatePurseBanners() {
        boolean purseSync1 = true ;
        boolean purseSync2 = true ;
        if (DisplayHelper.hasLoginData() == true) {
            if (this.fromPurse != null && this.fromPurse.name == null)
                this.fromPurse = AbstractStyleHolder.getPurse(this, this.fromPurse.id);
            purseSync1 = SyncManager.isPurseSynced(this.fromPurse, WalletConstants.syncStatuses);

            if (this.toPurse != null && this.toPurse.name == null)
                this.toPurse = AbstractStyleHolder.getPurse(this, this.toPurse.id);
            purseSync2 = SyncManager.isPurseSynced(this.toPurse, WalletConstants.syncStatuses);
        }

        leftPurseBanner.setAlert(!purseSync1);
        rightPurseBanner.setAlert(!purseSync2);

        return !purseSync1 ;
    }

    /**
     * Sets the alert on every selector entry on both sides whose purse is not synced, and returns
     * true if any is not; without login data nothing changes and the result is false.
     */
    public final boolean updatePurseItems() {
        boolean result = false ;
        if (DisplayHelper.hasLoginData() == false)
            return  result ;

        for (int i = 0; i < purseListLeft.getChildCount(); i++) {
            View view = purseListLeft.getChildAt(i);
            // Only PurseIconView children carry a purse id.
            if (view == null || (view instanceof PurseIconView) == false)
                continue;

            PurseIconView pcv = (PurseIconView) view;
            if (pcv == null)
                continue;

            // Entries whose purse is no longer in WalletConstants.pursesById keep their current warning
            // state.
            Purse pr = DispatchWrapper.getById(pcv.purseId, WalletConstants.pursesById);
            if (pr == null)
                continue;

            if (pr.name == null)
                pr = AbstractStyleHolder.getPurse(this, pr.id);
            boolean b = SyncManager.isPurseSynced(pr, WalletConstants.syncStatuses);
            pcv.setAlert(!b);

            if (b == false)
                result = true;
        }

        for (int i = 0; i < purseListRight.getChildCount(); i++) {
            View view = purseListRight.getChildAt(i);
            if (view == null || (view instanceof PurseIconView) == false)
                continue;

            PurseIconView pcv = (PurseIconView) view;
            if (pcv == null)
                continue;

            Purse pr = DispatchWrapper.getById(pcv.purseId, WalletConstants.pursesById);
            if (pr == null)
                continue;

            if (pr.name == null)
                pr = AbstractStyleHolder.getPurse(this, pr.id);
            boolean b = SyncManager.isPurseSynced(pr, WalletConstants.syncStatuses);
            pcv.setAlert(!b);

            if (b == false)
                result = true;
        }

        return result ;
    }

    // Periodic task, only while sync is enabled
    public final void startRefreshTimer() {
        // Returns at once while a timer exists, so the repeated calls from onResume and the fill
        // methods start at most one.
        if (refreshTimer != null)
            return ;

        if (DisplayHelper.hasLoginData() == false)
            return ;

        refreshTimer = new Timer();
        timerActive = true;
        timerRunning = true;

        MessageDispatcher g = new MessageDispatcher(13, this);
        // The first run comes after 5000 ms and then every 5000 ms, on the Timer's own thread; the
        // task is given a MessageDispatcher.
        refreshTimer.schedule(new DelayedMessageTask(this, g, 1), 5000L, 5000L);
    }

    /**
     * Cancels and clears the timer so the next startRefreshTimer can create a new one; called from
     * onPause and onDestroy.
     */
    public final void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    // Date time
    public final void updateDateButtons() {
        // Writes the day and the time from date into the two buttons using the app's formats; date
        // must already be set, as onCreate ensures before the first call.
        DateFormat dateFormat = DisplayHelper.getDateFormat(this);
        DateFormat timeFormat = DisplayHelper.getTimeFormat();

        String tvCl = dateFormat.format(this.date.getTime());
        dateButton.setText(tvCl);

        tvCl = timeFormat.format(this.date.getTime());
        timeButton.setText(tvCl);
    }
}
