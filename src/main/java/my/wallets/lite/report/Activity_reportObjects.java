/*
 * Shows a transaction report for one period on three pages inside a horizontal tab scroller:
 * totals by kind, details per account, and filter groups. It also has a currency spinner, a
 * loading overlay, a sliding summary bar, a first-run hint and a way to open a pie graph. onCreate
 * reads the period from the intent, binds views and listeners and loads the currencies. The
 * transaction list only arrives through setTransactions; buildSummaryViews then clears and refills
 * the totals and details pages and ends by calling buildGroupList for the groups page.
 * mainCurrency and tabIndex are static, so every instance shares them until reset() clears them.
 * The public static methods at the end take an instance and reach its private fields and methods
 * for the listener and runnable objects created here with this activity.
 */
package my.wallets.lite.report;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.wallets.lite.R;
import my.wallets.lite.view.HorizontalScrollViewMW;

import unnamed.AccountComparator;
import unnamed.AccountLongClickListener;
import unnamed.AccountRowView;
import unnamed.Account;
import unnamed.AppConstants;
import unnamed.Category;
import unnamed.CommonUtils;
import unnamed.CurrencyComparator;
import unnamed.CurrencySelectListener;
import unnamed.DetailsFilterClickListener;
import unnamed.DetailsGroupClickListener;
import unnamed.DetailsOrderClickListener;
import unnamed.DetailsTabClickListener;
import unnamed.DummyClickListener;
import unnamed.ExpenseLongClickListener;
import unnamed.FilterGroup;
import unnamed.FilterGroupUtils;
import unnamed.FilterType;
import unnamed.FilterUtils;
import unnamed.GroupClickListener;
import unnamed.GroupComparator;
import unnamed.GroupLongClickListener;
import unnamed.GroupRowView;
import unnamed.GroupsFilterClickListener;
import unnamed.GroupsOrderClickListener;
import unnamed.GroupsTabClickListener;
import unnamed.HideLoadingRunnable;
import unnamed.HintCloseClickListener;
import unnamed.HintNextClickListener;
import unnamed.HintPrevClickListener;
import unnamed.IncomeLongClickListener;
import unnamed.LifecycleHelper;
import unnamed.MoreGroupsClickListener;
import unnamed.NetLongClickListener;
import unnamed.ParentGroupClickListener;
import unnamed.PeriodClickListener;
import unnamed.PostTabScrollRunnable;
import unnamed.RefreshTabsRunnable;
import unnamed.ScrollTouchListener;
import unnamed.SlideAnimationListener;
import unnamed.SpinnerTextAdapter;
import unnamed.SummaryRowView;
import unnamed.TipView;
import unnamed.TopImageClickListener;
import unnamed.TotalsFilterClickListener;
import unnamed.TotalsGroupClickListener;
import unnamed.TotalsOrderClickListener;
import unnamed.TotalsTabClickListener;
import unnamed.Tracker;
import unnamed.Transaction;
import unnamed.TransactionUtils;
import unnamed.TransferLongClickListener;
import unnamed.ViewStyler;

/**
 * Instance fields hold view references and the sums of the latest build; only the selected
 * currency and the tab position live in static fields and survive from one instance to the next.
 */
public class Activity_reportObjects extends Activity {
    
    private RelativeLayout rootLayout;
    private ImageView topImage;
    
    private TextView titleView;
    
    private FrameLayout contentFrame;
    
    private ScrollView totalsScroll;
    private ScrollView detailsScroll;
    private ScrollView groupsScroll;

    private LinearLayout totalsLayout;
    private LinearLayout detailsLayout;
    private LinearLayout groupsLayout;
    
    /**
     * Created in code rather than found in the layout, and handed to the tab scroller together
     * with the page count.
     */
    private Button dummyButton;
    private HorizontalScrollViewMW tabScroller;
    
    private Button totalsTabButton;
    private Button detailsTabButton;
    private Button groupsTabButton;
    
    private TextView totalsHeader;
    private TextView detailsHeader;
    private TextView groupsHeader;
    
    /**
     * Static, so a currency chosen in one instance is still selected in the next one;
     * loadCurrencies only sets it when more than one currency exists, and reset() clears it.
     */
    private static Category mainCurrency;
    /**
     * Static copy of the active page, refreshed from the tab scroller in selectTab and read by
     * navigateUp to decide whether Back climbs the group tree.
     */
    private static int tabIndex;
    /**
     * Positions 0, 1 and 2 are compared with tabIndex in the selectTab switch and in navigateUp;
     * any other position matches none of them.
     */
    private final int tabTotals = 0;
    private final int tabDetails = 1;
    private final int tabGroups = 2;
    /**
     * Filled from the intent extras when present and left at 0 otherwise; read only through
     * getStartTime and getEndTime.
     */
    private long startTime;
    private long endTime;
    private String periodName;
    
    /**
     * A null value means the top level; buildGroupList lists the children of this group and
     * navigateUp replaces it with its parent.
     */
    private FilterGroup currentGroup;
    private LifecycleHelper lifecycleHelper;
    
    private Button periodButton;
    private Spinner currencySpinner;
    
    /**
     * Rebuilt by every buildGroupList call; being a HashMap, its key order is unspecified, so the
     * group rows are sorted afterwards.
     */
    private Map<FilterGroup, List<Transaction>> groupedItems;
    private LinearLayout summaryLayout;
    
    /**
     * Rebuilt by every buildSummaryViews call from AppConstants.currencyIds, possibly with an
     * extra key -1. Each key maps to a list of ids, and a category id that is not itself a key is
     * folded onto the key whose list contains it before any summing.
     */
    private SparseArray<List<Integer>> groupMap;
    /**
     * Sum of positive non-transfer amounts per key; unlike the transfer and net maps, a key exists
     * here only after an amount has landed on it.
     */
    private SparseArray<Double> incomeSums;
    /**
     * Sum of negative non-transfer amounts per key, holding only keys that received at least one
     * amount.
     */
    private SparseArray<Double> expenseSums;
    /**
     * Incoming and outgoing transfer sums, both seeded with 0 for every groupMap key before the
     * transactions are walked.
     */
    private SparseArray<Double> transferInSums;
    private SparseArray<Double> transferOutSums;
    /**
     * Running total of every valid amount per key, transfers included, also seeded with 0 for each
     * groupMap key.
     */
    private SparseArray<Double> netSums;
    /**
     * Map loaded from AppConstants.currencyIds; its keys are the currency ids that loadCurrencies
     * looks up in AppConstants.currencyList.
     */
    private SparseArray<List<Integer>> currencyById;
    
    /**
     * Sorted copies of the known currencies; position 0 becomes mainCurrency when there are at
     * least two, and the spinner positions follow this array.
     */
    private Category[] currencies;
    /**
     * Stays null until setTransactions is called, and while it is null buildSummaryViews builds
     * only the page headers.
     */
    private List<Transaction> transactions;
    /**
     * A Float rather than a float so that null can mean no anchor yet; every down, up or cancel
     * event resets it.
     */
    private Float touchStartY;
    
    private Activity_reportGraphPie graphPie;
    /**
     * The first-run hint currently shown, if any; a non-null value makes Back hide the hint
     * instead of finishing the activity.
     */
    private TipView hintView;
    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    
    /**
     * True only when both the global switch and TransactionUtils.isMultiCurrency agree; it decides
     * whether rows get setMainCurrency or applyMainCurrency.
     */
    boolean multiCurrency;
    
    /**
     * Sets up the views and listeners and loads the currencies, then ends with the loading overlay
     * showing; the report rows themselves are built later by buildSummaryViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content view is set, so this call has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // findViewById only finds views once the content view is set, so every lookup below
        // depends on this running first.
        setContentView(2130903065);
        CommonUtils.initialize(this);
        CommonUtils.setBusy(this, false);
        
        // Each key is read only when present, so a missing period name leaves periodName null and
        // the header shows only the label, and missing times stay 0.
        Bundle extras = getIntent().getExtras();
        
        if (extras != null) {
            
            // Any exception here is only printed; the keys after the failing one are then not
            // read, and the activity carries on with the defaults.
            try {
                
                if (extras.containsKey("name_period")) {
                    
                    periodName = extras.getString("name_period");
                    
                }
                
                if (extras.containsKey("time_1")) {
                    
                    startTime = extras.getLong("time_1");
                    
                }
                
                if (extras.containsKey("time_2")) {
                    
                    endTime = extras.getLong("time_2");
                    
                }
                
            } catch (Exception e) {
                
                e.printStackTrace();
                
            }
            
        }
        
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        topImage = (ImageView) findViewById(R.id.btn_top);
        titleView = (TextView) findViewById(R.id.text_title_object);                
        summaryLayout = (LinearLayout) findViewById(R.id.layout_object_summary);
        contentFrame = (FrameLayout) findViewById(R.id.layout_object_root);
        periodButton = (Button) findViewById(R.id.btn_object_period); 
        currencySpinner = (Spinner) findViewById(R.id.s_object_currency);
        totalsScroll = (ScrollView) findViewById(R.id.scroll_totals);
        detailsScroll = (ScrollView) findViewById(R.id.scroll_details);
        groupsScroll = (ScrollView) findViewById(R.id.scroll_groups);
        totalsLayout = (LinearLayout) findViewById(R.id.layout_totals);
        detailsLayout = (LinearLayout) findViewById(R.id.layout_details);
        groupsLayout = (LinearLayout) findViewById(R.id.layout_groups);
        dummyButton = new Button(this);
        tabScroller = (HorizontalScrollViewMW) findViewById(R.id.scroll_object_tab);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_object_loading);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        
        graphPie = new Activity_reportGraphPie(); 
        
        // spinner display
        SpinnerTextAdapter adapter = new SpinnerTextAdapter(this, 2130903066, new String[0]);
        // The same display mode is set on the replacement adapter that loadCurrencies builds once
        // the currency names are known.
        adapter.setDisplayMode(0);
        currencySpinner.setAdapter(adapter);
        currencySpinner.setOnItemSelectedListener(new CurrencySelectListener(this));
        
        // set layout sizes
        FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(AppConstants.screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout overlayLayout = (LinearLayout) this.findViewById(R.id.layout_object_overlay);
        // Starts from the global switch and narrows it; if the switch is off, isMultiCurrency is
        // never consulted.
        multiCurrency = AppConstants.multiCurrencyEnabled;
        
        if (multiCurrency) {
            
            multiCurrency = TransactionUtils.isMultiCurrency(AppConstants.currencyIds);
            
        }
        
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.layout_menu);
        registerForContextMenu(rootLayout);
        
        // One LayoutParams instance, screen-wide with wrapping height, is shared by all three
        // pages.
        totalsLayout.setLayoutParams(fullLayoutParams);
        detailsLayout.setLayoutParams(fullLayoutParams);
        groupsLayout.setLayoutParams(fullLayoutParams);        
        totalsLayout.setBackgroundColor(Color.WHITE);
        detailsLayout.setBackgroundColor(Color.WHITE);
        groupsLayout.setBackgroundColor(Color.WHITE);
        
        // dummy for scroll display
        dummyButton.setOnClickListener(new DummyClickListener(this));
        // The scroller gets the dummy button and a count of 3, which matches the three page
        // positions checked in selectTab.
        tabScroller.setup(dummyButton, 3);
        
        // initialize view clicks
        periodButton.setOnClickListener(new PeriodClickListener(this));
        
        totalsTabButton = (Button) findViewById(R.id.btn_totals);
        totalsTabButton.setOnClickListener(new TotalsTabClickListener(this));
        
        detailsTabButton = (Button) findViewById(R.id.btn_details);
        detailsTabButton.setOnClickListener(new DetailsTabClickListener(this));
        
        groupsTabButton = (Button) findViewById(R.id.btn_groups);
        groupsTabButton.setOnClickListener(new GroupsTabClickListener(this));
        
        // Each of the three scroll views gets its own touch listener, built with both this
        // activity and that scroll view.
        for (ScrollView r : new ScrollView[] { totalsScroll, detailsScroll, groupsScroll }) {
            
            r.setOnTouchListener(new ScrollTouchListener(this, r));
            
        }
        
        topImage.setOnClickListener(new TopImageClickListener(this));

        // build items
        loadCurrencies();
        
        // Every page gets a top padding of one row height plus the inner margin, for example 48 +
        // 8 = 56 px, so its first child starts below that band.
        totalsLayout.setPadding(0, (AppConstants.rowHeight + AppConstants.innerMargin), 0, 0);
        detailsLayout.setPadding(0, (AppConstants.rowHeight + AppConstants.innerMargin), 0, 0);
        groupsLayout.setPadding(0, (AppConstants.rowHeight + AppConstants.innerMargin), 0, 0);
        
        new ViewStyler().apply(this, contentFrame);
        new ViewStyler().apply(this, summaryLayout);
        
        // INVISIBLE rather than GONE keeps the spinner's space in the layout; it is hidden when
        // there are fewer than two currencies to choose from.
        if (currencies == null || currencies.length < 2) {
            
            currencySpinner.setVisibility(View.INVISIBLE);
            
        }
        
        SharedPreferences sp = getSharedPreferences("MY_WALLET_SETTINGS", 0);
        
        // The flag defaults to true, so the hint appears on the first launch; passing the
        // preferences lets showFirstRunHint store false so that it does not appear again.
        if (sp.getBoolean("Activity_reportObjects_isFirstRun", true)) {
            
            showFirstRunHint(sp);
            
        }

        // The overlay's paddings are read here, before anything else changes them, and passed to
        // the helper, which is later paused, resumed and released by the lifecycle methods below.
        lifecycleHelper = new LifecycleHelper(this, bottomLayout, null, overlayLayout, overlayLayout.getPaddingLeft(), overlayLayout.getPaddingTop(), overlayLayout.getPaddingRight(), overlayLayout.getPaddingBottom(), false);
        
        CommonUtils.styleText(currencySpinner, 18);
        CommonUtils.styleText(titleView, 18);
        
        // The tab scroll is posted rather than run now, so it happens after the current layout
        // pass; the overlay then stays up until something hides it.
        postTabScroll();
        showLoadingOverlay();
        
    }
    
    /**
     * The helper is released only if onCreate got far enough to create it.
     */
    @Override
    public void onDestroy() {
        
        super.onDestroy();
        
        if (lifecycleHelper != null) {
            
            lifecycleHelper.release();
            
        }
        
    }
    
    /**
     * Menu reopens the first-run hint. Back first tries to climb one group level, then closes an
     * open hint, and only then finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        boolean keyDown = false;
        
        // Menu is not consumed here: after showing the hint it still falls through to the else
        // branch and the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            
            showFirstRunHint(null);
            
        }
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            
            // navigateUp returns true only on the groups page inside a group; in that case Back is
            // neither consumed nor used to finish.
            if (!navigateUp()) {
                
                if (hintView != null) {
                    
                    // The hint is hidden but the field is not cleared, so later Back presses keep
                    // reaching this branch while the field is set.
                    hintView.hide();
                    
                } else {
                    
                    // Only this path reports the key as handled; the other Back paths return
                    // false.
                    finish();
                    keyDown = true;
                    
                }
                
            }
            
        } else {
            
            keyDown = super.onKeyDown(keyCode, event);
            
        }
        
        return keyDown;
        
    }
    
    @Override
    public void onPause() {
        
        super.onPause();
        // Stores the current time when no pause time is recorded, and clears the field when one is
        // already present.
        AppConstants.pauseTime = AppConstants.pauseTime == null ? System.currentTimeMillis() : null;
        
        if (lifecycleHelper != null) {
            
            lifecycleHelper.pause();
            
        }
        
    }
    
    /**
     * The reload runs only when CommonUtils.checkAccess returns false; it clears the pause time,
     * rebuilds the currency list and spinner, and shows the loading overlay again.
     */
    @Override
    protected void onResume() {
        
        super.onResume();
        
        // When checkAccess returns true, none of the reload steps below run, including the
        // helper's resume.
        if (!CommonUtils.checkAccess(this)) {
            
            AppConstants.pauseTime = null;
            loadCurrencies();
            showLoadingOverlay();
            postTabScroll();
            
            if (lifecycleHelper != null) {
                
                lifecycleHelper.resume();
                
            }
            
        }
        
    }
    
    /**
     * Opens a tracker session that onStop closes, so the two calls come in pairs around the
     * visible lifetime.
     */
    @Override
    public void onStart() {
        
        super.onStart();
        
        Tracker.startSession(this);
        
    }
    
    @Override
    protected void onStop() {
       
        super.onStop();
        Tracker.endSession(this);
       
    }
    
    /**
     * Load and display currencies
     */
    private void loadCurrencies() {
        
        // Reloaded on every call, even when the currency array below is kept, because the
        // condition that follows reads this map.
        currencyById = TransactionUtils.loadIdMap(AppConstants.currencyIds);
        
        // Rebuilds when there is no array yet, or when no main currency is set and the map has
        // entries. With a single currency, mainCurrency never gets set, so each call, for example
        // from every onResume, rebuilds the array.
        if (currencies == null || (mainCurrency == null && currencyById != null && currencyById.size() > 0)) {
                
            List<Category> listCategories = new ArrayList<Category>();
            
            for (int i = 0; i < currencyById.size(); i++) {
                
                int current = currencyById.keyAt(i);
                // Ids with no matching entry in AppConstants.currencyList are skipped, so the
                // array can be shorter than the map.
                Category currency = TransactionUtils.findCurrency(current, AppConstants.currencyList);
                
                if (currency != null) {
                    
                    // A copy is sorted, so the sort order set next changes this report's copy and
                    // not the object held in AppConstants.currencyList.
                    Category copy = currency.copy();
                    
                    // A stored order is applied only when the id has an entry in currencyOrder;
                    // otherwise the copy keeps its own sort order.
                    if (AppConstants.currencyOrder.indexOfKey(current) >= 0) {
                        
                        copy.setSortOrder(AppConstants.currencyOrder.get(current));
                        
                    }
                    
                    listCategories.add(copy);
                    
                }
                
            }
            
            // Ordered by CurrencyComparator, and the first element after sorting becomes the
            // default main currency.
            Collections.sort(listCategories, new CurrencyComparator(this));
            currencies = listCategories.toArray(new Category[listCategories.size()]);
            
            // With exactly one currency there is nothing to switch between, so mainCurrency is
            // left as it was.
            if (currencies.length > 1) {
                
                mainCurrency = currencies[0];
                
            }
                
        }
        
        // This first adapter is replaced before it is used; the spinner only ever receives the one
        // built from the names array.
        SpinnerTextAdapter adapter = new SpinnerTextAdapter(this, 2130903066, new String[0]);
        adapter.setDisplayMode(0);
        // one extra, empty entry after the currencies
        String[] string = new String[currencies != null ? currencies.length + 1 : 1];
        
        // Slot i holds the name of currencies[i], so spinner positions and array indexes line up;
        // with two currencies the adapter gets three slots.
        if (currencies != null) {
            
            for (int i = 0; i < currencies.length; i++) {
                
                Category c = currencies[i];
                // A null name is shown as an empty string so that the adapter never receives null
                // for a real currency.
                string[i] = c.getName() != null ? c.getName() : "";
                
            }
            
        }
        
        adapter = new SpinnerTextAdapter(this, 2130903066, string);
        adapter.setDisplayMode(0);
        currencySpinner.setAdapter(adapter);
        // Selects the stored main currency, or position 0 when there is none.
        selectSpinnerItem(mainCurrency);
        
    }
    
    /**
     * Select spinner item
     */
    private void selectSpinnerItem(Category category) {
        
        // Stays 0 when the category is null or when no currency's id matches, so the first entry
        // is selected by default.
        int position = 0;
        
        if (category != null) {
            
            // A null id is compared as 0, on both the wanted side and each currency's side.
            int id = category.getId() != null ? category.getId() : 0;
            
            // The first matching entry wins; with duplicate ids the later ones are never selected.
            for (int i = 0; i < currencies.length; i++) {
                
                int current = currencies[i].getId() != null ? currencies[i].getId() : 0;
            
                if (current == id) {
                    
                    position = i;
                    break;
                    
                }
                
            }
            
        }
        
        // No selection is made when the array is empty.
        if (currencies.length > 0) {
            
            currencySpinner.setSelection(position);
            
        }

    }
    
    /**
     * Apply main currency to layouts
     * 
     */
    private void applyMainCurrency() {
        
        // Looks two levels deep: each LinearLayout child of the page is scanned for group rows,
        // which receive the current main currency; rows nested deeper are not reached.
        if (groupsLayout != null && groupsLayout.getChildCount() > 0) {
            
            for (int i = 0; i < groupsLayout.getChildCount(); i++) {
                
                if (groupsLayout.getChildAt(i) != null && groupsLayout.getChildAt(i) instanceof LinearLayout) {
                    
                    LinearLayout r = (LinearLayout) groupsLayout.getChildAt(i);
                    
                    for (int k = 0; k < r.getChildCount(); k++) {
                        
                        if (r.getChildAt(k) != null && (r.getChildAt(k) instanceof GroupRowView)) {
                            
                            ((GroupRowView) r.getChildAt(k)).setMainCurrency(mainCurrency);
                            
                        }
                        
                    }
                    
                }
                
            }
            
        }
        
        // Same two-level scan on the details page, applied to account rows.
        if (detailsLayout != null && detailsLayout.getChildCount() > 0) {
            
            for (int i = 0; i < detailsLayout.getChildCount(); i++) {
                
                if (detailsLayout.getChildAt(i) != null && detailsLayout.getChildAt(i) instanceof LinearLayout) {
                    
                    LinearLayout r = (LinearLayout) detailsLayout.getChildAt(i);
                    
                    for (int k = 0; k < r.getChildCount(); k++) {
                        
                        if (r.getChildAt(k) != null && (r.getChildAt(k) instanceof AccountRowView)) {
                            
                            ((AccountRowView) r.getChildAt(k)).setMainCurrency(mainCurrency);
                            
                        }
                        
                    }
                    
                }
                
            }
            
        }
        
        // Same two-level scan on the totals page, applied to summary rows.
        if (totalsLayout != null && totalsLayout.getChildCount() > 0) {
            
            for (int i = 0; i < totalsLayout.getChildCount(); i++) {
                
                if (totalsLayout.getChildAt(i) != null && totalsLayout.getChildAt(i) instanceof LinearLayout) {
                    
                    LinearLayout r = (LinearLayout) totalsLayout.getChildAt(i);
                    
                    for (int k = 0; k < r.getChildCount(); k++) {
                        
                        if (r.getChildAt(k) != null && (r.getChildAt(k) instanceof SummaryRowView)) {
                            
                            ((SummaryRowView) r.getChildAt(k)).setMainCurrency(mainCurrency);
                            
                        }
                        
                    }
                    
                }
                
            }
            
        }
        
    }
    
    /**
     * Build account summary views
     * 
     */
    private void buildSummaryViews() {
        
        // Repeats the first two steps of onCreate before every rebuild.
        CommonUtils.initialize(this);
        CommonUtils.setBusy(this, false);
        
        if (totalsLayout != null) {
            
            // Updates the tab highlight and title, and slides the summary into view, before the
            // page contents are replaced.
            selectTab();
            
            // New header views are made on every build, so the old ones leave together with the
            // containers removed below.
            totalsHeader = new TextView(this);
            detailsHeader = new TextView(this);
            groupsHeader = new TextView(this);
            
            for (TextView h : new TextView[] { totalsHeader, detailsHeader, groupsHeader }) {
                
                h.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                h.setTextColor(getResources().getColor(2131361843));
                CommonUtils.styleText(this, h, 18);
                
            }
        
            // The same label is used on all three pages: a resolved string, a colon and the period
            // name, or nothing after the colon when no name was passed in.
            String hd = CommonUtils.resolveString(this, 2131165578) + ": " + (periodName != null ? periodName : "");
            totalsHeader.setText(hd);
            detailsHeader.setText(hd);
            groupsHeader.setText(hd);

            // Only the totals and details pages are cleared here; buildGroupList clears the groups
            // page itself.
            for (LinearLayout layout : new LinearLayout[] { totalsLayout, detailsLayout }) {
                
                for (int i = 0; i < layout.getChildCount(); i++) {
                    
                    if (layout.getChildAt(i) != null && (layout.getChildAt(i) instanceof LinearLayout || layout.getChildAt(i) instanceof TextView || layout.getChildAt(i) instanceof AccountRowView || layout.getChildAt(i) instanceof SummaryRowView)) {
                        
                        // Stepping the index back after a removal makes the loop look at the child
                        // that has just moved into this slot. For example, with children [A, B],
                        // removing A at index 0 brings B to index 0, and i-- followed by i++
                        // checks index 0 again.
                        layout.removeViewAt(i--);
                        
                    }
                    
                }
                
            }
        
            // Rebuilt on each call so that the -1 key below is added or left out according to the
            // current settings.
            groupMap = TransactionUtils.loadIdMap(AppConstants.currencyIds);
        
            if (FilterUtils.shouldShowEmpty(null, AppConstants.showEmptyGroups)) {
            
                // Key -1 is also what a transaction without a category maps to below, so when
                // empty groups are shown those transactions get a bucket that is already seeded
                // with 0.
                groupMap.put(-1, new ArrayList<Integer>());
            
            } 
            
            // Without transactions only the headers have been made; no rows, buttons or sums are
            // built and buildGroupList is not called.
            if (transactions != null) {
            
                List<AccountRowView> accountViews = new ArrayList<AccountRowView>();
                
                // An account gets a row only when at least one transaction is filtered to it;
                // accounts with no activity in the period are skipped.
                for (Account a : AppConstants.accountList) {
                    
                    List<Transaction> accountTransactions = FilterUtils.filterByAccount(a.getId(), transactions);
                    
                    if (accountTransactions != null && accountTransactions.size() != 0) {
                        
                        AccountRowView ar = new AccountRowView(this, a, accountTransactions, groupMap);
                        ar.setOnLongClickListener(new AccountLongClickListener(this, ar));
                        
                        if (ar != null) {
                            
                            accountViews.add(ar);
                            
                        }
                        
                    }
                    
                }
                
                // Pass 0 puts the header strip on the totals page and pass 1 puts it on the
                // details page; both strips are built the same way.
                for (Integer i : new Integer[] { 0, 1 }) {
                    
                    LinearLayout ad = new LinearLayout(this);
                    ad.setOrientation(LinearLayout.VERTICAL);
                    ad.setMinimumHeight(AppConstants.rowHeight);
                    ad.setBackgroundResource(2130837633);
                    ad.setGravity(Gravity.CENTER_VERTICAL);
                    ad.setPadding(AppConstants.contentPadding, 0, AppConstants.contentPadding, 0);
                    
                    if (i.equals(0)) {
                        
                        ad.addView(totalsHeader, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        totalsLayout.addView(ad, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        
                    } else if (i.equals(1)) {
                        
                        ad.addView(detailsHeader, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        detailsLayout.addView(ad, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        
                    }
                    
                }
                
                // add main sort options layout
                LinearLayout optionsDown = new LinearLayout(this);
                // The totals option bar holds three buttons whose icons are chosen from the sums
                // once they are computed below.
                optionsDown.setOrientation(LinearLayout.HORIZONTAL);
                optionsDown.setGravity(Gravity.CENTER_VERTICAL);
                optionsDown.setBackgroundResource(2130837633);
                optionsDown.setMinimumHeight(AppConstants.rowHeight);
                optionsDown.setPadding(0, AppConstants.headerPadding, 0, AppConstants.headerPadding);
                                
                Button filterButton = new Button(this);
                filterButton.setBackgroundResource(2130837744);
                filterButton.setOnClickListener(new TotalsFilterClickListener(this));
                
                Button groupButton = new Button(this);
                groupButton.setBackgroundResource(2130837745);
                groupButton.setOnClickListener(new TotalsGroupClickListener(this));
                
                Button orderButton = new Button(this);
                orderButton.setBackgroundResource(2130837745);
                orderButton.setOnClickListener(new TotalsOrderClickListener(this));
                
                // Each of the three buttons takes a third of the screen less margins; for example
                // 720 / 3 − 8 − 4 = 228 px.
                int buttonWidth = AppConstants.screenWidth / 3 - AppConstants.innerMargin - AppConstants.gutter;
                // This single LayoutParams instance is reused for all six option buttons on both
                // pages.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(buttonWidth, AppConstants.rowHeight);
                p.gravity = Gravity.CENTER_VERTICAL;
                optionsDown.addView(filterButton, p);
                optionsDown.addView(groupButton, p);
                optionsDown.addView(orderButton, p);
                
                totalsLayout.addView(optionsDown, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                
                LinearLayout optionsDetails = new LinearLayout(this);
                optionsDetails.setOrientation(LinearLayout.HORIZONTAL);
                optionsDetails.setGravity(Gravity.CENTER_VERTICAL);
                optionsDetails.setBackgroundResource(2130837633);
                optionsDetails.setMinimumHeight(AppConstants.rowHeight);
                optionsDetails.setPadding(0, AppConstants.headerPadding, 0, AppConstants.headerPadding);
                
                Button detailsFilterButton = new Button(this);
                detailsFilterButton.setBackgroundResource(2130837744);
                detailsFilterButton.setOnClickListener(new DetailsFilterClickListener(this));

                Button detailsGroupButton = new Button(this);
                detailsGroupButton.setBackgroundResource(2130837745);
                detailsGroupButton.setOnClickListener(new DetailsGroupClickListener(this));
                
                Button detailsOrderButton = new Button(this);
                detailsOrderButton.setBackgroundResource(2130837745);
                detailsOrderButton.setOnClickListener(new DetailsOrderClickListener(this));
                
                optionsDetails.addView(detailsFilterButton, p);
                optionsDetails.addView(detailsGroupButton, p);
                optionsDetails.addView(detailsOrderButton, p);
                
                detailsLayout.addView(optionsDetails, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                
                // Sorted before they are added, so the details page lists accounts in
                // AccountComparator order.
                Collections.sort(accountViews, new AccountComparator(this));
                
                LinearLayout accountDetails = new LinearLayout(this);
                accountDetails.setOrientation(LinearLayout.VERTICAL);
                
                // These count accounts having income, expense and transfer activity, and they pick
                // the details button icons. shows counts income.
                int shows = 0;
                int expenses = 0;
                int transfers = 0;
                
                for (AccountRowView accountView : accountViews) {
                    
                    accountView.setBackgroundResource(2130837633);
                    accountView.setPadding(0, AppConstants.rowPadding, 0, AppConstants.rowPadding);
                    
                    accountDetails.addView(accountView);
                    
                    // With several currencies, each row keeps its own values and is told the main
                    // currency; otherwise applyMainCurrency is called on the row.
                    if (multiCurrency) {
                        
                        accountView.setMainCurrency(mainCurrency);
                        
                    } else {
                        
                        accountView.applyMainCurrency(mainCurrency);
                        
                    }
                    
                    if (accountView.hasIncome()) {
                        
                        shows++;
                        
                    }
                    
                    if (accountView.hasExpense()) {
                        
                        expenses++;
                        
                    }
                    
                    if (accountView.hasTransfer()) {
                        
                        transfers++;
                        
                    }
                    
                }
                
                detailsLayout.addView(accountDetails, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                
                // Fresh maps on each build, so sums never carry over from an earlier transaction
                // list.
                incomeSums = new SparseArray<Double>();
                expenseSums = new SparseArray<Double>();
                transferInSums = new SparseArray<Double>();
                transferOutSums = new SparseArray<Double>();
                netSums = new SparseArray<Double>();
            
                // Only the transfer and net maps are seeded with 0 per key; the income and expense
                // maps stay empty until an amount arrives.
                for (int i = 0; i < groupMap.size(); i++) {
                    
                    Integer key = groupMap.keyAt(i);
                    transferInSums.put(key, 0d);
                    transferOutSums.put(key, 0d);
                    netSums.put(key, 0d);
                    
                }
                
                List<Transaction> incomeTransactions = new ArrayList<Transaction>();
                List<Transaction> expenseTransactions = new ArrayList<Transaction>();
                List<Transaction> transferTransactions = new ArrayList<Transaction>();
                List<Transaction> transactionList = new ArrayList<Transaction>();
                
                // These stay true until a nonzero amount of that kind is summed, and they decide
                // whether the income, expense and transfer rows are created at all.
                boolean noTransfers = true;
                boolean noExpenses = true;
                boolean noIncomes = true;
            
                for (Transaction t : transactions) {
                    
                    boolean transferGroup = false;
                    
                    if (t.getGroupId() != null) {
                        
                        FilterGroup testGroup = FilterGroupUtils.findGroup(t.getGroupId(), AppConstants.groupList);
                        
                        // A transaction counts as a transfer when its group exists and has one of
                        // the three transfer type codes; an unknown group id or a null type makes
                        // it ordinary income or expense.
                        if (testGroup != null && testGroup.getType() != null &&  (testGroup.getType().equals(FilterType.SYSTEM_TRANSLATION.getCode()) ||
                            testGroup.getType().equals(FilterType.SYSTEM_TRANSLATION_FROM.getCode()) ||
                            testGroup.getType().equals(FilterType.SYSTEM_TRANSLATION_TO.getCode()))) {
                        
                            transferGroup = true;
                            
                        } 
                        
                    }
                    
                    // Transactions with a null amount go into none of the four lists, although
                    // they still pass through the category folding and the amount check below.
                    if (t.getAmount() != null) {
                        
                        transactionList.add(t);
                        
                        if (transferGroup) {
                            
                            transferTransactions.add(t);
                            
                        } else {

                            // Zero counts as income for the list but adds nothing to incomeSums.
                            // For example, a single 0.0 transaction is listed as income, yet
                            // noIncomes stays true and no income row is built.
                            if (t.getAmount() >= 0) {
                                
                                incomeTransactions.add(t);
                                
                            }
                        
                            if (t.getAmount() < 0) {
                                
                                expenseTransactions.add(t);
                                
                            }
                        
                        }
                        
                    }

                    // A missing category is treated as -1 and a missing amount as 0.0.
                    Integer categoryId = t.getCategoryId() != null ? t.getCategoryId() : -1;
                    Double amount = t.getAmount() != null ? t.getAmount() : 0.0;
                
                    // Folding happens only for ids that are not keys themselves. For example, with
                    // groupMap {5: [7, 9]}, category 9 is summed under key 5, while an id found in
                    // no list keeps its own value as the key.
                    if (groupMap.indexOfKey(categoryId) < 0) {
                    
                        boolean found = false;
                    
                        for (int i = 0; i < groupMap.size(); i++) {
                        
                            Integer key = groupMap.keyAt(i);
                            List<Integer> ids = groupMap.get(key);
                        
                            if (ids != null) {
                        
                                for (Integer id : ids) {
                        
                                    if (id.equals(categoryId)) {
                        
                                        categoryId = key;
                                        found = true;
                                        break;
                                    
                                    }
                            
                                }
                            
                                if (found) {
                            
                                    break;
                                
                                }
                            
                            }
                        
                        }
                    
                    }
                
                    // Only amounts that CommonUtils.isValidAmount accepts reach any of the sum
                    // maps.
                    if (CommonUtils.isValidAmount(amount)) {
                    
                        if (transferGroup) {
                        
                            if (amount > 0) {
                            
                                // Adds to an existing entry, treating a stored null as 0, or
                                // starts a new entry with the amount itself; the same pattern is
                                // used for every map below.
                                Double sum = transferInSums.indexOfKey(categoryId) >= 0 ? (transferInSums.get(categoryId) != null ? transferInSums.get(categoryId) : 0.0) + amount : amount;
                                noTransfers = false;
                                transferInSums.put(categoryId, sum);
                            
                            } else if (amount < 0) {
                            
                                Double sum = transferOutSums.indexOfKey(categoryId) >= 0 ? (transferOutSums.get(categoryId) != null ? transferOutSums.get(categoryId) : 0.0) + amount : amount;
                                noTransfers = false;
                                transferOutSums.put(categoryId, sum);
                            
                            }
                        
                        } else {
                        
                            if (amount > 0) {

                                Double sum = incomeSums.indexOfKey(categoryId) >= 0 ? (incomeSums.get(categoryId) != null ? incomeSums.get(categoryId) : 0.0) + amount : amount;
                                noIncomes = false;
                                incomeSums.put(categoryId, sum);

                            } else if (amount < 0) {

                                Double sum = expenseSums.indexOfKey(categoryId) >= 0 ? (expenseSums.get(categoryId) != null ? expenseSums.get(categoryId) : 0.0) + amount : amount;
                                noExpenses = false;
                                expenseSums.put(categoryId, sum);

                            } 
                        
                        }
                    
                        // Net takes every accepted amount, transfers and zero amounts included, so
                        // a key can appear in netSums without appearing in any other map.
                        amount = netSums.indexOfKey(categoryId) >= 0 ? (netSums.get(categoryId) != null ? netSums.get(categoryId) : 0.0) + amount : amount;
                        netSums.put(categoryId, amount);
                    
                    }
                
                }
                
                // Each optional row exists only when a nonzero amount of that kind was summed; its
                // long-click listener is attached only when the row exists.
                SummaryRowView rowIncome = !noIncomes ? createSummaryRow(2131165644, incomeTransactions, incomeSums, null, true) : null;
                
                if (rowIncome != null) {
                    
                    rowIncome.setOnLongClickListener(new IncomeLongClickListener(this, rowIncome));
                    
                }
                
                SummaryRowView rowExpense = !noExpenses ? createSummaryRow(2131165643, expenseTransactions, expenseSums, null, true) : null;
                
                if (rowExpense != null) {

                    rowExpense.setOnLongClickListener(new ExpenseLongClickListener(this, rowExpense));
                    
                }
                
                // The transfer row alone gets both an incoming and an outgoing map; the other rows
                // pass null as the second map.
                SummaryRowView rowTransfer = !noTransfers ? createSummaryRow(2131165646, transferTransactions, transferInSums, transferOutSums, true) : null;
                
                if (rowTransfer != null) {
                    
                    rowTransfer.setOnLongClickListener(new TransferLongClickListener(this, rowTransfer));
                    
                }
                
                // The net row is always built, even when the transaction list is empty.
                SummaryRowView rowNet = createSummaryRow(2131165645, transactionList, netSums, null, true);
                rowNet.setOnLongClickListener(new NetLongClickListener(this, rowNet));
                
                // Rows are stacked in a fixed order: income, expense, transfer, then net.
                LinearLayout accountRows = new LinearLayout(this);
                accountRows.setOrientation(LinearLayout.VERTICAL);
                
                if (rowIncome != null) {
                    
                    accountRows.addView(rowIncome);
                    
                    if (multiCurrency) {
                        
                        rowIncome.setMainCurrency(mainCurrency);
                        
                    }
                    
                }
                
                if (rowExpense != null) {
                    
                    accountRows.addView(rowExpense);

                    if (multiCurrency) {
                        
                        rowExpense.setMainCurrency(mainCurrency);
                        
                    }
                    
                }
                
                if (rowTransfer != null) {
                    
                    accountRows.addView(rowTransfer);
                    
                }
                
                accountRows.addView(rowNet);
                
                if (multiCurrency) {
                    
                    rowNet.setMainCurrency(mainCurrency);
                    
                }
                
                // The summed rows go after the header strip and the option bar that were added to
                // the totals page earlier.
                totalsLayout.addView(accountRows, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                 
                // setMulti chooses the icon of the first totals button and setSub the icon of the
                // second.
                boolean setMulti = false;
                boolean setSub = false;
                
                // With at least two currencies, the flag is set when the income or the transfer
                // row reports more than one value from getValuesPositive().
                if (currencies.length > 1 && ((rowIncome != null && rowIncome.getValuesPositive() > 1) || (rowTransfer != null && rowTransfer.getValuesPositive() > 1))) {
                    
                    setMulti = true; 
                    
                }
                
                // Otherwise, when both rows report at least one positive value, the flag is set if
                // their getCurWalLastIdPositive() results differ.
                if (!setMulti && (rowIncome != null && rowTransfer != null && rowIncome.getValuesPositive() > 0 && rowTransfer.getValuesPositive() > 0)) {
                    
                    if (rowIncome.getCurWalLastIdPositive() != rowTransfer.getCurWalLastIdPositive()) {
                        
                        setMulti = true;
                        
                    }
                    
                }
                
                // The same two tests, run on the negative side with the expense and transfer rows,
                // give setSub.
                if (currencies.length > 1 && ((rowExpense != null && rowExpense.getValuesNegative() > 1) || (rowTransfer != null && rowTransfer.getValuesNegative() > 1))) {
                    
                    setSub = true;
                    
                }
                
                if (!setSub && (rowExpense != null && rowTransfer != null && rowExpense.getValuesNegative() > 0 && rowTransfer.getValuesNegative() > 0)) {
                    
                    if (rowExpense.getCurWalLastIdNegative() != rowTransfer.getCurWalLastIdNegative()) {
                        
                        setSub = true;
                        
                    }
                    
                }                    
                
                // Each button gets one of two top drawables, picked by the flags and counts worked
                // out above.
                filterButton.setCompoundDrawablesWithIntrinsicBounds(0, setMulti ? 2130837721 : 2130837722, 0, 0);
                groupButton.setCompoundDrawablesWithIntrinsicBounds(0, setSub  ? 2130837717 : 2130837718, 0, 0);
                orderButton.setCompoundDrawablesWithIntrinsicBounds(0, currencies.length > 1 && rowNet.getValuesPositive() > 1 ? 2130837719 : 2130837720, 0, 0);
                
                // The details buttons depend on account counts: the first on accounts with
                // expenses, the second on accounts with transfers and the third on accounts with
                // income, each needing more than one account.
                detailsFilterButton.setCompoundDrawablesWithIntrinsicBounds(0, expenses > 1 ? 2130837731 : 2130837732, 0, 0);
                detailsGroupButton.setCompoundDrawablesWithIntrinsicBounds(0, transfers > 1 ? 2130837727 : 2130837728, 0, 0);
                detailsOrderButton.setCompoundDrawablesWithIntrinsicBounds(0, shows > 1 ? 2130837729 : 2130837730, 0, 0);
                
                Button[] buttons = { filterButton, groupButton, orderButton, detailsFilterButton, detailsGroupButton, detailsOrderButton };
            
                for (Button button : buttons) {
                    
                    // Padding is cleared after the drawables are set so that the icon fills the
                    // button.
                    button.setPadding(0, 0, 0, 0);
                    
                }
                
                // The groups page is rebuilt only from here and from rebuildGroupList; it needs
                // the groupsHeader and groupMap made earlier in this method.
                buildGroupList();
            
            }
            
        }
        
    }
    
    /**
     * Rebuild item list
     * 
     */
    private void startLoading() {
     
        // Shows the overlay at once; the handler is bound to the calling thread's looper, so the
        // runnable runs on that thread at least 25 ms later, after this call has returned.
        showLoadingOverlay();
        new Handler().postDelayed(new HideLoadingRunnable(this), 25l);
        
    }
    
    /**
     * Show loading overlay
     * 
     */
    private void showLoadingOverlay() {
        
        // The animation is loaded afresh on each call and replaces any running one, so repeated
        // calls restart the rotation.
        Animation rotation = AnimationUtils.loadAnimation(this, 2130968578);
        
        loadingImage.clearAnimation();
        loadingImage.startAnimation(rotation);
        loadingLayout.setVisibility(View.VISIBLE);
        
    }
    
    /**
     * Hide loading overlay
     * 
     */
    private void hideLoading() {
        
        // Acts only while the overlay is visible, so repeated calls do nothing; GONE also removes
        // the overlay from the layout.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            
            loadingImage.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
            
        }
        
    }
    
    /**
     * Select tab
     * 
     */
    private void selectTab() {
        
        // Always brings the summary into view; slideSummary does nothing if it is already visible.
        slideSummary(true);
        totalsTabButton.setBackgroundResource(2130837842);
        detailsTabButton.setBackgroundResource(2130837842);
        groupsTabButton.setBackgroundResource(2130837842);
        // The active position comes from the scroller, so the highlight follows the scroller and
        // not whichever button was clicked.
        tabIndex = tabScroller.getActivePosition();
        
        // Every button is first reset to the plain background and only the matching one is
        // highlighted; a position outside 0 to 2 leaves none highlighted and the title unchanged.
        switch(tabIndex) {
        
            case(tabTotals):
                totalsTabButton.setBackgroundResource(2130837840);
                titleView.setText(2131165540);
                break;
            
            case(tabDetails):
                detailsTabButton.setBackgroundResource(2130837840);
                titleView.setText(2131165592);
                break;
                
            case(tabGroups):
                groupsTabButton.setBackgroundResource(2130837840);
                titleView.setText(2131165589);
                break;
                
        }
        
    }
    
    /**
     * Create sum view
     */
    private SummaryRowView createSummaryRow(int idName, List<Transaction> transactions, SparseArray<Double> positiveMap, SparseArray<Double> negativeMap, boolean isSelectable) {
        
        // The row receives both sum maps and the transaction list; every summary row gets the same
        // background, minimum height and vertical padding.
        SummaryRowView sumView = new SummaryRowView(this, CommonUtils.resolveString(this, idName), transactions, positiveMap, negativeMap, isSelectable);
        sumView.setBackgroundResource(2130837633);
        sumView.setMinimumHeight(AppConstants.rowHeight);
        sumView.setPadding(0, AppConstants.rowPadding, 0, AppConstants.rowPadding);
        
        return sumView;
        
    }
    
    /**
     * Build group list
     * 
     */
    private boolean buildGroupList() {
        
        // Both collections are new on each call. The same groupIds instance is passed to both
        // option listeners before it is filled at the end of this method.
        groupedItems = new HashMap<FilterGroup, List<Transaction>>();
        List<Integer> groupIds = new ArrayList<Integer>();
        
        // Same index step-back as in buildSummaryViews, so consecutive matching children are all
        // removed.
        for (int i = 0; i < groupsLayout.getChildCount(); i++) {
            
            if (groupsLayout.getChildAt(i) != null && (groupsLayout.getChildAt(i) instanceof LinearLayout || groupsLayout.getChildAt(i) instanceof TextView || groupsLayout.getChildAt(i) instanceof GroupRowView)) {
                
                groupsLayout.removeViewAt(i--);
                
            }
            
        }
        
        LinearLayout we = new LinearLayout(this);
        we.setOrientation(LinearLayout.VERTICAL);
        we.setMinimumHeight(AppConstants.rowHeight);
        we.setBackgroundResource(2130837633);
        we.setGravity(Gravity.CENTER_VERTICAL);
        we.setPadding(AppConstants.sidePadding + AppConstants.rowPadding, 0, AppConstants.sidePadding + AppConstants.rowPadding, 0);
        
        // When this runs again without buildSummaryViews, the header still sits in the old strip
        // that was just removed. It has to be detached before it is added to the new strip,
        // because Android refuses to add a view that already has a parent.
        if (groupsHeader.getParent() != null) {
            
            ((LinearLayout)groupsHeader.getParent()).removeAllViews();
            
        }
        
        we.addView(groupsHeader, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        groupsLayout.addView(we, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        LinearLayout optionsGroup = new LinearLayout(this);
        optionsGroup.setOrientation(LinearLayout.HORIZONTAL);
        optionsGroup.setGravity(Gravity.CENTER_VERTICAL);
        optionsGroup.setBackgroundResource(2130837633);
        optionsGroup.setMinimumHeight(AppConstants.rowHeight);
        optionsGroup.setPadding(0, AppConstants.headerPadding, 0, AppConstants.headerPadding);
        
        Button sortButton = new Button(this);
        sortButton.setBackgroundResource(2130837744);
        sortButton.setOnClickListener(new GroupsFilterClickListener(this, groupIds));
        
        Button orderButton = new Button(this);
        orderButton.setBackgroundResource(2130837745);
        orderButton.setOnClickListener(new GroupsOrderClickListener(this, groupIds));
        
        // Two buttons share the width; for example 720 / 2 − 16 − 4 = 340 px each.
        int buttonWidth = AppConstants.screenWidth / 2 - (AppConstants.sidePadding) - AppConstants.gutter;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(buttonWidth, AppConstants.rowHeight);
        p.gravity = Gravity.CENTER_VERTICAL;
        optionsGroup.addView(sortButton, p);
        optionsGroup.addView(orderButton, p);
        
        groupsLayout.addView(optionsGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        List<FilterGroup> groups = FilterGroupUtils.loadGroups(AppConstants.filterSettings);
        
        // Lists the children of the current group, or those of the null parent at the top level;
        // groups with no filtered transactions are left out.
        for (FilterGroup g : FilterGroupUtils.filterByParent(currentGroup != null ? Integer.valueOf(currentGroup.getId()) : null, groups)) {

            if (g != null) {
                
                List<Transaction> t = FilterUtils.filterByGroup(g.getId(), this, transactions, AppConstants.filterSettings);
                
                if (t != null && t.size() != 0) {
                    
                    groupedItems.put(g, t);
                    
                }
                
            }
            
        }
        
        // Transactions not covered by any group at this level are collected under a synthetic
        // group that only has a name set.
        List<Transaction> ungrouped = FilterUtils.filterUngrouped(currentGroup != null ? Integer.valueOf(currentGroup.getId()) : null, transactions);
        
        if (ungrouped != null && ungrouped.size() > 0) {
            
            FilterGroup ungroupedGroup = new FilterGroup();
            ungroupedGroup.setName(CommonUtils.resolveString(this, 2131165664));
            groupedItems.put(ungroupedGroup, ungrouped);
            
        }
        
        GroupRowView currentView; 
        GroupRowView parentView;
        
        // Inside a real group, two rows named "..." are made: one at the top with a parent-group
        // listener, and one at the bottom with a more-groups listener, which is only added when
        // there are at least two group rows.
        if (currentGroup != null && currentGroup.getId() > 0) {
            
            FilterGroup current = new FilterGroup();
            current.setName("...");
            
            currentView = new GroupRowView(this, current, null, null);
            parentView = new GroupRowView(this, current, null, null);
            
            if (currentView != null) {
                
                currentView.setOnClickListener(new ParentGroupClickListener(this));
                parentView.setOnClickListener(new MoreGroupsClickListener(this));
                
                currentView.setMinimumHeight(AppConstants.rowHeight + AppConstants.rowPadding);
                parentView.setMinimumHeight(AppConstants.rowHeight + AppConstants.rowPadding);
                
                currentView.setBackgroundResource(2130837633);
                parentView.setBackgroundResource(2130837633);
                currentView.setSelectable(false);
                parentView.setSelectable(false);
                
            }
            
        } else {
            
            parentView = null;
            currentView = null;
            
        }
        
        List<GroupRowView> groupRows = new ArrayList<GroupRowView>();
        
        // Every group row gets a long-click listener, but a plain click listener only when its id
        // is 1 or more and hasGroupTransactions approves; all other rows are made unselectable.
        for (FilterGroup group : groupedItems.keySet()) {
            
            if (group != null) {
                
                List<Transaction> t = groupedItems.get(group);
                GroupRowView groupView = new GroupRowView(this, group, t, groupMap);
                groupView.setOnLongClickListener(new GroupLongClickListener(this, groupView));
                
                if (FilterGroupUtils.hasGroupTransactions(group.getId(), AppConstants.filterSettings) && group.getId() >= 1) {
                    
                    groupView.setOnClickListener(new GroupClickListener(this, group));
                    
                } else {
                    
                    groupView.setSelectable(false);
                    
                }
                
                groupView.setBackgroundResource(2130837633);
                groupRows.add(groupView);
                
            }
            
        }
        
        // Sorting happens here because the HashMap iteration order gives the rows in an
        // unspecified order.
        Collections.sort(groupRows, new GroupComparator(this));
        LinearLayout groupDelys = new LinearLayout(this);
        groupDelys.setOrientation(LinearLayout.VERTICAL);
        
        if (currentView != null) {
            
            groupDelys.addView(currentView);
            
        }
        
        // Counts groups with a positive or negative total; a null or zero total counts as neither.
        // The counts pick the two button icons.
        int up = 0;
        int down = 0;
        
        for (GroupRowView groupView : groupRows) {
            
            groupView.setPadding(0, AppConstants.rowPadding, 0, AppConstants.rowPadding);
            
            groupDelys.addView(groupView);
            
            if (multiCurrency) {
                
                groupView.setMainCurrency(mainCurrency);
                
            }
            
            if (groupView.getTotalCash() != null) {
                
                if (groupView.getTotalCash() > 0) {
                    
                    up++;
                    
                } else if (groupView.getTotalCash() < 0) {
                    
                    down++;
                    
                }
                
            }
            
        }
        
        if (parentView != null && groupRows.size() > 1) {
            
            groupDelys.addView(parentView);
            
        }
        
        groupsLayout.addView(groupDelys, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // Builds a path of names by walking the parent ids until findGroup returns null. For
        // example, Food inside Home gives "Home / Food". The text is added below the group rows.
        if (currentGroup != null && currentGroup.getId() > 0) {
            
            String sub = currentGroup.getName() != null ? currentGroup.getName() : "";
            
            // prepend the names of all parent groups
            for (FilterGroup it = FilterGroupUtils.findGroup(currentGroup.getParentId(), AppConstants.groupList); it != null; it = FilterGroupUtils.findGroup(it.getParentId(), AppConstants.groupList)) {
                
                // A parent without a name adds an empty segment, so the " / " separator still
                // appears.
                sub = (it.getName() != null ? it.getName() : "") + " / " + sub;
                
            }
            
            TextView subText = new TextView(this);
            subText.setTextColor(getResources().getColor(2131361844));
            subText.setText(sub);
            subText.setPadding(AppConstants.contentPadding, AppConstants.contentPadding, AppConstants.contentPadding, AppConstants.sidePadding);
            CommonUtils.styleText(this, subText, 18);
            groupsLayout.addView(subText);
            
        }
        
        sortButton.setPadding(0, 0, 0, 0);
        orderButton.setPadding(0, 0, 0, 0);
        
        // Only groups with an id above 0 are added, so the synthetic ungrouped entry is not
        // included; the listeners created earlier were given this same list instance.
        if (groupedItems != null && groupedItems.size() > 0) {
            
            for (FilterGroup g : groupedItems.keySet()) {
                
                if (g != null && g.getId() > 0) {
                    
                    groupIds.add(g.getId());
                    
                }
                
            }
            
        }
        
        // Each icon switches only when more than one group has a total of that sign.
        sortButton.setCompoundDrawablesWithIntrinsicBounds(0, up > 1 ? 2130837725 : 2130837726, 0, 0);
        orderButton.setCompoundDrawablesWithIntrinsicBounds(0, down > 1 ? 2130837723 : 2130837724, 0, 0);
        
        // The runnable is posted 400 ms later on this thread's looper; the method always returns
        // true.
        new Handler().postDelayed(new RefreshTabsRunnable(this), 400l);
        
        return true;
        
    }
    
    /**
     * Climbs one level only on the groups page while a group is open, setting currentGroup to
     * whatever findGroup returns for the parent id and reloading. Otherwise it returns false and
     * changes nothing.
     */
    private boolean navigateUp() {
        
        boolean moveUp = false;
        
        if (tabIndex == tabGroups && currentGroup != null) {
            
            currentGroup = FilterGroupUtils.findGroup(currentGroup.getParentId(), AppConstants.groupList);
            startLoading();
            moveUp = true;
            
        } 
        
        return moveUp;
        
    }
    
    /**
     * Slide summary
     */
    private boolean slideSummary(boolean show) {
        
        boolean change = false;
        
        // Because a visibility is always VISIBLE, INVISIBLE or GONE, this reduces to: show only
        // when not visible, and hide only when visible. It therefore animates only on a real
        // change, and the return value says whether it did.
        if (!(summaryLayout.getVisibility() == View.VISIBLE && show) && ((summaryLayout.getVisibility() != View.GONE && summaryLayout.getVisibility() != View.INVISIBLE) || show)) {
            
            change = true;
            Animation.AnimationListener animationListener = new SlideAnimationListener(this, show);
            Animation animation = null;
            
            if (!show) {
                
                // Hiding moves the bar up by its own height, and the visibility is set before the
                // animation starts; showing runs the same distance downwards.
                animation = new TranslateAnimation(0, 0, 0, -summaryLayout.getHeight());
                summaryLayout.setVisibility(View.INVISIBLE);
                
            } else {
                
                animation = new TranslateAnimation(0, 0, -summaryLayout.getHeight(), 0);
                summaryLayout.setVisibility(View.VISIBLE);
                
            }
            
            animation.setStartTime(500);
            animation.setAnimationListener(animationListener);
            // Each slide lasts 500 ms; an acceleration factor of 1 eases in along the square of
            // the elapsed fraction.
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator(1f));
            summaryLayout.startAnimation(animation);
            
        }
        
        return change;
        
    }
    
    /**
     * Swipe event
     */
    public void onSwipe(MotionEvent e, View view, ScrollView s) {
        
        // Down, up and cancel all drop the anchor, so each gesture measures from the first move
        // event after it starts.
        switch(e.getAction()) {
        
            case(MotionEvent.ACTION_CANCEL):
                touchStartY = null;
                break;
            case(MotionEvent.ACTION_DOWN):
                
                touchStartY = null;
                break;
                
            case(MotionEvent.ACTION_UP):
                touchStartY = null;
                break;
            
            case(MotionEvent.ACTION_MOVE):
                
                // The first move sets the anchor; later moves measure the distance from it.
                touchStartY = touchStartY == null ? e.getRawY() : touchStartY;
                float mY = e.getRawY() - touchStartY;
                
                // A pull down further than sidePadding, or a scroll position within
                // scrollThreshold of the top, shows the summary. For example, with sidePadding 16,
                // moving from 300 to 320 gives 20 and shows it. The anchor is then reset to the
                // current point.
                if (mY > AppConstants.sidePadding || AppConstants.scrollThreshold >= s.getScrollY()) {
                    
                    slideSummary(true);
                    touchStartY = e.getRawY();
                    
                } else {
                    
                    // A push up further than sidePadding hides the summary; smaller moves leave
                    // both the anchor and the summary untouched.
                    if (mY < -AppConstants.sidePadding) {
                    
                        slideSummary(false);
                        touchStartY = e.getRawY();
                        
                    }
                    
                }
                
                break;
        
        }            
        
    }
    
    /**
     * The runnable is posted to the scroller's queue, so it runs after the current layout pass.
     */
    public void postTabScroll() {
        
        tabScroller.post(new PostTabScrollRunnable(this));
        
    }
    
    /**
     * Show first run hint
     */
    private void showFirstRunHint(SharedPreferences sp) {
        
        final Integer overArrowOffset = AppConstants.arrowOffset;
        
        // An existing hint is dismissed before the field is pointed at the new one.
        if (hintView != null) {
            
            hintView.dismiss();
            
        }
        
        topImage.setVisibility(View.VISIBLE);
        Button gotItHintButton = new Button(this);
        gotItHintButton.setOnClickListener(new HintCloseClickListener(this));
        
        Button nextHintButton = new Button(this);
        // The next and back listeners are given the other hint buttons and the arrow offset; the
        // TipView itself receives only the back and got-it buttons.
        nextHintButton.setOnClickListener(new HintNextClickListener(this, gotItHintButton, overArrowOffset));
        Button backHintButton = new Button(this);
        backHintButton.setOnClickListener(new HintPrevClickListener(this, nextHintButton, gotItHintButton, overArrowOffset));
        hintView = new TipView(this, getString(2131165540), "1/3", backHintButton, gotItHintButton);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the hint spans the full width and wraps
        // its height.
        rootLayout.addView(hintView, -1, -2);
        hintView.setPadding(AppConstants.sidePadding, AppConstants.topInset + AppConstants.sidePadding, AppConstants.sidePadding, 0);
        // One sixth of the width is the middle of the leftmost third; for example 720 / 6 − 20 =
        // 100 px.
        hintView.setArrowUp(AppConstants.screenWidth / 6 - overArrowOffset);
        slideSummary(true);
        
        // Only the onCreate call passes preferences, so showing the hint from the Menu key never
        // touches the first-run flag.
        if (sp != null) {
            
            SharedPreferences.Editor e = sp.edit();
            e.putBoolean("Activity_reportObjects_isFirstRun", false);
            e.commit();
            
        }
        
    }
    
    /**
     * Open graph
     */
    private void openGraph(Integer mode, List<Integer> groupIds) {
        
        // A null mode opens nothing.
        if (mode != null) {
            
            String title;
            
            // Modes 0 to 6 each have their own title string, and any other value falls back to one
            // shared default title.
            if (mode.equals(0)) {
                
                title = CommonUtils.resolveString(this, 2131165591);
                
            } else if (mode.equals(1)) {

                title = CommonUtils.resolveString(this, 2131165590);
                
            } else if (mode.equals(2)) {
                
                title = CommonUtils.resolveString(this, 2131165595);

            } else if (mode.equals(3)) {
                
                title = CommonUtils.resolveString(this, 2131165596);
                
            } else if (mode.equals(4)) {
                
                title = CommonUtils.resolveString(this, 2131165597);
                
            } else if (mode.equals(5)) {
                
                title = CommonUtils.resolveString(this, 2131165598);
                
            } else if (mode.equals(6)) {
                
                title = CommonUtils.resolveString(this, 2131165599);
                
            } else {
                
                title = CommonUtils.resolveString(this, 2131165600);
                
            }
            
            // The transactions go through a static field of the graph activity rather than through
            // the intent, so they are assigned after reset() and before the activity starts.
            Activity_reportGraphPie.reset();
            Intent intent = new Intent(this, Activity_reportGraphPie.class);
            List<Transaction> graphTransactions = transactions;
            
            // Inside a group, the graph gets only the transactions that the group's filter keeps;
            // at the top level it gets the whole list.
            if (currentGroup != null) {
                
                graphTransactions = FilterUtils.filterTransactions(currentGroup, transactions, AppConstants.filterSettings);
                
            }
            
            Activity_reportGraphPie.pieTransactions = graphTransactions;
            
            if (title != null) {
                
                intent.putExtra("head", title);
                
            }
            
            if (mode != null) {
                
                intent.putExtra("mode", mode);
                
            }
            
            if (groupIds != null) {
                
                // The list is cast to Serializable for the extra; the ArrayList that
                // buildGroupList creates passes this cast.
                intent.putExtra("list_group_id", (Serializable) groupIds);
                
            }
            
            // Started for a result with request code 0.
            startActivityForResult(intent, 0);
            
        }
        
    }
    
    /*
     * Accessors used by the listener and runnable classes
     */
    
    public static int setTabIndex(int index) {
        
        // Changes only the static copy; selectTab overwrites it from the scroller the next time it
        // runs.
        tabIndex = index;
        return index;
        
    }
    
    public static Category setMainCurrency(Category currency) {
        
        mainCurrency = currency;
        return currency;
        
    }
    
    /**
     * Only sets the field; the groups page stays unchanged until buildGroupList runs again.
     */
    public static FilterGroup setCurrentGroup(Activity_reportObjects objects, FilterGroup group) {
        
        objects.currentGroup = group;
        return group;
        
    }
    
    public static TipView setHintView(Activity_reportObjects objects, TipView hintView) {
        
        objects.hintView = hintView;
        return hintView;
        
    }
    
    public static List<Transaction> setTransactions(Activity_reportObjects objects, List<Transaction> transactions) {
        
        objects.transactions = transactions;
        return transactions;
        
    }
    
    /**
     * Clears only the two static fields; the instance fields, including the currency array, are
     * kept.
     */
    public static void reset() {
        
        mainCurrency = null;
        tabIndex = 0;
        
    }
    
    /**
     * Selects the spinner entry only; mainCurrency itself is changed through setMainCurrency.
     */
    public static void selectCurrency(Activity_reportObjects objects, Category category) {
        
        objects.selectSpinnerItem(category);
        
    }
    
    public static void showGraph(Activity_reportObjects objects, Integer mode, List<Integer> groupIds) {
        
        objects.openGraph(mode, groupIds);
        
    }
    
    /**
     * Returns the instance's array itself, which can be null before loadCurrencies has built it.
     */
    public static Category[] getCurrencies(Activity_reportObjects objects) {
        
        return objects.currencies;
        
    }
    
    public static void updateMainCurrency(Activity_reportObjects objects) {
        
        objects.applyMainCurrency();
        
    }
    
    public static Category getMainCurrency() {
        
        return mainCurrency;
        
    }
    
    public static void refreshTab(Activity_reportObjects objects) {
        
        objects.selectTab();
        
    }
    
    public static int getTabIndex() {
        
        return tabIndex;
        
    }
    
    public static HorizontalScrollViewMW getTabScroller(Activity_reportObjects objects) {
        
        return objects.tabScroller;
        
    }
    
    public static TipView getHintView(Activity_reportObjects objects) {
        
        return objects.hintView;
        
    }
    
    public static long getStartTime(Activity_reportObjects objects) {
        
        return objects.startTime;
        
    }
    
    public static long getEndTime(Activity_reportObjects objects) {
        
        return objects.endTime;
        
    }
    
    public static List<Transaction> getTransactions(Activity_reportObjects objects) {
        
        return objects.transactions;
        
    }
    
    /**
     * Rebuilds all three pages from the current transaction list, since this method ends by
     * calling buildGroupList.
     */
    public static void rebuildSummaryViews(Activity_reportObjects objects) {
        
        objects.buildSummaryViews();
        
    }
    
    public static void hideLoadingOverlay(Activity_reportObjects objects) {
        
        objects.hideLoading();
        
    }
    
    public static Activity_reportGraphPie getGraphPie(Activity_reportObjects objects) {
        
        return objects.graphPie;
        
    }
    
    /**
     * Rebuilds only the groups page and always returns true.
     */
    public static boolean rebuildGroupList(Activity_reportObjects objects) {
        
        return objects.buildGroupList();
        
    }
    
    public static boolean goUp(Activity_reportObjects objects) {
        
        return objects.navigateUp();
        
    }
    
    /**
     * Shows the overlay and posts the delayed runnable, exactly as navigateUp does after changing
     * the group.
     */
    public static void reload(Activity_reportObjects objects) {
        
        objects.startLoading();
        
    }
    
    public static LinearLayout getGroupsLayout(Activity_reportObjects objects) {
        
        return objects.groupsLayout;
        
    }
    
    public static LinearLayout getSummaryLayout(Activity_reportObjects objects) {
        
        return objects.summaryLayout;
        
    }
    
    public static ImageView getTopImage(Activity_reportObjects objects) {
        
        return objects.topImage;
        
    }
    
    public static RelativeLayout getRootLayout(Activity_reportObjects objects) {
        
        return objects.rootLayout;
        
    }
    
}
