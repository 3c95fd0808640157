/*
 * Shows a wallet's transactions as one tab per account, each backed by a GridView whose adapter
 * gets that account's transactions grouped by calendar day. The transactions are first narrowed by
 * date, cost, category and text filters held in fields. onActivityResult sets the filters from
 * result extras, and onSaveInstanceState and onCreate carry them across recreation. onResume loads
 * every wallet, calls rebuildViews and, when DisplayHelper.hasLoginData() is true, starts a timer
 * that posts a refresh message every five seconds. Each tab's integer tag encodes selection and
 * sync state (0 to 3); updateTabIcons, setTabSelected and selectWallet all read and write it.
 */
package my.wallets.lite.transaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.R;

import unnamed.ItemView;
import unnamed.Account;
import androidx.core.content.ContextCompat;
import unnamed.TabLongClickListener;
import unnamed.PageChangeListener;
import unnamed.WalletHelper;
import unnamed.ActionClickListener;
import unnamed.ItemUtils;
import unnamed.WalletTabView;
import unnamed.Category;
import unnamed.ConsentLoader;
import unnamed.WalletSettings;
import unnamed.SortComparator2;
import unnamed.DisplayHelper;
import unnamed.RefreshRunnable;
import unnamed.MessageDialog;
import unnamed.AbstractStyleHolder;
import unnamed.ExternalStorage;
import unnamed.PageSelectedListener;
import unnamed.AdMobHelper;
import unnamed.ActivityRunnable;
import unnamed.Purse;
import unnamed.ActivityOperationClickListener;
import unnamed.OperationItemClickListener;
import unnamed.RateDialogClickListener;
import unnamed.PanelAddClickListener;
import unnamed.TutorialStepClickListener;
import unnamed.MessageDispatcher;
import unnamed.EditorActionListener2;
import unnamed.CallbackBinder;
import unnamed.DispatchWrapper;
import unnamed.ViewLifecycleObserver;
import unnamed.DismissClickListener;
import unnamed.AdManagerInterface;
import unnamed.ConsentLoaderImpl;
import unnamed.AppHelper;
import unnamed.DelayedMessageTask;
import unnamed.Logger3;
import unnamed.WalletConstants;
import unnamed.GridScrollListener;
import unnamed.SlideAnimationListener;
import unnamed.ConsentState;
import unnamed.SimpleClickListener;
import unnamed.SyncManager;
import unnamed.Transaction;
import unnamed.FieldTypingWatcher;
import unnamed.TransactionAdapter;

/**
 * Fields are public, and most listeners and runnables are built with this activity plus an integer
 * code, so these fields are shared with those helpers.
 */
public class ActivityOperation extends AppCompatActivity {

    public RelativeLayout filterContainer;
    public LinearLayout headerLayout;
    public LinearLayout gridContainer;
    public LinearLayout pagerContainer;
    public GridView[] gridViews;
    public Parcelable[] gridStates;
    public ViewPager viewPager;
    public TextView balanceLabel;
    public EditText searchField;
    public HorizontalScrollView toolbarScroll;
    public ImageView hintImage;
    public Button actionButton;
    /**
     * Built in onCreate with the ad layout and the content layout's original paddings. It is
     * paused in onPause, destroyed in onDestroy, and its AdView is resumed in onResume.
     */
    public ConsentState layoutHelper;
    /**
     * onResume uses its loader and context to decide whether to show the loader, counting resumes
     * in the "NOOFA" preference.
     */
    public WalletSettings ratingHelper;
    public ImageView headerImage;
    /**
     * Created in onResume only while null; onPause, onStop and onDestroy cancel it and set it back
     * to null, so the next resume schedules a new one.
     */
    public Timer refreshTimer;
    /**
     * Immersive hide-navigation flags, applied in onCreate and again whenever the window regains
     * focus.
     */
    public int uiVisibilityFlags;
    public ItemUtils dataHelper;

    /**
     * Maps an account id to its WalletTabView. It is cleared and refilled on every rebuild and is
     * iterated by selectWallet and updateTabIcons. The tab without an account is never stored
     * here.
     */
    public SparseArray tabViews;

    /**
     * While this is non-null, the back key clicks the overlay's targetView instead of the action
     * button.
     */
    public ItemView tutorialOverlay;

    /**
     * -2 means no tab chosen yet, and rebuildViews then picks the first listed account. A positive
     * id that is no longer listed falls back to 0. selectWallet ignores values below -1. The value
     * is saved under "CurrencyWallet".
     */
    public int currentWalletId2 = -2;

    /**
     * Width of every tab column, recomputed in rebuildViews from the screen width and the tab
     * count.
     */
    public int columnWidth;

    /**
     * Read from the intent extra "id". Values below 1 show transactions of all wallets; values of
     * 1 or more restrict the list and the accounts to that wallet.
     */
    public int walletId;

    public View decorView;
    public boolean started;

    /**
     * Copied from the search field in scheduleRefresh. It matches a transaction's title, its cash
     * value as text, or its category name.
     */
    public String filterText;
    /**
     * After onActivityResult both cost bounds are set or both are null, and from is never above
     * to.
     */
    public Double filterCostFrom;
    public Double filterCostTo;
    public Category filterGroup;
    /**
     * After onActivityResult both dates are set or both are null, ordered and widened to cover
     * whole days.
     */
    public Date filterDateFrom;
    public Date filterDateTo;
    /**
     * Negative result extras are stored as null; the value is saved and restored with the other
     * filters.
     */
    public Integer filterDofMode;

    public static final int DEFAULT_ZERO = 0;

    /**
     * Rebuilds the whole screen from the account list: it picks the transactions, builds the tabs,
     * applies the filters, sorts, groups per tab and per day, then creates one GridView per
     * account and a new ViewPager. Finally it reselects the current tab and sets the balance
     * label. When selectedOnly is true, the scroll positions saved from the old grids are
     * discarded instead of being restored.
     */
    public final void rebuildViews(ArrayList items, boolean selectedOnly) {

        hideHeader();
        showToolbar();
        DisplayHelper.applyLocale(this);

        // Both containers are emptied first, otherwise the tabs from the previous rebuild would
        // stay next to the new ones.
        pagerContainer.removeAllViews();
        gridContainer.removeAllViews();

        ExternalStorage.reloadCategories(this);
        AbstractStyleHolder.reload(this);

        if (walletId < 1 && dataHelper == null) {
            dataHelper = new ItemUtils();
        }

        // all transactions, or those of the selected wallet
        ArrayList<Transaction> sortedTransactionsList = walletId >= 1
                ? ItemUtils.filterByTypeSparse(walletId, WalletConstants.transactionsById)
                : ItemUtils.toList(WalletConstants.transactionsById);

        // items is an untyped list of Account. For a single wallet it is narrowed by
        // AppHelper.filterByPeriod, and a null result becomes an empty list.
        ArrayList<Account> accountsList;
        if (walletId >= 1) {
            accountsList = AppHelper.filterByPeriod(walletId, items);
        } else {
            accountsList = items;
        }
        if (accountsList == null) accountsList = new ArrayList<>();

        // parent wallet id -> child wallet ids
        SparseArray<List<Integer>> idsMap = AppHelper.buildSparseGroupMap(accountsList);
        // reversed: child id -> parent id
        SparseIntArray relatedIdsMap = new SparseIntArray();
        // For each parent, every child id maps to the parent and the parent maps to itself. For
        // example, {5: [7, 8]} gives {7: 5, 8: 5, 5: 5}. The loop variable walletId shadows the
        // field inside this loop.
        for (int i = 0; i < idsMap.size(); i++) {
            int walletId = idsMap.keyAt(i);
            for (Integer e: idsMap.get(walletId)) {
                relatedIdsMap.put(e, walletId); // reversing
            }
            relatedIdsMap.put(walletId, walletId);
        }

        // The order of this list is the order of the tabs and of the grids. A null result becomes
        // an empty list.
        List<Account> sortedAccountsList  = AppHelper.buildOptionList(
                this, walletId, accountsList, sortedTransactionsList);
        if (sortedAccountsList == null) sortedAccountsList = new ArrayList<>();

        // Accounts -1 and 0 get empty child lists in idsMap. The grouping loop never filters those
        // two tabs by child ids.
        if (AppHelper.findItemById(-1, sortedAccountsList) != null) {
            idsMap.put(-1, new ArrayList<>());
        }
        if (AppHelper.findItemById(0, sortedAccountsList) != null) {
            idsMap.put(0, new ArrayList<>());
        }

        tabViews = this.tabViews == null ? new SparseArray<>() : this.tabViews;
        this.tabViews.clear();

        // Only positive ids are checked, so -1, 0 and the initial -2 pass through unchanged here.
        if (currentWalletId2 > 0) {
            currentWalletId2 = AppHelper.findItemById(currentWalletId2, sortedAccountsList) == null
                    ? DEFAULT_ZERO : currentWalletId2;
        }

        // Accounts that are null or have a null id get no tab. A click on a tab is handled by code
        // 15 of ActionClickListener.
        for (Account account : sortedAccountsList) {
            if (account == null) continue;
            if (account.id == null) continue;
            WalletTabView tabView = new WalletTabView(this, account);
            tabView.setOnClickListener(new ActionClickListener(15, this, tabView));
            tabView.setOnLongClickListener(new TabLongClickListener(this, 1));

            tabViews.put(account.id, tabView);

            // The first account that gets a tab becomes the current one when nothing was chosen
            // yet.
            if (currentWalletId2 < -1) {
                currentWalletId2 = account.id;
            }
        }
        // tab without an account
        WalletTabView tabViewWA = new WalletTabView(this, null);
        tabViewWA.setOnClickListener(new ActivityOperationClickListener(this, 7));

        // ------------------------------------------------------------------------------
        // FILTER current list
        if (filterDateFrom != null && filterDateTo != null) {
            sortedTransactionsList = ItemUtils.filterByDates(filterDateFrom, filterDateTo, sortedTransactionsList);
        }
        // An either-or test, but onActivityResult always leaves both cost bounds set or both null.
        if (filterCostFrom != null || filterCostTo != null) {
            sortedTransactionsList = ItemUtils.filterByRange(filterCostFrom, filterCostTo, sortedTransactionsList);
        }
        if (filterGroup != null) {
            // The category filter works on a copy of the category nodes, so
            // WalletConstants.categories is handed over only as a clone.
            ArrayList groupList = ItemUtils.cloneNodes(WalletConstants.categories);
            sortedTransactionsList = ItemUtils.collectRelated(filterGroup, sortedTransactionsList, groupList, false);
        }

        ArrayList<Transaction> filteredTransactionList = sortedTransactionsList;
        // Transactions whose title or cash text contains the filter text are kept at once. Any
        // other transaction is kept only if its category exists, has a name and that name contains
        // the text.
        if (filterText != null && filterText.length() > 0) {
            ArrayList<Transaction> newList = new ArrayList<>();
            for (Transaction v : sortedTransactionsList) {
                if (v == null) continue;
                // filter text
                if ((v.title != null && DisplayHelper.containsText(v.title, filterText))
                        || (v.cash != null && DisplayHelper.containsText(v.cash + "", filterText))) {
                    // add
                } else {
                    Category category = ItemUtils.findCategoryById(v.groupId, WalletConstants.categories);
                    if (category == null) continue;
                    if (category.name == null) continue;
                    if (!DisplayHelper.containsText(category.name, filterText)) continue;
                }

                newList.add(v);
            }
            filteredTransactionList = newList;
        }

        // Sorting happens before grouping, so each day's list keeps the order given by
        // SortComparator2(17).
        if (filteredTransactionList != null)
            Collections.sort(filteredTransactionList, new SortComparator2(17));

        // per tab: day start in millis -> transactions of that day
        SparseArray<TreeMap<Long, List<Transaction>>> accountTransactionsMap = new SparseArray<>();

        // Each transaction is tested against every tab, so a transaction can appear under several
        // tabs, for example under 0 and under its own account.
        if (filteredTransactionList != null && filteredTransactionList.size() > 0) {
            // Output data by wallet
            int accountCount = tabViews.size();
            for (int accountItem = 0; accountItem < accountCount; accountItem++) {
                Integer accountId = tabViews.keyAt(accountItem);
                List<Integer> curAccountWalletIds = idsMap.get(accountId);

                for (Transaction item : filteredTransactionList) {
                    if (item == null) continue;
                    // search wallet id in map of key
                    boolean containsWalletId = false;
                    // Tab -1 drops transactions whose currencyWalletId belongs to a wallet in
                    // items, keeping those with no wallet id or an unknown one. A positive tab
                    // keeps only ids listed for it in idsMap. Any other id, such as 0, keeps every
                    // transaction.
                    if (accountId.equals(-1)
                            && item.currencyWalletId != null
                            && AppHelper.findItemById(item.currencyWalletId, items) != null) {
                        continue;
                    } else if (accountId.intValue() > 0) {
                        if (item.currencyWalletId != null) {
                            for (Integer curAccountWalletIdParent : curAccountWalletIds) {
                                if (item.currencyWalletId.equals(curAccountWalletIdParent)) {
                                    containsWalletId = true;
                                    break;
                                }
                            }
                        }
                        if (!containsWalletId) continue;
                    }

                    // Truncates the timestamp to local midnight, so a transaction at 14:35 and one
                    // at 09:10 on the same day share one key.
                    Calendar itemCalendar = Calendar.getInstance();
                    itemCalendar.setTimeInMillis(item.dof);
                    itemCalendar.set(Calendar.HOUR_OF_DAY, DEFAULT_ZERO);
                    itemCalendar.set(Calendar.MINUTE, DEFAULT_ZERO);
                    itemCalendar.set(Calendar.SECOND, DEFAULT_ZERO);
                    itemCalendar.set(Calendar.MILLISECOND, DEFAULT_ZERO);

                    // The per-tab TreeMap is created on first use and keeps the days in ascending
                    // key order.
                    TreeMap<Long, List<Transaction>> dateItems;
                    if (accountTransactionsMap.indexOfKey(accountId) >= 0) {
                        dateItems = accountTransactionsMap.get(accountId);
                    } else {
                        dateItems = new TreeMap<>();
                        accountTransactionsMap.put(accountId, dateItems);
                    }

                    if (dateItems.containsKey(itemCalendar.getTimeInMillis())) {
                        List<Transaction> list = dateItems.get(itemCalendar.getTimeInMillis());
                        if (list != null) list.add(item);
                    } else {
                        ArrayList<Transaction> dateList = new ArrayList<>();
                        dateList.add(item);
                        dateItems.put(itemCalendar.getTimeInMillis(), dateList);
                    }
                }
            }
        }

        // Column width
        final int MIN_COLUMN_WIDTH =  WalletConstants.screenWidth / 6;

        if (WalletConstants.screenWidth > 0)
            columnWidth = WalletConstants.screenWidth / (tabViews.size() + 1);

        columnWidth = Math.max(columnWidth, MIN_COLUMN_WIDTH);

        // wallet id -> wallet
        SparseArray<Account> accountsSparseArray = new SparseArray<>();
        // Lookup from wallet id to Account, passed to every adapter.
        if (items != null) {
            for (Account account : (ArrayList<Account>) items) {
                accountsSparseArray.put(account.id, account);
            }
        }

        // save scroll states of the old grids
        if (gridViews != null) {
            gridStates = new Parcelable[gridViews.length];
        } else {
            gridStates = null;
        }

        if (gridStates != null) {
            String[] log = new String[gridStates.length];
            for (int i = 0; i < gridViews.length; i++) {
                gridStates[i] = gridViews[i].onSaveInstanceState();
                if (gridStates[i] != null) log[i] = gridStates[i].toString();
            }
            Arrays.toString(log);
        }

        gridViews = new GridView[sortedAccountsList.size()];

        // Saved states are kept only when the account count is unchanged, since they are restored
        // by position. Otherwise an array of nulls means nothing is restored.
        if (selectedOnly || gridStates == null
                || (sortedAccountsList.size() != gridStates.length)) {

            gridStates = new Parcelable[sortedAccountsList.size()];
        }

        // Each grid is tagged with its position, and the matching tab is added to gridContainer in
        // the same order as the account list.
        for (int accountItem = 0; accountItem < sortedAccountsList.size(); accountItem++) {
            Integer accountId = sortedAccountsList.get(accountItem).id;


            GridView gridView = new GridView(this);
            gridView.setTag(accountItem);
            gridView.setOnScrollListener(new GridScrollListener(1, this));
            WalletTabView tabViewWA0 = (WalletTabView) tabViews.get(accountId);
            gridContainer.addView(tabViewWA0, columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);

            SortedMap<Long, List<Transaction>> dateItems;

            // An account with no matching transactions gets an empty day map, so its adapter still
            // receives a non-null map.
            if (accountTransactionsMap.indexOfKey(accountId) >= 0) {
                dateItems = accountTransactionsMap.get(accountId);
            } else {
                dateItems = new TreeMap<>();
            }

            if (dateItems == null) {
                 dateItems = new TreeMap<>();
            }

            // ----------------------------------------------------------------------------
            // Adapter
            TransactionAdapter transactionAdapter = new TransactionAdapter(
                    this, walletId < 1, filteredTransactionList, dateItems, accountsSparseArray,
                    filterDateFrom, filterDateTo, filterCostFrom, filterCostTo, filterGroup);

            gridView.setAdapter(transactionAdapter);
            gridView.setOnItemClickListener(new OperationItemClickListener(this));
            gridViews[accountItem] = gridView;
        }

        gridContainer.addView(tabViewWA, columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        // restore scroll states
        if (gridStates != null && gridViews != null && gridStates.length == gridViews.length) {
            String[] log = new String[gridStates.length];
            for (int i = 0; i < gridStates.length; i++) {
                if (gridStates[i] != null) {
                    gridViews[i].onRestoreInstanceState(gridStates[i]);
                    log[i] = gridStates[i].toString();
                }
            }
            Arrays.toString(log);
        }

        // A fresh ViewPager is created on each rebuild and gets a random id below 1000000 before
        // its adapter, which is built with the support fragment manager.
        viewPager = new ViewPager(this);
        viewPager.setId(new Random().nextInt(1000000));

        viewPager.setAdapter(new PageChangeListener(this, getSupportFragmentManager(), 2));
        viewPager.setOnPageChangeListener(new PageSelectedListener(5, this));

        pagerContainer.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // set selected tab in scroll frame
        selectWallet(currentWalletId2);

        // The label shows the balance string for all wallets, or the purse name for a single
        // wallet. The space appended below is the character that the folder icon later replaces.
        String balanceText = getString(R.string.balance);
        if (walletId > 0) {
            Purse purse = DispatchWrapper.findById(walletId, WalletConstants.purses);
            balanceText = purse != null ? purse.name : null;
        }
        balanceText = balanceText == null ? "" : balanceText;
        balanceText += " ";
        balanceLabel.setText(balanceText);

         // The icon side is iconSize in dp converted to pixels and rounded. For example, 20 at
         // density 2.0 gives 40.5, truncated to 40. The matrix scales the source bitmap into that
         // square.
         if (AppHelper.hasDistinctGroups(items)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(balanceText);
            Bitmap b = DisplayHelper.drawableToBitmap(ContextCompat.getDrawable(this, R.drawable.pic_tab_info_folder));

            float scaleDensity = getResources().getDisplayMetrics().density;
            int biconSize = (int) (WalletConstants.iconSize * scaleDensity + 0.5f);
            Bitmap bitmapResized = Bitmap.createBitmap(biconSize, biconSize, Bitmap.Config.ARGB_8888);
            float scaleWidth = ((float) biconSize) / b.getWidth();
            float scaleHeight = ((float) biconSize) / b.getHeight();
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(scaleWidth, scaleHeight, 0, 0);
            Canvas canvas = new Canvas(bitmapResized);
            canvas.setMatrix(scaleMatrix);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(b, 0, 0, paint);

            ImageSpan span = new ImageSpan(bitmapResized, ImageSpan.ALIGN_BASELINE);
            // The span covers only the last character, the trailing space added above.
            ssb.setSpan(span, ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // Set icon to label
            balanceLabel.setText(ssb, TextView.BufferType.SPANNABLE);
        }

        updateTabIcons();

        // Posted so the runnable executes after the new views have been laid out.
        toolbarScroll.post(new ActivityRunnable(this, 1));
    }

    /**
     * Recomputes the sync state of each account tab while keeping its selection. Tags 1 and 3 mean
     * selected, 0 and 2 unselected, and 2 and 3 mean not synced. A tab stays synced when there is
     * no wallet or no login data. A wallet without serverId counts as not synced; otherwise
     * SyncManager decides. For example, tag 1 with an unsynced wallet becomes the current_old
     * background and tag 3. Tabs with a null or other tag are left as they are.
     */
    public final void updateTabIcons() {

        final int CURRENCY_TAB_COUNT = tabViews.size();
        for (int intCurrencyTabIndex = 0; intCurrencyTabIndex < CURRENCY_TAB_COUNT; intCurrencyTabIndex++) {
            Integer intWalletIndex = tabViews.keyAt(intCurrencyTabIndex);

            WalletTabView currTabView = (WalletTabView) tabViews.get(intWalletIndex);

            if (currTabView != null) {

                Account currentWallet = WalletHelper.getWallet(this, tabViews.keyAt(intCurrencyTabIndex));
                boolean isSynchronized = true;
                if (currentWallet != null && DisplayHelper.hasLoginData()) {
                    if (currentWallet.serverId != null) {
                        new SyncManager();
                        isSynchronized = SyncManager.isAccountSynced(currentWallet, WalletConstants.syncStatuses);
                    } else {
                        isSynchronized = false;
                    }
                }


                if (currTabView.getTag() != null) {
                    if (currTabView.getTag().equals(1)
                            || currTabView.getTag().equals(3)) {

                        currTabView.setBackgroundResource(isSynchronized ?
                                R.drawable.wallets_bottom_tab_current
                                : R.drawable.wallets_bottom_tab_current_old);

                        currTabView.setTag(isSynchronized ? 1 : 3);
                    }  else if (currTabView.getTag().equals(0)
                            || currTabView.getTag().equals(2)) {

                        currTabView.setBackgroundResource(isSynchronized ?
                                R.drawable.wallets_bottom_tab_back
                                : R.drawable.wallets_bottom_tab_back_old);

                        currTabView.setTag(isSynchronized ? 0 : 2);
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
        if (RESULT_OK == resultCode) {
            new ActivityFilterOperation();
            filterDofMode = null;
            filterDateFrom = null;
            filterDateTo = null;
            filterCostFrom = null;
            filterCostTo = null;
            filterGroup = null;
            if (data.hasExtra("DOF_MODE")) {
                // A missing or negative mode becomes null.
                filterDofMode = data.getIntExtra("DOF_MODE", -1);
                if (filterDofMode < 0) filterDofMode = null;
            }

            if (data.hasExtra("DOF_1")) {
                // A negative time, including the -1 default, leaves the bound null, which the
                // both-ends rule below then clears.
                long millisDate = data.getLongExtra("DOF_1", -1);
                filterDateFrom = millisDate < 0 ? null : new Date(millisDate);
            }
            if (data.hasExtra("DOF_2")) {
                long millisDate = data.getLongExtra("DOF_2", -1);
                filterDateTo = millisDate < 0 ? null : new Date(millisDate);
            }

            if (data.hasExtra("COST_FROM"))
                filterCostFrom = data.getDoubleExtra("COST_FROM", DEFAULT_ZERO);
            if (data.hasExtra("COST_TO"))
                filterCostTo = data.getDoubleExtra("COST_TO", DEFAULT_ZERO);

            Integer groupId = null;
            if (data.hasExtra("GROUP_ID")) {
                groupId = data.getIntExtra("GROUP_ID", -1);
                if (groupId < 0) groupId = null;
            }

            // a date range needs both ends
            if (filterDateFrom == null || filterDateTo == null) {
                filterDateFrom = null;
                filterDateTo = null;
            }

            // a cost range needs both ends
            if (filterCostFrom == null || filterCostTo == null) {
                filterCostFrom = null;
                filterCostTo = null;
            }

            // Reversed dates are swapped, then the range is widened from 00:00:00 of the first day
            // to 23:59:59 of the last day. For example, from 18:00 on a later day and to 09:00 on
            // an earlier day are swapped, then set to 00:00:00 and 23:59:59.
            if (filterDateFrom != null) {
                // if first date is after second date
                if (filterDateFrom.after(filterDateTo)) {
                    Date dateTemp = filterDateFrom;
                    filterDateFrom = filterDateTo;
                    filterDateTo = dateTemp;
                }
                filterDateFrom.setHours(0);             filterDateTo.setHours(23);
                filterDateFrom.setMinutes(0);           filterDateTo.setMinutes(59);
                filterDateFrom.setSeconds(0);           filterDateTo.setSeconds(59);
            }

            // Reversed bounds are swapped, so 100 to 20 becomes 20 to 100.
            if (filterCostFrom != null && filterCostTo != null && filterCostFrom > filterCostTo) {
                Double costTemp = filterCostFrom;
                filterCostFrom = filterCostTo;
                filterCostTo = costTemp;
            }

            if (groupId != null) {
                // Category id 0 builds a category for transfers instead of looking one up.
                // onSaveInstanceState stores only ids above 0, so this group is not restored after
                // the activity is recreated.
                if (groupId.equals(0)) {
                    filterGroup = new Category();
                    filterGroup.name = getString(R.string.transfer);
                    filterGroup.id = 0;
                } else {
                    // Any positive id is looked up among the loaded categories.
                    filterGroup = ItemUtils.findCategoryById(groupId, WalletConstants.categories);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE.
        supportRequestWindowFeature(1);

        View mDecorView = getWindow().getDecorView();

        uiVisibilityFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView = mDecorView;
        if (decorView != null)
            mDecorView.setSystemUiVisibility(uiVisibilityFlags);
        setContentView(R.layout.activity_operation_view);

        DisplayHelper.initDefault(this, Boolean.FALSE);

        // A fallback width until rebuildViews can compute one from the screen width.
        columnWidth = WalletConstants.baseSize;
        if (savedInstanceState != null) {
            // The -2 default makes rebuildViews pick the first account.
            currentWalletId2 = savedInstanceState.getInt("CurrencyWallet", -2);

            filterText = savedInstanceState.getString("filter_text", null);
            if (savedInstanceState.containsKey("filter_dof_mode"))
                filterDofMode = savedInstanceState.getInt("filter_dof_mode", 0);
            if (savedInstanceState.containsKey("filter_dof_1"))
                filterDateFrom = new Date(savedInstanceState.getLong("filter_dof_1"));
            if (savedInstanceState.containsKey("filter_dof_2"))
                filterDateTo = new Date(savedInstanceState.getLong("filter_dof_2"));
            if (savedInstanceState.containsKey("filter_cost_1"))
                filterCostFrom = savedInstanceState.getDouble("filter_cost_1");
            if (savedInstanceState.containsKey("filter_cost_2"))
                filterCostTo = savedInstanceState.getDouble("filter_cost_2");
            // Only positive group ids are ever saved, so the transfer category built for id 0 is
            // not restored here.
            if (savedInstanceState.containsKey("filter_group"))
                filterGroup = ItemUtils.findCategoryById(savedInstanceState.getInt("filter_group"), WalletConstants.categories);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any exception while reading the id is printed, and walletId keeps its default of 0,
            // which means all wallets.
            try {
                walletId = extras.getInt("id", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        gridContainer = (LinearLayout) findViewById(R.id.gridContainer);
        filterContainer = (RelativeLayout) findViewById(R.id.filterContainer);
        toolbarScroll = (HorizontalScrollView) findViewById(R.id.toolbarScroll);
        pagerContainer = (LinearLayout) findViewById(R.id.pagerContainer);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        headerImage = (ImageView) findViewById(R.id.headerImage);

        LinearLayout filterExtContainer = (LinearLayout) findViewById(R.id.filterExtContainer);
        LinearLayout leftPanel = (LinearLayout) findViewById(R.id.leftPanel);

        balanceLabel = (TextView) findViewById(R.id.titleLabel);
        searchField = (EditText) findViewById(R.id.filterField);

        Button showDateDialog = (Button) findViewById(R.id.buttonDate);
        Button showGroupDialog = (Button) findViewById(R.id.buttonGroup);
        Button showAmountDialog = (Button) findViewById(R.id.buttonAmount);
        Button searchButton = (Button) findViewById(R.id.search_button);
        actionButton = (Button) findViewById(R.id.action_button);

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.buttonViewPrefs);
        hintImage = (ImageView) findViewById(R.id.hintImg);

        // All these views share ActivityOperationClickListener and differ only by code: 0 action,
        // 1 date, 2 group, 3 amount, 4 search, 5 balance label and 6 hint image.
        actionButton.setOnClickListener(new ActivityOperationClickListener(this, 0));

        showDateDialog.setOnClickListener(new ActivityOperationClickListener(this, 1));
        showGroupDialog.setOnClickListener(new ActivityOperationClickListener(this, 2));
        showAmountDialog.setOnClickListener(new ActivityOperationClickListener(this, 3));
        searchField.addTextChangedListener(new FieldTypingWatcher(this, 9));
        searchField.setOnEditorActionListener(new EditorActionListener2(this, 5));
        searchButton.setOnClickListener(new ActivityOperationClickListener(this, 4));

        balanceLabel.setOnClickListener(new ActivityOperationClickListener(this, 5));

        hintImage.setOnClickListener(new ActivityOperationClickListener(this, 6));

        SharedPreferences pref = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        // On first run the tutorial receives the preferences so it can clear the first-run flag.
        if (pref.getBoolean("Activity_operation_isFirstRun", true)) {
            showTutorial(pref);

        } else if (WalletConstants.isRated != null && !WalletConstants.isRated) {
            // rating request
            SharedPreferences appSettings = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
            // Counts activity creations while the app is not rated. Once the count exceeds
            // ratingThreshold, the dialog is shown and 0 is stored. For example, with a threshold
            // of 5, a stored 5 becomes 6, shows the dialog and stores 0; a stored 2 just stores 3.
            int showRatingCount = appSettings.getInt("SETT_RATING_COUNT_TIMER_2", 0) + 1;
            if (showRatingCount > WalletConstants.ratingThreshold) {

                DisplayHelper.initDefault(this, Boolean.FALSE);

                final MessageDialog custom = new MessageDialog(this);
                custom.setContentView(R.layout.google_rate);

                custom.show();

                LinearLayout rateDialogLayout = (LinearLayout)
                        custom.findViewById(R.id.dialog_rate_layout_id);

                TextView rateHeaderView = (TextView) custom.findViewById(R.id.rate_header_txt);
                TextView rateText = (TextView) custom.findViewById(R.id.rate_text);
                Button closeButton = (Button)   custom.findViewById(R.id.close_button);
                TextView rateButton = (TextView) custom.findViewById(R.id.rate_button);
                TextView rateLaterButton = (TextView) custom.findViewById(R.id.rate_later_button);

                // The dialog window is sized to eight base units wide.
                DisplayHelper.applyDialogWindow(custom.getWindow(), WalletConstants.baseSize * 8, 0, null, rateDialogLayout, 0);

                rateText.setText(getString(R.string.rate_text));

                closeButton.setOnClickListener(new DismissClickListener(custom, 5));

                SpannableString content = new SpannableString(getResources().getText(R.string.rate_button_text_1));
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                rateButton.setText(content);

                rateButton.setOnClickListener(new RateDialogClickListener(this, custom, 0));

                SpannableString laterContent = new SpannableString(getResources().getText(R.string.rate_button_text_2));
                laterContent.setSpan(new UnderlineSpan(), 0, laterContent.length(), 0);
                rateLaterButton.setText(laterContent);

                rateLaterButton.setOnClickListener(new RateDialogClickListener(this, custom, 1));

                // ------------------------------------------------------------------------
                // Overwrite text styles for custom
                // ------------------------------------------------------------------------
                DisplayHelper.applyTextSize(rateHeaderView,  18);
                DisplayHelper.applyTextSize(rateText,        16);
                DisplayHelper.applyTextSize(closeButton,     14);
                DisplayHelper.applyTextSize(rateButton,      16);
                DisplayHelper.applyTextSize(rateLaterButton, 16);

                // overwrite value
                showRatingCount = 0;
            }

            SharedPreferences.Editor appSettingsEditor = appSettings.edit();
            appSettingsEditor.putInt("SETT_RATING_COUNT_TIMER_2", showRatingCount);
            appSettingsEditor.apply();
        }

        AppHelper.setBackgroundColors(this, leftPanel);
        AppHelper.setBackgroundColors(this, gridContainer);
        DisplayHelper.applyTextSize(searchField,   16);
        DisplayHelper.applyTextSize(balanceLabel,  18);

        layoutHelper = new ConsentState(this, adLayout,
                filterExtContainer, contentLayout,
                contentLayout.getPaddingLeft(),
                contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(),
                contentLayout.getPaddingBottom(),
                0
        );

        ratingHelper = new WalletSettings(this);

        // Forces left-to-right order so the tabs keep the account list order under right-to-left
        // locales.
        gridContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer is stopped here as well, so no refresh runs after the activity is destroyed.
        if (refreshTimer != null) refreshTimer.cancel();
        refreshTimer = null;
        started = false;
        if (layoutHelper != null) {
            layoutHelper.destroy();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        switch(keyCode) {
            case 82:
               showTutorial(null);
                break;
            case KeyEvent.KEYCODE_BACK:
                if (tutorialOverlay != null) {
                    Button nextButton = tutorialOverlay.targetView;
                    nextButton.performClick();
                    return false;
                } else {
                    actionButton.performClick();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clear timer
        if (refreshTimer != null)   refreshTimer.cancel();

        // Clear timer
        refreshTimer = null;

        if (WalletConstants.pausedAt == null) {
            WalletConstants.pausedAt = System.currentTimeMillis();
        } else {
            WalletConstants.pausedAt = null;
        }

        if (layoutHelper != null) layoutHelper.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (DisplayHelper.restartIfExpired(this)) return;

        WalletConstants.pausedAt = null;

        ArrayList items = WalletHelper.getAllWallets(this);
        rebuildViews(items, false);

        if (DisplayHelper.hasLoginData()) {
            // periodic refresh while sync is on
            if (refreshTimer == null) {
                // The timer task first runs after 100 ms and then every 5000 ms, sending work
                // through a MessageDispatcher with code 19.
                final MessageDispatcher handler = new MessageDispatcher(19, this);
                refreshTimer = new Timer();
                DelayedMessageTask delayedMessageTask = new DelayedMessageTask(this, handler, 11);
                refreshTimer.schedule(delayedMessageTask, 100L, 5000L);
            }
        }

        searchField.post(new ActivityRunnable(this, 0));

        if (layoutHelper != null) {
            AdMobHelper adMobHelper = layoutHelper.adMobHelper;
            if (adMobHelper != null) {
                AdView adView = (AdView) adMobHelper.adView;
                if (adView != null) {
                    adView.resume();
                }
            }
        }

        if (ratingHelper != null   && ratingHelper.loader != null) {
            new WalletSettings(1, 0);
            Context context = (Context) ratingHelper.context;
            long resumeCount = context.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("NOOFA", 0L);
            boolean showAd = false;
            // the ad is shown on every 14th resume
            if (resumeCount >= 13L) {
                SharedPreferences.Editor editor = context.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
                editor.putLong("NOOFA", 0L);
                editor.apply();
                showAd = true;
            } else {
                SharedPreferences.Editor editor = context.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
                editor.putLong("NOOFA", resumeCount + 1L);
                editor.apply();
            }
            if (showAd) {
                ConsentLoader loader = (ConsentLoader) ratingHelper.loader;
                ViewLifecycleObserver observer = new ViewLifecycleObserver(ratingHelper);
                ConsentLoaderImpl loaderImpl = (ConsentLoaderImpl) loader;
                // A callback wrapping the lifecycle observer is set on the loader's service before
                // it is shown. A RemoteException from that call is only logged, and the loader is
                // still shown.
                try {
                    AdManagerInterface service = loaderImpl.service;
                    if (service != null) {
                        service.setCallback(new CallbackBinder(observer));
                    }
                } catch (RemoteException e) {
                    Logger3.warn("#007 Could not call remote method.", e);
                }
                ConsentLoader currentLoader = (ConsentLoader) ratingHelper.loader;
                if (currentLoader != null) {
                    currentLoader.show(this);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("CurrencyWallet", currentWalletId2);

        if (filterText != null && filterText.length() > 0)
            outState.putString("filter_text", filterText);

        if (filterDofMode != null)
            outState.putInt("filter_dof_mode", filterDofMode);

        if (filterDateFrom != null)
            outState.putLong("filter_dof_1", filterDateFrom.getTime());
        if (filterDateTo != null)
            outState.putLong("filter_dof_2", filterDateTo.getTime());

        if (filterCostFrom != null)
            outState.putDouble("filter_cost_1", filterCostFrom);
        if (filterCostTo != null)
            outState.putDouble("filter_cost_2", filterCostTo);

        // Only positive group ids are saved, because onCreate restores a group by looking its id
        // up among the loaded categories.
        if (filterGroup != null && filterGroup.id > 0)
            outState.putInt("filter_group", filterGroup.id);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancelling on stop as well means a later onResume always starts a new timer.
        if (refreshTimer != null)   refreshTimer.cancel();
        refreshTimer = null;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (decorView != null) {
                decorView.setSystemUiVisibility(uiVisibilityFlags);
            }
        }
    }

    /**
     * Captures the search text as the filter and posts a RefreshRunnable after delayMillis. It
     * also drops the saved grid states, so the next rebuild starts with no stored scroll
     * positions.
     */
    public final void scheduleRefresh(int delayMillis) {

        hideHeader();

        filterText = searchField.getText() != null ? searchField.getText().toString() : null;

        hideHeader();

        new Handler().postDelayed(new RefreshRunnable(this, true, 6), delayMillis);

        gridStates = null;
    }

    /**
     * Applies the selected or unselected background using the same tag encoding as updateTabIcons.
     * The not-synced variants (tags 2 and 3) are kept only while login data exists; otherwise the
     * tab returns to the plain backgrounds with tag 1 or 0.
     */
    public static void setTabSelected(WalletTabView tab, boolean selected) {
        Integer tag;
        if (DisplayHelper.hasLoginData()
                && tab.getTag() != null
                && (tab.getTag().equals(2) || tab.getTag().equals(3))) {

            if (selected) {
                tab.setBackgroundResource(R.drawable.wallets_bottom_tab_current_old);
                tag = 3;
            } else {
                tab.setBackgroundResource(R.drawable.wallets_bottom_tab_back_old);
                tag = 2;
            }

        } else {
            if (selected) {
                tab.setBackgroundResource(R.drawable.wallets_bottom_tab_current);
                tag = 1;
            } else {
                tab.setBackgroundResource(R.drawable.wallets_bottom_tab_back);
                tag = 0;
            }
        }

        tab.setTag(tag);
    }

    /**
     * Marks the tab for currencyId as selected and all others as unselected, and stores the id as
     * current. The page index is the tab's position among the WalletTabView children of
     * gridContainer. For example, with tabs A, B, C and the account-less tab, selecting B moves
     * the pager to page 1. viewPager must already exist.
     */
    public final void selectWallet(final int currencyId) {

        // Ids below -1, such as the initial -2, change nothing.
        if (currencyId < -1) return;

        if (tabViews == null) return;

        currentWalletId2 = currencyId;
        final int tabCount = tabViews.size();

        for (int intWalletIndex = 0; intWalletIndex < tabCount; intWalletIndex++) {

            Integer curId = tabViews.keyAt(intWalletIndex);

            WalletTabView tab = (WalletTabView) tabViews.get(curId);

            if (tab == null) continue;

            if (curId.equals(currencyId)) {

                // set tab selection
                setTabSelected(tab, true);

                // find the page of this tab
                int tabCount2 = gridContainer.getChildCount();

                int intTabCount = 0;
                for (int intLoopTabKey = 0; intLoopTabKey < tabCount2; intLoopTabKey++) {
                    if (gridContainer.getChildAt(intLoopTabKey) instanceof WalletTabView) {
                        if (gridContainer.getChildAt(intLoopTabKey).equals(tab)) {
                            viewPager.setCurrentItem(intTabCount, true);
                            break;
                        }
                        intTabCount++;
                    }
                }

            } else {
                // Clear selection
                setTabSelected(tab, false);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        started = true;
    }

    /**
     * Returns at once when the toolbar is already visible. Otherwise it makes the toolbar visible
     * and slides it down from one toolbar height above over 500 ms.
     */
    public final void showToolbar() {
        // show hidden toolbar
        if (toolbarScroll.getVisibility() == View.VISIBLE) return;
        if (toolbarScroll.getVisibility() != View.GONE) {
            toolbarScroll.getVisibility();
        }

        SlideAnimationListener animationListener = new SlideAnimationListener(this, true, 2);
        TranslateAnimation GONEABLE = new TranslateAnimation(0, 0, -toolbarScroll.getHeight(), 0);
        toolbarScroll.setVisibility(View.VISIBLE);
        GONEABLE.setStartTime(500);
        GONEABLE.setAnimationListener(animationListener);
        GONEABLE.setDuration(500);
        GONEABLE.setInterpolator(new AccelerateInterpolator(1.0f));

        toolbarScroll.startAnimation(GONEABLE);
    }

    /**
     * Starts the four-step tutorial overlay, replacing any overlay already shown. The step buttons
     * are created in reverse order so each click listener can hold the button of the next step.
     * side, half the plus-icon width plus sideIndent, is passed to the step listeners.
     */
    public final void showTutorial(SharedPreferences preferences) {

        Bitmap bitmap = DisplayHelper.drawableToBitmap(ContextCompat.getDrawable(this, R.drawable.pic_tab_plus_folder));
        int side = bitmap.getWidth() / 2 + WalletConstants.sideIndent;
        if (tutorialOverlay != null) {
            tutorialOverlay.dismiss();
        }
        hintImage.setVisibility(View.VISIBLE);
        Button filterNextButton = new Button(this);
        filterNextButton.setOnClickListener(new SimpleClickListener(15, this));
        Button addItemNextButton = new Button(this);
        addItemNextButton.setOnClickListener(new PanelAddClickListener(this, filterNextButton, side));
        Button menuNextButton = new Button(this);
        menuNextButton.setOnClickListener(new TutorialStepClickListener(this, addItemNextButton, filterNextButton, side, 0));
        Button closeButton = new Button(this);
        closeButton.setOnClickListener(new TutorialStepClickListener(this, menuNextButton, filterNextButton, side, 1));
        tutorialOverlay = new ItemView(this, getString(R.string.tutorial_text_1),"1/4",
                closeButton,
                filterNextButton);
        filterContainer.addView(tutorialOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int indentLeft = WalletConstants.sideIndent;
        int indentRight = WalletConstants.rightIndent;
        tutorialOverlay.setPaddingRelative(indentLeft, WalletConstants.baseSize, indentLeft, 0);
        tutorialOverlay.setContentWidth(WalletConstants.screenWidth -
                WalletConstants.baseSize - indentRight - 0);
        tutorialOverlay.show();

        // A null preferences argument, as from the menu key, leaves the first-run flag unchanged.
        if (preferences != null) {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putBoolean("Activity_operation_isFirstRun", false);
            ed.apply();
        }
    }

    /**
     * Makes the header layout visible and plays nav_header_anim on the header image; it returns at
     * once when the header is already visible, so repeated calls do not restart the animation.
     */
    public final void hideHeader() {
        if (headerLayout.getVisibility() == View.VISIBLE) return;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.nav_header_anim);
        headerImage.clearAnimation();
        headerImage.startAnimation(animation);
        headerLayout.setVisibility(View.VISIBLE);
    }
}
