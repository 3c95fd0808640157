/*
 * Shows transactions grouped into category tabs, each tab a scroll view of day cards newest first,
 * with date, cost, group and text filters kept in static fields. loadData reads those fields
 * through applyFilters, buckets the matching transactions per tab into TreeMaps keyed by the start
 * of each day, and hands each map to populateItems. populateItems draws one page of days and adds
 * a "show more" button or a summary panel at the end. onActivityResult writes the filters from the
 * filter screen's result, and touch, search and timer callbacks toggle the filter bar, the refresh
 * indicator and the category button states.
 */
package my.wallets.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;

import my.wallets.lite.view.HorizontalScrollViewMW;
import my.wallets.lite.view.ScrollViewMW;

import unnamed.BackClickListener;
import unnamed.DelayedShowRunnable;
import unnamed.CategoryClickListener;
import unnamed.CategoryLongClickListener;
import unnamed.MoreClickListener;
import unnamed.ItemComparator;
import unnamed.ScrollTouchListener;
import unnamed.ItemDateComparator;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.LoadMoreClickListener;
import unnamed.FilterClickListener;
import unnamed.SummaryClickListener;
import unnamed.HeaderAnimationListener;
import unnamed.OverlayClickListener;
import unnamed.FirstRunStepOneListener;
import unnamed.FirstRunStepTwoListener;
import unnamed.FirstRunStepThreeListener;
import unnamed.FirstRunStepFourListener;
import unnamed.ScrollResetRunnable;
import unnamed.RefreshRunnable;
import unnamed.RefreshTimerTask;
import unnamed.AllClickListener;
import unnamed.HorizontalPostRunnable;
import unnamed.SearchPostRunnable;
import unnamed.ResetClickListener;
import unnamed.HeaderClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchEditorActionListener;
import unnamed.SearchClickListener;
import unnamed.TotalTextClickListener;
import unnamed.Logger;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.CurrencyLookup;
import unnamed.SessionCleaner;
import unnamed.CacheCleaner;
import unnamed.Category;
import unnamed.FilterGroup;
import unnamed.Transaction;
import unnamed.Account;
import unnamed.LifecycleHelper;
import unnamed.TransactionUtils;
import unnamed.Tracker;
import unnamed.FilterGroupUtils;
import unnamed.FilterUtils;
import unnamed.AccountUtils;
import unnamed.ButtonStateChecker;
import unnamed.ResumeHelper;
import unnamed.TipView;
import unnamed.TransactionView;
import unnamed.DateHeaderView;
import unnamed.ProgressHelper;

/**
 * The filter fields below are static, so they outlive any single instance of this screen and stay
 * readable through the static getters. resetFilters clears them together.
 */
public class Activity_operation extends Activity {
	// Данные фильтрации
	private static Integer selectedCategoryId;
	/**
	 * Set from the filter screen result; a negative extra becomes null.
	 */
	private static Integer filterMode;
	/**
	 * onActivityResult leaves dateFrom and dateTo both set or both null, with dateFrom at 00:00:00
	 * of its day and never after dateTo.
	 */
	private static Date dateFrom;
	private static Date dateTo;
	/**
	 * Kept as a pair like the dates, with costFrom never above costTo once both are set.
	 */
	private static Double costFrom;
	private static Double costTo;
	/**
	 * A group with id 0 is built locally and stands for "without group"; any other group comes
	 * from AppConstants.groups.
	 */
	private static FilterGroup filterGroup;
	/**
	 * Refreshed from the search field in searchWithDelay. Null or empty disables text matching in
	 * applyFilters and re-enables the per-day base category totals in populateItems.
	 */
	private static String searchText;
	/**
	 * Number of pages shown per category id. It is created in onCreate only when null, replaced by
	 * resetFilters, and loadData records 1 for every tab not yet present.
	 */
	private static SparseIntArray pageCounts;
	// Сведения о показываемом счете (может быть <null> при просмотре без привязки к счету)
	public static Integer accountId;

	/**
	 * Non-null only while the periodic refresh runs, so startRefreshTimer can use it as a
	 * "running" flag.
	 */
	private Timer refreshTimer;
	private Timer hideTimer;
	/**
	 * searchWithDelay cancels and clears this timer before it starts a new delayed action.
	 */
	private Timer searchTimer;

	private ResumeHelper resumeHelper;
	private LifecycleHelper lifecycleHelper;
	private ProgressHelper progressHelper;

	private RelativeLayout rootLayout;
	private LinearLayout categoryContainer;
	private LinearLayout footerLayout;
	private LinearLayout listContainer;
	private LinearLayout headerLayout;
	private LinearLayout panel;
	private ImageView overlayView;
	private ImageView arrowView;
	private Button headerButton;
	private Button backButton;
	private Button filterButton;
	private Button addButton;
	private Button searchButton;
	private EditText searchEdit;
	private TextView totalText;

	/**
	 * Category id to ScrollViewMW. It is kept across loadData calls so each tab reuses its scroll
	 * view and touch listener instead of building new ones.
	 */
	private SparseArray categoryScrolls = new SparseArray();

	private Button allButton;
	private Button moreButton;
	/**
	 * Horizontal strip holding the category buttons plus allButton at its end.
	 */
	private HorizontalScrollViewMW categoryScroll;
	/**
	 * The filter bar that animateHeader slides in and out; its visibility is the state
	 * animateHeader checks.
	 */
	private HorizontalScrollView filterScroll;
	/**
	 * Y of the reference point of the current drag. It is null between gestures and reset after
	 * each show or hide of the filter bar.
	 */
	private Float touchStartY;

	private TipView tipView;

	/**
	 * Category id to tab button, cleared and refilled on every loadData. Selection and sync
	 * styling loop over it by key.
	 */
	private SparseArray categoryButtons;
	/**
	 * Base category id to a list of its child ids. Tabs -1 and 0 get empty lists when they are
	 * present.
	 */
	private SparseArray categoryChildren;
	/**
	 * Child category id to its base id, with every base id mapped to itself, so the per-day totals
	 * can find a parent for any categorized transaction.
	 */
	private SparseIntArray parentIds;

	private final int tabAll = 0;
	private final int tabIncome = 1;
	private final int tabExpense = 2;
	private final int tabTransfer = 3;

	/* *
	 * Масштабирует растровое изображение
	 * @param src Исходное изображение
	 * @param maxWidth Ширина после масштабирования
	 * @param maxHeight Высота после масштабирования
	 * @return Масштабированное изображение
	 */
	public static Bitmap scaleBitmap(Bitmap src, int maxWidth, int maxHeight) {
		// Stretches the source into the target size; each axis is scaled on its own, so the aspect
		// ratio is not kept. For example, a 64x32 source drawn into 24x24 uses ratioX 0.375 and
		// ratioY 0.75.
		Bitmap dest = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
		float ratioX = maxWidth / (float) src.getWidth();
		float ratioY = maxHeight / (float) src.getHeight();
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, 0, 0);
		Canvas canvas = new Canvas(dest);
		canvas.setMatrix(scaleMatrix);
		// FILTER_BITMAP_FLAG turns on bilinear filtering, which smooths the result when the matrix
		// scales the image.
		canvas.drawBitmap(src, 0.0f, 0.0f, new Paint(Paint.FILTER_BITMAP_FLAG));
		return dest;
	}

	/**
	 * Формирует информацию для панели итогов
	 * @param timeList Транзакции, сгруппированные по дням
	 * @param categories Список категорий
	 * @return Представление панели
	 */
	private LinearLayout buildSummaryLayout(SortedMap timeList, List categories) {
		// The panel is built only when a date, cost or group filter is set, because a search text
		// alone does not enter this branch. It comes back null when none of the period, cost or
		// group sections was added.
		boolean showPanel = false;
		LinearLayout result = null;
		if (costFrom != null || costTo != null || dateFrom != null || dateTo != null || filterGroup != null) {
			List currentTransactions = new ArrayList();
			// Flattens every day's list into one list so the parent category sums cover all
			// filtered transactions of this tab.
			for (Long t : (Set<Long>) timeList.keySet()) {
				List temp = (List) timeList.get(t);
				if (temp != null) {
					currentTransactions.addAll(temp);
				}
			}
			DateFormat dateFormat = CommonUtils.getDateFormat(this);
			showPanel = false;
			result = new LinearLayout(this);
			result.setOrientation(LinearLayout.VERTICAL);
			result.setBackgroundResource(R.drawable.shadow_box);
			result.setPadding(AppConstants.paddingSmall, AppConstants.paddingSmall, AppConstants.paddingSmall, AppConstants.paddingMedium);
			// Each section below is a right-aligned row. The two header bars are FrameLayouts with
			// a faint styled background (alpha 0.1) under the caption text.
			result.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			result.setOnClickListener(new SummaryClickListener(this));
			FrameLayout frameLayout = new FrameLayout(this);
			LinearLayout backLayout = new LinearLayout(this);
			backLayout.setOrientation(LinearLayout.HORIZONTAL);
			backLayout.setAlpha(0.1f);
			new ViewStyler().applyBackground(this, backLayout);
			TextView headerView = new TextView(this);
			headerView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			headerView.setTextColor(getResources().getColor(R.color.summary_text));
			headerView.setText(getString(R.string.detailed_info));
			headerView.setPadding(AppConstants.paddingNormal, AppConstants.paddingSmall, AppConstants.paddingNormal, AppConstants.paddingSmall);
			CommonUtils.applyTextStyle(this, headerView, Integer.valueOf(14));
			frameLayout.addView(backLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			frameLayout.addView(headerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			result.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Выведем период
			if (dateFrom != null && dateTo != null) {
				TextView periodView = new TextView(this);
				periodView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				String text = '(' + dateFormat.format(dateFrom) + ')' + " - " + '(' + dateFormat.format(dateTo) + ')';
				periodView.setText(text);
				periodView.setTextColor(getResources().getColor(R.color.base_text));
				periodView.setPadding(AppConstants.paddingNormal, 0, AppConstants.paddingNormal, 0);
				result.addView(periodView);
				CommonUtils.setTextSize(periodView, Integer.valueOf(14));
				showPanel = true;
			}
			// Если установлена сумма, выведем ее
			if (costFrom != null && costTo != null) {
				TextView costView = new TextView(this);
				costView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				String text = '(' + AppConstants.numberFormat.format(costFrom) + ')' + " - " + '(' + AppConstants.numberFormat.format(costTo) + ')';
				costView.setText(text);
				costView.setTextColor(getResources().getColor(R.color.base_text));
				costView.setPadding(AppConstants.paddingNormal, 0, AppConstants.paddingNormal, 0);
				result.addView(costView);
				CommonUtils.setTextSize(costView, Integer.valueOf(14));
				showPanel = true;
			}
			// Выведем имя группы, если оно задано
			if (filterGroup != null) {
				Integer imageResourceId = FilterGroupUtils.getIconResource(filterGroup.getIconId());
				LinearLayout groupLayout = new LinearLayout(this);
				groupLayout.setOrientation(LinearLayout.HORIZONTAL);
				groupLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				groupLayout.setPadding(AppConstants.paddingNormal, 0, AppConstants.paddingNormal, 0);
				ImageView imageView = new ImageView(this);
				// An icon id with no resource mapping leaves the image empty, but the group name
				// is still shown.
				if (imageResourceId != null) {
					imageView.setImageResource(imageResourceId);
				}
				imageView.setPadding(0, 0, AppConstants.paddingMedium, 0);
				TextView nameView = new TextView(this);
				nameView.setText(filterGroup.getName());
				nameView.setTextColor(getResources().getColor(R.color.base_text));
				groupLayout.addView(imageView);
				groupLayout.addView(nameView);
				result.addView(groupLayout);
				CommonUtils.setTextSize(nameView, Integer.valueOf(14));
				showPanel = true;
			}
			// Выведем перечень сумм по родительским категориям для отфильтрованных транзакций
			SparseArray parentCategories = new TransactionUtils().sumByParentCategories(categories, currentTransactions);
			if (parentCategories != null && parentCategories.size() > 0) {
				frameLayout = new FrameLayout(this);
				frameLayout.setPadding(0, AppConstants.paddingMedium, 0, 0);
				backLayout = new LinearLayout(this);
				backLayout.setOrientation(LinearLayout.HORIZONTAL);
				backLayout.setAlpha(0.1f);
				new ViewStyler().applyBackground(this, backLayout);
				headerView = new TextView(this);
				headerView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				headerView.setTextColor(getResources().getColor(R.color.summary_text));
				headerView.setText(getString(R.string.common_info));
				headerView.setPadding(AppConstants.paddingNormal, AppConstants.paddingSmall, AppConstants.paddingNormal, AppConstants.paddingSmall);
				CommonUtils.applyTextStyle(this, headerView, Integer.valueOf(14));
				frameLayout.addView(backLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				frameLayout.addView(headerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				result.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < parentCategories.size(); i++) {
					int categoryId = parentCategories.keyAt(i);
					Category category = TransactionUtils.findCategory(Integer.valueOf(categoryId), categories);
					Double cat_cost = (Double) parentCategories.get(categoryId);
					if (cat_cost == null) {
						cat_cost = 0.0d;
					}
					LinearLayout categoryRootLayout = new LinearLayout(this);
					categoryRootLayout.setOrientation(LinearLayout.HORIZONTAL);
					categoryRootLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					categoryRootLayout.setPadding(AppConstants.paddingNormal, 0, AppConstants.paddingNormal, 0);
					TextView costView1 = new TextView(this);
					costView1.setText(AppConstants.numberFormat.format(cat_cost));
					costView1.setGravity(Gravity.RIGHT);
					costView1.setTextColor(getResources().getColor(R.color.summary_text));
					TextView textView = new TextView(this);
					textView.setText((category != null) ? category.getName() : null);
					textView.setGravity(Gravity.RIGHT);
					textView.setTextColor(getResources().getColor(R.color.base_text));
					categoryRootLayout.addView(costView1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The name column has a fixed width of 44 dp units so the amounts to its left
					// line up across rows.
					categoryRootLayout.addView(textView, AppConstants.dpUnit * 44, LinearLayout.LayoutParams.WRAP_CONTENT);
					result.addView(categoryRootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					CommonUtils.setTextSize(costView1, Integer.valueOf(14));
					CommonUtils.setTextSize(textView, Integer.valueOf(14));
				}
				CommonUtils.setTextSize(headerView, Integer.valueOf(14));
			}
			LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rootLayoutParams.setMargins(AppConstants.paddingMedium, 0, AppConstants.paddingMedium, 0);
			result.setLayoutParams(rootLayoutParams);
			// The parent category sums never set showPanel on their own, so a panel with only that
			// section is dropped.
			if (!showPanel) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Выводит транзакции
	 * @param categoryId ID категории (в рамках которого выводится список)
	 * @param parent Контейнер для элементов транзакций
	 * @param timeList Транзакции, сгруппированные по дням (отфильтрованные для категории)
	 * @param page Индекс первой выводимой даты
	 * @param pageCount Количество страниц для вывода
	 * @param scrollView Элемент, внутри которого прорисовывается список (над контейнером parent)
	 * @param categories Список категорий
	 */
	private void populateItems(Integer categoryId, LinearLayout parent, SortedMap timeList, Integer page, Integer pageCount, ScrollViewMW scrollView, List categories) {
		// Scans from the end and removes the first Button found, which is the "show more" button
		// left by the previous page, so it does not stay between the old and the new days.
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			if ((parent.getChildAt(i) != null) && (parent.getChildAt(i) instanceof Button)) {
				parent.removeViewAt(i--);
				break;
			}
		}
		// A missing or non-positive page count is treated as one page.
		pageCount = (pageCount == null || pageCount.intValue() < 1) ? 1 : pageCount;
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Falls back to five bar heights when the display reports no usable height.
		screenHeight = (screenHeight <= 0) ? AppConstants.barHeight * 5 : screenHeight;
		// Days per page are the screen height divided by one header plus one row. For example,
		// 1920 px with header 120 and row 120 gives 8 days, and a pageCount of 2 draws up to 16
		// days in this call.
		int maxItems = screenHeight / (AppConstants.headerHeight + AppConstants.rowHeight);
		int indent = AppConstants.paddingMedium;
		int paddingTop = AppConstants.paddingTiny + AppConstants.dpUnit;
		int paddingBottom = AppConstants.paddingMedium;
		// count starts at page - 1 and rises once per visited day, so count - page equals the
		// offset from the start index. When the loop stops, count is the index of the first day
		// not drawn, and that value goes to the load-more listener.
		int count = page - 1;
		int itemCount = maxItems * pageCount;
		// The descending key set puts the newest day first. The map must be a TreeMap, because the
		// cast fails otherwise.
		Set timeListVals = ((TreeMap) timeList).descendingKeySet();
		Long[] allTimestamps = new Long[timeListVals.size()];
		allTimestamps = (Long[]) timeListVals.toArray(allTimestamps);
		// Starts as true so an empty map, or one fully drawn, counts as finished and gets no "show
		// more" button.
		boolean finished = true;
		for (int i = page; i < allTimestamps.length; i++) {
			Long timeKey = Long.valueOf(allTimestamps[i]);
			count++;
			// For example, with page 0 and itemCount 8 over 20 days, indices 0 to 7 are drawn. At
			// index 8, count - page is 8, so the loop breaks with finished false and count 8.
			if ((count - page) < itemCount) {
				// Если количество выведенных на экран дат не превысило максимально возможное, выведем очередной день
				LinearLayout dayLayout = new LinearLayout(this);
				dayLayout.setOrientation(LinearLayout.VERTICAL);
				dayLayout.setPadding(indent, paddingTop, paddingBottom, AppConstants.paddingDayBottom);
				LinearLayout rootLayout = new LinearLayout(this);
				rootLayout.setOrientation(LinearLayout.VERTICAL);
				rootLayout.setBackgroundResource(R.drawable.trans_box);
				DateHeaderView dateHeaderView = new DateHeaderView(this, new Date(timeKey));
				if (dateHeaderView != null) {
					dayLayout.addView(dateHeaderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				List dayList = (List) timeList.get(timeKey);
				// Сортируем список транзакций дня
				Collections.sort(dayList, new ItemDateComparator(this));
				SparseArray cashList = new SparseArray();
				// Сброс списка отображаемых с привязкой к родительской категории сумм
				for (int j = 0; j < categoryChildren.size(); j++) {
					cashList.put(categoryChildren.keyAt(j), (Double) 0.0d);
				}
				for (int j = 0; j < dayList.size(); j++) {
					Transaction transaction = (Transaction) dayList.get(j);
					// Only transactions with an amount and a status of at least 1 are summed and
					// drawn; any other transaction is skipped entirely.
					if ((transaction != null) && (transaction.getAmount() != null) && (transaction.getStatus() >= 1)) {
						boolean itemLinked = false;
						if (transaction.getCategoryId() != null) {
							Integer itemCategoryId = transaction.getCategoryId();
							// Base ids map to themselves in parentIds, so a transaction booked
							// directly on a base category adds to its own total. For example, with
							// children 7 and 9 under base 5, amounts on 5, 7 or 9 all add to key
							// 5.
							if (parentIds.indexOfKey(itemCategoryId) > -1) {
								// Если категория текущей транзакции привязана к родительской...
								Integer parentId = parentIds.get(itemCategoryId);
								Double parentCash = (cashList.indexOfKey(parentId) >= 0) ? (Double) cashList.get(parentId) : (Double) 0.0d;
								parentCash = (parentCash == null) ? 0.0d : parentCash;
								parentCash += (transaction.getAmount() != null) ? transaction.getAmount().doubleValue() : 0.0d;
								cashList.put(parentId, parentCash);
								itemLinked = true;
							}
						}
						// An uncategorized transaction, or one whose category is not in parentIds,
						// is summed under key -1.
						if (!itemLinked) {
							// Если транзакция не привязана к какой-либо из базовых категорий, ее сумма пойдет в итог с ключом -1
							Double cashValue = (cashList.indexOfKey(-1) >= 0 && cashList.get(-1) != null) ? (Double) cashList.get(-1) : 0.0d;
							cashValue += (transaction.getAmount() != null) ? (transaction.getAmount().doubleValue()) : 0.0d;
							cashList.put(-1, cashValue);
						}
						// The third argument is true when no account is selected, that is, when
						// transactions of all accounts are listed together.
						TransactionView transactionView = new TransactionView(this, transaction, (accountId == null));
						if (transactionView != null) {
							transactionView.setOnClickListener(new ItemClickListener(this, transaction));
							transactionView.setOnLongClickListener(new ItemLongClickListener(this, transactionView));
							rootLayout.addView(transactionView);
						}
					}
				}
				// Если фильтры по тексту, сумме и группе не заданы, покажем итог с суммированием по базовым категориям
				if ((searchText == null || searchText.length() == 0) && costFrom == null && costTo == null && filterGroup == null) {
					Map basicList = new HashMap();
					for (int j = 0; j < cashList.size(); j++) {
						Integer cashId = cashList.keyAt(j);
						Double cashVal = (cashList.get(cashId) != null) ? (Double) cashList.get(cashId) : 0.0d;
						// Zero totals are skipped. Names come from AppConstants.baseCategories,
						// and an id not found there maps to "". Because the map is keyed by name,
						// two ids that resolve to the same name leave only the last value.
						if (!CommonUtils.isZero(cashVal)) {
							String cashValName = "";
							Category temp = TransactionUtils.findCategory(cashId, AppConstants.baseCategories);
							if (temp != null && temp.getName() != null) {
								cashValName = temp.getName();
							}
							basicList.put(cashValName, cashVal);
						}
					}
					dateHeaderView.setCash(basicList);
				}
				dayLayout.addView(rootLayout);
				// The first day in the container keeps the padding set above; every later day gets
				// spacingLarge as its top gap.
				if (parent.getChildCount() > 0) {
					dayLayout.setPadding(AppConstants.paddingMedium, AppConstants.spacingLarge, AppConstants.paddingMedium, AppConstants.paddingDayBottom);
				}
				parent.addView(dayLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				finished = true;
			} else {
				finished = false;
				break;
			}
		}
		Button morePagesButton = null;
		// An unfinished list ends with a "show more" button that carries the resume index. A
		// finished list reached through a later page (page > 0) ends with the summary panel; for
		// page 0 loadData places the summary at the top instead.
		if (!finished) {
			morePagesButton = new Button(this);
			morePagesButton.setText(CommonUtils.getResourceText(this, Integer.valueOf(R.string.show_more)));
			morePagesButton.setTextColor(new ViewStyler().getTextColor(this));
			morePagesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.down_arrow);
			morePagesButton.setBackgroundColor(0);
			// The listener receives the container, the map and the index of the first undrawn day
			// in count, which is what another populateItems call needs to continue.
			morePagesButton.setOnClickListener(new LoadMoreClickListener(this, categoryId, parent, timeList, count, scrollView, categories));
			morePagesButton.setPadding(0, AppConstants.spacingLarge, 0, AppConstants.paddingMedium);
			parent.addView(morePagesButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			CommonUtils.setTextSize(morePagesButton, Integer.valueOf(14));
		} else if (page > 0) {
			LinearLayout summaryLayout = buildSummaryLayout(timeList, categories);
			if (summaryLayout != null) {
				parent.addView(summaryLayout);
			}
		}
		// morePagesButton is null when the list is finished, so the scroll view also loses any
		// earlier button reference.
		if (scrollView != null) {
			scrollView.setBtnLoadNew(morePagesButton);
		}
	}

	/**
	 * Показывает или скрывает панель фильтров с анимацией
	 * @param state true - показать панель
	 * @return true - если анимация запущена
	 */
	private boolean animateHeader(boolean state) {
		// Returns false, without animating, when asked to show a bar that is visible or to hide
		// one that is already gone or invisible.
		boolean result;
		if ((filterScroll.getVisibility() == View.VISIBLE) && state) {
			result = false;
		} else if ((!((filterScroll.getVisibility() == View.GONE) || (filterScroll.getVisibility() == View.INVISIBLE)) || state)) {
			HeaderAnimationListener animationListener = new HeaderAnimationListener(this, state);
			long duration = 500;
			TranslateAnimation animation;
			if (!state) {
				// Hiding slides the bar up by its own height. Visibility is changed before the
				// animation starts, so a repeated call during the slide sees the new state and
				// returns false.
				animation = new TranslateAnimation(0, 0, 0, -filterScroll.getHeight());
				filterScroll.setVisibility(View.INVISIBLE);
			} else {
				animation = new TranslateAnimation(0, 0, -filterScroll.getHeight(), 0);
				filterScroll.setVisibility(View.VISIBLE);
			}
			animation.setStartTime(500);
			animation.setAnimationListener(animationListener);
			// The slide lasts 500 ms and speeds up over its course because of the accelerate
			// interpolator.
			animation.setDuration(duration);
			animation.setInterpolator(new AccelerateInterpolator(1.0f));
			filterScroll.startAnimation(animation);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * These static getters let code without a reference to this activity read the shared filter
	 * state.
	 */
	public static Integer getSelectedCategoryId()
	{return selectedCategoryId;}

	public static Integer getFilterMode()
	{return filterMode;}

	public static Date getDateFrom()
	{return dateFrom;}

	public static Date getDateTo()
	{return dateTo;}

	public static Double getCostFrom()
	{return costFrom;}

	public static Double getCostTo()
	{return costTo;}

	public static FilterGroup getFilterGroup()
	{return filterGroup;}

	public static String getSearchText()
	{return searchText;}

	public static SparseIntArray getPageCounts()
	{return pageCounts;}
	
	/**
	 * Формирует списки транзакций по категориям и рисует их
	 */
	private void loadData() {
		// Shows the filter bar first, so every reload starts with the bar visible.
		animateHeader(true);
		CommonUtils.checkAccess(this);
		// Only the containers are emptied; the per-tab scroll views live in categoryScrolls and
		// are attached again below.
		listContainer.removeAllViews();
		categoryContainer.removeAllViews();
		SessionCleaner.clean(this);
		CacheCleaner.clean(this);

		// With no account selected, all transactions and categories are used; otherwise both are
		// narrowed to that account.
		List localAccountList = (accountId == null) ? AppConstants.transactions : FilterUtils.filterByAccount(accountId, AppConstants.transactions);
		List categories = (accountId == null) ? AppConstants.categories : TransactionUtils.filterCategoriesByAccount(accountId, AppConstants.categories);
		categories = (categories == null) ? new ArrayList() : categories;
		categoryChildren = TransactionUtils.groupChildren(categories);
		parentIds = new SparseIntArray();
		// Составляем соответствие идентификаторов категорий их родительским категориям
		for (int i = 0; i < categoryChildren.size(); i++) {
			Integer baseId = categoryChildren.keyAt(i);
			List childrenIds = (List) categoryChildren.get(baseId);
			for (Integer id : (List<Integer>) childrenIds) {
				parentIds.put(id, baseId);
			}
			parentIds.put(baseId, baseId);
		}
		// The tab list can contain the special ids -1 and 0 besides real category ids.
		List mixedCategoryList = TransactionUtils.buildTabCategories(this, accountId, categories, localAccountList);
		// Для вкладок с идентификаторами -1 и 0 дочерних категорий нет
		if (TransactionUtils.findCategory(Integer.valueOf(-1), mixedCategoryList) != null) {
			categoryChildren.put(-1, new ArrayList());
		}
		if (TransactionUtils.findCategory(Integer.valueOf(0), mixedCategoryList) != null) {
			categoryChildren.put(0, new ArrayList());
		}
		categoryButtons = (categoryButtons == null) ? new SparseArray() : categoryButtons;
		categoryButtons.clear();
		// A remembered selection whose tab no longer exists is dropped here, so the first tab
		// below becomes the default.
		if (selectedCategoryId != null) {
			selectedCategoryId = (TransactionUtils.findCategory(selectedCategoryId, mixedCategoryList) == null) ? null : selectedCategoryId;
		}
		for (Object o : mixedCategoryList) {
			Category category = (Category) o;
			if ((category != null) && (category.getId() != null)) {
				Button categoryButton = new Button(this);
				categoryButton.setBackgroundResource(R.drawable.category_inactive_state);
				// Positive ids show the category name and id 0 shows the sync icon. Negative ids
				// get neither; the white text color set a few lines below applies to every button.
				if (category.getId() != null) {
					if (category.getId().intValue() > 0) {
						categoryButton.setText(category.getName());
						categoryButton.setTextColor(getResources().getColor(R.color.summary_text));
					} else if (category.getId().equals(0)) {
						categoryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sync_icon, 0, 0);
					}
				}
				categoryButton.setOnClickListener(new CategoryClickListener(this, categoryButton, category));
				categoryButton.setOnLongClickListener(new CategoryLongClickListener(this, category));
				categoryButton.setTextColor(Color.WHITE);
				CommonUtils.setTextSize(categoryButton, Integer.valueOf(18));
				categoryButtons.put(category.getId(), categoryButton);

				// Only the first tab with an id fills an empty selection; later tabs leave it as
				// is.
				selectedCategoryId = (selectedCategoryId == null) ? category.getId() : selectedCategoryId;
			}
		}
		allButton = new Button(this);
		allButton.setBackgroundResource(R.drawable.category_inactive_state);
		allButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.min_icon, 0, 0);
		allButton.setOnClickListener(new MoreClickListener(this));
		//Filter non-matching
		List temp = applyFilters(localAccountList);
		if (temp != null) {
			Collections.sort(temp, new ItemComparator(this));
		}
		List relevantList = temp;
		SparseArray timeLists = new SparseArray();
		// Build structure category,time,transaction
		if (relevantList != null && relevantList.size() > 0) {
			// Each transaction is tested against every tab, so one transaction can appear in
			// several tabs, for example in its base tab and in tab 0.
			int categoryLength = categoryButtons.size();
			Calendar calendar = Calendar.getInstance();
			for (int i = 0; i < categoryLength; i++) {
				int currentCategoryId = categoryButtons.keyAt(i);
				List currentCategoryItems = (List) categoryChildren.get(currentCategoryId);
				int length = relevantList.size();
				boolean matches;
				for (int j = 0; j < length; j++) {
					Transaction transaction = (Transaction) relevantList.get(j);
					// Tab -1 keeps only transactions without a category or whose category is not a
					// base category; every other tab passes this check.
					if ((transaction != null) && (currentCategoryId != -1 || transaction.getCategoryId() == null || !TransactionUtils.containsCategory(transaction.getCategoryId(), AppConstants.baseCategories))) {
						matches = true;
						// Positive tabs also require the transaction's category to be in that
						// tab's child list. Tab 0 and tab -1 skip this, so tab 0 receives every
						// filtered transaction.
						if (currentCategoryId > 0) {
							matches = false;
							if (transaction.getCategoryId() != null) {
								for (Integer categoryId : (List<Integer>) currentCategoryItems) {
									if (transaction.getCategoryId().equals(categoryId)) {
										matches = true;
										break;
									}
								}
							}
						}
						if (matches) {
							// Set to 00.00h
							calendar.setTimeInMillis(transaction.getTime());
							calendar.set(Calendar.HOUR_OF_DAY, 0);
							calendar.set(Calendar.MINUTE, 0);
							calendar.set(Calendar.SECOND, 0);
							calendar.set(Calendar.MILLISECOND, 0);
							SortedMap timeList;
							// A tab's TreeMap is created only when its first matching transaction
							// appears; tabs without matches get an empty map later.
							if (timeLists.indexOfKey(currentCategoryId) >= 0) {
								timeList = (TreeMap) timeLists.get(currentCategoryId);
							} else {
								timeList = new TreeMap();
								timeLists.put(currentCategoryId, timeList);
							}
							if (timeList.containsKey(calendar.getTimeInMillis())) {
								List currentDay = (List) timeList.get(calendar.getTimeInMillis());
								currentDay.add(transaction);
							} else {
								List itemList = new ArrayList();
								itemList.add(transaction);
								timeList.put(calendar.getTimeInMillis(), itemList);
							}
						}
					}
				}
			}
		}
		// Each button is screenWidth / (tabs + 1) wide, where the extra slot is allButton, but
		// never narrower than a sixth of the screen. For example, 1080 px with 4 tabs gives 216
		// px, while 8 tabs give 120 px, which is raised to 180 px.
		Integer offset = AppConstants.buttonSize;
		Integer itemWidth = AppConstants.screenWidth / 6;
		if ((AppConstants.screenWidth != null) && (AppConstants.screenWidth > 0)) {
			offset = (Integer) ((AppConstants.screenWidth / (categoryButtons.size() + 1)));
		}
		itemWidth = (offset >= itemWidth) ? offset : itemWidth;
		// Screen height minus the bar height and the top inset, plus the bottom inset, is handed
		// to each scroll view through setIndent.
		int indent = AppConstants.screenHeight - AppConstants.barHeight - CommonUtils.getTopInset(this) + CommonUtils.getBottomInset(this);
		int paddingTop = AppConstants.headerHeight;
		int paddingBottom = AppConstants.paddingNormal;
		for (Object o : mixedCategoryList) {
			Category category = (Category) o;
			Integer categoryId = category.getId();
			ScrollViewMW scrollView;
			if (categoryScrolls.indexOfKey(categoryId) >= 0) {
				scrollView = (ScrollViewMW) categoryScrolls.get(categoryId);
			} else {
				scrollView = new ScrollViewMW(this);
				scrollView.setScrollbarFadingEnabled(true);
				scrollView.setOnTouchListener(new ScrollTouchListener(this, scrollView));
				categoryScrolls.put(categoryId, scrollView);
			}
			scrollView.setIndent(indent);
			Button categoryButton = (Button) categoryButtons.get(categoryId);
			categoryContainer.addView(categoryButton, itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout row = null;
			// Reuses the first LinearLayout child of a cached scroll view after clearing it, so a
			// scroll view never holds two rows.
			for (int j = 0; j < scrollView.getChildCount(); j++) {
				if ((scrollView.getChildAt(j) != null) && (scrollView.getChildAt(j) instanceof LinearLayout)) {
					// Переиспользуем уже созданный контейнер, очищая его
					row = (LinearLayout) scrollView.getChildAt(j);
					row.removeAllViews();
					break;
				}
			}
			if (row == null) {
				row = new LinearLayout(this);
				row.setOrientation(LinearLayout.VERTICAL);
				scrollView.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// The top padding equals the header height, so the first card starts below the header
			// overlay.
			row.setPadding(0, paddingTop, 0, paddingBottom);

			SortedMap timeMap;
			if (timeLists.indexOfKey(categoryId) >= 0) {
				timeMap = (TreeMap) timeLists.get(categoryId);
			} else {
				timeMap = new TreeMap();
			}
			timeMap = (timeMap == null) ? new TreeMap() : timeMap;
			// Each tab starts with its summary panel when filters call for one, before any day
			// card.
			LinearLayout detailedLayout = buildSummaryLayout(timeMap, categories);
			if (detailedLayout != null) {
				row.addView(detailedLayout);
			}
			// A tab keeps the number of pages shown earlier; a new tab starts at one page and
			// records it.
			int page = 1;
			if (pageCounts.indexOfKey(categoryId) >= 0) {
				page = pageCounts.get(categoryId);
			} else {
				pageCounts.put(categoryId, 1);
			}
			// Drawing always starts at day index 0 here, so page > 0 never holds and populateItems
			// adds no second summary.
			populateItems(categoryId, row, timeMap, 0, page, scrollView, categories);
			listContainer.addView(scrollView, AppConstants.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// allButton is added after all tabs, so it is the last Button in the strip and the index
		// counting in syncSelection and selectCategory reaches it last.
		categoryContainer.addView(allButton, itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		categoryScroll.setup(moreButton, categoryChildren.size());

		// Selection styling runs after every button is attached, because setButtonState for tab 0
		// needs the button's LinearLayout parameters.
		selectCategory(selectedCategoryId);
		String title = getString(R.string.all_acc_title);
		// A positive account id shows that account's name, or an empty title if the account is not
		// found.
		if (accountId != null && accountId > 0) {
			Account account = AccountUtils.findAccount(accountId, AppConstants.accounts);
			title = (account == null) ? null : account.getName();
		}
		title = (title == null) ? "" : title;
		// The trailing space is the character that the grip icon span replaces below.
		title += " ";
		totalText.setText(title);
		if (TransactionUtils.hasChildCategories(AppConstants.categories)) {
			SpannableStringBuilder builder = new SpannableStringBuilder(title);
			Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.small_grip);
			// Converts spacingLarge to pixels with rounding. For example, 8 at density 2.0 gives
			// 16.5, which truncates to 16.
			int iconSize = (int) (AppConstants.spacingLarge * getResources().getDisplayMetrics().density + 0.5f);
			icon = scaleBitmap(icon, iconSize, iconSize);
			// The span covers only the last character, the added space.
			builder.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			totalText.setText(builder, TextView.BufferType.SPANNABLE);
		}
		// Runs after the buttons exist, because it restyles them by their tags.
		refreshButtonStates();
		allButton.setPadding(0, AppConstants.paddingMedium, 0, 0);
		hidePanel();
		dismissProgress();
	}

	/**
	 * Выбирает категорию по текущей позиции прокрутки панели категорий
	 */
	private void syncSelection() {
		// Nothing changes while no category is selected.
		if (selectedCategoryId != null) {
			animateHeader(true);
			Integer activeIndex = categoryScroll.getActivePosition();
			Button activeButton = null;
		OUTER: {
			int index = 0;
			// Only Buttons are counted, so activeIndex counts positions among buttons, with
			// allButton as the last one.
			for (int j = 0; j < categoryContainer.getChildCount(); j++) {
				if ((categoryContainer.getChildAt(j) != null) && (categoryContainer.getChildAt(j) instanceof Button)) {
					if (activeIndex.equals(index)) {
						activeButton = (Button) categoryContainer.getChildAt(j);
						break OUTER;
					}
					index++;
				}
			}
		}
			// When the active position is allButton, which has no entry in categoryButtons, the
			// selection stays as it was.
			if (activeButton != null) {
				for (int j = 0; j < categoryButtons.size(); j++) {
					Integer currentId = categoryButtons.keyAt(j);
					Button currentButton = (Button) categoryButtons.get(currentId);
					if ((currentButton != null) && (currentButton.equals(activeButton))) {
						selectedCategoryId = currentId;
						break;
					}
				}
			}
			// Restyles every tab so that exactly the selected id is highlighted.
			for (int j = 0; j < categoryButtons.size(); j++) {
				Integer currentId = categoryButtons.keyAt(j);
				Button currentButton = (Button) categoryButtons.get(currentId);
				if ((currentButton != null)) {
					if (currentId.equals(selectedCategoryId)) {
						setButtonState(currentButton, true, currentId.equals(0));
					} else {
						setButtonState(currentButton, false, currentId.equals(0));
					}
				}
			}
		}
	}

	/**
	 * Устанавливает фон и тэг кнопки категории в зависимости от того, выбрана ли она
	 * (при включенной синхронизации учитывается пометка о несинхронизированной категории)
	 */
	private void setButtonState(Button button, boolean state, boolean firstOrZero) {
		// Tags encode the state: 0 inactive, 1 selected, 2 unsynced inactive, 3 unsynced selected.
		// The unsynced look is kept only while sync is enabled and the button already carries tag
		// 2 or 3.
		if (CommonUtils.isSyncEnabled() && button.getTag() != null && (button.getTag().equals(2) || button.getTag().equals(3))) {
			if (state) {
				button.setBackgroundResource(R.drawable.category_enlarged_state);
				button.setTag(Integer.valueOf(3));
			} else {
				button.setBackgroundResource(R.drawable.category_unsynced_state);
				button.setTag(Integer.valueOf(2));
			}
		} else {
			if (state) {
				button.setBackgroundResource(R.drawable.category_selected_state);
				button.setTag(Integer.valueOf(1));
			} else {
				button.setBackgroundResource(R.drawable.category_inactive_state);
				button.setTag(Integer.valueOf(0));
			}
		}
		// The button must already be inside categoryContainer, because a detached button has no
		// LinearLayout parameters to cast.
		if (firstOrZero) {
			button.setPadding(0, AppConstants.paddingTiny + AppConstants.paddingTiny, 0, 0);
			((LinearLayout.LayoutParams) button.getLayoutParams()).setMargins(0, AppConstants.paddingSmall, 0, 0);
		}
	}

	private void selectCategory(Integer categoryId) {
		if ((categoryId != null) && (categoryButtons != null)) {
			// The id is stored even when no button matches it. In that case no button is
			// highlighted and the strip does not scroll.
			selectedCategoryId = categoryId;
			for (int i = 0; i < categoryButtons.size(); i++) {
				Integer currentId = categoryButtons.keyAt(i);
				Button currentButton = (Button) categoryButtons.get(currentId);
				if (currentButton != null) {
					if (currentId.equals(categoryId)) {
						setButtonState(currentButton, true, currentId.equals(0));
						int index = 0;
						// The scroll position is the index among Button children only, the same
						// counting as in syncSelection.
						for (int j = 0; j < categoryContainer.getChildCount(); j++) {
							if (categoryContainer.getChildAt(j) instanceof Button) {
								if (categoryContainer.getChildAt(j).equals(currentButton)) {
									categoryScroll.scrollToPosition(Integer.valueOf(index));
									break;
								}
								index++;
							}
						}
					} else {
						setButtonState(currentButton, false, currentId.equals(0));
					}
				}
			}
		}
	}

	/**
	 * Метод для сокрытия клавиатуры
	 */
	private void dismissKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	/**
	 * Показывает индикатор загрузки
	 */
	private void showProgress() {
		// The helper is created on first use and reused afterwards; dismissProgress does nothing
		// before that.
		if (progressHelper == null) {
			progressHelper = new ProgressHelper();
		}
		progressHelper.show(this);
	}

	/**
	 * Убирает индикатор загрузки
	 */
	private void dismissProgress() {
		if (progressHelper != null) {
			progressHelper.hide();
		}
	}
	
	/**
	 * Показывает индикатор обновления с вращающейся иконкой
	 */
	private void showPanel() {
		// Clearing before starting restarts the rotation from the beginning when the panel is
		// already showing.
		Animation arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		arrowView.clearAnimation();
		arrowView.startAnimation(arrowAnimation);
		panel.setVisibility(View.VISIBLE);
	}

	private void hidePanel() {
		// Nothing happens when the panel is already hidden, so repeated calls are harmless.
		if (panel.getVisibility() == View.VISIBLE) {
			arrowView.clearAnimation();
			panel.setVisibility(View.GONE);
		}
	}

	/**
	 * Отслеживает направление прокрутки списка и показывает или скрывает панель фильтров
	 */
	public void onScrollTouch(MotionEvent event, View v, ScrollViewMW scrollView) {
		// DOWN, UP and CANCEL all forget the reference point, so each gesture measures its
		// direction on its own.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = null;
				break;
			case MotionEvent.ACTION_UP:
				touchStartY = null;
				break;
			case MotionEvent.ACTION_MOVE:
				// The first MOVE of a gesture only sets the reference point, which makes its delta
				// 0.
				touchStartY = (touchStartY == null) ? event.getY() : touchStartY;
				float scrollY = event.getY() - touchStartY;
				// Dragging down by more than paddingNormal, or being scrolled within
				// scrollThreshold of the top, shows the bar; the top check wins over an upward
				// drag. For example, with paddingNormal 16, moving from y 500 to 480 gives -20 and
				// hides the bar.
				if ((scrollY > AppConstants.paddingNormal) || (scrollView.getScrollY() <= AppConstants.scrollThreshold)) {
					animateHeader(true);
					// Moving the reference point after each toggle means the next toggle needs
					// another paddingNormal of movement.
					touchStartY = event.getY();
				} else if (scrollY < -AppConstants.paddingNormal) {
					animateHeader(false);
					touchStartY = event.getY();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				touchStartY = null;
				break;
		}
	}

	/**
	 * Применяет фильтры на указанном списке транзакций
	 * @param allTransactions Исходный список транзакций
	 * @return Список транзакций, соответствующих фильтрам (фильтры берутся из сохраненных переменных)
	 */
	private List applyFilters(List allTransactions) {
		// Dates apply only as a pair, costs when either bound is set, then the group, then the
		// search text; each step narrows the previous result.
		allTransactions = (dateFrom == null || dateTo == null) ? allTransactions : FilterUtils.filterByDate(dateFrom, dateTo, allTransactions);
		allTransactions = (costFrom != null || costTo != null) ? FilterUtils.filterByCost(costFrom, costTo, allTransactions) : allTransactions;
		allTransactions = (filterGroup != null) ? FilterUtils.filterByGroup(filterGroup, allTransactions, FilterGroupUtils.buildGroupLinks(AppConstants.groupLinks)) : allTransactions;
		// Without a search text, the list from the previous step is returned as is, and that can
		// be the argument itself.
		if (searchText != null && searchText.length() > 0) {
			List temp = new ArrayList();
			for (Object o : allTransactions) {
				Transaction transaction = (Transaction) o;
				if (transaction != null) {
					boolean isValid = false;
					// A transaction matches on its comment first, then on the text form of its
					// amount, then on the name of its group. Null transactions are dropped only in
					// this branch.
					if (transaction.getComment() != null && CommonUtils.containsText(transaction.getComment(), searchText, true)) {
						isValid = true;
					} else if (transaction.getAmount() != null && CommonUtils.containsText(transaction.getAmount() + "", searchText, true)) {
						isValid = true;
					} else {
						FilterGroup filterGroupFlags = FilterGroupUtils.findGroup(transaction.getGroupId(), AppConstants.groups);
						if (filterGroupFlags != null) {
							if (filterGroupFlags.getName() != null && CommonUtils.containsText(filterGroupFlags.getName(), searchText, true)) {
								isValid = true;
							}
						}
					}
					if (isValid) {
						temp.add(transaction);
					}
				}
			}
			allTransactions = temp;
		}
		return allTransactions;
	}

	/**
	 * Сбрасывает фильтры, выбранную категорию и количество показанных страниц
	 */
	public static void resetFilters() {
		// accountId is not reset here, and pageCounts gets a fresh empty map rather than being
		// cleared.
		selectedCategoryId = null;
		filterMode = null;
		dateFrom = null;
		dateTo = null;
		costFrom = null;
		costTo = null;
		filterGroup = null;
		searchText = null;
		pageCounts = new SparseIntArray();
	}

	/**
	 * Запускает поиск по тексту из строки фильтра с задержкой
	 * @param delay Задержка поиска транзакций в мс
	 */
	private void searchWithDelay(int delay) {
		// searchText is set from the field before the delayed action is scheduled, so that action
		// sees the new text.
		showPanel();
		searchText = (searchEdit.getText() != null) ? searchEdit.getText().toString() : null;
		if (searchTimer != null) {
			searchTimer.cancel();
			searchTimer = null;
		}
		startDelayedAnimation(delay, false);
		// Every tab scrolls back to its start so new search results are seen from the top.
		resetScrollPositions();
	}

	/**
	 * Заставляет отмотать скроллы в начало
	 */
	private void resetScrollPositions() {
		if (categoryScrolls != null) {
			for (int i = 0; i < categoryScrolls.size(); i++) {
				Integer id = categoryScrolls.keyAt(i);
				final ScrollViewMW scrollView = (ScrollViewMW) categoryScrolls.get(id);
				// Posting runs the reset after pending layout passes of that scroll view.
				scrollView.post(new ScrollResetRunnable(this, scrollView));
			}
		}
	}

	/**
	 * Показывает индикатор обновления и запускает отложенное действие
	 * @param delay Задержка в мс
	 */
	private void startDelayedAnimation(int delay, boolean manual) {
		showPanel();
		// new Handler() binds to the calling thread's looper, so this has to be called on the UI
		// thread for the action to run there.
		new Handler().postDelayed(new DelayedShowRunnable(this), delay);
	}

	/**
	 * Обновляет фон кнопок категорий в зависимости от состояния синхронизации
	 * @return true - если есть хотя бы одна несинхронизированная категория
	 */
	private boolean refreshButtonStates() {
		boolean result = false;
		int size = categoryButtons.size();
		for (int i = 0; i < size; i++) {
			Integer id = categoryButtons.keyAt(i);
			Button button = (Button) categoryButtons.get(id);
			if (button != null) {
				Integer categoryId = categoryButtons.keyAt(i);
				Category category = (categoryId != null) ? CurrencyLookup.findById(this, categoryId) : null;
				// state true means synced. With sync enabled, a category without a parent id
				// counts as unsynced, and a category that CurrencyLookup cannot find stays synced.
				boolean state = true;
				if (category != null && CommonUtils.isSyncEnabled()) {
					state = (category.getParentId() == null) ? false : new ButtonStateChecker().isSynced(category, AppConstants.syncStates);
				}
				// Tags 1 and 3 form the selected pair and 0 and 2 the inactive pair. The sync
				// state only moves a button within its pair. For example, a selected tag-1 button
				// whose category turns unsynced gets the enlarged background and tag 3.
				if (button.getTag() != null) {
					if ((button.getTag().equals(1) || button.getTag().equals(3))) {
						button.setBackgroundResource(state ? R.drawable.category_selected_state : R.drawable.category_enlarged_state);
						button.setTag(state ? Integer.valueOf(1) : Integer.valueOf(3));
					} else if (button.getTag().equals(0) || button.getTag().equals(2)) {
						button.setBackgroundResource(state ? R.drawable.category_inactive_state : R.drawable.category_unsynced_state);
						button.setTag(state ? Integer.valueOf(0) : Integer.valueOf(2));
					}
				}
				// A button without a tag keeps its background but still counts toward the result.
				result = !state ? true : result;
			}
		}
		return result;
	}

	/**
	 * Запускает таймер обновления кнопок категорий
	 */
	private void startRefreshTimer() {
		// Runs only with sync enabled and no timer active. The first refresh comes after 5 s and
		// then repeats every 5 s, until cancelRefreshTimer.
		if (refreshTimer == null && CommonUtils.isSyncEnabled()) {
			refreshTimer = new Timer();
			RefreshRunnable refreshRunnable = new RefreshRunnable(this);
			refreshTimer.schedule(new RefreshTimerTask(this, refreshRunnable), 5000, 5000);
		}
	}

	/**
	 * Останавливает таймер, отвечающий за обновление кнопок
	 */
	private void cancelRefreshTimer() {
		if (refreshTimer != null) {
			// Nulling the field lets startRefreshTimer create a new timer on the next resume.
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves every filter untouched. Otherwise the date, cost, mode and
		// group filters are all rebuilt from the extras, while the search text and selected
		// category stay.
		if (resultCode == RESULT_OK) {
			// The extra key names are read through a new instance of the filter activity.
			Activity_filterOperation activity = new Activity_filterOperation();
			filterMode = null;
			dateFrom = null;
			dateTo = null;
			costFrom = null;
			costTo = null;
			filterGroup = null;
			Integer groupId = null;
			// A negative mode extra means no mode.
			if (data.hasExtra(activity.DOF_MODE)) {
				filterMode = data.getIntExtra(activity.DOF_MODE, -1);
				filterMode = (filterMode == null) || (filterMode.intValue() < 0) ? null : filterMode;
			}
			if (data.hasExtra(activity.DOF_1)) {
				// A negative time stands for an unset bound.
				Long time = data.getLongExtra(activity.DOF_1, -1);
				dateFrom = (time == null) || (time.longValue() < 0) ? null : new Date(time.longValue());
			}
			if (data.hasExtra(activity.DOF_2)) {
				Long time = data.getLongExtra(activity.DOF_2, -1);
				dateTo = (time == null) || (time.longValue() < 0) ? null : new Date(time.longValue());
			}
			if (data.hasExtra(activity.COST_FROM)) {
				costFrom = data.getDoubleExtra(activity.COST_FROM, 0.0);
			}
			if (data.hasExtra(activity.COST_TO)) {
				costTo = data.getDoubleExtra(activity.COST_TO, 0.0);
			}
			if (data.hasExtra(activity.GROUP_ID)) {
				groupId = data.getIntExtra(activity.GROUP_ID, -1);
				groupId = (groupId == null) || (groupId < 0) ? null : groupId;
			}
			// Checking for null
			if (dateFrom == null || dateTo == null) {
				dateFrom = null;
				dateTo = null;
			}
			if (costFrom == null || costTo == null) {
				costFrom = null;
				costTo = null;
			}
			// Fix dates
			if ((dateFrom != null && dateTo != null)) {
				if (dateFrom.after(dateTo)) {
					Date tempDate = dateFrom;
					dateFrom = dateTo;
					dateTo = tempDate;
				}
				dateFrom.setHours(0);
				dateFrom.setMinutes(0);
				dateFrom.setSeconds(0);
				dateTo.setHours(23);
				dateTo.setMinutes(59);
				dateTo.setSeconds(59);
			}
			if (costFrom != null && costTo != null) {
				// For example, bounds 500 and 100 become 100 and 500.
				if (costFrom > costTo) {
					Double tempCost = costFrom;
					costFrom = costTo;
					costTo = tempCost;
				}
			}
			// Id 0 builds the local "without group" entry. Any other id is looked up, and an
			// unknown id leaves filterGroup null, which means no group filter.
			if (groupId != null) {
				if (groupId.equals(0)) {
					filterGroup = new FilterGroup();
					filterGroup.setName(getString(R.string.without_group));
					filterGroup.setId(0);
				} else {
					filterGroup = FilterGroupUtils.findGroup(groupId, AppConstants.groups);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_operation);
		// pageCounts is static, so page counts set by an earlier instance survive here.
		pageCounts = (pageCounts == null) ? new SparseIntArray() : pageCounts;
		CommonUtils.initActivity(this, false);
		categoryContainer = (LinearLayout) findViewById(R.id.categoryContainer);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		filterScroll = (HorizontalScrollView) findViewById(R.id.filterScrollView);
		categoryScroll = (HorizontalScrollViewMW) findViewById(R.id.categoryScroll);
		listContainer = (LinearLayout) findViewById(R.id.listContainer);
		panel = (LinearLayout) findViewById(R.id.panel);
		arrowView = (ImageView) findViewById(R.id.arrowImage);
		footerLayout = (LinearLayout) findViewById(R.id.menuContainer);
		headerLayout = (LinearLayout) findViewById(R.id.headerContainer);
		totalText = (TextView) findViewById(R.id.valueText);
		searchEdit = (EditText) findViewById(R.id.filterEdit);
		searchButton = (Button) findViewById(R.id.searchButton);
		filterButton = (Button) findViewById(R.id.filterButton);
		addButton = (Button) findViewById(R.id.addButton);
		headerButton = (Button) findViewById(R.id.headerButton);
		backButton = (Button) findViewById(R.id.backButton);
		LinearLayout headerLeftLayout = (LinearLayout) findViewById(R.id.headerLeftLayout);
		LinearLayout leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		registerForContextMenu(listContainer);
		backButton.setOnClickListener(new BackClickListener(this));
		filterButton.setOnClickListener(new FilterClickListener(this));
		// This button is not part of the layout. It is created in code and later passed to
		// categoryScroll.setup in loadData.
		moreButton = new Button(this);
		moreButton.setOnClickListener(new AllClickListener(this));
		addButton.setOnClickListener(new ResetClickListener(this));
		headerButton.setOnClickListener(new HeaderClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		totalText.setOnClickListener(new TotalTextClickListener(this));
		// The tip is shown only while the flag is true, and showFirstRunTip sets it to false once
		// it is shown.
		SharedPreferences preferences = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
		if (preferences.getBoolean("Activity_operation_isFirstRun", true)) {
			showFirstRunTip(preferences);
		}
		new ViewStyler().applyBackground(this, headerLayout);
		new ViewStyler().applyBackground(this, categoryContainer);
		CommonUtils.setTextSize(searchEdit, Integer.valueOf(16));
		CommonUtils.setTextSize(totalText, Integer.valueOf(18));
		resumeHelper = new ResumeHelper(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (lifecycleHelper != null) {
			lifecycleHelper.destroy();
		}
		// The timer thread would otherwise keep firing after the screen is gone.
		cancelRefreshTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// По кнопке "Меню" показываем подсказки, по кнопке "Назад" закрываем подсказку или нажимаем кнопку возврата
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Passing null shows the tips again without touching the first-run flag.
			showFirstRunTip(null);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While a tip is visible, Back steps the tip back instead of leaving the screen.
			// Otherwise it acts like the on-screen back button and the key counts as handled.
			if (tipView != null && tipView.isShown()) {
				tipView.back();
				return false;
			} else {
				backButton.performClick();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Показывает затемняющий оверлей с пошаговыми подсказками
	 * @param preferences Настройки, в которых отмечается первый запуск (может быть null)
	 */
	private void showFirstRunTip(SharedPreferences preferences) {
		// Half the filter button image width plus paddingNormal gives the horizontal point the
		// step listeners receive as endX.
		Integer endX = AppConstants.paddingNormal + BitmapFactory.decodeResource(getResources(), R.drawable.filter_button).getWidth() / 2;
		// Any earlier tip is hidden first, but a new overlay is added on each call.
		if (tipView != null) {
			tipView.hide();
		}
		overlayView = new ImageView(this);
		overlayView.setBackgroundColor(getResources().getColor(R.color.overlay));
		rootLayout.addView(overlayView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		overlayView.setVisibility(View.VISIBLE);
		overlayView.setFocusable(true);
		overlayView.requestFocus();
		overlayView.setOnClickListener(new OverlayClickListener(this));
		// The steps are chained in reverse: four's listener knows three, and three knows two. The
		// tip starts with four as its action and the label "1/4", and button one is the shared
		// hiding button.
		Button one = new Button(this);
		one.setOnClickListener(new FirstRunStepOneListener(this));
		Button hidingButton = one;
		Button two = new Button(this);
		two.setOnClickListener(new FirstRunStepTwoListener(this, hidingButton, endX));
		Button three = new Button(this);
		three.setOnClickListener(new FirstRunStepThreeListener(this, two, hidingButton, endX));
		Button four = new Button(this);
		four.setOnClickListener(new FirstRunStepFourListener(this, three, hidingButton, endX));
		tipView = new TipView(this, getString(R.string.detailed_info), "1/" + 4, four, hidingButton);
		rootLayout.addView(tipView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Стрелка вверх
		tipView.setPadding(AppConstants.paddingNormal, AppConstants.buttonSize, AppConstants.paddingNormal, 0);
		// Points the tip's up arrow at screenWidth minus buttonSize minus arrowOffset.
		tipView.setArrowUp(AppConstants.screenWidth - AppConstants.buttonSize - AppConstants.arrowOffset - 0);
		// Only the first-run path passes preferences, so only it records that the tips were seen.
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("Activity_operation_isFirstRun", false);
			editor.commit();
		}
	}

	/**
	 * Ставит паузы
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Toggles the shared pause time: an existing value is cleared, otherwise the current time
		// is stored. onResume also clears it when its access check returns false.
		AppConstants.pauseTime = (AppConstants.pauseTime != null) ? null : System.currentTimeMillis();
		if (lifecycleHelper != null) {
			lifecycleHelper.pause();
		}
		// Stopping here pairs with startRefreshTimer in onResume, so no refresh runs while the
		// screen is paused.
		cancelRefreshTimer();
	}

	/**
	 * Возобновляет работу экрана и запускает обновление
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Logger.log(getClass(), " -> onResume()");
		// The resume work runs only when checkAccess returns false.
		if (!CommonUtils.checkAccess(this)) {
			AppConstants.pauseTime = null;
			// A short 25 ms delay starts the refresh indicator and the delayed action.
			startDelayedAnimation(25, false);
			// Posting runs these actions after the strip and the search field have been laid out.
			categoryScroll.post(new HorizontalPostRunnable(this));
			searchEdit.post(new SearchPostRunnable(this));
			if (lifecycleHelper != null) {
				lifecycleHelper.resume();
			}
			if (resumeHelper != null) {
				resumeHelper.check(this);
			}
			startRefreshTimer();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Tracker.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The progress indicator is removed whenever the screen stops, so none is left over when
		// it comes back.
		dismissProgress();
		Tracker.stop(this);
	}

}
