/*
 * Shows transactions grouped under date keys, newest date first, in a dialog-style window, and
 * adds further date sections when a "load more" button is pressed. onResume empties the list,
 * starts a spinning loading icon and posts an OperationListTask after 100 ms. buildOperationList
 * adds sections to listContainer, starting from scrollStart. updateVisibleItems finds sections by
 * view tags, 0 for a section wrapper and 1 for its entries container, and loads purse and category
 * icons only for rows near the visible area. Before views are removed, every row's images are
 * released, and scrollStart and scrollCount are kept across recreation.
 */
package my.wallets.lite.report;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;
import my.wallets.lite.view.ScrollViewMW;

import unnamed.AdImageLoader;
import unnamed.AppHelper;
import unnamed.Category;
import unnamed.ClickHandler2;
import unnamed.ClickHandler3;
import unnamed.DateHeaderView;
import unnamed.OperationListTask;
import unnamed.DelayedMessageTask;
import unnamed.DispatchWrapper;
import unnamed.DisplayHelper;
import unnamed.IconHelper;
import unnamed.ItemLongClickListener;
import unnamed.ItemUtils;
import unnamed.MessageDispatcher;
import unnamed.OperationData;
import unnamed.Purse;
import unnamed.ReportOperationClickListener;
import unnamed.ReportLongClickListener;
import unnamed.SingleTransactionView;
import unnamed.Transaction;
import unnamed.TransactionRowView;
import unnamed.WalletConstants;
import unnamed.WpComparator;

public class Activity_reportOperation extends ActivityBase
{
    /**
     * Views from activity_reportoperation; they are looked up once in onCreate and are null before
     * it.
     */
    public LinearLayout headerLayout;
    public TextView titleView;
    public Button cancelButton;
    public ScrollViewMW scrollView;
    public LinearLayout listContainer;
    public LinearLayout loadingLayout;
    public ImageView loadingIcon;

    /**
     * Integer list read from the "Operationid" intent extra; it stays null when the extra is
     * absent or cannot be read.
     */
    public List operationIds;
    /**
     * Index into the descending date keys at which the next buildOperationList call starts; that
     * method rewrites it for each group it visits.
     */
    public int scrollStart = 0;
    /**
     * Page multiplier for the section limit in buildOperationList; it is saved and restored but
     * never changed here.
     */
    public int scrollCount;

    public IconHelper imageLoader;
    public AdImageLoader bitmapLoader;
    /**
     * Created lazily by buildOperationList the first time a transaction with a category is met.
     */
    public ItemUtils operationHelper;
    public ItemUtils secondaryHelper;

    /**
     * Set to true in onStart and to false in onDestroy.
     */
    public boolean isActive;
    /**
     * Non-null only while polling runs; startPolling checks it so that a second timer is never
     * started.
     */
    public Timer pollTimer;
    public Timer spareTimer;
    /**
     * Passed as the mode value to the listener, task and window helpers.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Adds date sections to container, taking the groups of grouped from scrollStart in descending
     * key order, and adds a "load more" button when it stops early. Each group becomes a wrapper
     * (tag 0) that holds a DateHeaderView and an entries layout (tag 1). Inside the entries
     * layout, a transfer-like entry becomes a TransactionRowView and any other entry becomes a
     * SingleTransactionView. The button is also stored on scrollWrapper, and is null there once
     * every group has been shown.
     */
    public final void buildOperationList(LinearLayout container, SortedMap grouped, ScrollViewMW scrollWrapper, ArrayList sectionGroups) {
        int index;
        // Drop the previous "load more" button before appending further sections
        for (index = container.getChildCount() - 1; index >= 0; index -= 1) {
            View child = container.getChildAt(index);
            if (child != null && (child instanceof Button)) {
                container.removeViewAt(index);
                break;
            }
        }
        // When the display height is not positive, a height of five base sizes is assumed.
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        Integer baseSize = WalletConstants.baseSize;
        if (windowHeight <= 0) {
            windowHeight = baseSize.intValue() * 5;
        }
        Integer rowHeight = WalletConstants.rowHeightDivisor;
        // The number of rows that fit on screen serves as the section budget per page. For
        // example, a height of 1600 and a divisor of 200 give 8.
        index = windowHeight / rowHeight.intValue();
        int sidePadding = WalletConstants.sidePadding;
        int topPadding = WalletConstants.topPadding;
        Integer topExtra = WalletConstants.topPaddingExtra;
        int topPaddingValue = topPadding + topExtra.intValue();
        int bottomPadding = WalletConstants.sidePadding;
        int sectionCount = index;
        boolean sectionsComplete = true;
        int extraGroups = 0;
        int totalSections = 0;
        // Example: with scrollCount 0 and 8 rows per page, the limit is 8. totalSections goes up
        // twice for each added section, so it reaches 7 at the top of the fourth group and 9 at
        // the top of the fifth. The loop can therefore stop no earlier than the fifth group, and
        // only once more than 10 single rows have been added.
        int maxSections = (scrollCount + 1) * sectionCount;
        // grouped must be a TreeMap, or this cast throws. Descending keys put the largest
        // timestamp, the latest date, first.
        Set dateKeys = ((TreeMap) grouped).descendingKeySet();
        Long[] orderedKeys = (Long [])dateKeys.toArray(new Long[dateKeys.size()]);
        Long dateKey;
        for (int groupIndex = scrollStart; groupIndex < orderedKeys.length; groupIndex++) {
            dateKey = orderedKeys[groupIndex];
            // When the loop breaks, this still points at the group that was not shown, so the next
            // call resumes there. After a full pass it holds the last index.
            scrollStart = groupIndex;
            totalSections++;
            if (totalSections >= maxSections && extraGroups > 10) {
                sectionsComplete = false;
                break;
            } else {
                LinearLayout sectionWrapper = new LinearLayout(Activity_reportOperation.this);
                sectionWrapper.setOrientation(LinearLayout.VERTICAL);
                sectionWrapper.setPaddingRelative(sidePadding, topPaddingValue, bottomPadding, WalletConstants.bottomPadding);
                // Tag 0 marks a section wrapper for updateVisibleItems; wrappers without it are
                // ignored there.
                sectionWrapper.setTag(Integer.valueOf(0));

                LinearLayout sectionEntries = new LinearLayout(Activity_reportOperation.this);
                sectionEntries.setOrientation(LinearLayout.VERTICAL);
                sectionEntries.setBackgroundResource(R.drawable.bg_std_button);
                // Tag 1 marks the entries layout whose children updateVisibleItems binds and
                // releases.
                sectionEntries.setTag(Integer.valueOf(1));

                DateHeaderView dateHeader = new DateHeaderView(Activity_reportOperation.this, new Date(dateKey.longValue()));
                sectionWrapper.addView(dateHeader, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                List entries = (List)grouped.get(dateKey);
                // Sorts the group's own list in place, so the order inside grouped changes too.
                Collections.sort(entries, new WpComparator(1));

                boolean skipNext = false;
                int entryCount = entries.size();
                for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                    Transaction current = (Transaction)entries.get(entryIndex);
                    // Entries that are null, or that have a missing or non-positive
                    // currencyWalletId, produce no row.
                    if (current != null && current.currencyWalletId != null && current.currencyWalletId.intValue() >= 1) {
                        if (skipNext) {
                            // Already shown as the second half of a paired row
                            skipNext = false;
                        } else {
                            Integer categoryId = current.groupId;
                            if (categoryId != null) {
                                Category categoryNode = ItemUtils.getNodeById(categoryId, WalletConstants.categoriesById);
                                ItemUtils helper = operationHelper;
                                if (helper == null) {
                                    helper = new ItemUtils();
                                }
                                operationHelper = helper;
                                // A special category leads to a lookup of the transaction's
                                // account entry. Only an entry with both fromId and toId gets a
                                // paired row; any other case falls through to a single row.
                                if (ItemUtils.isSpecialType(categoryNode)) {
                                    helper = secondaryHelper;
                                    if (helper == null) {
                                        helper = new ItemUtils();
                                    }
                                    secondaryHelper = helper;
                                    Integer accountId = current.currencyWalletId;
                                    SparseArray accountTable = WalletConstants.accountsById;
                                    OperationData accountEntry = null;
                                    if (accountTable != null) {
                                        accountEntry = (OperationData)accountTable.get(accountId.intValue());
                                    }
                                    if (accountEntry != null && accountEntry.fromId != null && accountEntry.toId != null) {
                                        TransactionRowView row;
                                        // Example: if the account entry has fromId 3 and toId 5,
                                        // and the next entry's currencyWalletId is 5, both entries
                                        // go into one row and the next iteration is skipped.
                                        Transaction nextItem = entries.size() > entryIndex + 1 ? (Transaction)entries.get(entryIndex + 1) : null;
                                        // Merge with the following entry when it belongs to the other side of the same pair
                                        if (nextItem != null && (accountEntry.toId.equals(nextItem.currencyWalletId) || accountEntry.fromId.equals(nextItem.currencyWalletId))) {
                                            skipNext = true;
                                            row = new TransactionRowView(Activity_reportOperation.this, current, nextItem, sectionGroups);
                                        } else {
                                            row = new TransactionRowView(Activity_reportOperation.this, current, accountEntry, sectionGroups);
                                        }
                                        sectionEntries.addView(row);
                                        row.setOnClickListener(new ClickHandler2(8, this, accountEntry));
                                        row.setOnLongClickListener(new ReportLongClickListener(this, 10));
                                        // Paired rows skip the single-row path, so they do not add
                                        // to extraGroups.
                                        continue;
                                    }
                                }
                            }
                            // Used for entries with no group id, with a non-special category, or
                            // with no usable account entry.
                            SingleTransactionView single = new SingleTransactionView(Activity_reportOperation.this, current, Boolean.TRUE, sectionGroups);
                            single.setOnClickListener(new ClickHandler2(9, this, current));
                            single.setOnLongClickListener(new ItemLongClickListener(3, this, single));
                            sectionEntries.addView(single);
                            // Counts only the single rows added during this call; the page limit
                            // takes effect only when this count is above 10.
                            extraGroups++;
                        }
                    }
                }

                sectionWrapper.addView(sectionEntries);
                // A section added after earlier children gets sectionPadding at the top instead of
                // the larger first-section top padding.
                if (container.getChildCount() > 0) {
                    sectionWrapper.setPaddingRelative(WalletConstants.sidePadding, WalletConstants.sectionPadding, WalletConstants.sidePadding, WalletConstants.bottomPadding);
                }

                container.addView(sectionWrapper, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                totalSections++;
            }
        }
        Button loadMoreButton = null;
        // The button exists only when the loop broke early. Its handler receives the same
        // container, map and scroll view so that the next page can be added.
        if (!sectionsComplete) {
            loadMoreButton = new Button(Activity_reportOperation.this);
            loadMoreButton.setText(DisplayHelper.getStringResource(Activity_reportOperation.this, Integer.valueOf(R.string.shop_loadMore)));
            loadMoreButton.setTextColor(AppHelper.resolveThemeColor(Activity_reportOperation.this));
            loadMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_btn_loadmore);
            loadMoreButton.setBackgroundResource(R.drawable.btn_secondary);
            loadMoreButton.setOnClickListener(new ClickHandler3(4, this, container, grouped, scrollWrapper));
            int buttonTop = WalletConstants.sectionPadding;
            int buttonBottom = WalletConstants.sidePadding;
            loadMoreButton.setPaddingRelative(0, buttonTop, 0, buttonBottom);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            container.addView(loadMoreButton, -1, -2);
            DisplayHelper.applyTextSize(loadMoreButton, 14);
        }
        if (scrollWrapper != null) {
            scrollWrapper.bottomButton = loadMoreButton;
        }
    }

    /**
     * Binds or releases row images by walking listContainer. With clearMode set, every section is
     * visited and every row is released. Otherwise only sections near the viewport are visited. In
     * those sections, rows currently visible are bound once, with the highlighted flag guarding
     * against repeats, and the other rows are released. Sections outside the range are skipped, so
     * their rows keep their current state.
     */
    public final void updateVisibleItems(ScrollViewMW scrollWrapper, boolean clearMode) {
        int threshold;
        int upperBound;
        int lowerBound;
        LinearLayout sectionLayout;
        int sectionTop;
        int sectionBottom;
        boolean highlighted;
        ViewGroup entryContainer;
        int entryIndex;
        int entryCount;
        View entryView;
        IconHelper iconHelper;
        if (scrollWrapper == null) {
            return;
        }
        // Sections within this margin around the visible area are bound, others are released
        threshold = scrollWrapper.getHeight() > 0 ? scrollWrapper.getHeight() * 2 : 4000;
        lowerBound = scrollWrapper.getScrollY() - threshold;
        upperBound = scrollWrapper.getScrollY() + scrollWrapper.getHeight() + threshold;
        int sectionIndex = 0;
        while (true) {
            if (sectionIndex >= listContainer.getChildCount()) {
                return;
            }
            View sectionView = listContainer.getChildAt(sectionIndex);
            if (sectionView == null || sectionView.getTag() == null ||
                    ((Integer)sectionView.getTag()).intValue() != 0) {
                sectionIndex += 1;
            } else {
                sectionLayout = (LinearLayout) sectionView;
                if (!clearMode) {
                    sectionTop = sectionLayout.getTop();
                    sectionBottom = sectionLayout.getTop() + sectionLayout.getHeight();
                    highlighted = true;
                    // A section is visited when its top or bottom lies strictly between the
                    // bounds, or when it spans both bounds. With the bounds above, a section from
                    // 500 to 1200 is visited through its bottom, and one from 7000 to 7400 is
                    // skipped.
                    if (sectionTop <= lowerBound || sectionTop >= upperBound) {
                        if (sectionBottom <= lowerBound || sectionBottom >= upperBound) {
                            if (sectionTop < lowerBound && sectionBottom > upperBound) {
                            } else {
                                highlighted = false;
                            }
                        }
                    }
                    if (!highlighted) {
                        sectionIndex += 1;
                        continue;
                    }
                }
                entryIndex = 0;
                while (entryIndex < sectionLayout.getChildCount()) {
                    entryView = sectionLayout.getChildAt(entryIndex);
                    if (entryView == null || entryView.getTag() == null ||
                            ((Integer)entryView.getTag()).intValue() != 1) {
                        entryIndex += 1;
                    } else {
                        entryContainer = (LinearLayout) entryView;
                        entryCount = 0;
                        while (entryCount < entryContainer.getChildCount()) {
                            View childView = entryContainer.getChildAt(entryCount);
                            if (childView == null) {
                                entryCount += 1;
                            } else {
                                if (childView instanceof SingleTransactionView) {
                                    SingleTransactionView singleView = (SingleTransactionView) childView;
                                    if (clearMode) {
                                        if (singleView.highlighted) {
                                            singleView.highlighted = false;
                                            singleView.badgeView.setBackgroundResource(0);
                                            singleView.background.setBackgroundResource(0);
                                        }
                                    } else {
                                        // getLocalVisibleRect writes the row's visible rectangle
                                        // into scrollWrapper.bounds, so that shared Rect is
                                        // overwritten on each check. A null bounds means no row is
                                        // ever bound.
                                        boolean bindAttempts2 = scrollWrapper.bounds != null && singleView.getLocalVisibleRect(scrollWrapper.bounds);
                                        if (bindAttempts2) {
                                            AdImageLoader bitmapLoader2 = this.bitmapLoader;
                                            iconHelper = imageLoader;
                                            // The flag makes binding happen only once until a
                                            // release clears it, by resetting the backgrounds to
                                            // resource 0.
                                            if (!singleView.highlighted) {
                                                singleView.highlighted = true;
                                                if (singleView.showIcon && singleView.transaction.purseId > 0) {
                                                    Purse purse = DispatchWrapper.getById(singleView.transaction.purseId, WalletConstants.pursesById);
                                                    if (purse != null && bitmapLoader2 != null) {
                                                        bitmapLoader2.loadIntoLayout(singleView.activity, purse.iconId, singleView.badgeView);
                                                    }
                                                }
                                                if (singleView.category != null) {
                                                    String categoryTitle = singleView.category.name;
                                                    if (categoryTitle != null) {
                                                        singleView.labelView.setText(categoryTitle);
                                                    }
                                                    if (iconHelper != null) {
                                                        Activity bindAttempts4 = singleView.activity;
                                                        int currentOpLayoutPos = singleView.category.iconId;
                                                        LinearLayout background = singleView.background;
                                                        // A negative category iconId leaves the background
                                                        // without an icon.
                                                        if (currentOpLayoutPos >= 0) {
                                                            iconHelper.applyIcon(bindAttempts4, IconHelper.getIcon(currentOpLayoutPos), null, background, null, null, null, 0, false, null);
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (singleView.highlighted) {
                                            singleView.highlighted = false;
                                            singleView.badgeView.setBackgroundResource(0);
                                            singleView.background.setBackgroundResource(0);
                                        }
                                    }
                                }
                                if (childView instanceof TransactionRowView) {
                                    TransactionRowView rowView = (TransactionRowView) childView;
                                    if (clearMode) {
                                        rowView.clearHighlight();
                                    } else {
                                        boolean bindFailures = scrollWrapper.bounds != null && rowView.getLocalVisibleRect(scrollWrapper.bounds);
                                        if (bindFailures) {
                                            AdImageLoader bindFailures2 = this.bitmapLoader;
                                            if (!rowView.highlighted) {
                                                rowView.highlighted = true;
                                                // The leading badge gets the primary entry's purse
                                                // icon and the right middle badge gets the secondary
                                                // entry's purse icon. The other two badges get the
                                                // fixed badge background.
                                                if (rowView.primaryEntry != null && rowView.primaryEntry.purseId > 0) {
                                                    Purse purse = DispatchWrapper.getById(rowView.primaryEntry.purseId, WalletConstants.pursesById);
                                                    if (purse != null && bindFailures2 != null) {
                                                        bindFailures2.loadIntoLayout(rowView.activity, purse.iconId, rowView.leadingBadge);
                                                    }
                                                }
                                                rowView.middleBadgeLeft.setBackgroundResource(R.drawable.badge_background);
                                                rowView.trailingBadge.setBackgroundResource(R.drawable.badge_background);
                                                if (rowView.secondaryEntry != null && rowView.secondaryEntry.purseId > 0) {
                                                    Purse purse = DispatchWrapper.getById(rowView.secondaryEntry.purseId, WalletConstants.pursesById);
                                                    if (purse != null && bindFailures2 != null) {
                                                        bindFailures2.loadIntoLayout(rowView.activity, purse.iconId, rowView.middleBadgeRight);
                                                    }
                                                }
                                            }
                                        } else {
                                            rowView.clearHighlight();
                                        }
                                    }
                                }
                                entryCount += 1;
                            }
                        }
                        entryIndex += 1;
                    }
                }
                sectionIndex += 1;
            }
        }
    }

    /**
     * Restores the paging state, reads the operation ids, and sizes the window to five by seven
     * base sizes. It then wires the cancel button and scroll listener and posts the first list
     * task.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reportoperation);
        this.setFinishOnTouchOutside(false);
        DisplayHelper.initDefault(this, Boolean.FALSE);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("scroll_start")) {
                this.scrollStart = savedInstanceState.getInt("scroll_start");
            }
            if (savedInstanceState.containsKey("scroll_count")) {
                this.scrollCount = savedInstanceState.getInt("scroll_count");
            }
        }
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            try {
                if (bundle.containsKey("Operationid")) {
                    this.operationIds = bundle.getIntegerArrayList("Operationid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.imageLoader = new IconHelper();
        this.bitmapLoader = new AdImageLoader();
        this.headerLayout = this.findViewById(R.id.headerlayout);
        this.titleView = this.findViewById(R.id.moneysourcetitleloop);
        this.cancelButton = this.findViewById(R.id.moneysourcecancel);
        this.scrollView = this.findViewById(R.id.accountstatmentscrollcontainer);
        this.listContainer = this.findViewById(R.id.accountstatmentlistcontainer);
        this.loadingLayout = this.findViewById(R.id.accountstbtloadingcontainer);
        this.loadingIcon = this.findViewById(R.id.accountstatloadingicon);
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window dialogWindow = this.getWindow();
        Integer baseSize = WalletConstants.baseSize;
        DisplayHelper.applyDialogWindow(dialogWindow, baseSize.intValue() * 5, WalletConstants.baseSize.intValue() * 7, null, null, DEFAULT_STATE);
        this.getWindow().getDecorView().setBackgroundResource(R.drawable.bg_splash_panel);
        this.cancelButton.setOnClickListener(new ReportOperationClickListener(this, DEFAULT_STATE));
        // Creates the Rect that updateVisibleItems uses for its visibility checks; without it no
        // row would be bound.
        this.scrollView.getHitRect(this.scrollView.bounds = new Rect());
        this.scrollView.listener = new ReportOperationClickListener(this, 1);
        // Posting to the header's queue runs the task on the UI thread after onCreate returns.
        this.headerLayout.post(new OperationListTask(this, 1));
        AppHelper.setTextColorFor(this, this.titleView);
        DisplayHelper.applyTextSize(this.titleView, 18);
    }

    @Override
    public final void onDestroy() {
        // Releases row bindings before the views are removed, then stops the timer.
        super.onDestroy();
        this.updateVisibleItems(this.scrollView, true);
        this.listContainer.removeAllViews();
        this.isActive = false;
        this.stopPolling();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears any earlier list, with its bindings released first, so the delayed task below
        // fills an empty container.
        this.updateVisibleItems(this.scrollView, true);
        this.listContainer.removeAllViews();
        // When this helper returns true, the method stops early and the list stays empty.
        if (DisplayHelper.restartIfExpired(this)) {
            return;
        }
        WalletConstants.pausedAt = null;
        Animation loadingAnim = AnimationUtils.loadAnimation(this, R.anim.rotationforloading);
        this.loadingIcon.startAnimation(loadingAnim);
        this.loadingLayout.setVisibility(View.VISIBLE);
        // The 100 ms delay lets the loading indicator appear before the list task runs.
        new Handler().postDelayed(new OperationListTask(this, DEFAULT_STATE), 100L);
    }

    /**
     * Static so it can be called with the activity as host. It does nothing while a timer already
     * runs or when there is no login data. The first run comes after 5 s, then every 5 s, on the
     * Timer's own thread.
     */
    public static void startPolling(Activity_reportOperation activityHost) {
        if (activityHost.pollTimer == null && DisplayHelper.hasLoginData()) {
            Timer timer = new Timer();
            activityHost.pollTimer = timer;
            MessageDispatcher dispatcher = new MessageDispatcher(15, activityHost);
            timer.schedule(new DelayedMessageTask(activityHost, dispatcher, 9), 5000L, 5000L);
        }
    }

    public final void stopPolling() {
        Timer timer = this.pollTimer;
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets startPolling create a new timer later.
            this.pollTimer = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Back key; it is sent through the cancel button so that both take the
        // same closing path.
        if (keyCode == 4) {
            this.cancelButton.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : Long.valueOf(System.currentTimeMillis());
        // Polling stops whenever the activity leaves the foreground; nothing here restarts it.
        this.stopPolling();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read back in onCreate.
        outState.putInt("scroll_count", this.scrollCount);
        outState.putInt("scroll_start", this.scrollStart);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.isActive = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
