/*
 * Shows a dialog-style icon picker built around a horizontal tab strip, a ViewPager set up by
 * setupPager, and five vertical LinearLayouts in tabLayouts, each wrapped in its own ScrollView.
 * refreshIcons waits until the strip has a measured width and then rebuilds those layouts. Tabs 0
 * to 3 get grids of icons from packs that are both bought and downloaded. The last layout lists
 * the packs not yet downloaded, each with a buy or download button that updateButtonText can label
 * with a store price. updateTabs marks the tab held in currentTab and animates the strip so that
 * tab is in view. currentTab and iconId are saved across recreation, and the BillingManager opened
 * in onCreate is ended in onDestroy.
 */
package my.wallets.lite;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.PositionRunnable;
import unnamed.DownloadClickListener;
import unnamed.PageChangeListener;
import unnamed.ActionClickListener;
import unnamed.IconChoiceClickListener;
import unnamed.AnimatedClickListener;
import unnamed.DelayedRunnable;
import unnamed.WalletSettings;
import unnamed.DisplayHelper;
import unnamed.Callback3;
import unnamed.UiTaskRunnable;
import unnamed.PageSelectedListener;
import unnamed.WalletIconType;
import unnamed.AdImageLoader;
import unnamed.AppHelper;
import unnamed.BillingManager;
import unnamed.WalletConstants;

public class Activity_choiceIconWallet extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * The window's decor view and the immersive flags built in onCreate, which
     * onWindowFocusChanged reapplies whenever focus returns.
     */
    public View decorView;
    public int uiFlags;

    public ViewPager viewPager;
    public LinearLayout pagerContainer;
    public HorizontalScrollView scrollView;
    public LinearLayout contentLayout;
    public LinearLayout tabLayout0;
    public LinearLayout tabMarker0;
    public LinearLayout tabLayout1;
    public LinearLayout tabMarker1;
    public LinearLayout tabLayout2;
    public LinearLayout tabMarker2;
    public LinearLayout tabLayout3;
    public LinearLayout tabMarker3;
    public LinearLayout tabMarker4;
    public LinearLayout allDownloadedLayout;
    public LinearLayout spacerLayout;
    public Button backButton;

    public AdImageLoader iconHelper;
    /**
     * Five vertical page layouts at indexes 0 to 4, filled by index in refreshIcons, with index 4
     * holding the pack download offers; tabScrollViews keeps the ScrollView wrapping each layout
     * at the same index.
     */
    public ArrayList tabLayouts;
    public ArrayList tabScrollViews;
    public WalletSettings iconPackages;
    public BillingManager downloadWatcher;
    /**
     * Selected tab from 0 to 4, where 4 is the download tab; updateTabs reads it and
     * onSaveInstanceState stores it under "position".
     */
    public int currentTab;
    /**
     * Number of icons that fit in one row, computed in refreshIcons from the strip width and never
     * below 1; addIconButtons depends on it, so it must be set before any grid is built.
     */
    public int iconsPerRow;
    /**
     * Buy or download button for each missing pack, keyed by pack id, created anew on each refresh
     * that lists missing packs.
     */
    public SparseArray iconButtons;

    /**
     * Icon id taken from saved state or, when that is below 1, from the launching intent.
     */
    public int iconId;

    public final int iconSize = WalletConstants.iconCellSize;
    public int renderCount;

    /**
     * Lays the icons out in centered horizontal rows of at most iconsPerRow buttons, appended to
     * siteLayout. With iconsPerRow 3 and seven icons, the rows hold 3, 3 and 1. The first row is
     * added before the loop, so an empty list still leaves one empty row. All buttons share the
     * same layoutParams. Only clickable grids get a listener, so the preview grids on the download
     * tab are display only.
     */
    public final void addIconButtons(LinearLayout siteLayout, List walletIconTypes,
                                LinearLayout.LayoutParams layoutParams, boolean clickable) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        siteLayout.addView(linearLayout);
        int i = 0;
        // Inset passed to the image loader for every icon, computed once for the whole grid.
        int iconInset = WalletConstants.calculatorGroupId + WalletConstants.iconInset;
        for (Iterator iterator = walletIconTypes.iterator(); iterator.hasNext(); ) {
            WalletIconType walletIconType = (WalletIconType) iterator.next();
            // Start a new row once the current one is full
            if (i >= iconsPerRow) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);
                siteLayout.addView(linearLayout);
                i = 0;
            }
            i++;
            Button b = new Button(this);
            // Puts the icon's image on the button; only the icon type, the button and the inset
            // are supplied.
            iconHelper.loadInto(
                    this,
                    walletIconType,
                    b,
                    null,
                    null,
                    null,
                    null,
                    null,
                    iconInset,
                    null
            );

            b.setBackgroundResource(R.drawable.ico_btn_round_blue);
            b.setGravity(Gravity.CENTER);
            if (clickable) {
                // The listener is built with the icon type of this particular button.
                b.setOnClickListener(new ActionClickListener(6, this, walletIconType));
            }

            linearLayout.addView(b, layoutParams);
        }
    }

    /**
     * Rebuilds every tab page from scratch, then sizes spacerLayout. The grid width comes from
     * contentLayout, so while its width is still 0 the method schedules a DelayedRunnable 500 ms
     * later and returns without touching any view.
     */
    public final void refreshIcons() {
        if (contentLayout.getWidth() < 1) {
            new Handler().postDelayed(new DelayedRunnable(2, this), 500);
            return;
        }
        renderCount = 0;

        DisplayHelper.applyLocale(this);
        DisplayHelper.updateScreenSize(this);

        // Collects the pack ids that are both bought and flagged as downloaded in
        // MY_WALLET_SETTINGS, in the order of iconPackages.table. A pack that is bought but not
        // downloaded is left out, so its icons are not offered in the grids.
        ArrayList downloadedIconPacks;
        {
            ArrayList<Integer> iconPacks = new ArrayList<>();
            for (int walletPackId : (int[]) iconPackages.table) if (WalletSettings.isBuyIconWalletPackage(this, walletPackId)) iconPacks.add(walletPackId);
            ArrayList<Integer> downloadedIconPacks1 = new ArrayList<>();
            for (int walletPackId : (int[]) iconPackages.table) {
                if (getSharedPreferences("MY_WALLET_SETTINGS", 0)
                        .getBoolean("SETT_DOWNLOADED_ICON_WALLET_PACKAGE_" + walletPackId, false)) downloadedIconPacks1.add(walletPackId);
            }
            downloadedIconPacks = new ArrayList();
            for (Integer iconPackId : iconPacks) {
                if (downloadedIconPacks1.contains(iconPackId)) downloadedIconPacks.add(iconPackId);
            }
        }

        // Tab 0 holds all available icons, tabs 1..3 one category each
        List[] categorizedIcons = new List[4];
        // Tab 0 collects every icon from a usable pack; tab i from 1 to 3 keeps only icons whose
        // category equals i minus 1, so category 0 lands on tab 1. Each of the four layouts is
        // cleared here before being refilled below.
        for (int i = 0; i < 4; i++) {
            ArrayList icons = new ArrayList();
            for (WalletIconType walletIconType : WalletIconType.values()) {
                if ((i == 0 || walletIconType.category == i - 1)
                        && AdImageLoader.containsTarget(walletIconType, downloadedIconPacks)) icons.add(walletIconType);
            }
            categorizedIcons[i] = icons;

            LinearLayout layout = (LinearLayout) tabLayouts.get(i);
            layout.removeAllViews();
        }

        int screenWidth = contentLayout.getWidth();
        // Counts whole icons per row by truncation: a 1000 px strip with 120 px cells gives 8.33,
        // so 8. A strip narrower than one cell gives 0, which is raised to 1.
        iconsPerRow = (int) ((double) screenWidth / (double) iconSize);
        if (iconsPerRow <= 0) iconsPerRow = 1;

        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                iconSize,
                iconSize
        );

        DisplayHelper.setMargins(
                iconLayoutParams,
                WalletConstants.marginSize, 0, WalletConstants.marginSize, 0
        );

        // Each icon page is given exactly the measured strip width, the same width iconsPerRow was
        // computed from.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                screenWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        for (int tabIndex = 0; tabIndex < 4; tabIndex++) {
            List walletIconTypes = categorizedIcons[tabIndex];
            LinearLayout tabLayout = (LinearLayout) tabLayouts.get(tabIndex);

            addIconButtons(tabLayout, walletIconTypes, iconLayoutParams, true);

            tabLayout.setLayoutParams(layoutParams);
        }

        // tabLayouts holds five entries, so this is index 4, the download tab, which is cleared on
        // every refresh.
        LinearLayout lastTabLayout = (LinearLayout) tabLayouts.get(tabLayouts.size() - 1);
        lastTabLayout.removeAllViews();

        // Collects packs flagged as downloaded, whether bought or not. When their count equals the
        // table length, every pack is local and the download tab is hidden.
        ArrayList downloadedIcons;
        {
            downloadedIcons = new ArrayList();
            for (int walletPackId : (int[]) iconPackages.table) if (getSharedPreferences("MY_WALLET_SETTINGS", 0)
                    .getBoolean("SETT_DOWNLOADED_ICON_WALLET_PACKAGE_" + walletPackId, false)) downloadedIcons.add(walletPackId);
        }
        // When every pack is present, the download tab is hidden and the pager is rebuilt; a user
        // who was on tab 4 is moved to tab 3 by simulating its click.
        if (downloadedIcons.size() == ((int[]) iconPackages.table).length) {
            allDownloadedLayout.setVisibility(View.GONE);

            setupPager();
            if (currentTab == 4) tabLayout3.performClick();
        } else if (!DisplayHelper.isNetworkAvailable(this)) {
            Button button = new Button(this);
            button.setTextColor(getResources().getColor(R.color.gray_5));
            button.setText(R.string.text_no_internet_connection);
            button.setBackgroundColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            lastTabLayout.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            DisplayHelper.applyTextSize(button, 14);
        } else {
            // Builds one card for each pack not yet downloaded: a preview grid, an optional show
            // link, a total count and a buy or download button.
            iconButtons = new SparseArray();
            for (int walletPackId : (int[]) iconPackages.table) {
                if (downloadedIcons.contains(walletPackId)) continue;

                List icons = new ArrayList();
                for (WalletIconType walletIconType : WalletIconType.values()) {
                    // An icon belongs to a pack when its version field equals the pack id.
                    if (walletIconType.version == walletPackId) icons.add(walletIconType);
                }
                int iconCount = icons.size();

                // Preview shows two rows; the rest is revealed on demand
                List firstPageIcons = icons;
                // With iconsPerRow 4, a pack of 11 icons previews the first 8 and leaves 3 in
                // remainingIcons. A pack of 8 or fewer has no remainder and gets no show link.
                if (icons.size() > iconsPerRow * 2) firstPageIcons = icons.subList(0, iconsPerRow * 2);

                List remainingIcons = null;
                if (icons.size() > iconsPerRow * 2) remainingIcons = icons.subList(iconsPerRow * 2, icons.size());

                LinearLayout.LayoutParams iconLayoutParams2 = new LinearLayout.LayoutParams(iconSize, iconSize);
                DisplayHelper.setMargins(iconLayoutParams2, WalletConstants.marginSize, 0, WalletConstants.marginSize, 0);

                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Animates later changes to this preview grid; the grid is also handed to the show
                // link's listener.
                linearLayout.setLayoutTransition(new LayoutTransition());
                lastTabLayout.addView(linearLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                addIconButtons(linearLayout, firstPageIcons, iconLayoutParams2, false);

                TextView buttonView = null;
                if (remainingIcons != null) {
                    buttonView = new TextView(this);
                    buttonView.setTextColor(AppHelper.resolveThemeColor(this));
                    buttonView.setBackgroundResource(android.R.color.transparent);

                    // The link text is the show label in lower case, underlined over its full
                    // length.
                    SpannableString content = new SpannableString(
                            ((String) getResources().getText(R.string.button_show)).toLowerCase()
                    );

                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    content.setSpan(underlineSpan, 0, content.length(), 0);
                    buttonView.setText(content);
                    buttonView.setGravity(Gravity.END);
                    // The listener receives the hidden icons, the grid container and the same cell
                    // parameters used for the preview.
                    buttonView.setOnClickListener(
                            new AnimatedClickListener(
                                    this,
                                    remainingIcons,
                                    linearLayout,
                                    iconLayoutParams2,
                                    0
                            )
                    );

                    lastTabLayout.addView(
                            buttonView,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            WalletConstants.calculatorGroupId
                    );
                }

                TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.gray_5));
                // The count covers the whole pack, not only the previewed icons.
                textView.setText(getString(R.string.text_total) + ": " + iconCount);
                textView.setBackgroundResource(android.R.color.transparent);
                textView.setGravity(Gravity.END);
                lastTabLayout.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, WalletConstants.calculatorGroupId);

                LinearLayout linearLayout2 = new LinearLayout(this);
                linearLayout2.setHorizontalGravity(Gravity.END);
                linearLayout2.setPaddingRelative(
                        WalletConstants.paddingSize,
                        0,
                        WalletConstants.paddingSize,
                        WalletConstants.paddingSize
                );

                linearLayout2.setBackgroundResource(R.color.bg_card_content);
                // Bought packs are offered as a free download and the rest for purchase; the
                // buttons for packs 1 and 2 may be relabelled with a price further down.
                boolean isBought = WalletSettings.isBuyIconWalletPackage(this, walletPackId);

                Button button = new Button(this);
                button.setBackgroundResource(R.drawable.btn_accept);
                button.setText(isBought ? R.string.text_download_free : R.string.button_buy);
                button.setTextColor(Color.WHITE);
                button.setOnClickListener(new DownloadClickListener(this, walletPackId, 1));
                // Stored by pack id so the price lookup after the loop can find this button.
                iconButtons.put(walletPackId, button);
                linearLayout2.addView(button, WalletConstants.unitSize * 2, WalletConstants.buttonHeight);

                lastTabLayout.addView(
                        linearLayout2,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        WalletConstants.rowHeightOffset + WalletConstants.iconCellSize
                );

                // Text sizes and paddings are applied after the views are attached.
                // linearLayout2's layout params exist only after the addView call above, so its
                // bottom margin has to be set at this point.
                if (buttonView != null) {
                    DisplayHelper.applyTextSize(buttonView, 12);
                    buttonView.setPaddingRelative(0, 0, WalletConstants.paddingSize, 0);
                }

                DisplayHelper.applyTextSize(textView, 12);
                DisplayHelper.applyTextSize(button, 14);
                button.setPaddingRelative(0, 0, 0, 0);
                textView.setPaddingRelative(0, 0, WalletConstants.paddingSize, 0);
                DisplayHelper.setMargins(
                        (LinearLayout.LayoutParams) linearLayout2.getLayoutParams(),
                        0, 0, 0, WalletConstants.paddingSize
                );
            }

            // Only packs 1 and 2 have store product names here. Their buttons are relabelled
            // through updateButtonText, which appends the price when one is known.
            if (iconButtons != null) {
                if (iconButtons.get(1) != null) {
                    Button button2 = (Button) iconButtons.get(1);
                    String skuPrice = WalletSettings.getSkuPrice(this, "wallet_icon_package_1");
                    updateButtonText(button2, skuPrice, 1);
                }
                if (iconButtons.get(2) != null) {
                    Button button2 = (Button) iconButtons.get(2);
                    String skuPrice = WalletSettings.getSkuPrice(this, "wallet_icon_package_2");
                    updateButtonText(button2, skuPrice, 2);
                }
            }
        }

        // Adds up the current widths of the tab buttons, plus the all-downloaded tab while it is
        // visible. The spacer gets the leftover strip width and never a negative value: 1000 px
        // minus four 200 px tabs leaves 200 px.
        int sceneWidth = tabLayout1.getWidth() + tabLayout0.getWidth()
                + tabLayout2.getWidth()
                + tabLayout3.getWidth();
        if (allDownloadedLayout.getVisibility() == View.VISIBLE) sceneWidth += allDownloadedLayout.getWidth();
        ((LinearLayout.LayoutParams) spacerLayout.getLayoutParams()).width = Math.max(
                (int) ((double) screenWidth - (double) sceneWidth),
                0
        );
    }

    /**
     * Attaches a fresh adapter and page listener, then re-adds the pager as the only child of
     * pagerContainer, filling it. It runs from onCreate and again when all packs become
     * downloaded.
     */
    public final void setupPager() {
        viewPager.setAdapter(new PageChangeListener(this, getSupportFragmentManager(), 1));
        viewPager.setOnPageChangeListener(new PageSelectedListener(3, this));
        pagerContainer.removeAllViews();
        pagerContainer.addView(viewPager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        final TextView titleView;
        int localPosition = 0;
        super.onCreate(bundle);
        // Requests a window with no title bar; window features must be requested before
        // setContentView.
        getDelegate().requestWindowFeature(1);

        this.decorView = this.getWindow().getDecorView();
        // Immersive mode with hidden navigation bar
        uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (decorView != null) decorView.setSystemUiVisibility(uiFlags);

        this.setContentView(R.layout.activity_choice_icon_wallet);
        this.setFinishOnTouchOutside(false);

        DisplayHelper.initDefault(this, false);

        iconPackages = new WalletSettings(1, 0);

        iconHelper = new AdImageLoader();

        // On recreation the bundle supplies the icon id and the saved tab index.
        if (bundle != null) {
            iconId = bundle.getInt("icon_id", 0);
            localPosition = bundle.getInt("position", 0);
        }

        final Bundle extras = this.getIntent().getExtras();
        // The intent extra is read only when no saved icon id above 0 was found.
        if (extras != null && iconId < 1) {
            try {
                iconId = extras.getInt("icon_id", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.pagerContainer = this.findViewById(R.id.layout_pager);
        this.scrollView = this.findViewById(R.id.layout_scroll_view);
        this.contentLayout = this.findViewById(R.id.layoutTabs);
        titleView = this.findViewById(R.id.textViewTitle);

        this.tabLayout0 = this.findViewById(R.id.layoutButton0);
        this.tabMarker0 = this.findViewById(R.id.layoutMarker0);
        this.tabLayout1 = this.findViewById(R.id.layoutButton1);
        this.tabMarker1 = this.findViewById(R.id.layoutMarker1);
        this.tabLayout2 = this.findViewById(R.id.layoutButton2);
        this.tabMarker2 = this.findViewById(R.id.layoutMarker2);
        this.tabLayout3 = this.findViewById(R.id.layoutButton3);
        this.tabMarker3 = this.findViewById(R.id.layoutMarker3);
        this.allDownloadedLayout = this.findViewById(R.id.layoutAllDownloaded);
        this.tabMarker4 = this.findViewById(R.id.layoutMarker4);

        backButton = this.findViewById(R.id.buttonBack);
        final LinearLayout tabsLayout = this.findViewById(R.id.layoutTitle);
        this.spacerLayout = this.findViewById(R.id.layoutTabsSceneWidth);

        this.tabLayout0.setOnClickListener(new IconChoiceClickListener(this, 0));
        this.tabLayout1.setOnClickListener(new IconChoiceClickListener(this, 1));
        this.tabLayout2.setOnClickListener(new IconChoiceClickListener(this, 2));
        this.tabLayout3.setOnClickListener(new IconChoiceClickListener(this, 3));
        this.allDownloadedLayout.setOnClickListener(new IconChoiceClickListener(this, 4));

        final Window window = this.getWindow();
        // The window wraps its content and is then shaped as a dialog by applyDialogWindow.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        DisplayHelper.applyDialogWindow(
                window,
                WalletConstants.unitSize * 5,
                WalletConstants.unitSize * 5,
                null,
                null,
                0
        );

        this.backButton.setOnClickListener(new IconChoiceClickListener(this, 5));
        this.viewPager = new ViewPager(this);
        // A view built in code has no id, so the pager is given a random one below 1000000.
        this.viewPager.setId(new Random().nextInt(1000000));

        this.tabLayouts = new ArrayList();
        this.tabScrollViews = new ArrayList();

        // Builds five pages, indexes 0 to 4, each a vertical LinearLayout inside its own
        // ScrollView.
        for (int tabIndex = 0; tabIndex <= 4; tabIndex++) {
            ScrollView scrollView = new ScrollView(this);
            LinearLayout linearLayout = new LinearLayout(this);
            scrollView.setScrollbarFadingEnabled(true);
            // Replace the scroll bar thumb drawable through the hidden scroll cache
            try {
                // Reaches View's private scroll cache through reflection to swap in a custom
                // vertical scroll thumb. Any failure, such as a field missing on some platform
                // version, is printed, and the default thumb stays.
                Class[] scrollDimenParams = {Drawable.class};
                Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
                mScrollCacheField.setAccessible(true);
                Object mScrollCache = mScrollCacheField.get(scrollView);
                Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);
                Object scrollBarInstance = scrollBarField.get(mScrollCache);
                Method verticalThumbDrawable = scrollBarInstance.getClass().getDeclaredMethod("setVerticalThumbDrawable", scrollDimenParams);
                verticalThumbDrawable.setAccessible(true);
                verticalThumbDrawable.invoke(scrollBarInstance, this.getResources().getDrawable(R.drawable.scrollbar_handle_accelerated_anim2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(linearLayout);
            tabLayouts.add(linearLayout);
            tabScrollViews.add(scrollView);
        }

        this.setupPager();

        DisplayHelper.applyTextSize(titleView, 18);
        AppHelper.setTextColorFor(this, titleView);

        AppHelper.setBackgroundColors(this, tabsLayout);
        // currentTab is still 0 at this point, so tab 0 is marked first.
        this.updateTabs();

        // A restored tab is applied by posting to the pager, so it runs after the pager is
        // attached and laid out rather than during onCreate.
        if (localPosition > 0) this.viewPager.post(new PositionRunnable(this, localPosition, 7));

        // Opens the billing connection that onDestroy ends.
        downloadWatcher = new BillingManager(this, new Callback3(13, this));

        // Keeps the tab strip left to right even in right-to-left locales, so tab offsets grow
        // from the left as the scroll arithmetic in updateTabs expects.
        tabsLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    @Override
    public final void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        if (b && decorView != null) decorView.setSystemUiVisibility(uiFlags);
    }

    /**
     * Shows every tab marker except the selected tab's, which is made invisible. Selecting tab 4
     * also calls checkStoragePermission.
     */
    public final void updateTabs() {
        tabMarker0.setVisibility(View.VISIBLE);
        tabMarker1.setVisibility(View.VISIBLE);
        tabMarker2.setVisibility(View.VISIBLE);
        tabMarker3.setVisibility(View.VISIBLE);
        tabMarker4.setVisibility(View.VISIBLE);

        switch (currentTab) {
            case 0:
                tabMarker0.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tabMarker1.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tabMarker2.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tabMarker3.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tabMarker4.setVisibility(View.INVISIBLE);
                DisplayHelper.checkStoragePermission(this);
                break;
        }

        // Scroll the tab strip so the selected tab is fully visible
        int width = contentLayout.getWidth();
        int scrollX = scrollView.getScrollX();
        int scrollRight = scrollX + width;
        int targetScroll = currentTab * tabLayout1.getWidth();
        ObjectAnimator anim;
        if (targetScroll < scrollX) {
            anim = ObjectAnimator.ofInt(scrollView, "scrollX", scrollView.getScrollX(), targetScroll);
        } else {
            int targetRight = targetScroll + tabLayout1.getWidth();
            if (targetRight <= scrollRight) return;
            anim = ObjectAnimator.ofInt(
                    scrollView,
                    "scrollX",
                    scrollView.getScrollX(),
                    targetRight - width
            );
        }

        anim.setDuration(250L).start();
    }

    /**
     * A bought pack reads as a free download. Otherwise the button shows the buy label, with the
     * price on a second line when skuPrice is not null.
     */
    public final void updateButtonText(Button button, String skuPrice, int bundleId) {
        boolean isBought = WalletSettings.isBuyIconWalletPackage(this, bundleId);
        if (isBought) {
            button.setText(R.string.text_download_free);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.button_buy));
            if (skuPrice != null) sb.append("\n").append(skuPrice);
            button.setText(sb.toString());
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (downloadWatcher != null) downloadWatcher.endConnection();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back is routed through backButton's click listener and reported as handled.
        if (i == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Toggles pausedAt: pausing while it is unset stores the current time, and pausing while
        // it is set clears it. onResume clears it unless restartIfExpired reports a restart.
        WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : System.currentTimeMillis();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (DisplayHelper.restartIfExpired(this)) return;
        WalletConstants.pausedAt = null;

        // Posted to the scroll view's queue rather than run inline, so the task runs after
        // onResume has returned.
        scrollView.post(new UiTaskRunnable(7, this));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // currentTab is saved as "position" and comes back as localPosition in onCreate.
        bundle.putInt("icon_id", iconId);
        bundle.putInt("position", currentTab);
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
