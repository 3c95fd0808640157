/*
 * Builds and manages a fragment screen that lists wallet accounts as rows, with a spinner of
 * categories that have transactions, and lets the user reorder rows by dragging. refreshPurses
 * rebuilds everything from the shared AppConstants data: it sorts the accounts, derives the
 * category list from transaction totals, and adds the account rows and then the add, footer and
 * optional extra rows to a vertical container inside the scroll view. onDragEvent moves a dragged
 * row through that container, shows a floating copy in the overlay, and saves the new order when
 * the finger lifts. Listener, task and runnable classes reach the private state through the static
 * accessors at the end, and a Timer fires a refresh task every five seconds while the fragment is
 * resumed.
 */
package my.wallets.lite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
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
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import unnamed.ActionButtonClickListener;
import unnamed.AddClickListener;
import unnamed.AddPurseView;
import unnamed.AppConstants;
import unnamed.Account;
import unnamed.AccountUtils;
import unnamed.CacheCleaner;
import unnamed.Category;
import unnamed.CategoryComparator;
import unnamed.CommonUtils;
import unnamed.ExtraClickListener;
import unnamed.ExtraView;
import unnamed.FooterClickListener;
import unnamed.FooterView;
import unnamed.ListTouchListener;
import unnamed.Logger;
import unnamed.ProgressHelper;
import unnamed.PurseClickListener;
import unnamed.PurseComparator;
import unnamed.PurseLongClickListener;
import unnamed.PurseSpinnerAdapter;
import unnamed.PurseTouchListener;
import unnamed.PurseView;
import unnamed.PurseOrderSaver;
import unnamed.RefreshTask;
import unnamed.RefreshTimerTask;
import unnamed.ReloadRunnable;
import unnamed.ScrollTouchListener;
import unnamed.SessionCleaner;
import unnamed.SpinnerItemSelectedListener;
import unnamed.SpinnerTouchListener;
import unnamed.TransactionUtils;
import unnamed.ViewStyler;

public class Activity_wallet extends Fragment {
	private Typeface typeface;

	private LinearLayout purseContainer;
	private Button actionButton;
	private TextView titleText;
	private ScrollView scrollView;
	private FrameLayout bannerFrame;
	private Spinner purseSpinner;
	private ExtraView extraItem;
	private FooterView footerItem;
	private AddPurseView headerItem;
	private RelativeLayout overlayLayout;
	private Activity attachedActivity;

	private LinearLayout loadingPanel;
	private ImageView loadingIcon;

	private Timer refreshTimer;

	private Category[] purses;
	/**
	 * Static, so the chosen category survives reloads and fragment instances; refreshPurses sets
	 * it only when unset and more than one category exists, and clears it when none exist.
	 */
	public static Category defaultPurse;

	private ProgressHelper dialogHelper;

	/**
	 * Drag state: dragIndex and draggedView are set from outside through the static setters and
	 * must both be non-null before ACTION_MOVE does anything; ACTION_UP resets all of these.
	 */
	private Integer dragIndex = null;
	private PurseView draggedView = null;
	private Integer dragHeight = null;
	private boolean dragging = false;
	private Float dragStartY = null;
	private PurseView dragProxy = null;
	/**
	 * In preview mode refreshPurses lists every account, not only the visible ones, and passes the
	 * flag to each row view.
	 */
	public static boolean previewMode = false;

	private boolean editMode = false;

	private void hideLoadingIndicator() {
		// Only stops the animation and hides the panel when it is showing, so repeated calls are
		// harmless.
		if (loadingPanel.getVisibility() == View.VISIBLE) {
			loadingIcon.clearAnimation();
			loadingPanel.setVisibility(View.GONE);
		}
	}

	private void reloadPurses() {

		showLoadingIndicator();

		// A Handler created here is bound to the calling thread's looper, so the ReloadRunnable
		// runs on that thread 25 ms later, after the current call has returned and the indicator
		// was made visible.
		Handler handler = new Handler();
		handler.postDelayed(new ReloadRunnable(Activity_wallet.this), 25);

	}

	private void selectPurse(Category purse) {
		// Falls back to index 0 when the purse is null or matches nothing; null ids count as 0 on
		// both sides. For ids [7, 3, 9] and a purse with id 3, the spinner selects index 1.
		int index = 0;
		if (purse != null) {
			int purseId = (purse.getId() != null) ? purse.getId() : 0;
			for (int i = 0; i < purses.length; i++) {
				int id = (purses[i].getId() != null) ? purses[i].getId() : 0;

				if (id == purseId) {
					index = i;
					break;
				}
			}
		}
		purseSpinner.setSelection(index);
	}

	private void startRefreshTimer() {
		// The null check keeps at most one timer alive; auto refresh must also be enabled in
		// settings.
		if (refreshTimer == null && CommonUtils.isAutoRefreshEnabled()) {
			refreshTimer = new Timer();
			RefreshTask refreshTask = new RefreshTask(Activity_wallet.this);
			// First run after 5000 ms, then every 5000 ms until stopRefreshTimer cancels it.
			refreshTimer.schedule(new RefreshTimerTask(Activity_wallet.this,
					refreshTask), 5000L, 5000L);
		}
	}

	private void stopRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			// Nulling the field lets startRefreshTimer create a fresh Timer later, since a
			// cancelled Timer cannot be rescheduled.
			refreshTimer = null;
		}
	}

	private void showLoadingIndicator() {
		Animation rotation = AnimationUtils.loadAnimation(getHostActivity(),
				R.anim.clockwise_refresh);
		// Clearing first restarts the rotation from the beginning when the indicator is already
		// spinning.
		loadingIcon.clearAnimation();
		loadingIcon.startAnimation(rotation);
		loadingPanel.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	private void refreshPurses() {
		SessionCleaner.clean(getHostActivity());
		PurseOrderSaver.sync(getHostActivity());

		CommonUtils.applyLocale((Context) getHostActivity());
		titleText.setText(CommonUtils.getString(getHostActivity(),
				R.string.key_label_purses));

		new ViewStyler().apply(getHostActivity(), bannerFrame);
		CommonUtils.setTextSize(titleText, 18);
		actionButton.setVisibility(View.VISIBLE);
		editMode = false;
		// The container is also removed from the scroll view so it can be added back as its only
		// child at the end of this method.
		purseContainer.removeAllViews();
		scrollView.removeAllViews();
		// Outside preview mode hidden accounts are filtered out; a null list becomes empty so the
		// size checks below work.
		List<Account> accounts = previewMode ? AppConstants.accounts : AccountUtils
				.filterVisible(AppConstants.accounts);
		if (accounts == null) {
			accounts = new ArrayList<Account>();
		}
		accounts = AccountUtils.copyOf(accounts);
		purseContainer.requestDisallowInterceptTouchEvent(true);
		// With fewer than two accounts the action button is hidden.
		if (accounts.size() < 2) {
			if (editMode) {
				actionButton.performClick();
			}
			actionButton.setVisibility(View.INVISIBLE);
		}
		Collections.sort(accounts, new PurseComparator(Activity_wallet.this));
		Account currentPurse = null;
		// The "All" entry is inserted only after sorting, so it always sits first; its position is
		// rewritten by the row loop anyway.
		if (AppConstants.showAllAccounts && accounts.size() > 1) {
			Account accountAll = new Account();
			accountAll.setName(CommonUtils.getString(getHostActivity(),
					R.string.key_label_all));
			accountAll.setPosition(Integer.valueOf(0));
			accounts.add(0, accountAll);
		}

		purses = new Category[0];
		// The spinner list comes from the keys of the per-category totals: each key is looked up
		// in AppConstants.categories, keys with no match are skipped, and a saved order from
		// categoryOrder replaces the sort order before sorting.
		if (TransactionUtils.hasTransactions(AppConstants.transactions)) {
			SparseArray<?> map = TransactionUtils.getCategoryTotals(AppConstants.transactions);
			if (map != null && map.size() > 0) {
				List<Category> accountList = new ArrayList<Category>();
				Category curAccount;
				for (int i = 0; i < map.size(); i++) {
					int accountId = map.keyAt(i);
					curAccount = TransactionUtils.findCategory(
							Integer.valueOf(accountId), AppConstants.categories);
					if (curAccount != null) {
						curAccount = curAccount.copy();
						if (AppConstants.categoryOrder.indexOfKey(accountId) >= 0) {
							curAccount.setSortOrder(Integer.valueOf(AppConstants.categoryOrder
									.get(accountId)));
						}
						accountList.add(curAccount.copy());
					}
				}
				Collections.sort(accountList, new CategoryComparator(
						Activity_wallet.this));
				purses = accountList.toArray(new Category[accountList.size()]);
				// With exactly one category no default is picked here, so selectPurse falls back
				// to index 0.
				if (defaultPurse == null && purses.length > 1) {
					defaultPurse = purses[0];
				}
			}
		}
		if (purses.length == 0) {
			defaultPurse = null;
		}
		// The array has one slot more than there are categories; that last entry is not filled in
		// this loop.
		String[] categoryNames = new String[(purses != null) ? purses.length + 1
				: 1];
		int i = 0;
		if (purses != null) {
			for (i = 0; i < purses.length; i++) {
				Category category = purses[i];
				categoryNames[i] = (category.getName() != null) ? category.getName() : "";

			}
		}
		PurseSpinnerAdapter purseSpinnerAdapter = new PurseSpinnerAdapter(
				getHostActivity(), R.layout.spinner_cat_item, categoryNames);
		purseSpinnerAdapter.setSelectedPosition(0);
		purseSpinner.setAdapter(purseSpinnerAdapter);
		selectPurse(defaultPurse);
		// Row positions are the list indexes, so after sorting and the optional "All" insert the
		// first row gets position 0.
		for (i = 0; i < accounts.size(); i++) {
			currentPurse = accounts.get(i);
			if (currentPurse != null) {
				currentPurse.setPosition(Integer.valueOf(i));
				PurseView purseView = new PurseView(getHostActivity(),
						currentPurse, defaultPurse, typeface, editMode,
						previewMode);
				purseView
						.setOnClickListener(new PurseClickListener(
								Activity_wallet.this, currentPurse));
				purseView
						.setOnLongClickListener(new PurseLongClickListener(
								Activity_wallet.this, currentPurse));
				purseView.setOnTouchListener(new PurseTouchListener(
						Activity_wallet.this, currentPurse, purseView));
				purseContainer.addView(purseView);
			}
		}

		// These rows follow every account row; the drag code depends on this order and will not
		// move a row past them.
		headerItem = new AddPurseView(getHostActivity(), typeface);
		headerItem.setOnClickListener(new AddClickListener(Activity_wallet.this));
		purseContainer.addView(headerItem);

		footerItem = new FooterView(getHostActivity(), typeface);
		footerItem.setOnClickListener(new FooterClickListener(
				Activity_wallet.this));
		purseContainer.addView(footerItem);

		// Checked against the unfiltered account list, so the extra row appears whenever any
		// account is hidden, even in preview mode.
		if (AccountUtils.hasHidden(AppConstants.accounts)) {
			extraItem = new ExtraView(getHostActivity(), typeface, previewMode);
			extraItem.setOnClickListener(new ExtraClickListener(
					Activity_wallet.this));
			purseContainer.addView(extraItem);
		}

		if (purses == null || purses.length < 1) {
			purseSpinner.setVisibility(View.GONE);
		} else {
			purseSpinner.setVisibility(View.VISIBLE);
		}

		// This setting overrides the visibility chosen above.
		if (!AppConstants.showCategorySpinner) {
			purseSpinner.setVisibility(View.GONE);
		}

		scrollView.addView(purseContainer, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

	}

	private void showDialog() {
		// The helper is created on first use and reused afterwards.
		if (dialogHelper == null) {
			dialogHelper = new ProgressHelper();
		}
		dialogHelper.show(getHostActivity());
	}

	private void dismissDialog() {
		// Does nothing when no dialog was ever shown.
		if (dialogHelper != null) {
			dialogHelper.dismiss();
		}
	}

	/**
	 * Called by the touch listeners with each motion event during a row drag; the row to move must
	 * already be stored through setDragIndex and setDraggedView.
	 */
	public void onDragEvent(MotionEvent event, View view) {
		float rawY;
		int topMargin;
		int maxBottomMargin;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			dragStartY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			draggedView = null;
			dragIndex = null;
			dragHeight = null;
			dragging = false;
			dragStartY = null;
			if (dragProxy != null) {
				dragProxy.clearAnimation();
				overlayLayout.removeView(dragProxy);
				dragProxy = null;
			}
			// The saved order is rebuilt from the container's current children; positions are
			// child indexes, so only PurseView rows are saved and the add, footer and extra rows,
			// which come last, do not shift them.
			List<Account> newPurseOrder = new ArrayList<Account>();
			for (int i = 0; i < purseContainer.getChildCount(); i++)
				if (purseContainer.getChildAt(i) != null
						&& purseContainer.getChildAt(i) instanceof PurseView) {
					PurseView purseView = (PurseView) purseContainer
							.getChildAt(i);
					purseView.setMoveMode(false);
					Account purse = purseView.getPurse();
					if (purse != null) {
						purse.setPosition(Integer.valueOf(i));
						newPurseOrder.add(purse);
					}
				}

			// Saves the order, clears the cache and then syncs the stored order again, in that
			// sequence.
			Boolean result = PurseOrderSaver.saveOrder(newPurseOrder,
					getHostActivity());
			CacheCleaner.clear(getHostActivity());
			result = PurseOrderSaver.sync(getHostActivity());

			break;
		case MotionEvent.ACTION_MOVE:
			if (dragIndex == null || draggedView == null)
				return;
			// If ACTION_DOWN was not seen, the first move becomes the starting point.
			if (dragStartY == null) {
				dragStartY = event.getRawY();
			}
			draggedView.onMove();
			rawY = event.getRawY();
			float dY = rawY - dragStartY;
			// Each swap moves the start point by one row height (or by the threshold while the row
			// has no height yet), so one long move can cause several swaps. With a threshold of
			// 40, rows 60 high, start 100 and rawY 230: swap, start 160; 70 > 40, swap, start 220;
			// 10 stops the loop.
			if (dY > PurseView.dragThreshold) {
				while (rawY - dragStartY > PurseView.dragThreshold) {
					// Swap with the next view
					if (dragIndex + 1 < purseContainer.getChildCount()) {
						// Never swaps below the last account row into the trailing add, footer or
						// extra rows.
						if (purseContainer.getChildAt(dragIndex + 1) instanceof FooterView
								|| purseContainer.getChildAt(dragIndex + 1) instanceof AddPurseView
								|| purseContainer.getChildAt(dragIndex + 1) instanceof ExtraView) {
							break;
						}
						if (purseContainer.getChildAt(dragIndex + 1) instanceof PurseView) {
							PurseView target = (PurseView) purseContainer
									.getChildAt(dragIndex + 1);
							// A row whose account or account id is null also blocks the move.
							if (target.getPurse() == null
									|| target.getPurse().getId() == null) {
								break;
							}
						}
						purseContainer.removeViewAt(dragIndex);
						purseContainer.addView(draggedView, dragIndex + 1);
						dragIndex++;
						dragStartY += (draggedView.getHeight() > 0 ? draggedView
								.getHeight() : PurseView.dragThreshold);
					}
					// Stops at the second-to-last child; this also ends the loop when no child
					// follows, since the swap branch is then skipped.
					if (dragIndex > purseContainer.getChildCount() - 2) {
						break;
					}

				}
			} else
				if (dY < -PurseView.dragThreshold) {
				while (rawY - dragStartY < -PurseView.dragThreshold) {
					// Swap with the previous view
					if (dragIndex - 1 >= 0) {
						// Moving up needs no type check for the trailing rows because they are
						// always below the account rows.
						if (purseContainer.getChildAt(dragIndex - 1) instanceof PurseView) {
							PurseView target = (PurseView) purseContainer
									.getChildAt(dragIndex - 1);
							if (target.getPurse() == null
									|| target.getPurse().getId() == null) {
								break;
							}
						}
						purseContainer.removeViewAt(dragIndex);
						purseContainer.addView(draggedView, dragIndex - 1);
						dragIndex--;
						int h = draggedView.getHeight();
						h = (h > 0) ? h : PurseView.dragThreshold;
						dragStartY -= h;
					}
					// Index 0 is the top; no further upward swap is possible.
					if (dragIndex < 1) {
						break;
					}
				}
			}
			// The floating copy is created once per drag, in sort mode, and fades in over the
			// overlay; ACTION_UP removes it.
			if (dragProxy == null) {
				dragProxy = new PurseView(getHostActivity(),
						draggedView.getPurse(), null, typeface, previewMode);
				dragProxy.setSortMode(true);
				overlayLayout.addView(dragProxy);
				Animation anim = AnimationUtils.loadAnimation(getHostActivity(),
						R.anim.fade_in);
				dragProxy.startAnimation(anim);
			}

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The height is measured once and reused for the rest of the drag.
			dragHeight = (dragHeight != null && dragHeight > 0) ? dragHeight
					: dragProxy.getHeightView();
			// Centers the copy under the finger, then shifts by the top offset. With rawY 500,
			// height 80 and topOffset 100 the margin is 360; with screenHeight 800 and
			// bottomOffset 50 the limit is 670, so 360 stays.
			topMargin = (int) event.getRawY() - (dragHeight / 2);
			topMargin -= AppConstants.topOffset;
			maxBottomMargin = AppConstants.screenHeight - dragHeight
					- AppConstants.bottomOffset;
			// Clamped so the copy stays between the top of the overlay and the bottom limit.
			if (topMargin < 0) {
				topMargin = 0;
			}
			if (topMargin >= maxBottomMargin) {
				topMargin = maxBottomMargin;
			}
			layout.setMargins(0, topMargin, 0, 0);
			dragProxy.setLayoutParams(layout);
			break;
		}
	}

	private Activity getHostActivity() {
		// Prefers the activity stored in onAttach and falls back to getActivity() when none was
		// stored.
		if (attachedActivity != null) {
			return attachedActivity;
		}
		return getActivity();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void clickActionButton() {
		if (actionButton != null) {
			actionButton.performClick();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The account container is built in code, not taken from the layout; refreshPurses fills
		// it and puts it into the scroll view.
		View v = inflater.inflate(R.layout.wallet, container, false);
		overlayLayout = (RelativeLayout) v.findViewById(R.id.layoutWallet);
		titleText = (TextView) v.findViewById(R.id.titleText);
		titleText.setText(CommonUtils.getString(getHostActivity(),
				R.string.key_label_purses));

		purseContainer = new LinearLayout(getHostActivity());

		bannerFrame = (FrameLayout) v.findViewById(R.id.bannerFrame);

		scrollView = (ScrollView) v.findViewById(R.id.scrollView1);
		purseSpinner = (Spinner) v.findViewById(R.id.purseSpinner);

		loadingPanel = (LinearLayout) v.findViewById(R.id.loadingPanel);
		loadingIcon = (ImageView) v.findViewById(R.id.loadingIcon);

		// Starts with an empty adapter; refreshPurses later replaces it with the category names.
		PurseSpinnerAdapter purseSpinnerAdapter = new PurseSpinnerAdapter(
				getHostActivity(), R.layout.spinner_cat_item, new String[] {});
		purseSpinnerAdapter.setSelectedPosition(0);
		purseSpinner.setAdapter(purseSpinnerAdapter);
		purseSpinner.setBackgroundResource(R.drawable.spinner_backraund);
		purseSpinner.setOnTouchListener(new SpinnerTouchListener(
				Activity_wallet.this));

		purseSpinner
				.setOnItemSelectedListener(new SpinnerItemSelectedListener(
						Activity_wallet.this));

		this.registerForContextMenu(purseContainer);

		purseContainer.setOrientation(LinearLayout.VERTICAL);

		actionButton = (Button) v.findViewById(R.id.actionButton);
		actionButton.setOnClickListener(new ActionButtonClickListener(
				Activity_wallet.this));

		scrollView.setOnTouchListener(new ScrollTouchListener(
				Activity_wallet.this));

		// The container's own touch listener is attached only above SDK version 16.
		if (CommonUtils.getSdkVersion() > 16) {
			purseContainer.setOnTouchListener(new ListTouchListener(
					Activity_wallet.this));

		}

		CommonUtils.setTextSize(titleText, 18);
		CommonUtils.setTextSize(purseSpinner, 18);
		titleText.setTypeface(typeface, Typeface.NORMAL);
		ViewStyler viewStyler = new ViewStyler();
		viewStyler.apply(getHostActivity(), bannerFrame);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attachedActivity = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log(getClass(), " -> onResume()");
		dismissDialog();
		// A non-null title means onCreateView has run; edit mode is left through the button's
		// click handler before the list reloads.
		if (titleText != null) {
			if (editMode) {
				actionButton.performClick();
			}
			reloadPurses();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timer runs only while the fragment is resumed.
		stopRefreshTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared static reference to the active wallet screen.
		AppConstants.activeWallet = null;
		stopRefreshTimer();
		dismissDialog();
	}

	// Accessors used by the listener and task classes.

	public static PurseView setDraggedView(Activity_wallet wallet, PurseView view) {
		wallet.draggedView = view;
		return view;
	}

	public static Float setDragStartY(Activity_wallet wallet, Float y) {
		wallet.dragStartY = y;
		return y;
	}

	public static Integer setDragIndex(Activity_wallet wallet, Integer index) {
		wallet.dragIndex = index;
		return index;
	}

	public static void callSelectPurse(Activity_wallet wallet, Category purse) {
		wallet.selectPurse(purse);
	}

	public static boolean getEditMode(Activity_wallet wallet) {
		return wallet.editMode;
	}

	public static boolean setEditMode(Activity_wallet wallet, boolean editMode) {
		wallet.editMode = editMode;
		return editMode;
	}

	public static Button getActionButton(Activity_wallet wallet) {
		return wallet.actionButton;
	}

	public static PurseView setDragProxy(Activity_wallet wallet, PurseView view) {
		wallet.dragProxy = view;
		return view;
	}

	public static Integer setDragHeight(Activity_wallet wallet, Integer height) {
		wallet.dragHeight = height;
		return height;
	}

	public static boolean setDragging(Activity_wallet wallet, boolean dragging) {
		wallet.dragging = dragging;
		return dragging;
	}

	public static Category[] getPurses(Activity_wallet wallet) {
		return wallet.purses;
	}

	public static Activity getHostActivityOf(Activity_wallet wallet) {
		return wallet.getHostActivity();
	}

	public static LinearLayout getPurseContainer(Activity_wallet wallet) {
		return wallet.purseContainer;
	}

	public static PurseView getDragProxy(Activity_wallet wallet) {
		return wallet.dragProxy;
	}

	public static RelativeLayout getOverlayLayout(Activity_wallet wallet) {
		return wallet.overlayLayout;
	}

	public static void callShowDialog(Activity_wallet wallet) {
		wallet.showDialog();
	}

	public static Float getDragStartY(Activity_wallet wallet) {
		return wallet.dragStartY;
	}

	public static PurseView getDraggedView(Activity_wallet wallet) {
		return wallet.draggedView;
	}

	public static boolean isDragging(Activity_wallet wallet) {
		return wallet.dragging;
	}

	public static void callReloadPurses(Activity_wallet wallet) {
		wallet.reloadPurses();
	}

	public static void callStopRefreshTimer(Activity_wallet wallet) {
		wallet.stopRefreshTimer();
	}

	public static void callRefreshPurses(Activity_wallet wallet) {
		wallet.refreshPurses();
	}

	public static void callHideLoadingIndicator(Activity_wallet wallet) {
		wallet.hideLoadingIndicator();
	}

	public static void callStartRefreshTimer(Activity_wallet wallet) {
		wallet.startRefreshTimer();
	}

}
