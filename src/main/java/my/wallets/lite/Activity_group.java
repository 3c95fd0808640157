/*
 * Shows the child groups of the current group as a vertical list of rows, with a "..." row leading
 * up to the parent when inside a group and a footer row at the end. onCreateView binds the views
 * and listeners, onResume shows a spinner and schedules a repeating load task, and populateGroups
 * rebuilds every row and starts a periodic refresh that onPause and onDestroy stop. The static
 * accessors give the listener classes access to private fields, including the drag state that they
 * share with handleDragTouch. Dragging moves a row within the list, and releasing it renumbers and
 * saves the group positions.
 */
package my.wallets.lite;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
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
import java.util.List;
import java.util.Timer;

import unnamed.BackClickListener;
import unnamed.GroupTouchListener;
import unnamed.FooterClickListener;
import unnamed.GroupOrderComparator;
import unnamed.RefreshAction;
import unnamed.RefreshTimerTask;
import unnamed.LoadAction;
import unnamed.LoadTimerTask;
import unnamed.SortClickListener;
import unnamed.DoneClickListener;
import unnamed.ScrollTouchListener;
import unnamed.GroupListTouchListener;
import unnamed.GroupComparator;
import unnamed.ParentClickListener;
import unnamed.GroupClickListener;
import unnamed.GroupLongClickListener;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.SessionCleaner;
import unnamed.FilterGroup;
import unnamed.Tracker;
import unnamed.FilterGroupUtils;
import unnamed.GroupView;
import unnamed.GroupFooterView;
import unnamed.ParentGroupView;

public class Activity_group extends Fragment {	
	/**
	 * Null means no refresh is scheduled; startRefreshTimer only creates a timer while this is
	 * null, so repeated rebuilds never stack timers.
	 */
	private Timer refreshTimer;
	private FrameLayout adContainer;
	private ScrollView scrollView;
	private TextView titleView;
	private LinearLayout groupListLayout;
	/**
	 * Static, so it is shared by every instance; null means the top level, which lists groups
	 * filtered by a null parent and takes its title from R.string.Top.
	 */
	public static FilterGroup currentGroup;
	private GroupFooterView footerView;	
	private Button backButton;
	private Button sortButton;
	/**
	 * populateGroups resets this to false on every rebuild.
	 */
	public boolean sortMode = false;
	private Button doneButton;
	private Activity hostActivity;
	private LinearLayout loadingLayout;
	private ImageView loadingSpinner;
	
	private RelativeLayout dragLayer;
	private GroupView placeholderView = null;
	private GroupView draggedView = null;
	/**
	 * Index among groupListLayout's children, not a group position, so it counts the "..." parent
	 * row when that row is present.
	 */
	private Integer dragFromIndex = null;
	/**
	 * Height of the floating placeholder, cached on the first move of a drag and used to centre it
	 * under the finger; null until then.
	 */
	private Integer dragOffset = null;
	private boolean dragActive = false;

	/**
	 * Raw screen Y used as the baseline for row swaps; each swap shifts it by one row height so
	 * the remaining delta stays relative to the new slot.
	 */
	private Float dragStartY = null;

	/**
	 * Falls back to getActivity() when onAttach has not stored an activity yet.
	 */
	private Activity getHostActivity() {
		return this.hostActivity != null ? this.hostActivity : getActivity();
	}
	
	/**
	 * Schedules the refresh with a 5000 ms delay and a 5000 ms period, only when refresh is
	 * enabled and no timer is already running.
	 */
	private void startRefreshTimer() {
		if (this.refreshTimer == null) {
			if (CommonUtils.isRefreshEnabled()) {
				this.refreshTimer = new Timer();
				RefreshAction task = new RefreshAction(this);
				this.refreshTimer.schedule(new RefreshTimerTask(this, task), 5000, 5000);
			}
		}
	}
	
	/**
	 * Cancels the timer and clears the field so that startRefreshTimer can create a new one later;
	 * it does nothing when no timer exists.
	 */
	private void stopRefreshTimer() {
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
        View v = inflater.inflate(R.layout.group, container, false);
        
        this.dragLayer = (RelativeLayout) v.findViewById(R.id.dragLayer);
		this.adContainer = (FrameLayout) v.findViewById(R.id.adContainer);
		this.scrollView = (ScrollView) v.findViewById(R.id.headerScrollView);
		this.titleView = (TextView) v.findViewById(R.id.titleText);
		this.groupListLayout = (LinearLayout) v.findViewById(R.id.groupList);
		// The back button is created in code instead of being looked up in the layout; onBackKey
		// fires its listener through performClick.
		this.backButton = new Button(getHostActivity());
		this.sortButton = (Button) v.findViewById(R.id.sortButton);
		this.doneButton = (Button)v.findViewById(R.id.doneButton);
		this.loadingLayout = (LinearLayout) v.findViewById(R.id.loadingLayout);
		this.loadingSpinner = (ImageView) v.findViewById(R.id.spinner);
		
		registerForContextMenu(this.groupListLayout);
		
		this.backButton.setOnClickListener(new BackClickListener(this));
		
		this.sortButton.setOnClickListener(new SortClickListener(this));
		
		this.doneButton.setOnClickListener(new DoneClickListener(this));
		
		this.scrollView.setOnTouchListener(new ScrollTouchListener(this));
		
		// The list-level touch listener is attached only on SDK levels above 16.
		if (CommonUtils.getSdkVersion() > 16) {
			this.groupListLayout.setOnTouchListener(new GroupListTouchListener(this));
		}

		CommonUtils.setTextSize(this.titleView, Integer.valueOf(18));
		ViewStyler viewStyler = new ViewStyler();
		viewStyler.apply(getHostActivity(), this.adContainer);
		
		return v;
    }
	
	/**
	 * These static accessors let the listener classes read and write this fragment's private
	 * fields; each setter returns the value it has just stored.
	 */
	public static Button getDoneButton (Activity_group ig){
		return ig.doneButton;
	}
	
	public static boolean setDragActive(Activity_group ig, boolean value){
		ig.dragActive = value;
		return ig.dragActive;
	}
	
	public static boolean isDragActive(Activity_group ig){
		return ig.dragActive;
	}
	
	public static GroupView setPlaceholderView(Activity_group ig, GroupView input){
		ig.placeholderView = input;
		return ig.placeholderView;
	}
	
	public static GroupView getPlaceholderView(Activity_group ig){
		return ig.placeholderView;
	}
	
	public static GroupView setDraggedView(Activity_group ig, GroupView input){
		ig.draggedView = input;
		return ig.draggedView;
	}
	
	public static GroupView getDraggedView(Activity_group ig){
		return ig.draggedView;
	}
	
	public static Float setDragStartY(Activity_group ig, Float input) {
		ig.dragStartY = input;
		return ig.dragStartY;
	}
	
	public static Float getDragStartY(Activity_group ig) {
		return ig.dragStartY;
	}
	
	public static Integer setDragFromIndex(Activity_group ig, Integer input){
		ig.dragFromIndex = input;
		return ig.dragFromIndex;
	}
	
	public static Integer setDragOffset(Activity_group ig, Integer input){
		ig.dragOffset = input;
		return ig.dragOffset;
	}
	
	public static Button getBackButton(Activity_group ig){
        return ig.backButton;
	}
	
	public static Button getSortButton(Activity_group ig){
		return ig.sortButton;
	}
	
	public static void refreshGroups(Activity_group ig){
		ig.populateGroups();
	}
	
	public static LinearLayout getGroupListLayout(Activity_group ig){
		return ig.groupListLayout;
	}
	
	public static RelativeLayout getDragLayer(Activity_group ig){
		return ig.dragLayer;
	}
	
	public static void stopRefresh(Activity_group ig){
		ig.stopRefreshTimer();
	}
	
	public static Activity hostActivityOf(Activity_group ig){
		return ig.getHostActivity();
	}
	
	public static void saveOrder(Activity_group ig){
		ig.saveGroupOrder();
	}
	
	private void showLoading() {
		// Clearing first makes the rotation restart from the beginning instead of continuing an
		// earlier run.
		Animation myRotation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.rotate);
		this.loadingSpinner.clearAnimation();
		this.loadingSpinner.startAnimation(myRotation);
		this.loadingLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading() {
		// Acts only while the loading layout is visible, so repeated calls have no effect.
		if (this.loadingLayout.getVisibility() == View.VISIBLE) {
			this.loadingSpinner.clearAnimation();
			this.loadingLayout.setVisibility(View.GONE);
		}
	}
	
	public static void hideLoadingFor(Activity_group ig) {
		ig.hideLoading();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// doneButton is still null until onCreateView has run, so no load is scheduled without
		// views.
		if (this.doneButton != null) {
			showLoading();
			LoadAction delay = new LoadAction(this);
			// The task runs after 25 ms and then every 100 ms; this timer is not stored, so
			// stopRefreshTimer does not cancel it.
			new Timer().schedule(new LoadTimerTask(this, delay), 25, 100);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the periodic refresh while the fragment is not in the foreground; the repeat in
		// onDestroy has no effect once the timer is gone.
		stopRefreshTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopRefreshTimer();
	}

	@Override
	public void onStart() {
		super.onStart();
		Tracker.start(getHostActivity());
	}

	// The lines below will mirror the hardware back button with the Back button we defined in this class.
	
	public void onBackKey(int keyCode) 
	{
		// Only the back key is forwarded; every other key code is ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        this.backButton.performClick();
	    }
	}
	
	private void populateGroups() {
		CommonUtils.init(getHostActivity());
		SessionCleaner.clean(getHostActivity());
		
		sortMode = false;
		// Because sortMode has just been set to false, the sort button is always hidden here.
		this.sortButton.setVisibility(this.sortMode ? View.VISIBLE : View.GONE);
		this.groupListLayout.removeAllViews();
	
		String titleText = CommonUtils.getString(getHostActivity(), Integer.valueOf(R.string.Top));
		if ((currentGroup != null)
				&& (currentGroup.getName() != null)) {
			titleText = currentGroup.getName();
		}

		this.titleView.setText(titleText);

		List<FilterGroup> allGroups = FilterGroupUtils.loadAll(AppConstants.storage);

		// With no stored groups the method returns before adding the footer or starting the
		// refresh timer, which leaves only the title.
		if ((allGroups == null)
				|| (allGroups.size() == 0)) {
			return;
		}

		// Keeps only the groups whose parent is the current group's id, or the top-level groups
		// when there is no current group.
		List<FilterGroup> groupsToShow = FilterGroupUtils.filterByParent((currentGroup != null ? Integer.valueOf(currentGroup.getId()) : null), allGroups);

		Collections.sort(groupsToShow, new GroupComparator(this));

		// The "..." row is added only for a current group with an id above 0; it uses a
		// placeholder group with no id.
		if ((currentGroup != null)
				&& (currentGroup.getId() > 0)) {
			FilterGroup gtmp = new FilterGroup();
			gtmp.setName("...");

			ParentGroupView gv = new ParentGroupView(getHostActivity(), gtmp, null,
					null);
			if (gv != null) {
				gv.setOnClickListener(new ParentClickListener(this));
				gv.setActive(false);
				this.groupListLayout.addView(gv, -1, AppConstants.rowHeight.intValue());				
				gv.setBackgroundResource(R.drawable.custom_menu_transp);
			}
		}

		for (int i = 0; i < groupsToShow.size(); i++) {
			final FilterGroup fg = (FilterGroup) groupsToShow.get(i);
			// Positions are renumbered 0, 1, 2, … in the sorted display order on every rebuild.
			fg.setPosition(Integer.valueOf(i));
			final GroupView gv = new GroupView(
					getHostActivity(), fg, currentGroup, null);
			gv.setSortMode(this.sortMode);
			gv.setOnClickListener(new GroupClickListener(this, fg));
			gv.setOnLongClickListener(new GroupLongClickListener(this, fg));
			gv.setOnTouchListener(new GroupTouchListener(this, gv));
			this.groupListLayout.addView(gv);
		}
		
		this.footerView = new GroupFooterView(getHostActivity(),
				null);
		this.footerView.setOnClickListener(new FooterClickListener(this));
		// -1 appends the footer as the last child, and -2 is WRAP_CONTENT for its height.
		this.groupListLayout.addView(this.footerView, -1, -2);
		startRefreshTimer();
	}

	/**
	 * Collects the group of every GroupView child, sorts the groups with GroupOrderComparator, and
	 * renumbers them from 0 before saving. Because populateGroups resets sortMode to false, the
	 * done button is always clicked afterwards.
	 */
	private void saveGroupOrder() {
		final List<FilterGroup> groups = new ArrayList<FilterGroup>();
		for (int i = 0; i < this.groupListLayout.getChildCount(); i++) {
			if ((this.groupListLayout.getChildAt(i) == null)
					|| (!(this.groupListLayout.getChildAt(i) instanceof GroupView))) {
				continue;
			}

			View v = this.groupListLayout.getChildAt(i);
			FilterGroup g = ((GroupView) v).getGroup();
			if (g != null) {
				groups.add(g);
			}
		}

		Collections.sort(groups, new GroupOrderComparator(this));

		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i) != null) {
				((FilterGroup) groups.get(i)).setPosition(Integer.valueOf(i));
			}
		}

		Boolean resp = Boolean.valueOf(SessionCleaner.saveGroups(groups,
				getHostActivity()));
		resp = Boolean.valueOf(SessionCleaner.clean(getHostActivity()));

		populateGroups();
		if (!this.sortMode) {
			this.doneButton.performClick();
		}
	}
	
	// Moves the dragged row through the list while dragging and saves the new order on release.
	public void handleDragTouch(MotionEvent event, View v) {
		// 2, 0 and 1 are MotionEvent's ACTION_MOVE, ACTION_DOWN and ACTION_UP.
		switch(event.getAction()) {
		case 2: {
			// Moves are ignored until a listener has set both the dragged view and its starting
			// index.
			if (this.dragFromIndex == null
					|| this.draggedView == null) {
				break;
			}
			
			if (this.dragStartY == null) {
				this.dragStartY = event.getRawY();
			}
			
			this.draggedView.showMoving();
			
			// For example, with defaultHeight 100 and row height 100, a start of 500 and a finger
			// at 730 give a delta of 230. The row swaps down and the start becomes 600, so the
			// delta is 130; it swaps again and the start becomes 700, leaving 30, so the row has
			// moved down two slots.
			float fdelta = event.getRawY() - this.dragStartY;
			if (fdelta > GroupView.defaultHeight) {
				while (fdelta > GroupView.defaultHeight) {
					if (this.groupListLayout.getChildCount() > this.dragFromIndex + 1) {
						// The row never moves past the footer, so it stays above the last child.
						if (this.groupListLayout.getChildAt(this.dragFromIndex + 1) instanceof GroupFooterView) {
							break;
						}
						
						this.groupListLayout.removeViewAt(this.dragFromIndex);
						this.groupListLayout.addView(this.draggedView, this.dragFromIndex + 1);
						this.dragFromIndex = Integer.valueOf(this.dragFromIndex + 1);
						
						int h = this.draggedView.getHeight() > 0 ? this.draggedView.getHeight() : GroupView.defaultHeight;
						this.dragStartY = this.dragStartY + (float)h;
					}
					
					// This check also ends the loop when no swap was possible, because then
					// dragFromIndex is at least childCount - 1.
					if (this.dragFromIndex > this.groupListLayout.getChildCount() - 2) {
						break;
					}
					
					fdelta = event.getRawY() - this.dragStartY;
				}
			} else if (fdelta < -GroupView.defaultHeight) {
				while (fdelta < -GroupView.defaultHeight) {
					if (this.dragFromIndex - 1 >= 0) {
						// The row never moves above the "..." parent row.
						if (this.groupListLayout.getChildAt(this.dragFromIndex - 1) instanceof ParentGroupView) {
							break;
						}
						
						this.groupListLayout.removeViewAt(this.dragFromIndex);
						this.groupListLayout.addView(this.draggedView, this.dragFromIndex - 1);
						this.dragFromIndex = Integer.valueOf(this.dragFromIndex - 1);
						
						int h = this.draggedView.getHeight() > 0 ? this.draggedView.getHeight() : GroupView.defaultHeight;
						this.dragStartY = this.dragStartY - (float)h;
					}
					
					// This stops the loop at index 0, including when no swap was possible.
					if (this.dragFromIndex < 1) {
						break;
					}
					
					fdelta = event.getRawY() - this.dragStartY;
				}
			}
			
			// A floating copy of the dragged group is created once per drag in dragLayer, shown in
			// sort mode and blinking.
			if (this.placeholderView == null) {
				this.placeholderView = new GroupView(getHostActivity(), this.draggedView.getGroup(), currentGroup, null);
				this.placeholderView.setSortMode(true);
				
				this.dragLayer.addView(this.placeholderView);
				
				Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.blink_animation_ovr);
				this.placeholderView.startAnimation(animation);
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			Integer ph = this.dragOffset != null && this.dragOffset > 0? this.dragOffset : this.placeholderView.getHeightView();
	
			this.dragOffset = ph;
			
			// For example, with rawY 800, an offset of 120 and topOffset 50, the top is 800 - 60 -
			// 50 = 690. It is then clamped between 0 and screenHeight - offset - bottomOffset,
			// which is 1060 when screenHeight is 1280 and bottomOffset is 100.
			Integer yTop = (int)event.getRawY() - this.dragOffset / 2 - AppConstants.topOffset;
			Integer yBottom = AppConstants.screenHeight - this.dragOffset - AppConstants.bottomOffset;
						
			if (yTop < 0) {
				yTop = 0;
			}
			
			if (yTop >= yBottom) {
				yTop = yBottom;
			}
						
			params.setMargins(0, yTop, 0, 0);
			this.placeholderView.setLayoutParams(params);
			
			break;
		}
		case 0:
			// Touch down records the baseline for the first move.
			this.dragStartY = event.getRawY();
			break;
		case 1:
			// Release clears all drag state so that the next move is ignored until a new drag
			// starts.
			this.draggedView = null;
			this.dragFromIndex = null;
			this.dragOffset = null;
			this.dragActive = false;
			this.dragStartY = null;
		
			if (this.placeholderView != null) {
				this.placeholderView.clearAnimation();
				this.dragLayer.removeView(this.placeholderView);
				this.placeholderView = null;
			}
			
			// Positions follow the on-screen order of the GroupView children, counted from 0.
			// Unlike saveGroupOrder, this path neither sorts the groups nor rebuilds the list.
			final List<FilterGroup> groups = new ArrayList<FilterGroup>();
			int ctr = 0;
			for (int i = 0; i < this.groupListLayout.getChildCount(); i++) {
				if ((this.groupListLayout.getChildAt(i) == null)
						|| (!(this.groupListLayout.getChildAt(i) instanceof GroupView))) {
					continue;
				}
				
				GroupView g = (GroupView) this.groupListLayout.getChildAt(i);
				// Every row leaves move mode, not only the one that was dragged.
				g.setMoveMode(false);
				
				FilterGroup g1 = g.getGroup();
				if (g1 != null) {
					g1.setPosition(Integer.valueOf(ctr++));
					groups.add(g1);
				}
			}
			
			Boolean resp = Boolean.valueOf(SessionCleaner.saveGroups(groups, getHostActivity()));
			resp = Boolean.valueOf(SessionCleaner.clean(getHostActivity()));
			
			break;
		}
	}
}
