/*
 * Drives the transfer screens through the Ui helpers on the Debt purse: adding a transfer with a
 * stored rate and commission, refusing an empty amount, keeping commission and received amount
 * consistent, and editing. Results are checked in the database through WalletDbUtils, in the
 * Translation links that ExternalStorage.reloadTransfers loads into WalletConstants.operationData,
 * and on screen in the operations list. The fixed screen size in @Config and the real spinner
 * selection set for the class make layout and selection callbacks behave as on a device.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.wallets.lite.transaction.ActivityOperation;
import unnamed.CurrencyRate;
import unnamed.ExternalStorage;
import unnamed.OperationData;
import unnamed.DisplayHelper;
import unnamed.Purse;
import unnamed.Transaction;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;

/** Transfers between wallets: rate and commission, two legs and their Translation link, editing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TransferTest {
    // selection callbacks come from layout as on a device, not from every setSelection call
    @BeforeClass
    public static void realSpinnerSelection() {
        // Set before any test builds a screen, so every spinner in the class uses it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinnerSelection() {
        // Cleared after the class so other test classes get the default behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Transaction leg(int id) {
        // Reads the leg from the database on each call, so values after an edit are current.
        return WalletDbUtils.findOperationById(RuntimeEnvironment.getApplication(), id);
    }

    private static Activity_addTransfer newTransfer(ActivityOperation op) {
        // Opens the transfer form from the purse screen, then the target purse list, and picks its
        // first entry, which must be on screen to be tapped.
        Ui.tap(Ui.root(op), "Transfer");
        Activity_addTransfer add = Ui.open(op);
        Ui.tap(Ui.root(add), "Purse");
        View target = ((ViewGroup) add.purseToList).getChildAt(0);
        assertTrue(Ui.onScreen(target));
        target.performClick();
        Ui.idle();
        return add;
    }

    /**
     * 1000 RUB to the purse's dollar wallet at 0.0125 less 2 % arrives as 12.25; two legs and
     * their Translation link are stored and listed as one transfer row. The editor shows its note and changes the amount.
     */
    @Test
    public void addThenEditATransferWithRateAndCommission() {
        ActivityMain3 main = Ui.start();
        CurrencyRate rate = new CurrencyRate();
        rate.keyFrom = "RUB";
        rate.keyTo = "USD";
        rate.rate = 0.0125;
        WalletDbUtils.upsertRates(ctx, Arrays.asList(rate));
        // Balances before the transfer are read so the final checks compare differences, not
        // absolute values.
        double roubles = OperationsTest.balance("Debt", "Russian Ruble");
        double dollars = OperationsTest.balance("Debt", "US Dollar");
        ActivityOperation op = OperationsTest.purse(main, "Debt");
        Activity_addTransfer add = newTransfer(op);
        View screen = Ui.root(add);
        // The target currency is picked first; the received amount in costToEdit is then
        // recomputed as amount and commission are typed.
        Ui.pick(add.currencyToSpinner, "US Dollar");
        Ui.type(screen, "Amount", "1000");
        Ui.type(add.commissionEdit, "2");
        Ui.type(screen, "Note", "Exchange");
        assertEquals("12.25", add.costToEdit.getText().toString());
        Ui.tap(screen, "Save");
        Ui.back(op, add);

        // reloadTransfers loads the links, and the single transfer gives exactly one.
        assertTrue(ExternalStorage.reloadTransfers(ctx));
        assertEquals(1, WalletConstants.operationData.size());
        OperationData link = WalletConstants.operationData.valueAt(0);
        // The link keeps the rate the transfer used.
        assertEquals(0.0125, link.exchangeRate, 1e-9);
        Transaction from = leg(link.fromId);
        Transaction to = leg(link.toId);
        // The source leg is negative in roubles and the target leg positive in dollars.
        assertEquals(-1000.0, from.cash, 1e-9);
        assertEquals(12.25, to.cash, 1e-9);
        assertEquals("US Dollar", WalletHelper.getWallet(ctx, to.currencyWalletId).title);
        assertEquals("Russian Ruble", WalletHelper.getWallet(ctx, from.currencyWalletId).title);

        // one row for both legs, after the day's totals in each currency
        Ui.type(Ui.root(op), "Search", "Exchange");
        List<String> shown = Ui.texts(Ui.root(op));
        // lastIndexOf takes the row's note, after the day's totals; the two texts before it are
        // the amount, with a space as thousands separator, and the currency code.
        int row = shown.lastIndexOf("Exchange");
        assertEquals(Arrays.asList("1 000", "RUB", "Exchange"), shown.subList(row - 2, row + 1));
        assertTrue(shown.toString(), shown.subList(row, shown.size()).containsAll(Arrays.asList("12.25", "USD")));
        // Everything before the row includes the day's totals, -1 000 and 12.25.
        assertTrue(shown.toString(), shown.subList(0, row).containsAll(Arrays.asList("-1 000", "12.25")));

        // a later table rate leaves the transfer's own rate in force
        rate.rate = 0.02;
        // Stores a table rate of 0.02, yet the edit keeps the transfer's 0.0125: 2000 × 0.0125 ×
        // 0.98 = 24.5.
        WalletDbUtils.upsertRates(ctx, Arrays.asList(rate));
        Ui.tap(Ui.root(op), "Exchange");
        Activity_editTransfer edit = Ui.open(op);
        // the note is shown again, and kept
        assertTrue(Ui.onScreen(Ui.field(Ui.root(edit), "Exchange")));
        // Only the source amount is retyped; the target leg follows from the kept rate and
        // commission.
        Ui.type(edit.amountFromInput, "2000");
        Ui.tap(Ui.root(edit), "Save");
        Ui.back(op, edit);
        assertEquals(-2000.0, leg(link.fromId).cash, 1e-9);
        assertEquals(24.5, leg(link.toId).cash, 1e-9);
        assertEquals("Exchange", leg(link.fromId).title);
        assertEquals(to.currencyWalletId, leg(link.toId).currencyWalletId);
        assertEquals(from.currencyWalletId, leg(link.fromId).currencyWalletId);
        // Balances move by the new legs, -2000 RUB and +24.5 USD from the start, so the replaced
        // legs no longer count.
        assertEquals(roubles - 2000, OperationsTest.balance("Debt", "Russian Ruble"), 1e-9);
        assertEquals(dollars + 24.5, OperationsTest.balance("Debt", "US Dollar"), 1e-9);
    }

    /** A transfer with no amount is refused, and nothing is stored. */
    @Test
    public void emptyAmountIsRefused() {
        ActivityOperation op = OperationsTest.purse(Ui.start(), "Debt");
        // Count of operations before, to show that the refused save adds none.
        int before = WalletDbUtils.loadAllOperations(ctx).size();
        Activity_addTransfer add = newTransfer(op);
        Ui.tap(Ui.root(add), "Save");
        assertFalse(add.isFinishing());
        assertEquals(before, WalletDbUtils.loadAllOperations(ctx).size());
    }

    /** Typing the received amount gives the commission; a commission above 100 % is held at 100 and nothing arrives. */
    @Test
    public void commissionFollowsTheTargetAmountAndStaysWithinBounds() {
        Activity_addTransfer add = newTransfer(OperationsTest.purse(Ui.start(), "Debt"));
        // Sending 200 and receiving 150 gives (200 − 150) / 200 = 25 % commission.
        Ui.type(add.costFromEdit, "200");
        Ui.type(add.costToEdit, "150");
        assertEquals("25", add.commissionEdit.getText().toString());
        // A commission of 150 is held at 100, and the received amount is emptied.
        Ui.type(add.commissionEdit, "150");
        assertEquals("100", add.commissionEdit.getText().toString());
        assertEquals("", add.costToEdit.getText().toString());
    }
}
