/*
 * Shows the purse list screen: a title, a header spinner, a scrolling LinearLayout of
 * CashBalanceView rows, a footer button and an animated hint. handleTouch implements
 * drag-to-reorder. A down event records the finger's Y. Move events shift the dragged row past
 * neighbours each time the finger travels more than one row height, and float a pulsing copy of
 * the row under the finger in rootLayout. An up event clears the drag state, writes each row's
 * child index into the Purse table's position column, and triggers app-wide reloads. Lifecycle
 * callbacks show the hint on resume and cancel the hint timer on pause and view destruction.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

import my.wallets.lite.R;
import my.wallets.lite.view.SpinnerMD;

public final class PurseListFragment extends Fragment {
    /**
     * Cancelled and set to null by stopHintTimer, which both onPause and onDestroyView call.
     */
    public Timer hintTimer;
    public boolean isRemoved;
    /**
     * Drag state: dragIndex is dragView's current child index in listContainer. dragStartY is the
     * raw-Y baseline, shifted by one row height per swap so the distance is measured from the
     * row's current slot. A move event does nothing unless dragIndex and dragView are both
     * non-null.
     */
    public Integer dragIndex = null;
    public CashBalanceView dragView = null;
    public Integer dragViewHeight = null;
    public boolean dragActive = false;
    public Float dragStartY = null;
    public CashBalanceView placeholderView = null;
    public Activity hostActivity;
    public TextView titleView;
    public boolean paused;
    public boolean autoClickOnResume = false;
    public SpinnerMD spinner;

    public FrameLayout overlayContainer;
    public ScrollView scrollView;
    public LinearLayout listContainer;
    public RelativeLayout rootLayout;

    public RelativeLayout footerButton;

    public LinearLayout hintView;
    public ImageView hintIcon;

    /**
     * Static, so the value is shared by every instance. It is passed to the floating row created
     * during a drag.
     */
    public static boolean draggable;
    public static Account cachedItem;
    public Account[] items;

    public AdImageLoader itemController;

    /**
     * Actions follow MotionEvent codes: 0 down, 1 up, 2 move. Any other action, such as cancel,
     * leaves the drag state untouched.
     */
    public final void handleTouch(MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action == 1) {
                dragView = null;
                dragIndex = null;
                dragViewHeight = null;
                dragActive = false;
                dragStartY = null;
                if (placeholderView != null) {
                    placeholderView.clearAnimation();
                    rootLayout.removeView(placeholderView);
                    placeholderView = null;
                }
                // Positions are child indexes, and index advances for every child, not only rows.
                // If child 0 is some other view, the first row gets position 1.
                int index = 0;
                ArrayList<Purse> accounts = new ArrayList();
                while (index < listContainer.getChildCount()) {
                    if (listContainer.getChildAt(index) != null && (listContainer.getChildAt(index) instanceof CashBalanceView)) {
                        CashBalanceView item = (CashBalanceView) listContainer.getChildAt(index);
                        item.setCompact(false);
                        if (item.account != null) {
                            item.account.position = index;
                            accounts.add(item.account);
                        }
                    }
                    index++;
                }
                // A DatabaseHelper is opened for each up event and closed right after the updates.
                Activity safeActivity = getSafeActivity();
                SQLiteOpenHelper helper = new DatabaseHelper(safeActivity, 1);
                SQLiteDatabase db = helper.getWritableDatabase();
                for (Purse account : accounts) {
                    // Rows whose account id is below 1 are never written, so only persisted purses
                    // get a new position.
                    if (account.id >= 1) {
                        String whereClause = "id=" + account.id;
                        ContentValues values = new ContentValues();
                        values.put("position", account.position);
                        db.update("Purse", values, whereClause, null);
                    }
                }
                db.close();
                helper.close();
                // The reloads run after the database is closed, so they see the new positions.
                ArgumentResolver.reloadAll(getSafeActivity());
                AbstractStyleHolder.reload(getSafeActivity());
            } else if (action == 2 && dragIndex != null && dragView != null) {
                // If no down event set a baseline, the first move event becomes the baseline.
                if (dragStartY == null) {
                    dragStartY = event.getRawY();
                }
                // The default row height is cached in a static field. When that cache is null or
                // not positive, the dragged view's measured height replaces it.
                Integer defHeight = CashBalanceView.cachedDefaultHeight;
                if (defHeight == null || defHeight.intValue() <= 0) {
                    defHeight = dragView.getHeight();
                }
                CashBalanceView.cachedDefaultHeight = defHeight;
                float rawY = event.getRawY();
                float diff = rawY - dragStartY;
                // Move the dragged row past its neighbours while the finger is more than a row away
                if (diff > CashBalanceView.cachedDefaultHeight.intValue()) {
                    while (diff > CashBalanceView.cachedDefaultHeight.intValue()) {
                        // Example: with row height 100 and diff 250, the row swaps down and the
                        // baseline rises by 100, leaving diff 150. It swaps again, leaving diff
                        // 50, and the loop stops after two swaps.
                        boolean canMoveDown = dragIndex.intValue() + 1 < listContainer.getChildCount();
                        if (canMoveDown) {
                            // Downward moves stop at add, placeholder and archived rows, and at
                            // rows without a saved account, so the dragged row never goes below
                            // them.
                            boolean isAddOrPlaceholder = (listContainer.getChildAt(dragIndex.intValue() + 1) instanceof AddPurseView)
                                    || (listContainer.getChildAt(dragIndex.intValue() + 1) instanceof PlaceholderView)
                                    || (listContainer.getChildAt(dragIndex.intValue() + 1) instanceof ArchivedPurseView);
                            if (isAddOrPlaceholder) {
                                break;
                            }
                            if (listContainer.getChildAt(dragIndex.intValue() + 1) instanceof CashBalanceView) {
                                Purse next = ((CashBalanceView) listContainer.getChildAt(dragIndex.intValue() + 1)).account;
                                if (next == null || next.id < 1) {
                                    break;
                                }
                            }
                            listContainer.removeViewAt(dragIndex.intValue());
                            listContainer.addView(dragView, dragIndex.intValue() + 1);
                            dragIndex = Amounts.add(dragIndex, Integer.valueOf(1));
                            int dragHeight = 0;
                            if (dragView.getHeight() > 0) {
                                dragHeight = dragView.getHeight();
                            } else {
                                dragHeight = CashBalanceView.cachedDefaultHeight.intValue();
                            }
                            // Moving the baseline by the row height keeps diff relative to the
                            // row's new slot. Without this, one long move would keep swapping.
                            dragStartY += dragHeight;
                        }
                        // This also ends the loop when canMoveDown is false, since dragIndex is
                        // then the last child. Without it the while could spin forever.
                        if (dragIndex.intValue() > listContainer.getChildCount() - 2) {
                            break;
                        }
                        diff = rawY - dragStartY;
                    }
                } else if (diff < -CashBalanceView.cachedDefaultHeight.intValue()) {
                    while (diff < -CashBalanceView.cachedDefaultHeight.intValue()) {
                        // Upward moves only stop at CashBalanceView rows whose account is null or
                        // unsaved. Other view types above can be passed.
                        boolean canMoveUp = dragIndex.intValue() - 1 >= 0;
                        if (canMoveUp) {
                            if (listContainer.getChildAt(dragIndex.intValue() - 1) instanceof CashBalanceView) {
                                Purse previous = ((CashBalanceView) listContainer.getChildAt(dragIndex.intValue() - 1)).account;
                                if (previous == null || previous.id < 1) {
                                    break;
                                }
                            }
                            listContainer.removeViewAt(dragIndex.intValue());
                            listContainer.addView(dragView, dragIndex.intValue() - 1);
                            dragIndex = Integer.valueOf(dragIndex.intValue() - 1);
                            int dragHeight = 0;
                            if (dragView.getHeight() > 0) {
                                dragHeight = dragView.getHeight();
                            } else {
                                dragHeight = CashBalanceView.cachedDefaultHeight.intValue();
                            }
                            dragStartY -= dragHeight;
                        }
                        // This ends the loop at index 0, which also covers the case where
                        // canMoveUp is false.
                        if (dragIndex.intValue() < 1) {
                            break;
                        }
                        diff = rawY - dragStartY;
                    }
                }
                // The floating copy is created once per drag, then reused until the up event
                // removes it.
                if (placeholderView == null) {
                    placeholderView = new CashBalanceView(getSafeActivity(), dragView.account, itemController, draggable);
                    placeholderView.animateExpansion(true);
                    rootLayout.addView(placeholderView);
                    Animation pulse = AnimationUtils.loadAnimation(getSafeActivity(), my.wallets.lite.R.anim.anim_pulse);
                    placeholderView.startAnimation(pulse);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                // Once a positive height is stored, it is kept for the rest of the drag. Until
                // then the placeholder's measured height is used, falling back to the cached
                // default.
                dragViewHeight = (dragViewHeight == null || dragViewHeight.intValue() <= 0)
                        ? (placeholderView.getHeight() > 0 ? placeholderView.getHeight() : CashBalanceView.cachedDefaultHeight.intValue())
                        : dragViewHeight;
                // The copy is centred on the finger, offset by WalletConstants.calculatorGroupId,
                // then clamped to the range 0 to maxTop. Example: rawY 500, height 100 and offset
                // 80 give a top margin of 370.
                int topMargin = ((int) event.getRawY()) - dragViewHeight.intValue() / 2 - WalletConstants.calculatorGroupId.intValue();
                int maxTop = WalletConstants.screenHeight.intValue() - dragViewHeight.intValue() - WalletConstants.bottomInset.intValue();
                DisplayHelper.setMargins(params, 0, Math.min(Math.max(topMargin, 0), maxTop), 0, 0);
                placeholderView.setLayoutParams(params);
            }
        } else {
            // A down event only records the baseline. The drag itself starts when dragIndex and
            // dragView are set.
            dragStartY = event.getRawY();
        }
    }

    /**
     * Restarts the arrow animation, shows the hint, and runs the UiTaskRunnable 300 ms later
     * on the current thread's looper.
     */
    public final void showHint() {
        Animation slide = AnimationUtils.loadAnimation(getSafeActivity(), my.wallets.lite.R.anim.anim_spin);
        hintIcon.clearAnimation();
        hintIcon.startAnimation(slide);
        hintView.setVisibility(View.VISIBLE);
        // A new Handler is created on every call, so each resume posts its own delayed task.
        Handler handler = new Handler();
        handler.postDelayed(new UiTaskRunnable(0, this), 300L);
    }

    /**
     * Returns the first item whose id matches, treating null ids as 0. With a null item or no
     * match it falls back to index 0. Example: for ids [null, 5, 7], item id 7 selects 2, and a
     * null id matches index 0.
     */
    public final void selectItem(Account item) {
        int index = 0;
        if (item != null) {
            int id = item.id != null ? item.id.intValue() : 0;
            int i = 0;
            while (i < items.length) {
                Account currItem = items[i];
                int currId = currItem.id != null ? currItem.id.intValue() : 0;
                if (currId == id) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        spinner.setSelection(index);
    }

    /**
     * Keeps the activity so getSafeActivity still has one when getActivity returns null.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh AdImageLoader is created with each view; drag copies share it.
        itemController = new AdImageLoader();
        View root = inflater.inflate(R.layout.fragment_purses, container, false);
        rootLayout = (RelativeLayout) root.findViewById(R.id.root);
        titleView = (TextView) root.findViewById(R.id.title);
        titleView.setText(DisplayHelper.getStringResource(getSafeActivity(), Integer.valueOf(R.string.title_purses)));
        listContainer = new LinearLayout(getSafeActivity());
        overlayContainer = (FrameLayout) root.findViewById(R.id.bottom_sheet);
        scrollView = (ScrollView) root.findViewById(R.id.scroller);
        spinner = (SpinnerMD) root.findViewById(R.id.spinner);
        hintView = (LinearLayout) root.findViewById(R.id.hint);
        hintIcon = (ImageView) root.findViewById(R.id.arrow);
        // The spinner starts with an empty string array; its items must be supplied later.
        StringListAdapter adapter = new StringListAdapter(getSafeActivity(), R.layout.spinner_header_item, new String[0]);
        adapter.displayMode = 0;
        spinner.setAdapter(adapter);
        // The three PurseTouchListeners differ only by mode: 0 for the spinner, 1 for the
        // scroller, 2 for the list.
        spinner.setOnTouchListener(new PurseTouchListener(this, 0));
        spinner.setOnItemSelectedListener(new ItemSelectListener(2, this));
        listContainer.setOnCreateContextMenuListener(this);
        listContainer.setOrientation(1);
        footerButton = (RelativeLayout) root.findViewById(R.id.footerbutton);
        footerButton.setOnClickListener(new ActionClickListener(3, this));
        scrollView.setOnTouchListener(new PurseTouchListener(this, 1));
        listContainer.setOnTouchListener(new PurseTouchListener(this, 2));
        DisplayHelper.applyTextSize(titleView, 18);
        DisplayHelper.applyTextSize(spinner, 18);
        AppHelper.setBackgroundColors(getSafeActivity(), overlayContainer);
        return root;
    }

    @Override
    public final void onPause() {
        super.onPause();
        stopHintTimer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // titleView is null until onCreateView has run. If autoClickOnResume is set, the footer's
        // click listener runs synchronously before the hint appears.
        if (titleView != null) {
            if (autoClickOnResume) {
                footerButton.performClick();
            }
            showHint();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDestroyView runs before onDestroy and resets isRemoved to false, so after a full
        // teardown the flag ends up true.
        isRemoved = true;
    }

    public final Activity getSafeActivity() {
        // Prefers the activity stored in onAttach, then falls back to getActivity().
        return hostActivity != null ? hostActivity : getActivity();
    }

    public final android.content.res.Resources getSafeResources() {
        return getSafeActivity().getResources();
    }

    public final void stopHintTimer() {
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        isRemoved = false;
        // Clears the static WalletConstants.shareIntent each time the view is torn down.
        WalletConstants.shareIntent = null;
        stopHintTimer();
    }
}
