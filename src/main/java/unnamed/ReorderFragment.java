/*
 * Fragment screen that lists the current group's categories as rows and lets the user reorder them
 * by dragging. reload rebuilds the rows from a copy of WalletConstants.categories, filtered by the
 * static selectedItem and sorted. It adds an optional parent row first and an add row last, and
 * starts a five-second refresh timer that onPause and onDestroy cancel. In handleTouch, a move
 * shifts the dragged row one slot at a time while a floating copy follows the finger. A release
 * renumbers the rows in view order and saves them.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import my.wallets.lite.R;

public final class ReorderFragment extends Fragment {
   /**
    * This is static, so every instance shares it. When it is null, no parent row is added and
    * filterByPosition is given a null id.
    */
   public static Category selectedItem;
   /**
    * Non-null only while the periodic refresh is running. reload creates it only when it is null,
    * and stopRefresh cancels and clears it, so a later reload can start a new one.
    */
   public Timer refreshTimer;
   public IconHelper itemFactory;
   public LinearLayout itemContainer;
   public Button backButton;
   public TextView titleView;
   public LinearLayout hintLayout;
   public ImageView hintIcon;
   public Button doneButton;
   public RelativeLayout emptyView;
   public RelativeLayout rootLayout;
   /**
    * Reset to false on each reload and passed to every row created there.
    */
   public boolean selectionMode = false;
   /**
    * Index of the dragged row among itemContainer's children, counting the parent row when
    * present; each one-slot move updates it.
    */
   public Integer dragIndex = null;
   public ClickableRow dragItem = null;
   /**
    * Height used to centre the floating row on the finger. It is measured on the first move and
    * falls back to the shared row height.
    */
   public Integer dragHeight = null;
   public boolean dragging = false;
   /**
    * Raw Y of the current reference point. Each one-slot move shifts it by one row height, so the
    * remaining finger offset is measured from the new slot.
    */
   public Float dragStartY = null;
   /**
    * Overlay copy of the dragged row inside rootLayout; created on the first move and removed on
    * release.
    */
   public ClickableRow floatingItem = null;
   /**
    * Saved in onAttach and preferred over getActivity by getHostActivity.
    */
   public Activity activity;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.onCreate(savedInstanceState);
      View ret = inflater.inflate(R.layout.fragment_reorder, container, false);
      this.itemFactory = new IconHelper();
      this.rootLayout = (RelativeLayout)ret.findViewById(R.id.reorder_rootLayout);
      FrameLayout toolbar = (FrameLayout)ret.findViewById(R.id.reorder_toolbar);
      View scrollView = (ScrollView)ret.findViewById(R.id.reorder_scrollView);
      this.titleView = (TextView)ret.findViewById(R.id.reorder_titleView);
      this.itemContainer = (LinearLayout)ret.findViewById(R.id.reorder_itemContainer);
      // Created in code rather than taken from the inflated layout.
      this.backButton = new Button(this.getHostActivity());
      this.emptyView = (RelativeLayout)ret.findViewById(R.id.reorder_emptyView);
      this.doneButton = (Button)ret.findViewById(R.id.reorder_doneButton);
      this.hintLayout = (LinearLayout)ret.findViewById(R.id.reorder_hintLayout);
      this.hintIcon = (ImageView)ret.findViewById(R.id.reorder_hintIcon);
      this.itemContainer.setOnCreateContextMenuListener(this);
      // Each listener gets this fragment and a distinct number; reload uses 0 for the add row and
      // 4 for the parent row.
      this.backButton.setOnClickListener(new ReorderClickListener(this, 1));
      this.emptyView.setOnClickListener(new ReorderClickListener(this, 2));
      this.doneButton.setOnClickListener(new ReorderClickListener(this, 3));
      scrollView.setOnTouchListener(new ReorderTouchListener(this, 0));
      Boolean dialogShown = DisplayHelper.dialogShown;
      this.itemContainer.setOnTouchListener(new ReorderTouchListener(this, 1));

      DisplayHelper.applyTextSize(this.titleView, 18);
      AppHelper.setBackgroundColors(this.getHostActivity(), toolbar);
      return ret;
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      this.activity = activity;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // doneButton is set in onCreateView, so this check skips the hint when no view exists yet.
      // After the spin starts, a UiTaskRunnable is posted to run 300 ms later on a Handler for the
      // current thread's looper.
      if(this.doneButton != null) {
         Animation anim = AnimationUtils.loadAnimation(this.getHostActivity(), my.wallets.lite.R.anim.anim_spin);
         this.hintIcon.clearAnimation();
         this.hintIcon.startAnimation(anim);
         this.hintLayout.setVisibility(View.VISIBLE);
         (new Handler()).postDelayed(new UiTaskRunnable(10, this), 300L);
      }
   }

   public final void reload() {
      // Used only by the parent row view built below.
      ItemUtils dataManager = new ItemUtils();
      DisplayHelper.applyLocale(this.getHostActivity());
      ExternalStorage.reloadCategories(this.getHostActivity());
      this.selectionMode = false;
      this.emptyView.setVisibility(View.GONE);
      this.itemContainer.removeAllViews();
      String title = DisplayHelper.getStringResource(this.getHostActivity(), R.string.title_groups);
      // The title falls back to the groups string unless a selected item with a non-null name
      // exists.
      if(selectedItem != null && selectedItem.name != null) {
         title = selectedItem.name;
      }

      this.titleView.setText(title);
      ArrayList groups = ItemUtils.cloneNodes(WalletConstants.categories);
      // When the copy is null or empty, nothing is added: the container stays empty, emptyView
      // stays gone and no timer starts.
      if(groups != null && groups.size() != 0) {
         Integer groupId = selectedItem != null?Integer.valueOf(selectedItem.id):null;
         ArrayList<Category> sortedGroups = ItemUtils.filterByPosition(groupId, groups, false);
         // Sorting comes before numbering, so each position follows the comparator order.
         Collections.sort(sortedGroups, new ItemComparator(1));
         Category parentGroup;
         GroupItemView parentView;
         // A row leading back to the parent group is shown when inside a sub-group
         if(selectedItem != null && selectedItem.id > 0) {
            parentGroup = new Category();
            parentGroup.name = "...";
            parentView = new GroupItemView(this.getHostActivity(), parentGroup, dataManager, this.itemFactory, null, null, null, null);
            parentView.setOnClickListener(new ReorderClickListener(this, 4));
            parentView.disableNavigation();
            // A width of -1 is MATCH_PARENT. The row sits at index 0, and because it is a
            // GroupItemView, upward drags stop below it.
            this.itemContainer.addView(parentView, -1, WalletConstants.headerRowHeight.intValue());
            parentView.setBackgroundResource(R.drawable.row_background);
         }

         int i;
         for(i = 0; i < sortedGroups.size(); ++i) {
            parentGroup = sortedGroups.get(i);
            // Positions are renumbered from zero in sorted order; for example, three groups get 0,
            // 1 and 2.
            parentGroup.position = i;
            ClickableRow item = new ClickableRow(this.getHostActivity(), parentGroup, this.itemFactory);
            item.setSelectionMode(this.selectionMode);
            item.setOnClickListener(new ClickHandler2(5, this, parentGroup));
            item.setOnLongClickListener(new ItemLongClickListener(1, this, parentGroup));
            item.setOnTouchListener(new SwipeTouchListener(0, item, this));
            this.itemContainer.addView(item);
         }

         // The add row always comes last, and the downward drag stops before it, so it stays at
         // the end.
         View addRow = new AddRowView(this.getHostActivity());
         addRow.setOnClickListener(new ReorderClickListener(this, 0));
         this.itemContainer.addView(addRow, -1, -2);
         // Starts only when no timer exists and DisplayHelper.hasLoginData is true. The first run
         // comes after 5 s, then every 5 s.
         if(this.refreshTimer == null && DisplayHelper.hasLoginData()) {
            this.refreshTimer = new Timer();
            MessageDispatcher task = new MessageDispatcher(14, this);
            this.refreshTimer.schedule(new DelayedMessageTask(this, task, 8), 5000L, 5000L);
         }
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      this.stopRefresh();
   }

   public final Activity getHostActivity() {
      return this.activity != null?this.activity:this.getActivity();
   }

   /**
    * The field is nulled after cancel, so repeated calls do nothing more.
    */
   public final void stopRefresh() {
      if(this.refreshTimer != null) {
         this.refreshTimer.cancel();
         this.refreshTimer = null;
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.stopRefresh();
   }

   @Override
   public final void onStop() {
      super.onStop();
   }

   /**
    * Action codes are the MotionEvent constants: 0 down, 1 up, 2 move. Any other action, such as
    * cancel, is ignored and leaves the drag state as it is.
    */
   public final void handleTouch(MotionEvent event) {
      switch(event.getAction()) {
      case 0:
         // Down only records the start Y; it does not pick a row.
         this.dragStartY = Float.valueOf(event.getRawY());
         break;
      case 1:
         // Release clears every drag field first, so later moves do nothing until dragIndex and
         // dragItem are set again.
         this.dragItem = null;
         this.dragIndex = null;
         this.dragHeight = null;
         this.dragging = false;
         this.dragStartY = null;
         if(this.floatingItem != null) {
            this.floatingItem.clearAnimation();
            this.rootLayout.removeView(this.floatingItem);
            this.floatingItem = null;
         }

         // Store the new order of the rows
         ArrayList queue = new ArrayList();
         int j = 0;

         // Only ClickableRow children with a non-null group are counted, so j gives consecutive
         // positions from 0 in view order. Example: rows A, C, B after a drag get positions 0, 1,
         // 2 in that order.
         for(int dataSet = 0; dataSet < this.itemContainer.getChildCount(); ++dataSet) {
            if(this.itemContainer.getChildAt(dataSet) != null && this.itemContainer.getChildAt(dataSet) instanceof ClickableRow) {
               ClickableRow id = (ClickableRow)this.itemContainer.getChildAt(dataSet);
               id.setDragged(false);
               Category order = id.group;
               if(order != null) {
                  order.position = j;
                  queue.add(order);
                  ++j;
               }
            }
         }

         // The renumbered list is saved and then read back through reloadCategories.
         ExternalStorage.saveCategories(this.getHostActivity(), queue);
         ExternalStorage.reloadCategories(this.getHostActivity());
         break;
      case 2:
         // Moves are ignored until both a row and its index are set for dragging.
         if(this.dragIndex == null || this.dragItem == null) {
            break;
         }

         // Without a preceding down event, the first move becomes the reference point.
         if(this.dragStartY == null) {
            this.dragStartY = Float.valueOf(event.getRawY());
         }

         // The shared static row height is taken from the dragged row when it is unset or not
         // positive.
         if(ClickableRow.rowHeight == null || ClickableRow.rowHeight.intValue() <= 0) {
            ClickableRow.rowHeight = Integer.valueOf(this.dragItem.getHeight());
         }

         float rawY = event.getRawY();
         float diff = rawY - this.dragStartY.floatValue();
         int heightChange;
         // The row moves one slot for each row height the finger has travelled. Example: rowHeight
         // 100 and diff 250 move it down two slots, advancing dragStartY by 200 and leaving 50.
         if(diff > (float)ClickableRow.rowHeight.intValue()) {
            for(; diff > (float)ClickableRow.rowHeight.intValue(); diff = rawY - this.dragStartY.floatValue()) {
               // Moving down stops at the add row, or when no next child exists, which the check
               // below also catches.
               if(this.itemContainer.getChildCount() > this.dragIndex.intValue() + 1) {
                  if(this.itemContainer.getChildAt(this.dragIndex.intValue() + 1) instanceof AddRowView) {
                     break;
                  }

                  // The row is removed and then re-added one index further. After the removal the
                  // neighbour shifts up into this index, so dragIndex + 1 places the row after it.
                  this.itemContainer.removeViewAt(this.dragIndex.intValue());
                  this.itemContainer.addView(this.dragItem, this.dragIndex.intValue() + 1);
                  this.dragIndex = Amounts.add(this.dragIndex, 1);
                  // The reference point shifts by the row's measured height, or by the shared
                  // height if the row has no height yet, so only the leftover offset drives
                  // further steps.
                  heightChange = this.dragItem.getHeight() > 0?this.dragItem.getHeight():ClickableRow.rowHeight.intValue();
                  this.dragStartY = Float.valueOf(this.dragStartY.floatValue() + (float)heightChange);
               }

               if(this.dragIndex.intValue() > this.itemContainer.getChildCount() - 2) {
                  break;
               }
            }
         } else if(diff < (float)(-ClickableRow.rowHeight.intValue())) {
            for(; diff < (float)(-ClickableRow.rowHeight.intValue()); diff = rawY - this.dragStartY.floatValue()) {
               if(this.dragIndex.intValue() - 1 >= 0) {
                  // Moving up stops at a GroupItemView, so a dragged row never passes above the
                  // parent row.
                  if(this.itemContainer.getChildAt(this.dragIndex.intValue() - 1) instanceof GroupItemView) {
                     break;
                  }

                  this.itemContainer.removeViewAt(this.dragIndex.intValue());
                  this.itemContainer.addView(this.dragItem, this.dragIndex.intValue() - 1);
                  this.dragIndex = Integer.valueOf(this.dragIndex.intValue() - 1);
                  heightChange = this.dragItem.getHeight() > 0?this.dragItem.getHeight():ClickableRow.rowHeight.intValue();
                  this.dragStartY = Float.valueOf(this.dragStartY.floatValue() - (float)heightChange);
               }

               // Index 0 is the top; the loop stops before the index could go negative.
               if(this.dragIndex.intValue() < 1) {
                  break;
               }
            }
         }

         // The floating copy is created once per drag, in selection mode with a pulse animation,
         // and added to rootLayout above the list.
         if(this.floatingItem == null) {
            this.floatingItem = new ClickableRow(this.getHostActivity(), this.dragItem.group, this.itemFactory);
            this.floatingItem.setSelectionMode(true);
            this.rootLayout.addView(this.floatingItem);
            Animation anim = AnimationUtils.loadAnimation(this.getHostActivity(), my.wallets.lite.R.anim.anim_pulse);
            this.floatingItem.startAnimation(anim);
         }

         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
         if(this.dragHeight == null || this.dragHeight.intValue() <= 0) {
            this.dragHeight = Integer.valueOf(this.floatingItem.getHeight() > 0?this.floatingItem.getHeight():ClickableRow.rowHeight.intValue());
         }

         // The top margin centres the floating row on the finger, less the top offset, and is then
         // clamped between 0 and maxY. Example: rawY 500, height 100 and topOffset 50 give 400.
         heightChange = (int)event.getRawY() - this.dragHeight.intValue() / 2 - WalletConstants.topOffset.intValue();
         // maxY keeps the floating row above the bottom offset of the screen.
         int maxY = WalletConstants.screenHeight.intValue() - this.dragHeight.intValue() - WalletConstants.bottomOffset.intValue();
         heightChange = heightChange < 0?0:heightChange;
         if(heightChange >= maxY) {
            heightChange = maxY;
         }

         DisplayHelper.setMargins(params, Integer.valueOf(0), Integer.valueOf(heightChange), Integer.valueOf(0), Integer.valueOf(0));
         this.floatingItem.setLayoutParams(params);
      }

   }
}
