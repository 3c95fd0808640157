/*
 * An Android dialog-style activity that lets the user pick an icon from pages of icon grids, with
 * a strip of tabs above a ViewPager. onCreate finds the tab views, builds thirteen scrollable page
 * containers and attaches the pager. refresh, run once the tab row has a measured width, fills
 * those containers. It shows icons by category, sections for icon groups that are bought and
 * downloaded, and a last page offering groups not yet downloaded. updateTabIndicators keeps the
 * tab strip in step with selectedTab, and a billing connection lives from onCreate until
 * onDestroy.
 */
package my.wallets.lite;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppHelper;
import unnamed.Callback3;
import unnamed.ClickHandler2;
import unnamed.BillingManager;
import unnamed.DelayedRefreshRunnable;
import unnamed.DisplayHelper;
import unnamed.DownloadClickListener;
import unnamed.IconGroupClickListener;
import unnamed.IconHelper;
import unnamed.PageChangeListener;
import unnamed.PageSelectedListener;
import unnamed.PagerScrollRunnable;
import unnamed.ShopItem;
import unnamed.ToggleExpandListener;
import unnamed.WalletConstants;
import unnamed.WalletSettings;

public class Activity_choiceIconGroup extends AppCompatActivity {

	public BillingManager connectionClient;
	public WalletSettings settings;
	public IconHelper iconManager;
	public final int iconSize = WalletConstants.iconSize;
	public static final int INITIAL_TAB = 0;
	public int iconId;
	public int selectedTab;
	/**
	 * Tab views and their indicators share suffixes; the index of tabIndicatorN is the selectedTab
	 * value that hides it (tab10, tab11 and downloadPrompt pair with indicators 10, 11 and 12).
	 */
	public LinearLayout pagerContainer, tabRow, tab1, tab0, tab2, tab3, tab4, tab5, tab6, tab7, tab8, tab9, tab10, tab11, tabIndicator0, tabIndicator1, tabIndicator2, tabIndicator3, tabIndicator4, tabIndicator5, tabIndicator6, tabIndicator7, tabIndicator8, tabIndicator9, tabIndicator10, tabIndicator11, tabIndicator12, downloadPrompt, downloadPromptSpacer;
	public HorizontalScrollView tabScroller;
	public Button backButton;
	public ViewPager viewPager;
	/**
	 * Thirteen ScrollViews built in onCreate; entry k wraps rowContainers entry k, so both lists
	 * share indexes 0..12.
	 */
	public ArrayList pageViews;
	public ArrayList rowContainers;
	/**
	 * Icons per grid row, set by refresh from the tab row width and used by addIconRows and
	 * addGroupSection.
	 */
	public int columnCount;
	/**
	 * Reset to 0 at the start of every refresh.
	 */
	public int loadCounter;
	public int systemUiFlags;
	/**
	 * Maps a group id to its purchase or install button; recreated in refresh just before the
	 * for-sale sections are built.
	 */
	public SparseArray downloadButtons;
	public View decorView;

	/**
	 * Lays items out in horizontal rows of at most columnCount buttons, all added to row. For
	 * example, 10 items with columnCount 4 give rows of 4, 4 and 2. When clickable is false the
	 * buttons get no listener, as for groups shown for sale.
	 */
	public final void addIconRows(LinearLayout row, List<ShopItem> items, LinearLayout.LayoutParams lp, boolean clickable) {
		LinearLayout currentRow = new LinearLayout(this);
		currentRow.setOrientation(LinearLayout.HORIZONTAL);
		currentRow.setGravity(Gravity.CENTER);
		row.addView(currentRow);
		// This local shadows the iconId field and is passed to applyIcon for every button.
		int iconId = WalletConstants.calculatorGroupId + WalletConstants.iconPadding;
		int i = 0;
		// n indexes items and advances at the end of the body, while i counts buttons in the
		// current row and advances in the loop header.
		for (int n = 0; n < items.size(); i++) {
			ShopItem item = items.get(n);
			// Start a new row once the current one holds columnCount icons
			if (i >= columnCount) {
				currentRow = new LinearLayout(this);
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
				currentRow.setGravity(Gravity.CENTER);
				row.addView(currentRow);
				i = 0;
			}
			Button button = new Button(this);
			iconManager.applyIcon(this, item, button, null, null, null, null, iconId, false, null);
			button.setBackgroundResource(R.drawable.bg_abc_edit_text_material);
			button.setGravity(Gravity.CENTER);
			if (clickable) button.setOnClickListener(new ClickHandler2(3, this, item));
			currentRow.addView(button, lp);
			n++;
		}
	}

	/**
	 * Rebuilds every page from the current purchase and download state. Widths are read from the
	 * laid-out tab row, so refresh cannot run before layout.
	 */
	public final void refresh() {
		// An unmeasured row would give a column count of 0, so the call is retried every 500 ms
		// until it has a width.
		if (tabRow.getWidth() < 1) {
			new Handler().postDelayed(new DelayedRefreshRunnable(this, 0), 500);
			return;
		}
		loadCounter = 0;
		DisplayHelper.applyLocale(this);
		DisplayHelper.updateScreenSize(this);

		// Group ids come from settings.items in their stored order, and that order is kept in
		// every list below.
		int[] groupIds = (int[]) settings.items;
		final ArrayList purchasedGroups = new ArrayList();
		for (int i = 0; i < groupIds.length; i++)
			if (WalletSettings.isBuyIconGroupPackage(this, groupIds[i])) purchasedGroups.add(groupIds[i]);

		final ArrayList downloadedGroups = new ArrayList();
		for (int i = 0; i < groupIds.length; i++) {
			if (getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("SETT_DOWNLOADED_ICON_GROUP_PACKAGE_" + groupIds[i], false)) {
				downloadedGroups.add(groupIds[i]);
			}
		}

		// A group counts only if it is both bought and flagged downloaded in MY_WALLET_SETTINGS,
		// and such groups keep their settings order.
		final ArrayList filteredGroups = new ArrayList();
		for (int i = 0; i < purchasedGroups.size(); i++) {
			if (downloadedGroups.contains(purchasedGroups.get(i))) filteredGroups.add(purchasedGroups.get(i));
		}

		// Twelve icon pages: page 0 holds group 0's icons and page i holds ShopItem category i -
		// 1. Clearing rowContainers 0..11 here leaves the thirteenth container, the download page,
		// to be cleared further down.
		final List[] iconsList = new List[12];
		for (int i = 0; i < 12; i++) {
			if (i == 0) {
				iconsList[i] = IconHelper.getIconsForGroup(0);
			} else {
				// Icons of category i - 1 that need no group or whose group is purchased and downloaded
				ArrayList categoryIcons = new ArrayList();
				for (ShopItem item : ShopItem.values()) {
					if (item.category == i - 1) {
						int groupId = item.group;
						boolean available = true;
						// Items with group 0 or below are always shown, while others need their
						// group in filteredGroups.
						if (groupId > 0) available = filteredGroups.contains(groupId);
						if (available) categoryIcons.add(item);
					}
				}
				iconsList[i] = categoryIcons;
			}
			((LinearLayout) rowContainers.get(i)).removeAllViews();
		}

		double screenWidth = tabRow.getWidth();
		double dImageSize = iconSize;
		Double.isNaN(screenWidth);
		Double.isNaN(dImageSize);
		Double.isNaN(screenWidth);
		Double.isNaN(dImageSize);
		// Truncating division. With a 1080 px row and an iconSize of 150 this is 7 (7.2 rounded
		// down), and a row narrower than one icon still gets 1.
		columnCount = (int) (screenWidth / dImageSize);
		if (columnCount <= 0) columnCount = 1;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
		DisplayHelper.setMargins(params, WalletConstants.gridMargin, 0, WalletConstants.gridMargin, 0);
		// Every page's container gets the row's width and wraps its content vertically.
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams((int) screenWidth, -2);

		// Owned groups go on page 0 before its own icons, because addIconRows below appends after
		// these sections.
		if (filteredGroups.size() > 0) {
			LinearLayout bottomRow = (LinearLayout) rowContainers.get(0);
			for (int i = 0; i < filteredGroups.size(); i++) 
				addGroupSection(false, bottomRow, (Integer) filteredGroups.get(i));
		}

		for (int i = 0; i < 12; i++) {
			List<ShopItem> icons = iconsList[i];
			LinearLayout row = (LinearLayout) rowContainers.get(i);
			addIconRows(row, icons, params, true);
			row.setLayoutParams(scrollParams);
		}

		// rowContainers holds thirteen entries, so this is index 12, the page for groups not yet
		// downloaded.
		LinearLayout bottomRow = (LinearLayout) rowContainers.get(rowContainers.size() - 1);
		bottomRow.removeAllViews();

		ArrayList filteredDownloaded = new ArrayList();
		for (int i = 0; i < groupIds.length; i++)
			if (getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("SETT_DOWNLOADED_ICON_GROUP_PACKAGE_" + groupIds[i], false)) filteredDownloaded.add(groupIds[i]);

		// With every group downloaded (including when settings.items is empty) the download tab is
		// hidden and the pager is rebuilt. A user left on page 12 is sent through tab11's click
		// handler.
		if (filteredDownloaded.size() == groupIds.length) {
			downloadPrompt.setVisibility(View.GONE);
			populatePager();
			if (selectedTab == 12) tab11.performClick();
		} else if (!DisplayHelper.isNetworkAvailable(this)) {
			Button noInternetButton = new Button(this);
			noInternetButton.setTextColor(getResources().getColor(R.color.disabledColor));
			noInternetButton.setText(R.string.BNoInternet);
			noInternetButton.setBackgroundColor(-1);
			noInternetButton.setGravity(Gravity.CENTER);
			// Fills the download page so it shows only the offline message.
			bottomRow.addView(noInternetButton, -1, -1);
			DisplayHelper.applyTextSize(noInternetButton, 14);
		} else {
			// Must be assigned before addGroupSection(true, ...), which stores each section's
			// action button here.
			downloadButtons = new SparseArray();
			for (int i = 0; i < groupIds.length; i++) {
				int id = groupIds[i];
				if (!filteredDownloaded.contains(id)) {
					addGroupSection(true, bottomRow, id);
				}
			}
		}

		// Assumes the tabs are laid out; the spacer takes whatever width the tabs and a visible
		// download tab leave. For example, a 1080 px row and 900 px of tabs give a spacer of 180,
		// and anything negative is clamped to 0.
		int totalButtonWidth = tab0.getWidth() + tab1.getWidth() + tab2.getWidth() + tab3.getWidth() + tab4.getWidth() + tab5.getWidth() + tab6.getWidth() + tab7.getWidth() + tab8.getWidth() + tab9.getWidth() + tab10.getWidth() + tab11.getWidth();
		if (downloadPrompt.getVisibility() == View.VISIBLE) totalButtonWidth += downloadPrompt.getWidth();
		int spacerWidth = (int) (screenWidth - totalButtonWidth);
		LinearLayout.LayoutParams spacerParams = (LinearLayout.LayoutParams) downloadPromptSpacer.getLayoutParams();
		// Only the existing params object is changed; its width applies when the spacer is next
		// laid out.
		spacerParams.width = Math.max(spacerWidth, 0);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getDelegate().requestWindowFeature(1);
		decorView = getWindow().getDecorView();
		// The window and system UI settings are made before setContentView, and systemUiFlags is
		// kept so onWindowFocusChanged can reapply it.
		systemUiFlags = 6146;
		if (decorView != null) decorView.setSystemUiVisibility(systemUiFlags);
		setContentView(R.layout.dialog_choice_icongroup);
		setFinishOnTouchOutside(false);
		DisplayHelper.initDefault(this, Boolean.FALSE);
		settings = new WalletSettings(1, 0);
		iconManager = new IconHelper();

		int savedTab = 0;
		// Saved state wins over the intent. The intent's icon_id is read only when no positive id
		// was restored.
		if (bundle != null) {
			iconId = bundle.getInt("icon_id", 0);
			savedTab = bundle.getInt("position", 0);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null && iconId < 1) {
			try {
				iconId = extras.getInt("icon_id", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		pagerContainer = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_pager_container);
		tabScroller = (HorizontalScrollView) findViewById(R.id.dialog_choice_icongroup_tabscroller);
		tabRow = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tabs);
		TextView titleText = (TextView) findViewById(R.id.dialog_choice_icongroup_text);
		tab1 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab1);
		tabIndicator0 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_startscreen_indicator);
		tab0 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_startscreen);
		tabIndicator1 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab1_indicator);
		tab2 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab2);
		tabIndicator2 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab2_indicator);
		tab3 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab3);
		tabIndicator3 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab3_indicator);
		tab4 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab4);
		tabIndicator4 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab4_indicator);
		tab5 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab5);
		tabIndicator5 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab5_indicator);
		tab6 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab6);
		tabIndicator6 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab6_indicator);
		tab7 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab7);
		tabIndicator7 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab7_indicator);
		tab8 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab8);
		tabIndicator8 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab8_indicator);
		tab9 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab9);
		tabIndicator9 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tab9_indicator);
		tab10 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_downloaded);
		tabIndicator10 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_downloaded_indicator);
		tab11 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_tips);
		tabIndicator11 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_indicator11);
		downloadPrompt = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_download_prompt);
		tabIndicator12 = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_indicator12);
		backButton = (Button) findViewById(R.id.dialog_choice_icongroup_back);
		LinearLayout headerRow = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_dialogheader);
		downloadPromptSpacer = (LinearLayout) findViewById(R.id.dialog_choice_icongroup_spacer_before_download_prompt);
		
		// The integer passed to each IconGroupClickListener selects its action, and the layout
		// order of the tabs does not match these codes.
		tab1.setOnClickListener(new IconGroupClickListener(this, 0));
		tab0.setOnClickListener(new IconGroupClickListener(this, 5));
		tab2.setOnClickListener(new IconGroupClickListener(this, 6));
		tab3.setOnClickListener(new IconGroupClickListener(this, 7));
		tab4.setOnClickListener(new IconGroupClickListener(this, 8));
		tab5.setOnClickListener(new IconGroupClickListener(this, 9));
		tab6.setOnClickListener(new IconGroupClickListener(this, 10));
		tab7.setOnClickListener(new IconGroupClickListener(this, 11));
		tab8.setOnClickListener(new IconGroupClickListener(this, 12));
		tab9.setOnClickListener(new IconGroupClickListener(this, 13));
		tab10.setOnClickListener(new IconGroupClickListener(this, 1));
		tab11.setOnClickListener(new IconGroupClickListener(this, 2));
		downloadPrompt.setOnClickListener(new IconGroupClickListener(this, 3));
		getWindow().setLayout(-2, -2);
		DisplayHelper.applyDialogWindow(getWindow(), WalletConstants.unitSize * 5, WalletConstants.unitSize * 5, null, null, 0);
		backButton.setOnClickListener(new IconGroupClickListener(this, 4));

		viewPager = new ViewPager(this);
		// A ViewPager created in code has no id, so one between 0 and 999999 is assigned.
		viewPager.setId(new Random().nextInt(1000000));
		rowContainers = new ArrayList();
		pageViews = new ArrayList();
		// Builds thirteen pages, 0..12, each a ScrollView around a vertical LinearLayout that
		// refresh fills later.
		for (int i = 0; i <= 12; i++) {
			ScrollView pageView = new ScrollView(this);
			LinearLayout rowContainer = new LinearLayout(this);
			pageView.setScrollbarFadingEnabled(true);
			// Replace the vertical scroll bar thumb through the hidden scroll cache
			try {
				Field f = View.class.getDeclaredField("mScrollCache");
				f.setAccessible(true);
				Object scrollBarDrawable = f.get(pageView);
				Field f2 = scrollBarDrawable.getClass().getDeclaredField("scrollBar");
				f2.setAccessible(true);
				scrollBarDrawable = f2.get(scrollBarDrawable);
				Method m = scrollBarDrawable.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
				m.setAccessible(true);
				m.invoke(scrollBarDrawable, getResources().getDrawable(R.drawable.chevron));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			rowContainer.setOrientation(LinearLayout.VERTICAL);
			pageView.addView(rowContainer);
			rowContainers.add(rowContainer);
			pageViews.add(pageView);
		}
		// The pager is attached with empty pages here, and the icons arrive when onResume triggers
		// refresh.
		populatePager();

		DisplayHelper.applyTextSize(titleText, 18);
		AppHelper.setTextColorFor(this, titleText);
		AppHelper.setBackgroundColors(this, headerRow);
		updateTabIndicators();
		// Posted so the restored page is selected after the pager has been attached and laid out.
		if (savedTab > 0) viewPager.post(new PagerScrollRunnable(this, savedTab, 0));
		connectionClient = new BillingManager(this, new Callback3(12, this));
		headerRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
	}

	/**
	 * Reapplies the saved system UI flags each time the window regains focus, because the system
	 * can reset them while focus is elsewhere.
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && decorView != null) decorView.setSystemUiVisibility(systemUiFlags);
	}

	/**
	 * Installs a fresh adapter and page listener, then re-adds the pager as the only child of
	 * pagerContainer. Calling it again therefore replaces the previous adapter.
	 */
	public final void populatePager() {
		viewPager.setAdapter(new PageChangeListener(this, getSupportFragmentManager(), 0));
		viewPager.setOnPageChangeListener(new PageSelectedListener(2, this));
		pagerContainer.removeAllViews();
		pagerContainer.addView(viewPager, -1, -1);
	}

	/**
	 * Appends to parent a grid for one icon group, an underlined expand link, an item count and,
	 * for groups on sale, a purchase or install button.
	 */
	public final void addGroupSection(boolean isForSale, LinearLayout parent, int groupId) {
		int count;
		List icons = IconHelper.getIconsForGroup(groupId);
		count = icons.size();
		// Only the first two rows are shown until the section is expanded
		List visibleIcons = icons;
		// Only two rows show at first. With columnCount 7, a 30-icon group shows 14 icons, while
		// the count line still reads 30.
		if (icons.size() > columnCount * 2) visibleIcons = icons.subList(0, columnCount * 2);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
		DisplayHelper.setMargins(lp, WalletConstants.gridMargin, 0, WalletConstants.gridMargin, 0);
		LinearLayout iconRowContainer = new LinearLayout(this);
		iconRowContainer.setOrientation(LinearLayout.VERTICAL);
		// Animates rows added or removed when the section is expanded or collapsed.
		iconRowContainer.setLayoutTransition(new LayoutTransition());

		parent.addView(iconRowContainer, -1, -2);
		addIconRows(iconRowContainer, visibleIcons, lp, !isForSale);

		TextView expandText = new TextView(this);
		expandText.setTextColor(AppHelper.resolveThemeColor(this));
		expandText.setBackgroundResource(android.R.color.transparent);
		SpannableString spannableString = new SpannableString(((String) getResources().getText(R.string.expand)).toLowerCase());
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
		expandText.setText(spannableString);

		// The tag starts at 0, and the listener receives the full icon list so it can rebuild the
		// grid.
		expandText.setTag(Integer.valueOf(0));
		expandText.setGravity(Gravity.END);
		expandText.setOnClickListener(new ToggleExpandListener(lp, iconRowContainer, icons, this, isForSale));

		parent.addView(expandText, -1, WalletConstants.calculatorGroupId);
		TextView countText = new TextView(this);
		countText.setTextColor(getResources().getColor(R.color.disabledColor));
		countText.setText(getString(R.string.ListQty) + ": " + count);
		countText.setBackgroundResource(android.R.color.transparent);
		countText.setGravity(Gravity.END);
		parent.addView(countText, -1, WalletConstants.calculatorGroupId);
		LinearLayout buttonRow = null;
		Button actionButton = null;
		if (isForSale) {
			buttonRow = new LinearLayout(this);
			buttonRow.setHorizontalGravity(Gravity.END);
			buttonRow.setPaddingRelative(WalletConstants.paddingSmall, 0, WalletConstants.paddingSmall, WalletConstants.paddingSmall);
			buttonRow.setBackgroundResource(R.drawable.edit_box_fragment);
			// The button reads install for groups already bought and purchase otherwise, and both
			// labels share the same DownloadClickListener.
			boolean isPurchased = WalletSettings.isBuyIconGroupPackage(this, groupId);
			actionButton = new Button(this);
			actionButton.setBackgroundResource(R.drawable.row);
			actionButton.setText(isPurchased ? R.string.PlsInstall : R.string.PlsPurchase);
			actionButton.setTextColor(-1);
			actionButton.setOnClickListener(new DownloadClickListener(this, groupId, 0));
			buttonRow.addView(actionButton, WalletConstants.unitSize * 2, WalletConstants.buttonHeight);
			parent.addView(buttonRow, -1, WalletConstants.iconSize + WalletConstants.rowHeightExtra);
			downloadButtons.put(groupId, actionButton);
		}

		DisplayHelper.applyTextSize(expandText, 12);
		expandText.setPaddingRelative(0, 0, WalletConstants.paddingSmall, 0);
		DisplayHelper.applyTextSize(countText, 12);
		countText.setPaddingRelative(0, 0, WalletConstants.paddingSmall, 0);
		// Sizes and margins are applied last, since buttonRow has LinearLayout params only after
		// addView has attached it to parent.
		if (actionButton != null) {
			DisplayHelper.applyTextSize(actionButton, 14);
			actionButton.setPaddingRelative(0, 0, 0, 0);
			DisplayHelper.setMargins((LinearLayout.LayoutParams) buttonRow.getLayoutParams(), 0, 0, 0, WalletConstants.paddingSmall);
		}
	}

	/**
	 * Shows all thirteen indicators, hides the one for selectedTab, then scrolls the tab strip
	 * until that tab is fully visible.
	 */
	public final void updateTabIndicators() {
		tabIndicator0.setVisibility(View.VISIBLE);
		tabIndicator1.setVisibility(View.VISIBLE);
		tabIndicator2.setVisibility(View.VISIBLE);
		tabIndicator3.setVisibility(View.VISIBLE);
		tabIndicator4.setVisibility(View.VISIBLE);
		tabIndicator5.setVisibility(View.VISIBLE);
		tabIndicator6.setVisibility(View.VISIBLE);
		tabIndicator7.setVisibility(View.VISIBLE);
		tabIndicator8.setVisibility(View.VISIBLE);
		tabIndicator9.setVisibility(View.VISIBLE);
		tabIndicator10.setVisibility(View.VISIBLE);
		tabIndicator11.setVisibility(View.VISIBLE);
		tabIndicator12.setVisibility(View.VISIBLE);
		LinearLayout indicatorToHide = null;
		// INVISIBLE keeps the hidden indicator's space, so the tab row does not shift. A
		// selectedTab outside 0..12 hides nothing.
		if (selectedTab == 0) indicatorToHide = tabIndicator0;
		else if (selectedTab == 1) indicatorToHide = tabIndicator1;
		else if (selectedTab == 2) indicatorToHide = tabIndicator2;
		else if (selectedTab == 3) indicatorToHide = tabIndicator3;
		else if (selectedTab == 4) indicatorToHide = tabIndicator4;
		else if (selectedTab == 5) indicatorToHide = tabIndicator5;
		else if (selectedTab == 6) indicatorToHide = tabIndicator6;
		else if (selectedTab == 7) indicatorToHide = tabIndicator7;
		else if (selectedTab == 8) indicatorToHide = tabIndicator8;
		else if (selectedTab == 9) indicatorToHide = tabIndicator9;
		else if (selectedTab == 10) indicatorToHide = tabIndicator10;
		else if (selectedTab == 11) indicatorToHide = tabIndicator11;
		else {
			if (selectedTab == 12) {
				tabIndicator12.setVisibility(View.INVISIBLE);
				// Page 12 also triggers the storage permission check each time it is selected.
				DisplayHelper.checkStoragePermission(this);
			}
		}
		if (indicatorToHide != null) indicatorToHide.setVisibility(View.INVISIBLE);
		int visibleWidth = tabRow.getWidth();
		int scrollPosition = tabScroller.getScrollX();
		int visibleMax = scrollPosition + visibleWidth;
		int selectedTabIndex = selectedTab;
		// Assumes every tab is as wide as tab0. For example, with tabs 100 px wide, selectedTab 5
		// starts at 500.
		int selectedTabX = tab0.getWidth() * selectedTabIndex;
		ObjectAnimator anim;
		if (selectedTabX < scrollPosition) {
			anim = ObjectAnimator.ofInt(tabScroller, "scrollX", new int[] { tabScroller.getScrollX(), selectedTabX });
		} else if (tab0.getWidth() + selectedTabX > visibleMax) {
			anim = ObjectAnimator.ofInt(tabScroller, "scrollX", new int[] { tabScroller.getScrollX(), tab0.getWidth() + (selectedTabX - visibleWidth) });
		} else return;
		anim.setDuration(250).start();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Ends the billing connection opened in onCreate; the null check covers a destroy that
		// happens before it was created.
		if (connectionClient != null) connectionClient.endConnection();
	}

	@Override
	public final boolean onKeyDown(int code, KeyEvent event) {
		// Back goes through the back button's click handler, so both take the same path.
		if (code == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
			return true;
		} else return super.onKeyDown(code, event);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Toggles the shared timestamp: a stored time is cleared, and a missing one is set to now.
		WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : Long.valueOf(System.currentTimeMillis());
	}

	@Override
	public final void onResume() {
		super.onResume();
		// When the helper reports a restart, the rest of resume is skipped.
		if (DisplayHelper.restartIfExpired(this)) return;
		WalletConstants.pausedAt = null;
		// Posting to tabScroller defers the work until the view's queue runs, after the pending
		// layout.
		tabScroller.post(new DelayedRefreshRunnable(this, 1));
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		// These keys match the ones onCreate reads back, so the chosen icon and page survive
		// recreation.
		bundle.putInt("icon_id", iconId);
		bundle.putInt("position", selectedTab);
		super.onSaveInstanceState(bundle);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
