package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AbstractStyleHolder;
import unnamed.Account;
import unnamed.Category;
import unnamed.CurrencyInfo;
import unnamed.CurrencyRate;
import unnamed.ExternalStorage;
import unnamed.Purse;
import unnamed.RateInputView;
import unnamed.ValueRowView;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;

/** Purses, wallets, rates and groups: the rules their screens rest on, run through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @org.junit.After
    public void reset() {
        ActivityMain3.mode = 1; // the main screen's page, which the group page test changes
        unnamed.WalletConstants.shareIntent = null; // the launcher's mark that the main screen runs
    }

    private int purse(String name) {
        Purse p = new Purse();
        p.name = name;
        p.position = 0;
        int id = AbstractStyleHolder.insert(p, ctx).intValue();
        AbstractStyleHolder.reload(ctx);
        return id;
    }

    private int wallet(int purseId, CurrencyInfo currency, String title, double cash) {
        Account a = new Account();
        a.purseId = purseId;
        a.currencyId = currency.id;
        a.title = title;
        a.firstCash = cash;
        a.position = 0;
        return WalletHelper.insertWallet(ctx, a).intValue();
    }

    private static double storedRate(Context ctx, String from, String to) {
        for (CurrencyRate r : WalletDbUtils.loadAllRates(ctx)) {
            if (from.equals(r.keyFrom) && to.equals(r.keyTo)) {
                return r.rate;
            }
        }
        throw new AssertionError("no rate " + from + "->" + to);
    }

    /** A typed rate is stored from the row's currency to the main one; empty or non-positive becomes 1.0. */
    @Test
    public void rateScreenStoresTypedRateAndFallsBackToOne() {
        int p = purse("Cash");
        int usd = wallet(p, CurrencyInfo.USD, "Dollars", 10);
        wallet(p, CurrencyInfo.RUB, "Roubles", 500);
        Activity_currency screen = Robolectric.buildActivity(Activity_currency.class,
                new Intent(ctx, Activity_currency.class).putExtra("CURRENCY_MAIN_ID", usd)).setup().get();
        RateInputView row = (RateInputView) screen.rowViews.get(0);

        row.amountField.setText("0,0125");
        row.infoButton.performClick();
        assertEquals(0.0125, storedRate(ctx, "RUB", "USD"), 1e-9);

        for (String typed : new String[]{"", "-3", "0"}) {
            row.amountField.setText("2");
            row.infoButton.performClick();
            row.amountField.setText(typed);
            row.infoButton.performClick();
            assertEquals(typed, 1.0, storedRate(ctx, "RUB", "USD"), 0);
        }
    }

    /** Each wallet's balance is converted by the stored rate into the chosen wallet's currency; no rate counts 1:1. */
    @Test
    public void purseBalancesAreConvertedByStoredRates() {
        int p = purse("Travel");
        int usd = wallet(p, CurrencyInfo.USD, "Dollars", 100);
        wallet(p, CurrencyInfo.RUB, "Roubles", 1000);
        wallet(p, CurrencyInfo.CZK, "Crowns", 7);
        CurrencyRate rate = new CurrencyRate();
        rate.keyFrom = "RUB";
        rate.keyTo = "USD";
        rate.rate = 0.01;
        WalletDbUtils.upsertRates(ctx, Collections.singletonList(rate));
        WalletDbUtils.loadAllOperations(ctx); // none: the operation cache as the program's start loads it

        Activity_infoPurse screen = Robolectric.buildActivity(Activity_infoPurse.class,
                new Intent(ctx, Activity_infoPurse.class).putExtra("purse_id", p).putExtra("currency_wallet_id", usd))
                .setup().get();
        double total = 0;
        for (int i = 0; i < screen.rowsLayout.getChildCount(); i++) {
            View child = screen.rowsLayout.getChildAt(i);
            if (child instanceof ValueRowView) {
                total += ((ValueRowView) child).scaledValue;
                Ui.shown(child, "Dollars");   // each row names the currency it is converted into
            }
        }
        assertEquals(100 + 1000 * 0.01 + 7, total, 1e-9);
    }

    private int group(String name, Integer kind) {
        Category g = new Category();
        g.name = name;
        g.kind = kind;
        int id = ExternalStorage.insertCategory(g, ctx).intValue();
        ExternalStorage.reloadCategories(ctx);
        return id;
    }

    private Activity_editGroup editGroup(int id) {
        return Robolectric.buildActivity(Activity_editGroup.class,
                new Intent(ctx, Activity_editGroup.class).putExtra("id", id)).setup().get();
    }

    /** A system group offers no delete and survives a click on it; an ordinary group is deleted once confirmed. */
    @Test
    public void systemGroupsCannotBeDeleted() {
        int system = group("Transfers", 1);
        Activity_editGroup screen = editGroup(system);
        assertFalse(screen.deleteButton.isEnabled());
        screen.deleteButton.performClick();
        assertNull(screen.dialog);
        assertNotNull(ExternalStorage.getCategory(ctx, system));

        int food = group("Food", null);
        screen = editGroup(food);
        screen.deleteButton.performClick();
        screen.dialog.findViewById(R.id.btn_view_tab).performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(ExternalStorage.getCategory(ctx, food));
    }

    /** A wallet added to a purse keeps the currency chosen in the searchable list, its name and the signed first cash. */
    @Test
    public void addWalletStoresCurrencyNameAndSignedCash() {
        int p = purse("Cash");
        Activity_addCurrencyWallet add = Robolectric.buildActivity(Activity_addCurrencyWallet.class,
                new Intent(ctx, Activity_addCurrencyWallet.class).putExtra("purse_id", p)).setup().get();
        Activity_choiceCurrency choice = Robolectric.buildActivity(Activity_choiceCurrency.class,
                org.robolectric.Shadows.shadowOf(add).getNextStartedActivity()).setup().get();
        choice.searchEdit.setText("usd");
        assertEquals(1, choice.listContainer.getChildCount());
        choice.listContainer.getChildAt(0).performClick();
        add.onActivityResult(0, org.robolectric.Shadows.shadowOf(choice).getResultCode(),
                org.robolectric.Shadows.shadowOf(choice).getResultIntent());
        add.nameEdit.setText("Dollars");
        add.amountEdit.setText("12,5");
        add.signButton.performClick();
        Ui.tap(Ui.root(add), "Save");

        List<Account> wallets = WalletHelper.getAllWallets(ctx);
        assertEquals(1, wallets.size());
        Account w = wallets.get(0);
        assertEquals(Integer.valueOf(p), w.purseId);
        assertEquals(Integer.valueOf(CurrencyInfo.USD.id), w.currencyId);
        assertEquals("Dollars", w.title);
        assertEquals(-12.5, w.firstCash, 0);
    }

    /**
     * The purse-icon chooser's download page previews the packs' icons from the icon host; a paid pack stays locked
     * while the billing stand-in reports it unbought; the free pack 1 downloads, and one of its icons picked is
     * stored with the purse, shown on it and cached in the Icons folder.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
    public void iconPackOneDownloadsAndItsIconIsStoredWithThePurse() throws Exception {
        com.sun.net.httpserver.HttpServer host = syncstub.SyncServer.startIcons();
        try {
            ActivityMain3 main = Ui.start();
            purseIcon(main, "Debt").performClick();
            Activity_editPurse purse = Ui.open(main);
            Ui.tap(Ui.root(purse), "Icon");
            Activity_choiceIconWallet icons = Ui.open(purse);
            Ui.tap(Ui.root(icons), "Downloaded");
            android.widget.Button preview = firstButton((View) icons.tabLayouts.get(4)); // pack 1's first icon
            assertEquals(true, Ui.onScreen(preview));
            assertShows(preview, unnamed.WalletIconType.P1_100);

            Ui.tap(Ui.root(icons), "Buy"); // pack 2
            Ui.shown(Ui.dialog(), "Purchase");
            Ui.tap(Ui.dialog(), "OK");
            Ui.tap(Ui.root(icons), "Download"); // pack 1
            Ui.tap(Ui.root(icons), "Set 1");
            android.view.ViewGroup rows = (android.view.ViewGroup) icons.tabLayouts.get(0);
            android.view.ViewGroup last = (android.view.ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
            android.widget.Button picked = (android.widget.Button) last.getChildAt(last.getChildCount() - 1);
            assertShows(picked, unnamed.WalletIconType.P1_123); // the pack follows the bundled icons
            assertEquals(true, Ui.onScreen(picked));
            picked.performClick();
            Ui.back(purse, icons);
            Ui.tap(Ui.root(purse), "Save");
            assertEquals(123, AbstractStyleHolder.getPurse(ctx, purse.purseId).iconId);
            assertEquals(true, new java.io.File(unnamed.WebBridge.getIconsDir(purse), "w_1_123.mwf").exists());
            Ui.back(main, purse);
            assertShows(purseIcon(main, "Debt"), unnamed.WalletIconType.P1_123);
            assertEquals(false, ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("SETT_DOWNLOADED_ICON_WALLET_PACKAGE_2", false));
        } finally {
            host.stop(0);
        }
    }

    /** The icon button of the main screen's purse row that shows this name. */
    private static android.widget.Button purseIcon(ActivityMain3 main, String name) {
        View row = Ui.shown(Ui.root(main), name);
        while (!(row instanceof unnamed.CashBalanceView)) {
            row = (View) row.getParent();
        }
        return firstButton(row);
    }

    /** The button's icon, once downloaded, is the image that the icon host serves for this icon. */
    private void assertShows(android.widget.Button button, unnamed.WalletIconType icon) throws Exception {
        for (int i = 0; i < 100 && button.getCompoundDrawables()[1] == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        java.awt.image.BufferedImage served = javax.imageio.ImageIO.read(new java.net.URL(unnamed.DisplayHelper.buildImageUrl(ctx, null, icon)));
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) button.getCompoundDrawables()[1]).getBitmap();
        int x = served.getWidth() / 2;
        assertEquals(served.getRGB(x, x), shown.getPixel(x, x));
    }

    /** A new purse is inserted on open; saving stores the typed name, cancelling removes it again. */
    @Test
    public void addPurseSavesOrDiscardsThePurseInsertedOnOpen() {
        Activity_addPurse add = Robolectric.buildActivity(Activity_addPurse.class).setup().get();
        int id = add.purseId;
        add.nameEdit.setText("Savings");
        add.addButton.performClick();
        assertEquals("Savings", AbstractStyleHolder.getPurse(ctx, id).name);

        Activity_addPurse cancelled = Robolectric.buildActivity(Activity_addPurse.class).setup().get();
        int other = cancelled.purseId;
        cancelled.cancelButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AbstractStyleHolder.getPurse(ctx, other));
        List<Purse> left = unnamed.WalletConstants.purses;
        assertEquals(1, left.size());
    }

    private static android.widget.Button firstButton(View view) {
        if (view instanceof android.widget.Button) {
            return (android.widget.Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.Button b = firstButton(((android.view.ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** From the main screen's purse row to the purse editor: the typed name and the hidden flag are stored and shown again; the hidden purse leaves the main list. */
    @Test
    public void editPurseFromMainScreenStoresNameAndHiddenFlag() {
        int p = purse("Cash");
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        unnamed.PurseListFragment list = (unnamed.PurseListFragment) main.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof unnamed.PurseListFragment).findFirst().get();
        for (int i = 0; i < list.listContainer.getChildCount(); i++) {
            View row = list.listContainer.getChildAt(i);
            if (row instanceof unnamed.CashBalanceView && ((unnamed.CashBalanceView) row).account.id == p) {
                firstButton(row).performClick();
            }
        }
        Intent open = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        Activity_editPurse edit = Robolectric.buildActivity(Activity_editPurse.class, open).setup().get();
        edit.nameEdit.setText("Pocket");
        edit.hiddenToggle.performClick();
        edit.findViewById(R.id.editPurse_actionButton).performClick();

        Purse stored = AbstractStyleHolder.getPurse(ctx, p);
        assertEquals("Pocket", stored.name);
        assertEquals(true, stored.hidden);
        Activity_editPurse again = Robolectric.buildActivity(Activity_editPurse.class, open).setup().get();
        assertEquals("Pocket", again.nameEdit.getText().toString());
        assertEquals(true, again.isHidden());

        main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        list = (unnamed.PurseListFragment) main.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof unnamed.PurseListFragment).findFirst().get();
        for (int i = 0; i < list.listContainer.getChildCount(); i++) {
            View row = list.listContainer.getChildAt(i);
            assertFalse(row instanceof unnamed.CashBalanceView && ((unnamed.CashBalanceView) row).account.id == p);
        }
    }

    /** Leaving the purse editor asks first only when the name or note was changed. */
    @Test
    public void editPurseAsksBeforeDroppingChanges() {
        int p = purse("Cash");
        Intent open = new Intent(ctx, Activity_editPurse.class).putExtra("id", p);
        Activity_editPurse edit = Robolectric.buildActivity(Activity_editPurse.class, open).setup().get();
        edit.backLayout.performClick();
        assertNull(edit.dialog);
        assertEquals(true, edit.isFinishing());

        edit = Robolectric.buildActivity(Activity_editPurse.class, open).setup().get();
        edit.noteEdit.setText("for trips");
        edit.backLayout.performClick();
        assertNotNull(edit.dialog);
        assertFalse(edit.isFinishing());
    }

    /** From the program's start: the wallet editor, its start amount cleared, is left without a crash when Android saves its state. */
    @Test
    public void walletEditorWithAnEmptyAmountSavesItsState() {
        ActivityMain3 main = Ui.start();
        purseIcon(main, "Debt").performClick();
        Activity_editPurse purse = Ui.open(main);
        Ui.tap(Ui.root(purse), "Russian Ruble");
        Activity_editCurrencyWallet edit = Ui.open(purse);
        Ui.type(Ui.root(edit), "Amount", "");
        Ui.leave(edit);
    }

    /** From the program's start: a purse's icon opens its editor, whose wallet card opens the wallet editor; the name and start balance typed there (its sign turned by "±") are stored and shown again; Delete removes the wallet once confirmed. */
    @Test
    public void editWalletStoresNameAndCashThenDeletes() {
        ActivityMain3 main = Ui.start();
        purseIcon(main, "Debt").performClick();
        Activity_editPurse purse = Ui.open(main);
        Ui.tap(Ui.root(purse), "Russian Ruble");
        Activity_editCurrencyWallet edit = Ui.open(purse);
        Ui.type(Ui.root(edit), "Russian Ruble", "Travel");
        Ui.type(Ui.root(edit), "Amount", "320");
        Ui.tap(Ui.root(edit), "±");
        Ui.tap(Ui.root(edit), "Save");
        List<Account> wallets = WalletHelper.getAllWallets(ctx);
        Account stored = wallets.stream().filter(w -> "Travel".equals(w.title)).findFirst().get();
        assertEquals(-320.0, stored.firstCash, 0);

        Ui.back(purse, edit);
        Ui.shown(Ui.root(purse), "-320");
        Ui.tap(Ui.root(purse), "Travel");
        edit = Ui.open(purse);
        assertEquals("320", Ui.field(Ui.root(edit), "320").getText().toString());
        Ui.tap(Ui.root(edit), "Delete");
        Ui.tap(Ui.dialog(), "OK");
        wallets = WalletHelper.getAllWallets(ctx);
        assertFalse(wallets.stream().anyMatch(w -> w.id.equals(stored.id)));
    }

    @Test
    public void addGroupFromMainScreenIsStoredAndListed() {
        group("Food", null);
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        main.groupTab.performClick();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        unnamed.ReorderFragment page = (unnamed.ReorderFragment) main.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof unnamed.ReorderFragment).findFirst().get();
        page.itemContainer.getChildAt(page.itemContainer.getChildCount() - 1).performClick();
        Activity_addGroup add = Robolectric.buildActivity(Activity_addGroup.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        add.nameInput.setText("Rent");
        add.findViewById(R.id.aaddGroupBtnOk).performClick();

        assertEquals(true, unnamed.WalletConstants.categories.stream().anyMatch(g -> "Rent".equals(g.name)));
        page.reload();
        boolean listed = false;
        for (int i = 0; i < page.itemContainer.getChildCount(); i++) {
            View row = page.itemContainer.getChildAt(i);
            listed |= row instanceof unnamed.ClickableRow && "Rent".equals(((unnamed.ClickableRow) row).group.name);
        }
        assertEquals(true, listed);
    }

    /** A wallet added without a purse goes into the purse chosen in the purse list. */
    @Test
    public void addWalletGoesIntoThePurseChosenInTheList() {
        purse("Cash");
        int card = purse("Card");
        Activity_addCurrencyWallet add = Robolectric.buildActivity(Activity_addCurrencyWallet.class).setup().get();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(add);
        shadow.getNextStartedActivity();
        add.onActivityResult(0, android.app.Activity.RESULT_OK, new Intent().putExtra("currency_id", CurrencyInfo.USD.id));
        add.emptyView.performClick();
        Activity_choicePurse choice = Robolectric.buildActivity(Activity_choicePurse.class, shadow.getNextStartedActivity()).setup().get();
        for (int i = 0; i < choice.purseContainer.getChildCount(); i++) {
            View row = choice.purseContainer.getChildAt(i);
            if (row instanceof unnamed.CashBalanceView && ((unnamed.CashBalanceView) row).account.id == card) {
                row.performClick();
            }
        }
        add.onActivityResult(2003, org.robolectric.Shadows.shadowOf(choice).getResultCode(),
                org.robolectric.Shadows.shadowOf(choice).getResultIntent());
        add.findViewById(R.id.selectCurrency).performClick();
        assertEquals(Integer.valueOf(card), ((Account) WalletHelper.getAllWallets(ctx).get(0)).purseId);
    }

    /** A rate row's refresh button fetches the rate from the rate service (the stand-in on this machine), stores it and shows it. */
    @Test
    public void rateRowRefreshesFromTheRateService() throws Exception {
        SyncJobsTest.startServer();
        // the JDK's own trust manager: the sandbox's default one cannot read a JDK TLS session
        javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        java.security.KeyStore ks = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
        try (java.io.InputStream in = new java.io.FileInputStream("target/sync-stub.jks")) {
            ks.load(in, "changeit".toCharArray());
        }
        tmf.init(ks);
        javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(null, tmf.getTrustManagers(), null);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        try {
            unnamed.WalletConstants.webUrls[0] = "https://localhost";
            int p = purse("Cash");
            int usd = wallet(p, CurrencyInfo.USD, "Dollars", 10);
            wallet(p, CurrencyInfo.RUB, "Roubles", 500);
            Activity_currency screen = Robolectric.buildActivity(Activity_currency.class,
                    new Intent(ctx, Activity_currency.class).putExtra("CURRENCY_MAIN_ID", usd)).setup().get();
            RateInputView row = (RateInputView) screen.rowViews.get(0);
            row.refreshButton.performClick();
            for (long end = System.currentTimeMillis() + 30000; row.refreshButton.getVisibility() != View.VISIBLE
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1 / 32.423, storedRate(ctx, "RUB", "USD"), 1e-6);
            assertEquals(1 / 32.423, Double.parseDouble(row.amountField.getText().toString().replace(',', '.')), 0.005);
        } finally {
            SyncJobsTest.stopServer();
        }
    }

    /** A purse deleted in its editor is gone once the question is confirmed, and its wallets with it; other purses' wallets stay. */
    @Test
    public void deletePurseInItsEditor() {
        int p = purse("Cash");
        wallet(p, CurrencyInfo.USD, "Dollars", 10);
        int other = wallet(purse("Card"), CurrencyInfo.RUB, "Roubles", 5);
        Activity_editPurse edit = Robolectric.buildActivity(Activity_editPurse.class,
                new Intent(ctx, Activity_editPurse.class).putExtra("id", p)).setup().get();
        edit.confirmButton.performClick();
        edit.dialog.findViewById(R.id.btn_view_tab).performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(AbstractStyleHolder.getPurse(ctx, p));
        List<Account> left = WalletHelper.getAllWallets(ctx);
        assertEquals(1, left.size());
        assertEquals(Integer.valueOf(other), left.get(0).id);
    }

    /** The group editor stores the typed name and note, and shows them again. */
    @Test
    public void editGroupStoresTypedNameAndNote() {
        int food = group("Food", null);
        Activity_editGroup edit = editGroup(food);
        edit.nameInput.setText("Groceries");
        edit.descriptionInput.setText("weekly");
        edit.findViewById(R.id.text_category).performClick();
        Category stored = ExternalStorage.getCategory(ctx, food);
        assertEquals("Groceries", stored.name);
        assertEquals("weekly", stored.description);
        assertEquals("Groceries", editGroup(food).nameInput.getText().toString());
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The shown view with this text, or the shown row around it that takes the tap. */
    private static View shown(View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown() && text.equals(((android.widget.TextView) root).getText().toString())) {
            View row = root;
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row.isClickable() ? row : root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(android.app.Activity screen, String text) {
        View view = shown(screen.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        return view;
    }

    /** Opens the screen that the given one started, as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends android.app.Activity> T next(android.app.Activity screen) {
        Intent intent = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        try {
            T opened = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            idle(1000);
            return opened;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The program from its start: the launcher opens the main screen on its purses page. */
    private static ActivityMain3 startProgram() {
        return next(Robolectric.buildActivity(Activity_start.class).create().get());
    }

    /** A finger pressed on the row's end strip, moved down by dy and lifted, through the screen's window. */
    private static void drag(android.app.Activity screen, View row, int dy) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() - 2, y = at[1] + 10;
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, step * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * step / 4, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(500);
    }

    private static List<String> purseRows(ActivityMain3 main) {
        unnamed.PurseListFragment page = (unnamed.PurseListFragment) main.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof unnamed.PurseListFragment).findFirst().get();
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < page.listContainer.getChildCount(); i++) {
            if (page.listContainer.getChildAt(i) instanceof unnamed.CashBalanceView) {
                names.add(OperationsTest.texts(page.listContainer.getChildAt(i), new java.util.ArrayList<>()).stream().filter(t -> !t.isEmpty()).findFirst().get());
            }
        }
        return names;
    }

    /** From the program's start: the purse page keeps its sort mode after the page was built again, a purse dragged by its end strip moves down, and the page shows that order when opened again. */
    @Test
    public void dragReordersPursesAndTheOrderStays() {
        ActivityMain3 main = startProgram();
        shown(main, "Report").performClick();
        idle(500);
        shown(main, "Purses").performClick();
        idle(1000);
        shown(main, "Sort purses").performClick();
        idle(1000);
        drag(main, shown(main, "Account"), 150);
        assertEquals(java.util.Arrays.asList("Debt", "Deposit", "Credit card", "Account"), purseRows(main));

        shown(main, "Report").performClick();
        idle(500);
        shown(main, "Purses").performClick();
        idle(1000);
        assertEquals(java.util.Arrays.asList("Debt", "Deposit", "Credit card", "Account"), purseRows(main));
    }

    private static List<String> walletRows(Activity_editCurrencyWallet edit) {
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < edit.walletsLayout.getChildCount(); i++) {
            titles.add(((unnamed.WalletRowView) edit.walletsLayout.getChildAt(i)).titleView.getText().toString());
        }
        return titles;
    }

    /** From the program's start: the Σ tab of a purse's operations opens its wallet order; a wallet dragged by its end strip below the next one keeps that place when the order is opened again. */
    @Test
    public void dragReordersWalletsInTheWalletEditor() {
        ActivityMain3 main = startProgram();
        shown(main, "Debt").performClick();
        my.wallets.lite.transaction.ActivityOperation operations = next(main);
        shown(operations, "Σ").performClick();
        Activity_editCurrencyWallet edit = next(operations);
        View ruble = (View) shown(edit, "Russian Ruble").getParent();
        drag(edit, ruble, ruble.getHeight() + 10);
        assertEquals(java.util.Arrays.asList("", "US Dollar", "Russian Ruble"), walletRows(edit));

        shown(operations, "Σ").performClick();
        assertEquals(java.util.Arrays.asList("", "US Dollar", "Russian Ruble"), walletRows(next(operations)));
    }

    /** The question that the screen's dialog asks, as shown. */
    private static String question(android.app.Dialog dialog) {
        android.widget.TextView title = dialog.findViewById(R.id.dialog_title);
        assertEquals(true, title.isShown());
        return title.getText().toString();
    }

    /** From the program's start: deleting a wallet or a group asks a question that names no other kind of thing. */
    @Test
    public void deleteQuestionsFitWhatTheyDelete() {
        group("Food", null);
        ActivityMain3 main = startProgram();
        shown(main, "Debt").performClick();
        my.wallets.lite.transaction.ActivityOperation operations = next(main);
        shown(operations, "Russian Ruble").performClick(); // selects the wallet's tab; a second tap opens its editor
        shown(operations, "Russian Ruble").performClick();
        Activity_editCurrencyWallet wallet = next(operations);
        shown(wallet, "Delete").performClick();
        String asked = question(wallet.dialog);
        assertFalse(asked, asked.toLowerCase().contains("purse") || asked.toLowerCase().contains("group"));

        shown(main, "Groups").performClick();
        idle(500);
        shown(main, "Food").performLongClick();
        Activity_editGroup group = next(main);
        shown(group, "Delete group").performClick();
        asked = question(group.dialog);
        assertFalse(asked, asked.toLowerCase().contains("purse") || asked.toLowerCase().contains("wallet"));
    }

    private Intent resultOf(android.app.Activity screen) {
        return org.robolectric.Shadows.shadowOf(screen).getResultIntent();
    }

    private static android.widget.Button firstButtonIn(List rows) {
        for (Object row : rows) {
            android.widget.Button b = firstButton((View) row);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The group editor's parent picker hides the edited group and returns the tapped one, which is stored as parent; a system group's picker stays shut. */
    @Test
    public void parentChosenInGroupPickerIsStored() {
        int food = group("Food", null);
        int home = group("Home", null);
        Activity_editGroup edit = editGroup(food);
        edit.iconButton.performClick();
        Activity_choiceGroup choice = Robolectric.buildActivity(Activity_choiceGroup.class,
                org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()).setup().get();
        View homeRow = null;
        for (int i = 0; i < choice.listContainer.getChildCount(); i++) {
            unnamed.ClickableRow row = (unnamed.ClickableRow) choice.listContainer.getChildAt(i);
            assertEquals(false, row.group.id == food);
            homeRow = row.group.id == home ? row : homeRow;
        }
        homeRow.performClick();
        assertEquals(true, choice.isFinishing());
        edit.onActivityResult(0, org.robolectric.Shadows.shadowOf(choice).getResultCode(), resultOf(choice));
        edit.findViewById(R.id.text_category).performClick();
        assertEquals(Integer.valueOf(home), ExternalStorage.getCategory(ctx, food).parentId);

        Activity_editGroup system = editGroup(group("Transfers", 1));
        system.iconButton.performClick();
        assertNull(org.robolectric.Shadows.shadowOf(system).getNextStartedActivity());
    }

    /** An icon tapped in the group icon grid (a ViewPager page) is stored with the group; one tapped in the wallet icon grid with the purse. */
    @Test
    public void iconsChosenInTheGridsAreStored() {
        int food = group("Food", null);
        Activity_editGroup edit = editGroup(food);
        edit.addButton.performClick();
        Activity_choiceIconGroup icons = Robolectric.buildActivity(Activity_choiceIconGroup.class,
                org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        firstButtonIn(icons.rowContainers.subList(1, 12)).performClick();
        int chosen = resultOf(icons).getIntExtra("icon_id", 0);
        edit.onActivityResult(0, android.app.Activity.RESULT_OK, resultOf(icons));
        edit.findViewById(R.id.text_category).performClick();
        assertEquals(true, chosen > 0);
        assertEquals(chosen, ExternalStorage.getCategory(ctx, food).iconId);

        int p = purse("Cash");
        Activity_editPurse purse = Robolectric.buildActivity(Activity_editPurse.class,
                new Intent(ctx, Activity_editPurse.class).putExtra("id", p)).setup().get();
        purse.okButton.performClick();
        Activity_choiceIconWallet walletIcons = Robolectric.buildActivity(Activity_choiceIconWallet.class,
                org.robolectric.Shadows.shadowOf(purse).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        firstButton((View) walletIcons.tabLayouts.get(2)).performClick(); // page 2: the second category, away from icon 0
        chosen = resultOf(walletIcons).getIntExtra("icon_id", 0);
        purse.onActivityResult(0, android.app.Activity.RESULT_OK, resultOf(walletIcons));
        purse.findViewById(R.id.editPurse_actionButton).performClick();
        assertEquals(true, chosen > 0);
        assertEquals(chosen, AbstractStyleHolder.getPurse(ctx, p).iconId);
    }
}
