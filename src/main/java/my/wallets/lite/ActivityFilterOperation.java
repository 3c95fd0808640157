/*
 * Shows a dialog-style filter screen for operations with three collapsible sections: period, cost
 * range and group. onCreate reads the filter passed in the intent extras. It derives the cost
 * slider's bounds from the cash of the operations in scope, builds a row of group icons, and opens
 * only the sections that already have a value. onResume refreshes the group selector and the lock
 * marks, and starts a repeating timer that onPause and onDestroy cancel through cancelTimer.
 * Dialog ids 1 and 2 are date pickers that read from dateFrom and dateTo and share one
 * dateSetListener.
 */
package my.wallets.lite;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TreeMap;

import my.wallets.lite.view.SpinnerMD;

import unnamed.SyncManager;
import unnamed.WalletConstants;
import unnamed.FilterClickHandler;
import unnamed.ItemUtils;
import unnamed.DateSetListener;
import unnamed.FilterFocusListener;
import unnamed.Category;
import unnamed.ActionClickListener;
import unnamed.PurseIconView;
import unnamed.ExternalStorage;
import unnamed.ItemView;
import unnamed.IconHelper;
import unnamed.ShopItem;
import unnamed.MapValueComparator;
import unnamed.Amounts;
import unnamed.Transaction;
import unnamed.SelectionListener;
import unnamed.DialogActionClickListener;
import unnamed.RangeChangeListener;
import unnamed.RangeSeekBar;
import unnamed.RangeTextWatcher;
import unnamed.RangeTouchListener;
import unnamed.MessageDispatcher;
import unnamed.ProgressHelper;
import unnamed.DelayedMessageTask;
import unnamed.SectionToggleListener;
import unnamed.AppHelper;
import unnamed.DisplayHelper;

public class ActivityFilterOperation extends ActivityBase {
	public static final int DEFAULT_MODE = 0;
	public IconHelper iconManager;
	/**
	 * Null means no group filter; id 0 is a stand-alone placeholder group that is never looked up
	 * or saved.
	 */
	public Category selectedGroup;
	public Integer exportKind;
	public boolean modified = false;
	public int state = 0;
	public Calendar dateFrom = Calendar.getInstance();
	public Calendar dateTo = Calendar.getInstance();
	public TextView periodText;
	public ItemView groupSelector;
	public Button groupToggle;
	public LinearLayout groupIconsLayout;
	public LinearLayout contentLayout;
	public Button periodToggle;
	public FrameLayout dateFromFrame;
	public TextView dateFromText;
	public FrameLayout dateToFrame;
	public TextView dateToText;
	public Button costToggle;
	public SpinnerMD periodSpinner;
	public DateFormat dateFormat;
	public Button applyButton;
	/**
	 * Non-null only while a timer is running; cancelTimer resets it to null so onResume can start
	 * a fresh one.
	 */
	public Timer refreshTimer;
	public ItemUtils dataUtils;
	/** Progress of an export run from this screen. */
	public ProgressHelper dialogHelper;

	/**
	 * Both date pickers report through this single listener, whichever of dateFrom or dateTo they
	 * were opened for.
	 */
	public final DateSetListener dateSetListener = new DateSetListener(this, 0);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_operation);
		Integer walletId = null;
		Double costFrom = null;
		Double costTo = null;
		Date fromDate = null;
		Date toDate = null;
		Integer modeValue = null;
		// -1 is the "no group" sentinel. A restored "id" wins over the GROUP_ID extra, because
		// GROUP_ID is only read while groupId is still negative.
		int groupId = -1;

		if (savedInstanceState != null && savedInstanceState.containsKey("id")) {
			groupId = savedInstanceState.getInt("id", 0);
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If reading any extra throws, the exception is only printed: values read before the
			// failure are kept and the later keys are skipped.
			try {
				if (bundle.containsKey("export_kind")) {
					exportKind = bundle.getInt("export_kind");
				}
				if (bundle.containsKey("DOF_MODE")) {
					modeValue = bundle.getInt("DOF_MODE");
				}
				// DOF_1 and DOF_2 hold epoch milliseconds; zero or negative values are ignored, so
				// that side keeps the current time.
				if (bundle.containsKey("DOF_1") && bundle.getLong("DOF_1") > 0) {
					fromDate = new Date(bundle.getLong("DOF_1"));
				}
				if (bundle.containsKey("DOF_2") && bundle.getLong("DOF_2") > 0) {
					toDate = new Date(bundle.getLong("DOF_2"));
				}
				if (bundle.containsKey("COST_FROM")) {
					costFrom = bundle.getDouble("COST_FROM");
				}
				if (bundle.containsKey("COST_TO")) {
					costTo = bundle.getDouble("COST_TO");
				}
				if (groupId < 0 && bundle.containsKey("GROUP_ID")) {
					groupId = bundle.getInt("GROUP_ID");
				}
				if (bundle.containsKey("WALLET_ID")) {
					walletId = bundle.getInt("WALLET_ID");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (fromDate != null) {
			dateFrom.setTime(fromDate);
		}
		if (toDate != null) {
			dateTo.setTime(toDate);
		}

		// -1 means no group. 0 builds a stand-alone group with a localized name. A positive id
		// uses clone() of the entry in WalletConstants.categories, or stays null if that id is not found.
		if (groupId > -1) {
			if (groupId < 1) {
				selectedGroup = new Category();
				selectedGroup.name = getString(R.string.choose_group);
				selectedGroup.id = 0;
			} else {
				selectedGroup = ItemUtils.findCategoryById(groupId, WalletConstants.categories);
				if (selectedGroup != null) {
					selectedGroup = selectedGroup.clone();
				}
			}
		}

		DisplayHelper.initDefault(this, Boolean.FALSE);
		iconManager = new IconHelper();

		periodSpinner = (SpinnerMD) findViewById(R.id.filter_periodSpinner);
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.filter_periodSection);
		TextView textView1 = (TextView) findViewById(R.id.filter_title);
		TextView textView2 = (TextView) findViewById(R.id.filter_dateFromLabel);
		TextView textView3 = (TextView) findViewById(R.id.filter_dateToLabel);
		periodText = (TextView) findViewById(R.id.filter_periodText);
		TextView textView4 = (TextView) findViewById(R.id.filter_costFromLabel);
		TextView textView5 = (TextView) findViewById(R.id.filter_costToLabel);
		LinearLayout layout4 = (LinearLayout) findViewById(R.id.filter_costSection);
		EditText editText1 = (EditText) findViewById(R.id.filter_costMinEdit);
		EditText editText2 = (EditText) findViewById(R.id.filter_costMaxEdit);
		Button button1 = (Button) findViewById(R.id.filter_costMinButton);
		Button button2 = (Button) findViewById(R.id.filter_costMaxButton);
		contentLayout = (LinearLayout) findViewById(R.id.filter_contentLayout);
		LinearLayout layout5 = (LinearLayout) findViewById(R.id.filter_buttonBar);
		dateFromFrame = (FrameLayout) findViewById(R.id.filter_dateFromFrame);
		dateFromText = (TextView) findViewById(R.id.filter_dateFromText);
		dateToFrame = (FrameLayout) findViewById(R.id.filter_dateToFrame);
		dateToText = (TextView) findViewById(R.id.filter_dateToText);
		FrameLayout frameLayout1 = (FrameLayout) findViewById(R.id.filter_periodBar);
		FrameLayout frameLayout2 = (FrameLayout) findViewById(R.id.filter_costBar);
		FrameLayout frameLayout3 = (FrameLayout) findViewById(R.id.filter_groupBar);
		TextView textView6 = (TextView) findViewById(R.id.filter_periodTitle);
		LinearLayout layout6 = (LinearLayout) findViewById(R.id.filter_periodHeader);
		periodToggle = (Button) findViewById(R.id.filter_periodToggle);
		TextView textView7 = (TextView) findViewById(R.id.filter_costTitle);
		LinearLayout layout7 = (LinearLayout) findViewById(R.id.filter_costHeader);
		costToggle = (Button) findViewById(R.id.filter_costToggle);
		TextView textView8 = (TextView) findViewById(R.id.filter_groupTitle);
		LinearLayout layout8 = (LinearLayout) findViewById(R.id.filter_groupHeader);
		groupToggle = (Button) findViewById(R.id.filter_groupToggle);
		Button button3 = (Button) findViewById(R.id.filter_costRangeButton);
		applyButton = (Button) findViewById(R.id.filter_applyButton);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.filter_groupSection);
		groupIconsLayout = (LinearLayout) findViewById(R.id.filter_groupIconsLayout);
		LinearLayout layout10 = (LinearLayout) findViewById(R.id.filter_groupSelectorHolder);

		// -2 is WRAP_CONTENT for both width and height, so the window sizes to its content before
		// the dialog sizing is applied.
		getWindow().setLayout(-2, -2);
		DisplayHelper.applyDialogWindow(getWindow(), WalletConstants.padding.intValue() * 5, 0, contentLayout, layout5,
				WalletConstants.iconSize.intValue() + WalletConstants.spacing.intValue());

		dateFromFrame.setOnClickListener(new FilterClickHandler(this, 0));
		dateToFrame.setOnClickListener(new FilterClickHandler(this, 4));

		periodToggle.setBackgroundResource(R.drawable.switch_open);
		// This tag and drawable are provisional; both are overwritten once hasFilter is known
		// further down.
		periodToggle.setTag(Integer.valueOf(1));
		periodToggle.setOnClickListener(new SectionToggleListener(this, layout3, 1));
		frameLayout1.setOnClickListener(new FilterClickHandler(this, 5));

		String[] modeNames = getResources().getStringArray(R.array.filterPeriods);
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_row, modeNames);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
		periodSpinner.setAdapter(adapter);
		periodSpinner.setBackgroundResource(R.drawable.spinner_background);
		periodSpinner.setOnItemSelectedListener(new SelectionListener(this, 0));

		ArrayList operationList;
		// Without WALLET_ID every operation in transactionsById is in scope; with it, only the
		// list filterByTypeSparse returns for that id. dataUtils is only assigned in this branch.
		if (walletId == null) {
			dataUtils = dataUtils == null ? new ItemUtils() : dataUtils;
			operationList = ItemUtils.toList(WalletConstants.transactionsById);
		} else {
			operationList = ItemUtils.filterByTypeSparse(walletId, WalletConstants.transactionsById);
		}

		// The bounds are seeded from the first entry of operationList that has a cash value. With
		// no such operations, both bounds stay at -1000000.
		Double maxValue = -1.0E6;
		for (Object item : operationList) {
			if (((Transaction) item).cash != null) {
				maxValue = ((Transaction) item).cash;
				break;
			}
		}

		// Min and max start from the same seed, and the loop below widens them. Example: cash
		// values 50, 20, 300 give seed 50, then min 20 and max 300.
		Double minValue = maxValue;

		Iterator iterator = operationList.iterator();
		while (iterator.hasNext()) {
			Transaction op = (Transaction) iterator.next();
			if (op.cash != null) {
				maxValue = Math.max(maxValue.doubleValue(), op.cash.doubleValue());
				minValue = Math.min(minValue.doubleValue(), op.cash.doubleValue());
			}
		}

		// This keeps the slider from getting a zero-width span. Example: a single operation of 50
		// gives the bounds 50 and 50 plus 1000.
		if (minValue.equals(maxValue)) {
			maxValue = Amounts.add(maxValue, 1000.0);
		}

		// floor and ceil widen fractional bounds to whole numbers. Example: 20.4 and 300.2 become
		// 20 and 301.
		RangeSeekBar rangeBar = new RangeSeekBar((int) Math.floor(minValue), (int) Math.ceil(maxValue), this);
		rangeBar.rangeListener = new RangeChangeListener(3, editText1, editText2);
		rangeBar.setOnTouchListener(new RangeTouchListener(this, editText1, rangeBar, editText2));
		// Both handles start at the full span; cost extras passed in narrow them later in this
		// method.
		rangeBar.setSelectedMin((int) Math.floor(minValue));
		rangeBar.setSelectedMax((int) Math.ceil(maxValue));
		layout4.addView(rangeBar, 0);

		editText1.addTextChangedListener(new RangeTextWatcher(this, editText1, rangeBar, 0));
		button1.setOnClickListener(new FilterFocusListener(this, editText1, 0));
		editText2.addTextChangedListener(new RangeTextWatcher(this, editText2, rangeBar, 1));
		button2.setOnClickListener(new FilterFocusListener(this, editText2, 1));

		costToggle.setBackgroundResource(R.drawable.switch_open);
		costToggle.setTag(Integer.valueOf(1));
		costToggle.setOnClickListener(new SectionToggleListener(this, layout4, 2));
		frameLayout2.setOnClickListener(new FilterClickHandler(this, 6));

		groupSelector = new ItemView(this);
		groupSelector.setLabelResource(R.string.choose_purse);
		groupSelector.setOnClickListener(new FilterClickHandler(this, 1));
		layout10.addView(groupSelector, -1, -1);

		groupToggle.setBackgroundResource(R.drawable.switch_open);
		// Provisional: tag 1 when no group is selected, 0 otherwise. The hasGroup block below
		// overwrites it.
		groupToggle.setTag(Integer.valueOf(selectedGroup == null ? 1 : 0));
		groupToggle.setOnClickListener(new SectionToggleListener(this, layout2, 0));
		frameLayout3.setOnClickListener(new FilterClickHandler(this, 2));

		// groupMap is built by countByMapping from the categories and the operations in scope. The
		// TreeMap orders its Category keys with MapValueComparator over groupMap, and that order
		// sets the order of the icons.
		HashMap groupMap = ItemUtils.countByMapping(WalletConstants.categories, operationList, null, null);
		MapValueComparator comparator = new MapValueComparator(groupMap, 0);
		TreeMap treeMap = new TreeMap(comparator);
		treeMap.putAll(groupMap);

		// Every icon is a square of iconSize with a right margin of iconMargin.
		int dimension = WalletConstants.iconSize;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimension, dimension);
		DisplayHelper.setMargins(layoutParams, 0, 0, WalletConstants.iconMargin, 0);

		// Clearing first makes the row hold only the icons added in this loop.
		groupIconsLayout.removeAllViews();
		Iterator<Category> treeIterator = treeMap.keySet().iterator();
		while (treeIterator.hasNext()) {
			Category group = treeIterator.next();
			int typeId = group.iconId;
			ShopItem iconInfo = IconHelper.getIcon(typeId);
			// Groups whose icon id has no ShopItem get no view at all.
			if (iconInfo == null) {
				continue;
			}

			PurseIconView iconView = new PurseIconView(this, group.id);
			iconManager.applyIcon(this, iconInfo, null, null, null, iconView, null, 0, false, null);
			// The listener receives the Category itself, not just its id.
			iconView.setOnClickListener(new ActionClickListener(0, this, group));
			groupIconsLayout.addView(iconView, layoutParams);
		}

		button3.setOnClickListener(new DialogActionClickListener(0, this, editText1, editText2));
		applyButton.setOnClickListener(new FilterClickHandler(this, 3));

		boolean hasFilter = false;
		boolean hasCost = false;
		boolean hasGroup = false;
		// The period section opens for an explicit mode or for both dates together; a single date
		// alone leaves it closed.
		if (((modeValue != null) || ((fromDate != null) && (toDate != null)))) {
			hasFilter = true;
		}
		if ((costFrom != null) || (costTo != null)) {
			hasCost = true;
		}
		// This follows the requested id, not the lookup, so the section opens even when a positive
		// id was not found and selectedGroup stayed null.
		if (groupId > -1) {
			hasGroup = true;
		}

		// Tag 1 goes with the expanded drawable and VISIBLE; tag 0 goes with GONE.
		periodToggle.setBackgroundResource(hasFilter ? R.drawable.switch_open : R.drawable.switch_closed);
		periodToggle.setTag(Integer.valueOf(hasFilter ? 1 : 0));
		costToggle.setBackgroundResource(hasCost ? R.drawable.switch_open : R.drawable.switch_closed);
		costToggle.setTag(Integer.valueOf(hasCost ? 1 : 0));
		groupToggle.setBackgroundResource(hasGroup ? R.drawable.switch_open : R.drawable.switch_closed);
		groupToggle.setTag(Integer.valueOf(hasGroup ? 1 : 0));
		layout3.setVisibility(hasFilter ? View.VISIBLE : View.GONE);
		layout4.setVisibility(hasCost ? View.VISIBLE : View.GONE);
		layout2.setVisibility(hasGroup ? View.VISIBLE : View.GONE);
		// The edits first show the computed bounds. Any COST_FROM or COST_TO extra then overrides
		// the matching edit and handle.
		editText1.setText(Integer.toString(minValue.intValue()));
		editText2.setText(Integer.toString(maxValue.intValue()));
		if (costFrom != null) {
			rangeBar.setSelectedMin((int) Math.floor(costFrom));
			editText1.setText(Integer.toString(costFrom.intValue()));
		}
		if (costTo != null) {
			rangeBar.setSelectedMax((int) Math.ceil(costTo));
			editText2.setText(Integer.toString(costTo.intValue()));
		}

		dateFormat = DisplayHelper.getDateFormat(this);
		// dateFrom is moved to 00:00:00, and without an explicit start date also to the first day
		// of its month.
		dateFrom.set(dateFrom.get(Calendar.YEAR), dateFrom.get(Calendar.MONTH), dateFrom.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		if (fromDate == null) {
			dateFrom.set(Calendar.DAY_OF_MONTH, 1);
		}
		// dateTo moves to 23:59:59 of its own day, so the whole end day falls inside the period.
		dateTo.set(dateTo.get(Calendar.YEAR), dateTo.get(Calendar.MONTH), dateTo.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
		dateFromText.setText(dateFormat.format(dateFrom.getTime()));
		dateToText.setText(dateFormat.format(dateTo.getTime()));
		periodText.setText(dateFormat.format(dateFrom.getTime()) + " - " + dateFormat.format(dateTo.getTime()));
		// Without DOF_MODE the spinner starts at position 2.
		periodSpinner.setSelection(modeValue == null ? 2 : modeValue.intValue());

		// Position 7 shows the separate from/to date pickers instead of the period text
		if (periodSpinner.getSelectedItemPosition() == 7) {
			dateFromFrame.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			dateToFrame.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			dateFromFrame.setVisibility(View.VISIBLE);
			dateToFrame.setVisibility(View.VISIBLE);
			periodText.setVisibility(View.GONE);
		} else {
			dateFromFrame.setVisibility(View.GONE);
			dateToFrame.setVisibility(View.GONE);
			periodText.setVisibility(View.VISIBLE);
		}

		// Section titles and the dialog title get size 18; labels, edits, the spinner and date
		// texts get 16.
		DisplayHelper.applyTextSize(textView8, 18);
		DisplayHelper.applyTextSize(textView6, 18);
		DisplayHelper.applyTextSize(textView7, 18);
		DisplayHelper.applyTextSize(textView1, 18);
		DisplayHelper.applyTextSize(textView2, 16);
		DisplayHelper.applyTextSize(textView3, 16);
		DisplayHelper.applyTextSize(editText1, 16);
		DisplayHelper.applyTextSize(editText2, 16);
		DisplayHelper.applyTextSize(periodSpinner, 16);
		DisplayHelper.applyTextSize(dateFromText, 16);
		DisplayHelper.applyTextSize(dateToText, 16);
		DisplayHelper.applyTextSize(periodText, 16);
		DisplayHelper.applyTextSize(textView4, 16);
		DisplayHelper.applyTextSize(textView5, 16);

		AppHelper.setTextColorFor(this, textView1);
		AppHelper.setBackgroundColors(this, layout6);
		AppHelper.setBackgroundColors(this, layout7);
		AppHelper.setBackgroundColors(this, layout8);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// When restartIfExpired returns true, the rest of the resume work is skipped.
		if (DisplayHelper.restartIfExpired(this)) {
			return;
		}

		// onPause sets this to a timestamp when it is null; resuming clears it, so the next pause
		// records a new time.
		WalletConstants.pausedAt = null;
		// The selector is reset to "all groups" with no icon, then overridden from selectedGroup.
		// A group with a null name keeps the default label but still gets its icon.
		groupSelector.setIconResource(0);
		groupSelector.setLabelResource(R.string.all_groups);

		if (selectedGroup != null) {
			if (selectedGroup.name != null) {
				groupSelector.setLabel(selectedGroup.name);
			}
			int typeId = selectedGroup.iconId;
			ShopItem iconInfo = IconHelper.getIcon(typeId);
			iconManager.applyIcon(this, iconInfo, null, null, null, null, groupSelector, 0, false, null);
		}

		// Both checks run on every resume, so a group picked in another activity is re-evaluated
		// here.
		checkSelectedGroup();
		checkGroupIcons();

		// The timer is started only when none is running and login data exists. It first fires
		// after 5000 ms and then every 5000 ms, wrapping a MessageDispatcher built with code 3.
		if (refreshTimer == null && DisplayHelper.hasLoginData()) {
			refreshTimer = new Timer();
			MessageDispatcher timerTask = new MessageDispatcher(3, this);
			refreshTimer.schedule(new DelayedMessageTask(this, timerTask, 1), 5000L, 5000L);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Null and the placeholder id 0 are not saved; after recreation onCreate then falls back
		// to the GROUP_ID extra.
		if (selectedGroup != null && selectedGroup.id > 0) {
			outState.putInt("id", selectedGroup.id);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	public final void cancelTimer() {
		// Safe to call twice: the second call finds null and does nothing.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked; any result carrying "id" replaces the group.
		if (data == null) {
			return;
		}
		if (data.hasExtra("id")) {
			// Unlike onCreate, this stores the list entry itself without clone(), and it stores
			// null when the id is not found. onResume, which follows, redraws the selector.
			selectedGroup = ItemUtils.findCategoryById(data.getIntExtra("id", 0), WalletConstants.categories);
		}
	}

	@Override
	public final Dialog onCreateDialog(int id) {
		// Id 1 picks the start date and id 2 the end date; any other id gets no dialog.
		switch (id) {
			case 1:
				DatePickerDialog picker1 = new DatePickerDialog(this, dateSetListener, dateFrom.get(Calendar.YEAR), dateFrom.get(Calendar.MONTH), dateFrom.get(Calendar.DAY_OF_MONTH));
				picker1.getDatePicker().setCalendarViewShown(true);
				// The spinner view is added only on wide screens; the calendar view is always
				// shown.
				picker1.getDatePicker().setSpinnersShown(DisplayHelper.isWideScreen(this));
				return picker1;
			case 2:
				DatePickerDialog picker2 = new DatePickerDialog(this, dateSetListener, dateTo.get(Calendar.YEAR), dateTo.get(Calendar.MONTH), dateTo.get(Calendar.DAY_OF_MONTH));
				picker2.getDatePicker().setCalendarViewShown(true);
				picker2.getDatePicker().setSpinnersShown(DisplayHelper.isWideScreen(this));
				return picker2;
			default:
				return null;
		}
	}

	@Override
	public final void onPrepareDialog(int id, Dialog dialog) {
		// Managed dialogs are created once and reused, so each showing resyncs the picker with the
		// current dateFrom or dateTo.
		switch (id) {
			case 1:
				DatePickerDialog picker1 = (DatePickerDialog) dialog;
				picker1.updateDate(dateFrom.get(Calendar.YEAR), dateFrom.get(Calendar.MONTH), dateFrom.get(Calendar.DAY_OF_MONTH));
				break;
			case 2:
				DatePickerDialog picker2 = (DatePickerDialog) dialog;
				picker2.updateDate(dateTo.get(Calendar.YEAR), dateTo.get(Calendar.MONTH), dateTo.get(Calendar.DAY_OF_MONTH));
				break;
		}
	}

	// Marks the group selector as locked when the selected group is not allowed; returns whether it is locked
	public final boolean checkSelectedGroup() {
		boolean hasOperationTypes = false;

		if (DisplayHelper.hasLoginData()) {
			// A group without a name is reloaded through ExternalStorage by id before the check.
			if (selectedGroup != null && selectedGroup.name == null) {
				selectedGroup = ExternalStorage.getCategory(this, selectedGroup.id);
			}
			new SyncManager();
			// Locked means isCategorySynced returned false for the group. A null selectedGroup is
			// passed through as is.
			hasOperationTypes = !SyncManager.isCategorySynced(selectedGroup, WalletConstants.syncStatuses);
		}

		// Without login data the result is false, so any earlier alert on the selector is cleared.
		groupSelector.setAlert(hasOperationTypes);
		return hasOperationTypes;
	}

	// Marks every group icon that is not allowed as locked; returns whether any icon is locked
	public final boolean checkGroupIcons() {
		boolean hasOperationTypes = false;

		// Unlike checkSelectedGroup, this returns early without touching the icons, so their alert
		// marks stay as they were.
		if (!DisplayHelper.hasLoginData()) {
			return false;
		}

		for (int i = 0; i < groupIconsLayout.getChildCount(); i++) {
			if (groupIconsLayout.getChildAt(i) == null) {
				continue;
			}
			// Only PurseIconView children are checked; other views in the row are skipped.
			if (!(groupIconsLayout.getChildAt(i) instanceof PurseIconView)) {
				continue;
			}

			PurseIconView iconView = (PurseIconView) groupIconsLayout.getChildAt(i);
			if (iconView != null) {
				// Each icon is matched back to its group by the id given to PurseIconView. Icons
				// whose id is not found are left as they are.
				Category group = ItemUtils.findCategoryById(iconView.purseId, WalletConstants.categories);
				if (group != null) {
					if (group.name == null) {
						// The reloaded category replaces only the local variable; the entry in
						// WalletConstants.categories is unchanged.
						group = ExternalStorage.getCategory(this, group.id);
					}
					new SyncManager();
					boolean allowed = SyncManager.isCategorySynced(group, WalletConstants.syncStatuses);
					// Each icon's alert is set on every pass, so an icon whose group becomes
					// synced loses its mark.
					iconView.setAlert(!allowed);
					if (!allowed) {
						hasOperationTypes = true;
					}
				}
			}
		}

		return hasOperationTypes;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KEYCODE_BACK. Back applies the filter through the apply button and consumes the
		// event, so the default back handling does not run.
		if (keyCode == 4) {
			applyButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Cancels the timer here as well as in onPause, in case one is still running.
		cancelTimer();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Toggles pausedAt: the current time when it was null, otherwise null. onResume clears it
		// again.
		WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : Long.valueOf(System.currentTimeMillis());
		cancelTimer();
	}
}
