/*
 * Builds a category-by-category report of the selected wallet's transactions inside a three-page
 * ViewPager, with a wallet spinner, mode buttons and a sliding top panel. onCreate reads the
 * period bounds from the intent and restores the wallet and page from saved state. onResume
 * reloads wallets and rates, shows a spinning progress image and posts a ReportRunnable 25 ms
 * later to rebuild the report. buildReportList refills itemsContainer from the shared
 * transactions, currentCategory, selectedWallet and keyedItems fields, and records the shown group
 * ids in groupIdList for the sort buttons and pie launches. The back key first climbs one category
 * level on the groups page, then closes the tip, and only then finishes.
 */
package my.wallets.lite.report;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;
import my.wallets.lite.view.SpinnerMD;

import unnamed.Account;
import unnamed.AbstractStyleHolder;
import unnamed.ActionClickListener;
import unnamed.AdMobHelper;
import unnamed.AnimatedClickListener;
import unnamed.AppHelper;
import unnamed.Category;
import unnamed.ConsentState;
import unnamed.DialogActionClickListener;
import unnamed.DisplayHelper;
import unnamed.GroupItemView;
import unnamed.IconHelper;
import unnamed.ItemLongClickListener;
import unnamed.ItemUtils;
import unnamed.ItemView;
import unnamed.OrderClickListener;
import unnamed.PageChangeListener;
import unnamed.PageSelectedListener;
import unnamed.ReportClickListener;
import unnamed.ReportHolder;
import unnamed.ReportRunnable;
import unnamed.SlideAnimationListener;
import unnamed.SortComparator2;
import unnamed.SpinnerSelectedListener;
import unnamed.StringListAdapter;
import unnamed.SwipeTouchListener;
import unnamed.Transaction;
import unnamed.WalletComparator;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;

public class ActivityReportObjects extends ActivityBase {
	/**
	 * Pager page used when the saved state holds no mode.
	 */
	public final static int DEFAULT_MODE = 0;
	/** Read by the group order (SortComparator2 case 10). */
	public static int sortType;
	/**
	 * One IconHelper instance, passed to every GroupItemView that buildReportList creates.
	 */
	public IconHelper store;
	public RelativeLayout contentLayout;
	public ImageView toolbarIcon;
	public TextView modeLabel, headerText;
	public ConsentState adController;
	public SpinnerMD walletSpinner;
	public ViewPager pager;
	public ImageView progressImage;
	public LinearLayout pageLayoutOne, pageLayoutTwo, itemsContainer, progressLayout, slidePanel;
	/**
	 * Never shown or started here; openGraphPie starts that activity through an Intent instead.
	 */
	public Activity_reportGraphPie graphPie;
	/**
	 * Category whose children the groups page lists; null means the top level, and tryNavigateBack
	 * moves it to its parent.
	 */
	public Category currentCategory;
	public ItemView hintPanel;
	/**
	 * Wallet chosen in the spinner; loadWallets replaces it with the matching entry of the wallets
	 * array, or with the first entry when no match exists.
	 */
	public Account selectedWallet;
	/**
	 * Sorted wallets shown in the spinner, in the same order as its items.
	 */
	public Account[] wallets;
	/**
	 * Index of the current pager page, 0 to 2; updateModeButtons reads it back from the pager and
	 * tryNavigateBack acts only when it is 2.
	 */
	public int mode;
	public Button firstModeButton, secondModeButton, thirdModeButton;
	public List transactions, scrollViews;
	public long startTime, endTime;
	public String periodName;
	public Float scale = null;
	/**
	 * True only when multi-currency is on and the wallets have distinct groups; buildReportList
	 * then recomputes each row's totals for the selected wallet.
	 */
	public boolean hasGroups;
	/**
	 * Handed to each group row built from transactions; the top and bottom "..." placeholder rows
	 * get null instead.
	 */
	public SparseArray keyedItems;
	/** Ids of the groups that the group list shows; its pie buttons and summary rows 0 and 1 hand them to the pie. */
	public ArrayList groupIdList;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_report_objects);
		DisplayHelper.applyLocale(this);
		DisplayHelper.initDefault(this, false);

		ArrayList wallet_list = WalletHelper.getAllWallets(this);

		if (savedInstanceState != null) {
			// The key is written only when the wallet has an id; the -2 default and any other id
			// of zero or below leave selectedWallet null, so loadWallets picks the first wallet.
			int selectedWalletId = savedInstanceState.getInt("CurrencyWallet", -2);

			if (selectedWalletId > 0) {
				selectedWallet = AppHelper.findItemById(selectedWalletId, wallet_list);
			}

			// Restored before the pager is set up, so setCurrentItem(mode) reopens the page the
			// user last saw.
			mode = savedInstanceState.getInt("mode", DEFAULT_MODE);
		}

		Bundle intent_extras = getIntent().getExtras();

		// Missing extras leave startTime and endTime at 0 and periodName null.
		try {
			if (intent_extras != null) {
				if (intent_extras.containsKey("name_period")) {
					periodName = intent_extras.getString("name_period");
				}

				if (intent_extras.containsKey("time_1")) {
					startTime = intent_extras.getLong("time_1");
				}

				if (intent_extras.containsKey("time_2")) {
					endTime = intent_extras.getLong("time_2");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		store = new IconHelper();
		pager = (ViewPager) findViewById(R.id.list_pager);
		contentLayout = (RelativeLayout) findViewById(R.id.primaryContentLayout);
		toolbarIcon = (ImageView) findViewById(R.id.toolbarIcon);
		modeLabel = (TextView) findViewById(R.id.toolbarIconText);
		slidePanel = (LinearLayout) findViewById(R.id.selectPeriodLayout);
		FrameLayout toolBar = (FrameLayout) findViewById(R.id.toolBar);
		Button customPeriodButton = (Button) findViewById(R.id.optionPeriodCustomButton);
		walletSpinner = (SpinnerMD) findViewById(R.id.currencySpinner);
		ScrollView pageScrollView1 = (ScrollView) findViewById(R.id.scrollViewOne);
		ScrollView pageScrollView2 = (ScrollView) findViewById(R.id.scrollViewTwo);
		ScrollView pageScrollView3 = (ScrollView) findViewById(R.id.scrollViewThree);
		pageLayoutOne = (LinearLayout) findViewById(R.id.currencyList);
		pageLayoutTwo = (LinearLayout) findViewById(R.id.statsLayout);
		itemsContainer = (LinearLayout) findViewById(R.id.LinearLayoutObjectsMain);
		Button graphButton = new Button(this);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		progressImage = (ImageView) findViewById(R.id.progress_image);
		graphPie = new Activity_reportGraphPie();
		// The three page scroll views, each given its own SwipeTouchListener.
		scrollViews = Arrays.asList(pageScrollView1, pageScrollView2, pageScrollView3);

		for (Object view : scrollViews) {
			((ScrollView) view).setOnTouchListener(new SwipeTouchListener(1, (ScrollView) view, this));
		}

		pager.removeAllViews();
		// The adapter is installed after the saved mode is read, so the following setCurrentItem
		// uses the restored page.
		pager.setAdapter(new PageChangeListener(this));
		pager.setCurrentItem(mode);
		pager.setOnPageChangeListener(new PageSelectedListener(4, this));

		// Empty placeholder adapter; loadWallets below swaps in one that holds the wallet names.
		StringListAdapter adapterSpinner = new StringListAdapter(this, R.layout.spinner_item_transparent, new String[0]);
		adapterSpinner.displayMode = 0;

		walletSpinner.setAdapter(adapterSpinner);
		walletSpinner.setOnItemSelectedListener(new SpinnerSelectedListener(6, this));

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);

		// The assignment inside the condition copies the multi-currency flag; only when it is true
		// is it narrowed to whether the wallet list has distinct groups.
		if (hasGroups = WalletConstants.multiCurrency) {
			hasGroups = AppHelper.hasDistinctGroups(wallet_list);
		}

		registerForContextMenu(contentLayout);

		// One LayoutParams instance, screen-wide and wrapping its content, is shared by all three
		// page layouts.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WalletConstants.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		pageLayoutOne.setLayoutParams(params);
		pageLayoutTwo.setLayoutParams(params);
		itemsContainer.setLayoutParams(params);
		pageLayoutOne.setBackgroundColor(Color.WHITE);
		pageLayoutTwo.setBackgroundColor(Color.WHITE);
		itemsContainer.setBackgroundColor(Color.WHITE);

		// The integer passed to each ReportClickListener selects the action; 0 to 5 are used here,
		// and 6 to 8 by the tip and the placeholder rows.
		graphButton.setOnClickListener(new ReportClickListener(this, 0));
		customPeriodButton.setOnClickListener(new ReportClickListener(this, 1));
		firstModeButton = (Button) findViewById(R.id.ModeOneButton);
		firstModeButton.setOnClickListener(new ReportClickListener(this, 2));
		secondModeButton = (Button) findViewById(R.id.ModeTwoButton);
		secondModeButton.setOnClickListener(new ReportClickListener(this, 3));
		thirdModeButton = (Button) findViewById(R.id.ModeThreeButton);
		thirdModeButton.setOnClickListener(new ReportClickListener(this, 4));
		toolbarIcon.setOnClickListener(new ReportClickListener(this, 5));
		// Runs after the saved wallet was restored, so that wallet stays selected if it still
		// exists.
		loadWallets(wallet_list);

		// Top padding of one row plus the extra inset keeps the first row of each page below the
		// overlaid toolbar.
		pageLayoutOne.setPaddingRelative(0, WalletConstants.rowHeight + WalletConstants.extraTopPadding, 0, 0);
		pageLayoutTwo.setPaddingRelative(0, WalletConstants.rowHeight + WalletConstants.extraTopPadding, 0, 0);
		itemsContainer.setPaddingRelative(0, WalletConstants.rowHeight + WalletConstants.extraTopPadding, 0, 0);

		AppHelper.setBackgroundColors(this, toolBar);
		AppHelper.setBackgroundColors(this, slidePanel);

		// With fewer than two wallets there is nothing to choose, so the spinner is hidden but
		// keeps its space.
		if (wallets == null || wallets.length < 2) {
			walletSpinner.setVisibility(View.INVISIBLE);
		}

		SharedPreferences sPref = this.getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);

		// The flag defaults to true, so the tip shows on the first launch; showFirstRunTip then
		// stores false through the prefs passed here.
		if (sPref.getBoolean("Activity_reportObjects_isFirstRun", true)) {
			showFirstRunTip(sPref);
		}

		LinearLayout mainView = findViewById(R.id.mainView);

		// The ad layout's current paddings are passed along with it.
		adController = new ConsentState(this, mainView, null, adLayout, adLayout.getPaddingLeft(),
				adLayout.getPaddingTop(), adLayout.getPaddingRight(), adLayout.getPaddingBottom(), 0);

		DisplayHelper.applyTextSize(walletSpinner, 18);
		DisplayHelper.applyTextSize(modeLabel, 18);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passing null prefs reopens the tip without touching the first-run flag; the menu key
		// then still reaches the super call at the end.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showFirstRunTip(null);
		}

		// Back is handled in three steps: climb one category level, else close an open tip by
		// clicking its dismiss button, else finish; the first two return false to the caller.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ArrayList wallets = WalletHelper.getAllWallets(this);
			ArrayList rates = WalletDbUtils.loadAllRates(this);

			if (tryNavigateBack(wallets, rates)) {
				return false;
			}

			if (hintPanel != null) {
				hintPanel.dismissButton.performClick();
				return false;
			}

			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// When this returns true the rest of the resume, including the report rebuild, is skipped.
		if (DisplayHelper.restartIfExpired(this)) {
			return;
		}

		// Cleared here; onPause sets or clears it again.
		WalletConstants.pausedAt = null;

		ArrayList wallets = WalletHelper.getAllWallets(this);
		ArrayList rates = WalletDbUtils.loadAllRates(this);

		// The local wallets list shadows the field; loadWallets rebuilds the field array from it
		// only under the conditions it checks.
		loadWallets(wallets);

		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		progressImage.clearAnimation();
		progressImage.startAnimation(rotate);
		// The spinning overlay is made visible before the rebuild, which is posted to run 25 ms
		// later with code 1.
		progressLayout.setVisibility(View.VISIBLE);

		new Handler().postDelayed(new ReportRunnable(this, wallets, rates, 1), 25);

		if (adController != null) {
			AdMobHelper adMobHelper = adController.adHelper;

			if (adMobHelper != null) {
				AdView adView = (AdView) adMobHelper.adView;

				if (adView != null) {
					adView.d();
				}
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The id is stored only when present; the restore path in onCreate ignores ids of zero or
		// below.
		if (selectedWallet != null && selectedWallet.id != null) {
			outState.putInt("CurrencyWallet", selectedWallet.id);
		}

		outState.putInt("mode", mode);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Wraps a ReportHolder in the common summary-row styling: a white top and bottom border, one
	 * row of minimum height and small vertical padding; the title comes from the given string
	 * resource and the other arguments go to the holder unchanged.
	 */
	public final ReportHolder createSummaryView(int titleRes, ArrayList groups, SparseArray pinnedGroupData,
										   SparseArray groupedData, List source) {
		ReportHolder holder = new ReportHolder(this, DisplayHelper.getStringResource(this, titleRes), groups,
				pinnedGroupData, groupedData, source);
		holder.setBackgroundResource(R.drawable.border_bottom_top_white);
		holder.setMinimumHeight(WalletConstants.rowHeight);
		holder.setPaddingRelative(0, WalletConstants.paddingSmall, 0, WalletConstants.paddingSmall);
		return holder;
	}

	public final void updateModeButtons() {
		// The panel is slid in on every mode change; animatePanel returns at once when it is
		// already visible.
		animatePanel(true);
		firstModeButton.setBackgroundResource(R.drawable.button_frame_white);
		secondModeButton.setBackgroundResource(R.drawable.button_frame_white);
		thirdModeButton.setBackgroundResource(R.drawable.button_frame_white);
		// The mode is taken from the pager, so a swipe and a button press both end in the same
		// state.
		mode = pager.getCurrentItem();

		// All three buttons were reset above, so only the current page's button looks pressed; a
		// mode outside 0 to 2 leaves none pressed and the label unchanged.
		switch (mode) {
			case 0:
				firstModeButton.setBackgroundResource(R.drawable.button_frame_white_pressed);
				modeLabel.setText(R.string.children);
				break;
			case 1:
				secondModeButton.setBackgroundResource(R.drawable.button_frame_white_pressed);
				modeLabel.setText(R.string.pies);
				break;
			case 2:
				thirdModeButton.setBackgroundResource(R.drawable.button_frame_white_pressed);
				modeLabel.setText(R.string.groups);
				break;
		}
	}

	public final void loadWallets(ArrayList wallet_list) {
		// The map is keyed by wallet id; a null result is treated like an empty map.
		SparseArray wallet_ids = AppHelper.buildSparseGroupMap(wallet_list);

		if (wallet_ids == null) {
			wallet_ids = new SparseArray();
		}

		// The array is rebuilt on the first call, or when no wallet is selected but wallets exist;
		// otherwise the existing array and selection are kept as they are.
		if (wallets == null || (selectedWallet == null && wallet_ids.size() > 0)) {
			List tmpWallets = new ArrayList();

			for (int i = 0; i < wallet_ids.size(); i++) {
				Integer curId = (Integer) wallet_ids.keyAt(i);
				Account curWallet = AppHelper.findItemById(curId, wallet_list);

				if (curWallet != null) {
					// Position is overridden only on the clone, from defaultOrder when that map
					// holds the id, before the WalletComparator(1) sort.
					curWallet = curWallet.clone();

					if (WalletConstants.defaultOrder.indexOfKey(curId) >= 0) {
						curWallet.position = WalletConstants.defaultOrder.get(curId);
					}

					tmpWallets.add(curWallet);
				}
			}

			Collections.sort(tmpWallets, new WalletComparator(1));
			wallets = (Account[]) tmpWallets.toArray(new Account[tmpWallets.size()]);

			// With exactly one wallet, selectedWallet is left as it was; the spinner is hidden in
			// that case anyway.
			if (wallets.length > 1) {
				boolean walletFound = false;

				if (selectedWallet != null && selectedWallet.id != null) {
					Account[] nodeArray = wallets;

					for (int nodeIndex = 0; nodeIndex < nodeArray.length; nodeIndex++) {
						Account curWallet = nodeArray[nodeIndex];

						// The selection is matched by id and then replaced with the array's own
						// entry, so later identity checks see the sorted copy.
						if (curWallet.id.equals(selectedWallet.id)) {
							walletFound = true;
							selectedWallet = curWallet;
							break;
						}
					}
				}

				if (!walletFound) {
					selectedWallet = wallets[0];
				}
			}
		}

		StringListAdapter adapterSpinner = new StringListAdapter(this, R.layout.spinner_item_transparent, new String[0]);
		adapterSpinner.displayMode = 0;
		// The array holds one slot more than there are wallets, and the last slot stays null; for
		// 3 wallets it has 4 entries, with index 3 null.
		String[] wallet_names = new String[(wallets != null ? wallets.length : 0) + 1];

		if (wallets != null) {
			for (int i = 0; i < wallets.length; i++) {
				// A wallet with no title is shown as an empty string.
				wallet_names[i] = wallets[i].title != null ? wallets[i].title : "";
			}
		}

		adapterSpinner = new StringListAdapter(this, R.layout.spinner_item_transparent, wallet_names);
		adapterSpinner.displayMode = 0;

		walletSpinner.setAdapter(adapterSpinner);
		// Runs after the adapter swap, so the spinner index points into the new name list.
		selectSpinnerWallet(selectedWallet);
	}

	public final void buildReportList(List wallets, List rates) {
		ItemUtils nodeUtils = new ItemUtils();
		Map groupedItemsMap = new HashMap();
		groupIdList = new ArrayList();

		// Removes every LinearLayout, TextView and GroupItemView child; the index steps back after
		// each removal so that the child moved into that slot is checked too. Example: children
		// [LinearLayout, other view, TextView] give removals at index 0 and then index 1, and only
		// the other view stays.
		for (int childIndex = 0; childIndex < itemsContainer.getChildCount(); childIndex++) {
			if (itemsContainer.getChildAt(childIndex) != null && (itemsContainer.getChildAt(childIndex) instanceof LinearLayout || itemsContainer.getChildAt(childIndex) instanceof TextView || itemsContainer.getChildAt(childIndex) instanceof GroupItemView)) {
				itemsContainer.removeViewAt(childIndex);
				childIndex--;
			}
		}

		LinearLayout headerView = new LinearLayout(this);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setMinimumHeight(WalletConstants.rowHeight);
		headerView.setBackgroundResource(R.drawable.border_bottom_top_primary);
		headerView.setGravity(Gravity.CENTER_VERTICAL);
		headerView.setPaddingRelative(WalletConstants.paddingMedium + WalletConstants.paddingSmall, 0, WalletConstants.paddingMedium + WalletConstants.paddingSmall, 0);

		// A view can have only one parent, so headerText is detached by clearing its old container
		// before it is added to the new header.
		if (headerText.getParent() != null) {
			((LinearLayout) headerText.getParent()).removeAllViews();
		}

		headerView.addView(headerText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemsContainer.addView(headerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout sortButtonGroup = new LinearLayout(this);
		sortButtonGroup.setOrientation(LinearLayout.HORIZONTAL);
		sortButtonGroup.setGravity(Gravity.CENTER_VERTICAL);
		sortButtonGroup.setBackgroundResource(R.drawable.border_bottom_top_primary);
		sortButtonGroup.setMinimumHeight(WalletConstants.rowHeight);
		sortButtonGroup.setPaddingRelative(0, WalletConstants.paddingTiny, 0, WalletConstants.paddingTiny);

		Button nameSortButton = new Button(this);
		nameSortButton.setBackgroundResource(AbstractStyleHolder.resolveThemedId(R.drawable.sort_descending_background));
		// Both sort listeners hold the same groupIdList object, which is filled further down, so a
		// click sees the ids added after this point.
		nameSortButton.setOnClickListener(new OrderClickListener(this, groupIdList, 0));

		Button debitSortButton = new Button(this);
		debitSortButton.setBackgroundResource(AbstractStyleHolder.resolveThemedId(R.drawable.sort_ascending_background));
		debitSortButton.setOnClickListener(new OrderClickListener(this, groupIdList, 1));

		// Each sort button takes half the screen minus the medium padding and the small margin;
		// for a 1080 px screen with 16 and 8 that is 540 - 16 - 8 = 516 px.
		int buttonWidth = WalletConstants.screenWidth / 2 - WalletConstants.paddingMedium - WalletConstants.marginSmall;
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(buttonWidth, WalletConstants.rowHeight);
		buttonLayoutParams.gravity = Gravity.CENTER_VERTICAL;

		sortButtonGroup.addView(nameSortButton, buttonLayoutParams);
		sortButtonGroup.addView(debitSortButton, buttonLayoutParams);
		itemsContainer.addView(sortButtonGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The filtered working list is made from clones, but the global category list is then
		// replaced with its sorted form, which all later lookups here use.
		List relatedNodes = ItemUtils.cloneNodes(WalletConstants.categories);
		relatedNodes = ItemUtils.filterByPosition(currentCategory != null ? currentCategory.id : null, relatedNodes, false);
		WalletConstants.categories = (ArrayList) ItemUtils.sortList(WalletConstants.categories);

		for (Object parentNode : relatedNodes) {
			Category parentCategory = (Category) parentNode;

			if (parentCategory == null) {
				continue;
			}

			Integer parentId = parentCategory.id;
			List matchedTxs;

			if (transactions == null) {
				matchedTxs = null;
			} else {
				Category ownNode = ItemUtils.findCategoryById(parentId, WalletConstants.categories);
				// The category's descendants plus the category itself make the set of ids a
				// transaction may carry to be counted under this parent.
				ArrayList childNodes = ItemUtils.collectDescendantsOf(parentId, WalletConstants.categories, true);

				if (ownNode != null && childNodes != null) {
					childNodes.add(ownNode);
				}

				matchedTxs = new ArrayList();

				if (childNodes != null) {
					// Outer loop over categories, inner loop over transactions, so the matches
					// come out grouped by category and keep the transactions' own order within
					// each category.
					for (Object childNode : childNodes) {
						for (Object txItem : transactions) {
							Transaction tx = (Transaction) txItem;

							if (tx != null) {
								Integer txCategoryId = tx.groupId;

								if (txCategoryId != null && txCategoryId.equals(((Category) childNode).id)) {
									matchedTxs.add(tx);
								}
							}
						}
					}
				} else {
					// no child categories: keep transactions without a known category
					for (Object txItem : transactions) {
						Transaction tx = (Transaction) txItem;

						if (tx != null) {
							Integer txCategoryId = tx.groupId;

							if (txCategoryId != null && ItemUtils.findCategoryById(txCategoryId, WalletConstants.categories) != null) {
								continue;
							}

							matchedTxs.add(tx);
						}
					}
				}
			}

			// Parents with no matching transactions get no row.
			if (matchedTxs == null || matchedTxs.size() == 0) {
				continue;
			}

			groupedItemsMap.put(parentCategory, matchedTxs);
		}

		// Transactions picked by filterFromMinPosition are shown under a synthetic category named
		// from the pinned_objects string, with no id assigned here.
		List rootTransactions = ItemUtils.filterFromMinPosition(currentCategory != null ? currentCategory.id : null, transactions);

		if (rootTransactions != null && rootTransactions.size() > 0) {
			Category virtualParent = new Category();
			virtualParent.name = DisplayHelper.getStringResource(this, R.string.pinned_objects);
			groupedItemsMap.put(virtualParent, rootTransactions);
		}

		GroupItemView topPlaceholder = null;
		GroupItemView currentGroupView = null;

		// The "..." rows appear only inside a real category; the top one uses click code 7 and the
		// bottom one code 8, and neither opens a sub-level.
		if (currentCategory != null && currentCategory.id > 0) {
			Category placeholderNode = new Category();
			placeholderNode.name = "...";

			topPlaceholder = new GroupItemView(this, placeholderNode, nodeUtils, store, null, null, wallets, rates);
			currentGroupView = new GroupItemView(this, placeholderNode, nodeUtils, store, null, null, wallets, rates);

			topPlaceholder.setOnClickListener(new ReportClickListener(this, 7));
			currentGroupView.setOnClickListener(new ReportClickListener(this, 8));

			topPlaceholder.setMinimumHeight(WalletConstants.rowHeight + WalletConstants.paddingSmall);
			currentGroupView.setMinimumHeight(WalletConstants.rowHeight + WalletConstants.paddingSmall);
			topPlaceholder.setBackgroundResource(R.drawable.border_bottom_top_primary);
			currentGroupView.setBackgroundResource(R.drawable.border_bottom_top_primary);

			topPlaceholder.disableNavigation();
			currentGroupView.disableNavigation();
		}

		List transactionGroups = new ArrayList();

		// HashMap key order is not defined, so the row order comes from the SortComparator2(10)
		// sort that follows.
		for (Iterator it = groupedItemsMap.keySet().iterator(); it.hasNext(); ) {
			Category curGroup = (Category) it.next();

			if (curGroup == null) {
				continue;
			}

			List relatedTxs = (List) groupedItemsMap.get(curGroup);
			GroupItemView itemView = new GroupItemView(this, curGroup, nodeUtils, store, relatedTxs, keyedItems, wallets, rates);
			itemView.setOnLongClickListener(new ItemLongClickListener(itemView, 0));

			Integer groupId = curGroup.id;
			boolean hasChildGroups = false;

			if (WalletConstants.categories != null) {
				for (Iterator groupIt = WalletConstants.categories.iterator(); groupIt.hasNext(); ) {
					Category node = (Category) groupIt.next();

					if (node == null) {
						continue;
					}

					// A group has children when some category's parentId equals its id, or when
					// both its id and that parentId are null.
					if (groupId != null && node.parentId != null && node.parentId.equals(groupId) || groupId == null && node.parentId == null) {
						hasChildGroups = true;
						break;
					}
				}
			}

			// Only rows with children and an id of at least 1 open their sub-level on click; all
			// others have navigation disabled.
			if (hasChildGroups && curGroup.id >= 1) {
				itemView.setOnClickListener(new ActionClickListener(10, this, curGroup));
			} else {
				itemView.disableNavigation();
			}

			ImageView iconView = itemView.iconView;

			if (iconView.getVisibility() != View.GONE) {
				iconView.setPaddingRelative(WalletConstants.paddingSmall, 0, WalletConstants.paddingSmall, 0);

				if (iconView.getParent() == null) {
					ViewGroup parent = (ViewGroup) itemView.container;
					parent.addView(iconView, WalletConstants.iconSize + WalletConstants.paddingSmall, WalletConstants.iconSize + WalletConstants.paddingSmall);
				}

				((RelativeLayout.LayoutParams) iconView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				((RelativeLayout.LayoutParams) iconView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END, -1);
				iconView.setVisibility(View.VISIBLE);
			}

			itemView.setBackgroundResource(R.drawable.border_bottom_top_primary);
			transactionGroups.add(itemView);
		}

		Collections.sort(transactionGroups, new SortComparator2(10));

		LinearLayout listContainer = new LinearLayout(this);
		listContainer.setOrientation(LinearLayout.VERTICAL);

		if (topPlaceholder != null) {
			listContainer.addView(topPlaceholder);
		}

		int positiveRunningCount = 0;
		int negativeRunningCount = 0;

		for (int groupIndex = 0; groupIndex < transactionGroups.size(); groupIndex++) {
			GroupItemView nextGroupView = (GroupItemView) transactionGroups.get(groupIndex);
			nextGroupView.setPaddingRelative(0, WalletConstants.paddingSmall, 0, WalletConstants.paddingSmall);
			listContainer.addView(nextGroupView);

			if (hasGroups) {
				// Totals are recomputed for the selected wallet only in multi-currency mode;
				// otherwise the row's own total is used.
				nextGroupView.updateTotals(selectedWallet, wallets, rates);
			}

			Double groupSum = nextGroupView.total;

			// Zero and null totals count as neither positive nor negative. Example: totals 5.0,
			// -2.0, 3.0 and null give 2 positive and 1 negative rows.
			if (groupSum != null) {
				if (groupSum > 0.0D) {
					positiveRunningCount++;
				} else if (nextGroupView.total < 0.0D) {
					negativeRunningCount++;
				}
			}
		}

		// The bottom placeholder is added only when at least two group rows are listed.
		if (currentGroupView != null && transactionGroups.size() > 1) {
			listContainer.addView(currentGroupView);
		}

		itemsContainer.addView(listContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (currentCategory != null && currentCategory.id > 0) {
			String categoryLabel = currentCategory.name != null ? currentCategory.name : "";
			Category parentRef = currentCategory;
			Integer parentAccessor = parentRef.parentId;

			// prepend every ancestor's name to build the full category path
			for (parentRef = ItemUtils.getNodeById(parentAccessor, WalletConstants.categoriesById); parentRef != null; parentRef = ItemUtils.getNodeById(parentAccessor, WalletConstants.categoriesById)) {
				categoryLabel = (parentRef.name != null ? parentRef.name : "") + " / " + categoryLabel;
				parentAccessor = parentRef.parentId;
			}

			TextView categoryLabelView = new TextView(this);
			categoryLabelView.setTextColor(this.getResources().getColor(R.color.primary_gray));
			categoryLabelView.setText(categoryLabel);
			categoryLabelView.setPaddingRelative(WalletConstants.paddingLarge, WalletConstants.paddingLarge, WalletConstants.paddingLarge, WalletConstants.paddingMedium);
			DisplayHelper.applyTextSize(categoryLabelView, 18);
			itemsContainer.addView(categoryLabelView);
		}

		nameSortButton.setPaddingRelative(0, 0, 0, 0);
		debitSortButton.setPaddingRelative(0, 0, 0, 0);

		if (groupedItemsMap.size() > 0) {
			for (Iterator groupIterator = groupedItemsMap.keySet().iterator(); groupIterator.hasNext(); ) {
				Category groupCategory = (Category) groupIterator.next();

				// Only keys with an id above zero are collected, in HashMap order.
				if (groupCategory != null && groupCategory.id > 0) {
					groupIdList.add(Integer.valueOf(groupCategory.id));
				}
			}
		}

		// An icon is shown as active only when more than one row has a total of that sign; for the
		// example above, descending is active and ascending is not.
		nameSortButton.setCompoundDrawablesWithIntrinsicBounds(0, positiveRunningCount > 1 ? R.drawable.sort_descending_active : R.drawable.ic_sort_descending, 0, 0);
		debitSortButton.setCompoundDrawablesWithIntrinsicBounds(0, negativeRunningCount > 1 ? R.drawable.sort_ascending_active : R.drawable.ic_sort_ascending, 0, 0);
		// Forces left-to-right order so the two sort buttons keep their positions in right-to-left
		// locales.
		sortButtonGroup.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
	}

	public final boolean tryNavigateBack(ArrayList wallets, ArrayList rates) {
		// Acts only on the groups page while inside a category; the parent lookup yields null at
		// the top level, so the next back press goes on to the other steps.
		if (mode == 2 && currentCategory != null) {
			currentCategory = ItemUtils.getNodeById(currentCategory.parentId, WalletConstants.categoriesById);

			Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
			progressImage.clearAnimation();
			progressImage.startAnimation(rotate);

			progressLayout.setVisibility(View.VISIBLE);
			Handler handler = new Handler();

			// Code 0 rebuilds the report for the new category once the progress image is showing.
			handler.postDelayed(new ReportRunnable(this, wallets, rates, 0), 25);

			return true;
		}

		return false;
	}

	/**
	 * Selects the spinner item whose wallet id matches the target, with null ids compared as 0; a
	 * null target or no match selects index 0. wallets must be non-null, which loadWallets
	 * guarantees before it calls this.
	 */
	public final void selectSpinnerWallet(Account target) {
		int targetIndex = 0;

		if (target != null) {
			int targetId = target.id != null ? target.id : 0;

			for (int i = 0; i < wallets.length; i++) {
				int curId = wallets[i].id != null ? wallets[i].id : 0;

				if (curId == targetId) {
					targetIndex = i;
					break;
				}
			}
		}

		if (wallets.length > 0) {
			walletSpinner.setSelection(targetIndex);
		}
	}

	public final void animatePanel(boolean show) {
		// INVISIBLE and GONE both count as hidden, so a request for the state the panel is already
		// in does nothing.
		if (slidePanel.getVisibility() == View.VISIBLE && show) {
			return;
		}

		if ((slidePanel.getVisibility() == View.INVISIBLE || slidePanel.getVisibility() == View.GONE) && !show) {
			return;
		}

		Animation fade;
		Animation.AnimationListener listener = new SlideAnimationListener(this, show, 1);

		if (!show) {
			// Hiding slides the panel up by its own height and sets INVISIBLE at once; showing
			// slides it down from that offset and sets VISIBLE at once.
			fade = new TranslateAnimation(0, 0, 0, -slidePanel.getHeight());
			slidePanel.setVisibility(View.INVISIBLE);
		} else {
			fade = new TranslateAnimation(0, 0, -slidePanel.getHeight(), 0);
			slidePanel.setVisibility(View.VISIBLE);
		}

		fade.setStartTime(500);
		fade.setAnimationListener(listener);
		// 500 ms slide, accelerating with factor 1.0; the SlideAnimationListener gets the same
		// show flag.
		fade.setDuration(500);

		AccelerateInterpolator interpolator = new AccelerateInterpolator(1.0f);

		fade.setInterpolator(interpolator);
		slidePanel.startAnimation(fade);
	}

	public final void openGraphPie(Integer index, List groupIds) {
		if (index == null) {
			return;
		}

		// Indexes 0 to 6 pick a title; any other value falls back to non_categorized. Example:
		// index 4 opens the pie titled with total_balance.
		int labelRes = R.string.non_categorized;

		if (index.equals(0)) {
			labelRes = R.string.outcomes;
		} else if (index.equals(1)) {
			labelRes = R.string.incomes;
		} else if (index.equals(2)) {
			labelRes = R.string.outcomes_balance;
		} else if (index.equals(3)) {
			labelRes = R.string.incomes_balance;
		} else if (index.equals(4)) {
			labelRes = R.string.total_balance;
		} else if (index.equals(5)) {
			labelRes = R.string.amount_down;
		} else if (index.equals(6)) {
			labelRes = R.string.amount_up;
		}

		String title = DisplayHelper.getStringResource(this, labelRes);
		Intent intent = new Intent(this, Activity_reportGraphPie.class);
		List nestedCopy = transactions;

		if (currentCategory != null) {
			// Inside a category only its related transactions are sent; transactions must be
			// non-null here, because its size is read below.
			nestedCopy = ItemUtils.collectRelated(currentCategory, nestedCopy, WalletConstants.categories, false);
		}

		// Only transaction ids go into the extras, not the transaction objects.
		int[] transactionIds = new int[nestedCopy.size()];

		for (int i = 0; i < nestedCopy.size(); i++) {
			transactionIds[i] = ((Transaction) nestedCopy.get(i)).id;
		}

		intent.putExtra("head", title);
		intent.putExtra("mode", index);
		intent.putExtra("id", transactionIds);

		if (groupIds != null) {
			intent.putExtra("list_group_id", (Serializable) groupIds);
		}

		// Request code 0; no result handling is shown in this class.
		startActivityForResult(intent, 0);
	}

	public final void showFirstRunTip(SharedPreferences sPref) {
		// Auto-unboxed in the offset sum below, so tipOffset must be set. Example: 1080 / 6 - 40 =
		// 140 px.
		Integer contentWidth = WalletConstants.tipOffset;

		// Closes a tip that is already open, so repeated menu presses do not stack panels.
		if (hintPanel != null) {
			hintPanel.dismiss();
		}

		toolbarIcon.setVisibility(View.VISIBLE);

		Button linkButton = new Button(this);
		linkButton.setOnClickListener(new ReportClickListener(this, 6));

		Button backButton = new Button(this);
		// The back and next buttons each receive the link button and the width, and next also
		// receives back, so the three steps of the tip ("1/3") can move between them.
		backButton.setOnClickListener(new DialogActionClickListener(3, this, linkButton, contentWidth));

		Button nextButton = new Button(this);
		nextButton.setOnClickListener(new AnimatedClickListener(this, backButton, linkButton, contentWidth, 1));

		hintPanel = new ItemView(this, getString(R.string.children), "1/3", nextButton, linkButton);

		contentLayout.addView(hintPanel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hintPanel.setPaddingRelative(WalletConstants.paddingMedium, WalletConstants.topInset + WalletConstants.paddingMedium, WalletConstants.paddingMedium, 0);
		hintPanel.setOffset(WalletConstants.screenWidth / 6 - contentWidth);
		hintPanel.show();

		animatePanel(true);

		// The first-run flag is written only when prefs were passed, as they are from onCreate.
		if (sPref != null) {
			SharedPreferences.Editor prefEditor = sPref.edit();
			prefEditor.putBoolean("Activity_reportObjects_isFirstRun", false);
			prefEditor.apply();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		if (adController != null) {
			adController.destroy();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Toggles the stamp: a value already set is cleared, otherwise it records the current time
		// in milliseconds.
		WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : System.currentTimeMillis();

		if (adController != null) {
			adController.pause();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
