/*
 * Hosts the wallet app's main screen: a ViewPager with four tab buttons, one-off tutorial hints
 * for each tab, and a daily database backup. The first launch is detected from three preference
 * flags, WalletConstants.firstRun and an empty purse list. On that launch onCreate seeds purses,
 * wallets, exchange rates and category groups before it builds any UI. The static mode field picks
 * the pager page, and updateTabState highlights the matching tab and shows its hint once,
 * recording that in getPrefs(). autoSave writes the backup when storage permission allows, or asks
 * for it and resumes from onRequestPermissionsResult.
 */
package my.wallets.lite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentInformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import my.wallets.lite.sync.Activity_syncStart;

import unnamed.AbstractStyleHolder;
import unnamed.Account;
import unnamed.ActionClickListener;
import unnamed.ActivityClickListener;
import unnamed.AppHelper;
import unnamed.Amounts;
import unnamed.ArgumentResolver;
import unnamed.BillingManager;
import unnamed.Callback3;
import unnamed.Category;
import unnamed.CurrencyInfo;
import unnamed.CurrencyLookup;
import unnamed.ConsentState;
import unnamed.CurrencyRate;
import unnamed.DisplayHelper;
import unnamed.ExternalStorage;
import unnamed.ItemView;
import unnamed.Language;
import unnamed.LocaleFactory;
import unnamed.MainPagerAdapter;
import unnamed.PageSelectedListener;
import unnamed.Purse;
import unnamed.PurseListFragment;
import unnamed.StepNavClickListener;
import unnamed.SyncKind;
import unnamed.SyncRequest;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;
import unnamed.WalletSettingsFragment;
import unnamed.WalletStepClickListener;
import unnamed.WebBridge;

/**
 * Views and helpers created in onCreate are kept as public fields. contentLayout and mode are
 * static, so their values are shared by all instances and outlive one activity object within the
 * process.
 */
public class ActivityMain3 extends AppCompatActivity {
    /**
     * Static and reassigned by each onCreate, so it holds the content layout of the most recently
     * created instance.
     */
    public static LinearLayout contentLayout;
    public ConsentState panel;
    /**
     * Selects the pager page and the highlighted tab: 0 propertyTab, 1 mainTab, 2 groupTab, 3
     * reportPeriodTab, as switched in updateTabState. It defaults to 1 and, being static, keeps
     * its value when the activity is recreated in the same process.
     */
    public static int mode = 1;
    /**
     * decorView and uiFlags are kept so the immersive flags can be applied again in
     * onWindowFocusChanged, not only in onCreate.
     */
    public View decorView;
    /**
     * The tutorial hint now on screen; each hint builder dismisses the previous one before
     * replacing it.
     */
    public ItemView hintView;
    public RelativeLayout tipContainer;
    public ImageView hintArrow;
    public Button mainTab, groupTab, reportPeriodTab, propertyTab;
    public ViewPager viewPager;
    /**
     * Raw SparseArray created lazily in showPropertyHint, which casts its entry at index 0 to
     * WalletSettingsFragment.
     */
    public SparseArray fragmentCache;
    /**
     * Created in onCreate and closed with endConnection in onDestroy.
     */
    public BillingManager backgroundTask;
    public int uiFlags;


    /**
     * The steps run in a fixed order: window flags, view lookup, first-run seeding, sync-start
     * screen, pager and tabs, panel, backup check, access toast, tab state, then billing and
     * consent. The layout activity_main_3 must contain every id looked up below, because most
     * results are used without null checks.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView; requesting one after the
        // content is set fails.
        supportRequestWindowFeature(1);
        decorView = getWindow().getDecorView();
        // Sticky immersive mode with the navigation bar hidden
        uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (decorView != null) {
            decorView.setSystemUiVisibility(uiFlags);
        }
        setContentView(R.layout.activity_main_3);
        DisplayHelper.initDefault(this, false);

        // Restores the flag that onSaveInstanceState writes under "hidden"; a missing key gives
        // false.
        if (savedInstanceState != null) {
            PurseListFragment.draggable = savedInstanceState.getBoolean("hidden", false);
        }
        tipContainer = (RelativeLayout) findViewById(R.id.container_for_tips);
        LinearLayout viewPagerContainer = (LinearLayout) findViewById(R.id.pager);
        contentLayout = (LinearLayout) findViewById(R.id.main_content);
        propertyTab = (Button)findViewById(R.id.tab_property);
        mainTab = (Button)findViewById(R.id.tab_main);
        groupTab = (Button) findViewById(R.id.tab_group);
        reportPeriodTab = (Button) findViewById(R.id.tab_group2);
        hintArrow = (ImageView) findViewById(R.id.hint_arrow);
        // All three keys default to true, so a fresh install reads true for each. Each one is
        // cleared when its tab hint is shown: main and group in updateTabState, property in
        // showPropertyHint.
        boolean isFirstRun = getPrefs().getBoolean("Activity_main_isFirstRun", true);
        boolean groupIsFirstRun = getPrefs().getBoolean("Activity_group_isFirstRun", true);
        boolean accountIsFirstRun = getPrefs().getBoolean("Activity_property_isFirstRun", true);

        // Very first launch: seed default purses, wallets, exchange rates and categories
        if (isFirstRun & groupIsFirstRun & accountIsFirstRun
                & WalletConstants.firstRun &
                (WalletConstants.purses == null ||
                        WalletConstants.purses.size() == 0)) {
            // Seeding runs only when all three first-run flags are true, WalletConstants.firstRun
            // is set and no purses are loaded. The boolean & evaluates every operand. Four purses
            // are built with positions 0 to 3 and fixed icon ids.
            ArrayList<Purse> incomingPurses = new ArrayList<>();
            Purse purse = new Purse();
            purse.setIconId(0);
            purse.name = DisplayHelper.getStringResource(this, R.string.account_type_debt);
            purse.position = 0;
            incomingPurses.add(purse);
            purse = new Purse();
            purse.setIconId(21);
            purse.name = DisplayHelper.getStringResource(this, R.string.account_type_account);
            purse.position = 1;
            incomingPurses.add(purse);
            purse = new Purse();
            purse.setIconId(40);
            purse.name = DisplayHelper.getStringResource(this, R.string.account_type_deposit);
            purse.position = 2;
            incomingPurses.add(purse);
            purse = new Purse();
            purse.setIconId(53);
            purse.name = DisplayHelper.getStringResource(this, R.string.account_type_credit_card);
            purse.position = 3;
            incomingPurses.add(purse);
            // The purses are saved and then reloaded, because the wallets below need the purse ids
            // that only the reloaded WalletConstants.purses holds.
            AbstractStyleHolder.save(this, incomingPurses);
            AbstractStyleHolder.reload(this);
            // Each variable takes the next purse by index and falls back to the previous variable
            // when the list is shorter. With two purses, for example, creditCard and debt both
            // refer to purses.get(1).
            if (WalletConstants.purses != null && !(WalletConstants.purses.size() == 0)) {
                Purse accountOnPhone = WalletConstants.purses.get(0);
                Purse userAccount = accountOnPhone;
                if (WalletConstants.purses.size() > 1) {
                    userAccount = WalletConstants.purses.get(1);
                }
                Purse creditCard = userAccount;
                if (WalletConstants.purses.size() > 2) {
                    creditCard = WalletConstants.purses.get(2);
                }
                Purse debt = creditCard;
                if (WalletConstants.purses.size() > 3) {
                    debt = WalletConstants.purses.get(3);
                }
                // Picks the seed currency from the configuration locale's language. It starts as
                // RUB's id, and a language that LocaleFactory resolves but that no branch matches
                // keeps that id.
                boolean ru = false;
                boolean en = false;
                int currencyCode = CurrencyInfo.RUB.id;
                String langCode = getResources().getConfiguration().locale.getLanguage();
                if (langCode != null && langCode.length() > 0) {
                    Language lang = LocaleFactory.forCode(langCode);
                    if (lang != null) {
                        if (lang.index.equals(Language.EN.index)) {
                            en = true;
                            currencyCode = CurrencyInfo.USD.id;
                        } else if (lang.index.equals(Language.RU.index)) {
                            currencyCode = CurrencyInfo.RUB.id;
                        } else if (lang.index.equals(Language.CS.index)) {
                            currencyCode = CurrencyInfo.CZK.id;
                        } else if (lang.index.equals(Language.PL.index)) {
                            currencyCode = CurrencyInfo.PLN.id;
                        } else if (lang.index.equals(Language.ZH.index)) {
                            currencyCode = CurrencyInfo.CNY.id;
                        } else if (lang.index.equals(Language.TR.index)) {
                            currencyCode = CurrencyInfo.TRY.id;
                        } else if (lang.index.equals(Language.IW.index)) {
                            currencyCode = CurrencyInfo.ILS.id;
                        } else if (lang.index.equals(Language.JA.index)) {
                            currencyCode = CurrencyInfo.JPY.id;
                        } else if (lang.index.equals(Language.AR.index)) {
                            currencyCode = CurrencyInfo.AED.id;
                        } else if (lang.index.equals(Language.DA.index)) {
                            currencyCode = CurrencyInfo.DKK.id;
                        } else if (lang.index.equals(Language.KO.index)) {
                            currencyCode = CurrencyInfo.KRW.id;
                        } else if (lang.index.equals(Language.NO.index)) {
                            currencyCode = CurrencyInfo.NOK.id;
                        } else if (lang.index.equals(Language.SV.index)) {
                            currencyCode = CurrencyInfo.SEK.id;
                        } else if (lang.index.equals(Language.TH.index)) {
                            currencyCode = CurrencyInfo.THB.id;
                        } else if (lang.index.equals(Language.VI.index)) {
                            currencyCode = CurrencyInfo.VND.id;
                        } else if (lang.index.equals(Language.UK.index)) {
                            currencyCode = CurrencyInfo.UAH.id;
                        } else if (lang.index.equals(Language.MS.index)) {
                            currencyCode = CurrencyInfo.MYR.id;
                        } else if (lang.index.equals(Language.HU.index)) {
                            currencyCode = CurrencyInfo.HUF.id;
                        } else if (lang.index.equals(Language.AZ.index)) {
                            currencyCode = CurrencyInfo.AZN.id;
                        } else if (lang.index.equals(Language.MK.index)) {
                            currencyCode = CurrencyInfo.MKD.id;
                        }
                        // Traced case by case: Russian gives ru true. English sets USD, so the
                        // second test also makes ru true. Any other matched language sets a
                        // non-RUB currency, so ru is true. An unmatched language keeps RUB and
                        // gives false. A null lang or an empty code leaves both ru and en false.
                        ru = currencyCode == CurrencyInfo.RUB.id && lang.index.equals(Language.RU.index);
                        if (!ru && !lang.index.equals(Language.RU.index)) {
                            ru = currencyCode != CurrencyInfo.RUB.id;
                        }
                    }
                }
                // Two fixed ids, held as RUB and USD, are looked up along with the locale
                // currency. Their fields are read with no null check, so each id must resolve in
                // CurrencyLookup.
                CurrencyInfo RUB = CurrencyLookup.findById(142);
                CurrencyInfo USD = CurrencyLookup.findById(43);
                CurrencyInfo defaultCurrency = CurrencyLookup.findById(currencyCode);
                ArrayList<Account> accounts = new ArrayList<>();
                // Five wallets are inserted: RUB and USD into accountOnPhone, RUB into
                // userAccount, USD into creditCard and the locale currency into debt. insertWallet
                // returns a Long id, which is stored back as an int so the sync requests below can
                // target it.
                Account rubOnPhone = new Account();
                rubOnPhone.currencyId = RUB.id;
                String ruble = RUB.title;
                rubOnPhone.title = ruble;
                rubOnPhone.purseId = accountOnPhone.id;
                rubOnPhone.id = WalletHelper.insertWallet(this, rubOnPhone).intValue();
                Account usdOnPhone = new Account();
                usdOnPhone.currencyId = USD.id;
                String usd = USD.title;
                usdOnPhone.title = usd;
                usdOnPhone.purseId = accountOnPhone.id;
                usdOnPhone.id =  WalletHelper.insertWallet(this, usdOnPhone).intValue();
                Account rubInAccount = new Account();
                rubInAccount.currencyId = RUB.id;
                rubInAccount.title = ruble;
                rubInAccount.purseId = userAccount.id;
                rubInAccount.id =  WalletHelper.insertWallet(this, rubInAccount).intValue();
                Account usdOnCreditCard = new Account();
                usdOnCreditCard.currencyId = USD.id;
                usdOnCreditCard.title = usd;
                usdOnCreditCard.purseId = creditCard.id;
                usdOnCreditCard.id = WalletHelper.insertWallet(this, usdOnCreditCard).intValue();
                Account defaultInDebt = new Account();
                defaultInDebt.currencyId = defaultCurrency.id;
                defaultInDebt.title = defaultCurrency.title;
                defaultInDebt.purseId = debt.id;
                defaultInDebt.id = WalletHelper.insertWallet(this, defaultInDebt).intValue();
                // When ru holds, the locale-currency wallet comes first, followed by the RUB and
                // USD wallets. Otherwise the two USD wallets lead and the locale-currency wallet
                // comes last.
                if (ru || !en) {

                    if (ru) {
                        accounts.add(defaultInDebt);
                        accounts.add(rubOnPhone);
                        accounts.add(usdOnPhone);
                        accounts.add(rubInAccount);
                        accounts.add(usdOnCreditCard);
                    } else {
                        accounts.add(usdOnPhone);
                        accounts.add(usdOnCreditCard);
                        accounts.add(rubOnPhone);
                        accounts.add(rubInAccount);
                        accounts.add(defaultInDebt);
                    }
                    // Queued requests of this kind are cleared first, then one request is enqueued
                    // per wallet, carrying the wallet's list index as a string. In the ru
                    // ordering, for example, defaultInDebt gets "0" and usdOnCreditCard gets "4".
                    ArgumentResolver.removeRequests(this, SyncKind.POSITION_CURRENCY_WALLET.code);
                    for (int i = 0; i < accounts.size(); i++) {

                        SyncRequest result = new SyncRequest();
                        result.kind = SyncKind.POSITION_CURRENCY_WALLET.code;
                        result.targetId = accounts.get(i).id;
                        result.value = i + "";
                        ArgumentResolver.enqueue(result, this);
                    }
                }
            }
            // This snapshot is taken after the wallet inserts and is passed to buildNotifications
            // further down.
            ArrayList<Account> accountList = WalletHelper.getAllWallets(this);
            // Seeds six fixed starting rates among USD, EUR and RUB, each pair in both directions.
            // A fresh CurrencyRate object is built for every insert.
            CurrencyRate row = new CurrencyRate();
            row.keyFrom = "USD";
            row.keyTo = "EUR";
            row.rate = 0.7612;
            WalletDbUtils.insertCurrencyRate(this, row);
            row = new CurrencyRate();
            row.keyFrom = "EUR";
            row.keyTo = "USD";
            row.rate = 1.3137;
            WalletDbUtils.insertCurrencyRate(this, row);
            row = new CurrencyRate();
            row.keyFrom = "RUB";
            row.keyTo = "USD";
            row.rate = 0.0308;
            WalletDbUtils.insertCurrencyRate(this, row);
            row = new CurrencyRate();
            row.keyFrom = "USD";
            row.keyTo = "RUB";
            row.rate = 32.423;
            WalletDbUtils.insertCurrencyRate(this, row);
            row = new CurrencyRate();
            row.keyFrom = "EUR";
            row.keyTo = "RUB";
            row.rate = 42.595;
            WalletDbUtils.insertCurrencyRate(this, row);
            row = new CurrencyRate();
            row.keyFrom = "RUB";
            row.keyTo = "EUR";
            row.rate = 0.0235;

            WalletDbUtils.insertCurrencyRate(this, row);
            AppHelper.uploadPending(this);
            // Six category groups take positions 0 to 5. The ids of the first, second and sixth
            // groups are kept as parents for the child categories below.
            Long category7id;
            {
                Category category = new Category();
                category.setIconId(7);
                category.name = DisplayHelper.getStringResource(this, R.string.category_group_expenses);
                category.position = 0;
                category7id = ExternalStorage.insertCategory(category, this);
            }
            Long category12id;
            {
                Category category1 = new Category();
                category1.setIconId(25);
                category1.name = DisplayHelper.getStringResource(this, R.string.category_group_earned);
                category1.position = 1;
                category12id = ExternalStorage.insertCategory(category1, this);

            }
            {
                Category category2 = new Category();
                category2.setIconId(104);
                category2.name = DisplayHelper.getStringResource(this, R.string.category_group_investments);
                category2.position = 2;
                ExternalStorage.insertCategory(category2, this);
            }
            {
                Category category3 = new Category();
                category3.setIconId(224);
                category3.name = DisplayHelper.getStringResource(this, R.string.category_group_include_to_statistics);
                category3.position = 3;
                ExternalStorage.insertCategory(category3, this);
            }
            {
                Category category4 = new Category();
                category4.setIconId(41);
                category4.name = DisplayHelper.getStringResource(this, R.string.category_group_passive_income);
                category4.position = 4;
                ExternalStorage.insertCategory(category4, this);
            }
            Long category26id;
            {
                Category category5 = new Category();
                category5.setIconId(26);
                category5.name = DisplayHelper.getStringResource(this, R.string.category_group_credit);
                category5.position = 5;
                category26id = ExternalStorage.insertCategory(category5, this);
            }

            // The boolean & checks all three ids. Child categories and default groups are created
            // only when every parent insert returned a non-null id.
            if (category7id != null & category12id != null & category26id != null) {

                // Eight children are built: three under category7id, two under category12id and
                // three under category26id.
                ArrayList<Category> src = new ArrayList<>();
                Category category = new Category();
                category.setIconId(7);
                category.name = DisplayHelper.getStringResource(this, R.string.category_unexpected_expenses_others);
                category.parentId = category7id.intValue();
                src.add(category);
                category = new Category();
                category.setIconId(6);
                category.name = DisplayHelper.getStringResource(this, R.string.category_automobiles);
                category.parentId = category7id.intValue();
                src.add(category);
                category = new Category();
                category.setIconId(4);
                category.name = DisplayHelper.getStringResource(this, R.string.category_unexpected_expenses_mandatory);
                category.parentId = category7id.intValue();
                src.add(category);
                category = new Category();
                category.setIconId(20);
                category.name = DisplayHelper.getStringResource(this, R.string.category_charity);
                category.parentId = category12id.intValue();
                src.add(category);
                category = new Category();
                category.setIconId(202);
                category.name = DisplayHelper.getStringResource(this, R.string.category_education);
                category.parentId = category12id.intValue();
                src.add(category);
                category = new Category();
                category.setIconId(27);
                category.name = DisplayHelper.getStringResource(this, R.string.category_insurance);
                category.parentId = category26id.intValue();
                src.add(category);
                category = new Category();
                category.setIconId(31);
                category.name = DisplayHelper.getStringResource(this, R.string.category_pension);
                category.parentId = category26id.intValue();
                src.add(category);
                category = new Category();
                category.setIconId(23);
                category.name = DisplayHelper.getStringResource(this, R.string.category_loan);
                category.parentId = category26id.intValue();
                src.add(category);
                // Child positions continue after the six groups at 0 to 5. The first child (i = 0)
                // gets 6 and the eighth (i = 7) gets 13.
                for (int i = 0; i < src.size(); i++) {
                    src.get(i).position = 6 + i;
                }
                ExternalStorage.saveCategories(this, src);
                AppHelper.ensureDefaultGroups(this);
            }
            // Categories are reloaded before buildNotifications, which reads
            // WalletConstants.categories. Operations and ArgumentResolver are reloaded afterwards.
            ExternalStorage.reloadCategories(this);
            AppHelper.buildNotifications(this, WalletConstants.purses, accountList, WalletConstants.categories);
            WalletDbUtils.loadAllOperations(this);
            ArgumentResolver.reloadAll(this);

        }

        // isFirstRun was read before seeding, so the very first launch skips this. The flag is
        // saved right after the screen starts, so it appears at most once even if the user backs
        // out. While login data exists, the screen is skipped and the flag is left unset.
        if (!isFirstRun) {
            if (!getPrefs().getBoolean("SETT_SYNCH_START_SHOWED", false)) {
                if (!DisplayHelper.hasLoginData()) {
                    Intent synchStartScreen = new Intent(this, Activity_syncStart.class);
                    startActivityForResult(synchStartScreen, 0);
                    SharedPreferences.Editor editor = getPrefs().edit();
                    editor.putBoolean("SETT_SYNCH_START_SHOWED", true);
                    editor.apply();
                }
            }

        }
        // A pager built in code has no view id until one is set, so it gets a random one below
        // 1,000,000. setPage runs before the listener is attached, so the initial jump to mode is
        // not reported to PageSelectedListener.
        viewPager = new ViewPager(this);
        viewPager.setId(new Random().nextInt(1000000));
        FragmentManager fm = getSupportFragmentManager();
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, fm);
        viewPager.setAdapter(pagerAdapter);
        setPage(mode, false);
        viewPager.setOnPageChangeListener(new PageSelectedListener(0, this));
        viewPagerContainer.removeAllViews();
        viewPagerContainer.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Click codes 0 to 3 match the mode values of the four tabs; code 4 is used for the hint
        // arrow.
        propertyTab.setOnClickListener(new ActivityClickListener(this, 0));
        mainTab.setOnClickListener(new ActivityClickListener(this, 1));

        groupTab.setOnClickListener(new ActivityClickListener(this, 2));
        reportPeriodTab.setOnClickListener(new ActivityClickListener(this, 3));
        hintArrow.setOnClickListener(new ActivityClickListener(this, 4));
        // topInset plus bottomPadding; it becomes the minimum height of contentLayout further
        // down.
        int tabLayoutTopCoordinate = WalletConstants.topInset;
        tabLayoutTopCoordinate += WalletConstants.bottomPadding;
        LinearLayout purseBarLayout = (LinearLayout) findViewById(R.id.purse_bar);
        // Wraps the purse bar, the content layout and the pager container. This panel is paused in
        // onPause and disposed in onDestroy.
        panel = new ConsentState(this,
                purseBarLayout,
                contentLayout,
                viewPagerContainer,
                0,
                0,
                0,
                contentLayout.getHeight(), 0);


        // Back up at most once a day
        if (WalletConstants.autoSaveEnabled) {
            // A backup is due when no stamp is stored (value below 1), when the clock reads
            // earlier than the stamp, or when at least 86,400,000 ms have passed. A save 23 hours
            // ago (82,800,000 ms) is skipped; one 25 hours ago runs.
            boolean needRestore = false;
            long lastAutosaveTimestamp = getPrefs().getLong("SETT_LAST_AUTOSAVE", 0);
            if (lastAutosaveTimestamp < 1) {
                needRestore = true;
            } else {
                Date oldAutosave = new Date(lastAutosaveTimestamp);
                Date now = new Date();
                if ((now.getTime() - oldAutosave.getTime()) < 0 ||
                        (now.getTime() - oldAutosave.getTime()) >= (1000 * 60 * 60 * 24)) {
                    needRestore = true;
                }

            }
            if (needRestore) {
                autoSave();
            }
        }
        // Shown only while login data exists and SETT_SYNCH_ACCESS_DENIDED is set. Nothing here
        // clears the flag, so the toast repeats on every onCreate until other code resets it.
        if (DisplayHelper.hasLoginData()) {
            if (getPrefs().getBoolean("SETT_SYNCH_ACCESS_DENIDED", false)) {
                Toast.makeText(
                        this,
                        R.string.messages_account_access_desined,
                        Toast.LENGTH_LONG
                ).show();
            }
        }
        contentLayout.setMinimumHeight(tabLayoutTopCoordinate);
        if (contentLayout != null) {

            AppHelper.setBackgroundColors(this, contentLayout);

        }

        // Runs after all views and tab listeners exist, because it sets tab backgrounds and may
        // add a first-run hint to tipContainer.
        updateTabState();
        // The callback code 11 and the consent callback code 17 are passed to these helpers
        // together with this activity.
        backgroundTask = new BillingManager(this, new Callback3(11, this));
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new WebBridge(17, this));


        // Forces left-to-right layout on the content whatever the locale, including the Arabic and
        // Hebrew locales mapped above.
        contentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

    }

    /**
     * From API 33 (TIRAMISU) on, the permission check is skipped. On older versions, a missing
     * WRITE_EXTERNAL_STORAGE grant triggers a request with code 2032 and stores no stamp, so
     * onRequestPermissionsResult can retry. The stamp is written only after backupDatabase
     * returns.
     */
    public final void autoSave() {
        final Boolean manualAfterLogout = DisplayHelper.dialogShown;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            WebBridge task = new WebBridge(18, 0);
            task.backupDatabase(this);
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.remove("SETT_LAST_AUTOSAVE");
            editor.putLong("SETT_LAST_AUTOSAVE", new Date().getTime());
            editor.apply();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2032);

        }

    }

    /**
     * Reapplies the immersive flags each time the window regains focus, not only once in onCreate.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (decorView != null) {
                decorView.setSystemUiVisibility(uiFlags);
            }
        }
    }

    // Shifts the hint left until it fits on screen; returns the left margin used
    public final int alignHint(int distanceToTheFirsPositionOfTheTip) {
        // tipMinWidth is four units. With screenWidth 1080 and unitSize 100 it is 400, so a margin
        // of 0 leaves 1080 ≥ 400 and the loop below never runs.
        int tipMinWidth = WalletConstants.unitSize * 4;
        int margin = distanceToTheFirsPositionOfTheTip;
        // A screen narrower than one tip returns 0 and leaves the hint's layout params untouched.
        if (WalletConstants.screenWidth < tipMinWidth) {
            return 0;
        }
        // Steps the margin left by a sixteenth of the screen until a full tip fits. With
        // screenWidth 1080 and margin 900, the step is 67, and the margin goes 833, 766, 699, 632;
        // it stops at 632 because 1080 − 632 = 448 ≥ 400.
        while ((WalletConstants.screenWidth - (margin)) < tipMinWidth) {
            margin -= (WalletConstants.screenWidth / 16);
        }
        // The cast below needs hintView to be in a RelativeLayout already, so every caller adds it
        // to tipContainer before calling alignHint.
        hintView.setMinimumWidth(tipMinWidth);
        hintView.getLayoutParams().width = tipMinWidth;
        ((RelativeLayout.LayoutParams)hintView.getLayoutParams()).leftMargin = margin;

        return margin;
    }

    /**
     * Builds the four-step hint ("1/4") for the property tab and moves the pager to page 0.
     */
    public final void showPropertyHint() {
        Integer distanceToTheFirsPositionOfTheTip = WalletConstants.calculatorGroupId;
        if (hintView != null) {
            hintView.dismiss();

        }
        hintArrow.setVisibility(View.VISIBLE);
        Button buttonNo = new Button(this);
        buttonNo.setOnClickListener(new ActivityClickListener(this, 5));

        Button buttonOk = new Button(this);
        // The buttons are built from the last step back to the first. buttonOk closes the chain
        // through StepNavClickListener. Each WalletStepClickListener gets the button of the
        // following step plus buttonNo and its step index (1, then 0). ItemView receives the first
        // step's button.
        buttonOk.setOnClickListener(new StepNavClickListener(this, buttonNo, distanceToTheFirsPositionOfTheTip, 0));
        Button buttonShowHideStatistics = new Button(this);

        buttonShowHideStatistics.setOnClickListener(
                new WalletStepClickListener(this, buttonOk,
                        buttonNo, distanceToTheFirsPositionOfTheTip, 0));
        Button buttonShowHideDiagram = new Button(this);

        buttonShowHideDiagram.setOnClickListener(
                new WalletStepClickListener(this, buttonShowHideStatistics,
                        buttonNo, distanceToTheFirsPositionOfTheTip, 1));
        hintView =  new ItemView(
                this, getString(R.string.messages_tip_center_diagram),
                "1/4",
                buttonShowHideDiagram,
                buttonNo
        );
        tipContainer.addView(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        hintView.setPaddingRelative(WalletConstants.sidePadding, WalletConstants.unitSize, WalletConstants.sidePadding, 0);
        int leftMargin = alignHint(0);

        // Arrow offset is screenWidth/8 minus the distance minus the margin used. With screenWidth
        // 1080, distance 50 and margin 0 it is 135 − 50 = 85.
        hintView.setOffset((WalletConstants.screenWidth / 8 - distanceToTheFirsPositionOfTheTip) - leftMargin);
        hintView.show();
        setPage(0, true);
        // The cache is created when absent. The property flag is cleared only when a fragment is
        // found at index 0; otherwise the hint can appear again the next time mode 0 is shown.
        SparseArray<Fragment> pagerFragmentCache = fragmentCache != null ? fragmentCache : new SparseArray();
        fragmentCache = pagerFragmentCache;
        WalletSettingsFragment fragment = (WalletSettingsFragment) pagerFragmentCache.get(0);
        if (fragment != null) {
            fragment.animateTabBar(true);
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("Activity_property_isFirstRun", false);
            editor.apply();
        }
    }


    /**
     * All four tabs are first reset to their inactive drawables, then only the tab for mode is
     * switched to its active drawable. A mode outside 0 to 3 leaves every tab inactive and shows
     * no hint.
     */
    public final void updateTabState() {
        propertyTab.setBackgroundResource(R.drawable.tab_purses);
        mainTab.setBackgroundResource(R.drawable.tab_operations);
        groupTab.setBackgroundResource(R.drawable.tab_groups);
        reportPeriodTab.setBackgroundResource(R.drawable.tab_report);

        switch (mode) {
            case 0:
                propertyTab.setBackgroundResource(R.drawable.tab_purses_active);
                // Mode 0 hands its hint to showPropertyHint, which decides when to clear this
                // flag.
                boolean isFirstRun = getPrefs().getBoolean("Activity_property_isFirstRun", true);
                if (isFirstRun) {
                    showPropertyHint();
                }
                break;
            case 1:
                mainTab.setBackgroundResource(R.drawable.tab_operations_active);
                isFirstRun = getPrefs().getBoolean("Activity_main_isFirstRun", true);
                if (isFirstRun) {
                    // Screen size is refreshed before the hint is measured. The distance passed to
                    // the step listeners comes from Amounts.subtract on sidePadding and half the
                    // width of the tab_main_light bitmap.
                    DisplayHelper.updateScreenSize(this);
                    Bitmap bitmap = DisplayHelper.drawableToBitmap(
                            ContextCompat.getDrawable(this, R.drawable.tab_main_light)
                    );
                    final Integer distanceToTheFirsPositionOfTheTip = Amounts.subtract(
                            WalletConstants.sidePadding,
                            bitmap.getWidth() / 2
                    );
                    if (hintView != null) {
                        hintView.dismiss();
                    }
                    hintArrow.setVisibility(View.VISIBLE);
                    // A six-step chain ("1/6") is built in reverse with step indices 5 down to 1.
                    // buttonPeriod is the first step handed to ItemView.
                    Button buttonNo = new Button(this);
                    buttonNo.setOnClickListener(new ActivityClickListener(this, 6));

                    Button buttonOk = new Button(this);
                    buttonOk.setOnClickListener(new StepNavClickListener(this, buttonNo, distanceToTheFirsPositionOfTheTip, 1));
                    Button buttonShowHideStatistics = new Button(this);

                    buttonShowHideStatistics.setOnClickListener(
                            new WalletStepClickListener(this, buttonOk,
                                    buttonNo, distanceToTheFirsPositionOfTheTip, 2));
                    Button buttonShowHideDiagram = new Button(this);

                    buttonShowHideDiagram.setOnClickListener(
                            new WalletStepClickListener(this, buttonShowHideStatistics,
                                    buttonNo, distanceToTheFirsPositionOfTheTip, 3));
                    Button buttonMode = new Button(this);

                    buttonMode.setOnClickListener(
                            new WalletStepClickListener(this, buttonShowHideDiagram,
                                    buttonNo, distanceToTheFirsPositionOfTheTip, 4));
                    Button buttonPeriod = new Button(this);

                    buttonPeriod.setOnClickListener(
                            new WalletStepClickListener(this, buttonMode,
                                    buttonNo, distanceToTheFirsPositionOfTheTip, 5));
                    hintView = new ItemView(
                            this, getString(R.string.messages_tip_thanks),
                            "1/6",
                            buttonPeriod,
                            buttonNo
                    );

                    tipContainer.addView(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    hintView.setPaddingRelative(WalletConstants.sidePadding, WalletConstants.unitSize + WalletConstants.topPadding, WalletConstants.sidePadding, 0);
                    int leftMargin = alignHint(0);

                    // Unlike the other hints, the arrow offset comes from
                    // WalletConstants.hintMargin rather than from the distance computed above.
                    hintView.setOffset(WalletConstants.hintMargin - leftMargin);
                    hintView.show();
                    // The flag is cleared as soon as the hint is shown, whether or not the user
                    // finishes its steps.
                    SharedPreferences.Editor editor = getPrefs().edit();
                    editor.putBoolean("Activity_main_isFirstRun", false);
                    editor.apply();
                }

                break;
            case 2:
                groupTab.setBackgroundResource(R.drawable.tab_groups_active);
                isFirstRun = getPrefs().getBoolean("Activity_group_isFirstRun", true);
                if (isFirstRun) {
                    // Two-step hint ("1/2") whose single follow-up is reached through
                    // StepNavClickListener with step index 2.
                    Integer distanceToTheFirsPositionOfTheTip = WalletConstants.calculatorGroupId;
                    if (hintView != null) {
                        hintView.dismiss();

                    }
                    hintArrow.setVisibility(View.VISIBLE);
                    Button buttonNo = new Button(this);
                    buttonNo.setOnClickListener(new ActivityClickListener(this, 8));

                    Button buttonOk = new Button(this);
                    buttonOk.setOnClickListener(new
                            StepNavClickListener(this, buttonNo, distanceToTheFirsPositionOfTheTip, 2));
                    hintView =  new ItemView(
                            this, getString(R.string.messages_tip_group_tabs),
                            "1/2",
                            buttonOk,
                            buttonNo
                    );
                    tipContainer.addView(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The top padding here is unitSize minus topPadding, where the operations hint
                    // uses their sum.
                    hintView.setPaddingRelative(WalletConstants.sidePadding, WalletConstants.unitSize - WalletConstants.topPadding, WalletConstants.sidePadding, 0);
                    int leftMargin = alignHint(0);

                    hintView.setOffset(WalletConstants.sidePadding - leftMargin);
                    hintView.show();
                    SharedPreferences.Editor editor = getPrefs().edit();
                    editor.putBoolean("Activity_group_isFirstRun", false);
                    editor.apply();
                }
                break;
            case 3:
                reportPeriodTab.setBackgroundResource(R.drawable.tab_report_active);

                // This key is not one of the three read in onCreate, so the report hint has no
                // effect on first-run seeding.
                isFirstRun = getPrefs().getBoolean("Activity_reportPeriod_2_isFirstRun", true);
                if (isFirstRun) {
                    // The hint starts a third of the way across the screen; with screenWidth 1080
                    // that is 360, which alignHint keeps because 1080 − 360 = 720 ≥ tipMinWidth.
                    Integer distanceToTheFirsPositionOfTheTip = WalletConstants.screenWidth / 3;
                    if (hintView != null) {
                        hintView.dismiss();

                    }
                    hintArrow.setVisibility(View.VISIBLE);
                    Button buttonNo = new Button(this);
                    buttonNo.setOnClickListener(new ActivityClickListener(this, 7));

                    Button buttonOk = new Button(this);
                    buttonOk.setOnClickListener(new
                            ActionClickListener(1, this, buttonNo));
                    hintView =  new ItemView(
                            this, getString(R.string.messages_tip_period_navigation),
                            "1/2",
                            buttonOk,
                            buttonNo
                    );
                    tipContainer.addView(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Integer division: topOffset 90 gives 90 − 60 = 30, and topOffset 100 gives
                    // 100 − 66 = 34.
                    hintView.setPaddingRelative(WalletConstants.sidePadding,  WalletConstants.topOffset - ((WalletConstants.topOffset * 2) / 3), WalletConstants.sidePadding, 0);
                    int leftMargin = alignHint(distanceToTheFirsPositionOfTheTip);

                    // With screenWidth 1080 and margin 360, the arrow offset is 540 − 360 = 180.
                    hintView.setOffset(WalletConstants.screenWidth / 2 - leftMargin);
                    hintView.show();

                    SharedPreferences.Editor editor = getPrefs().edit();
                    editor.putBoolean("Activity_reportPeriod_2_isFirstRun", false);
                    editor.apply();
                }
                break;
        }
    }

    /**
     * Needs viewPager to be set, so it can only be called after onCreate has built the pager.
     */
    public final void setPage(int newPage, boolean smooth) {
        viewPager.setCurrentItem(newPage, smooth);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the static share intent, then releases the panel and the billing connection when
        // they were created.
        WalletConstants.shareIntent = null;
        if (panel != null) {
            panel.dispose();
        }
        if (backgroundTask != null) {
            backgroundTask.endConnection();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Toggles the stamp: a stored value becomes null, and a null becomes the current time in
        // milliseconds.
        WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : System.currentTimeMillis();
        if (panel != null) {
            panel.pause();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Counts as granted only when exactly one result came back and it is PERMISSION_GRANTED.
        // Code 2032 matches the request made in autoSave, so a grant retries the backup.
        boolean permissionGranted = grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            if (requestCode == 2032) {
                autoSave();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the "hidden" value that onCreate restores. mode is also written, and its static
        // field keeps the value within the process.
        outState.putBoolean("hidden", PurseListFragment.draggable);
        outState.putInt("mode", mode);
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

    /**
     * Every preference this activity uses lives in the private "MY_WALLET_SETTINGS" file, fetched
     * on each call.
     */
    public final SharedPreferences getPrefs() {
        return getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
    }


}
