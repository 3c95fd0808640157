package my.wallets.lite;

import static my.wallets.lite.OperationsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;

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
public class TransferTest {
    // selection callbacks come from layout as on a device, not from every setSelection call
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Transaction leg(int id) {
        return WalletDbUtils.findOperationById(RuntimeEnvironment.getApplication(), id);
    }

    /**
     * Job 5: 1000 RUB to the purse's dollar wallet at 0.0125 less 2 % arrives as 12.25; two legs and
     * their Translation link are stored and listed as one transfer row. The editor then changes the amount.
     */
    @Test
    public void addThenEditATransferWithRateAndCommission() {
        DisplayHelper.reloadCaches(ctx, true, false);
        Robolectric.buildActivity(ActivityMain3.class).setup();
        idle();
        int purseId = ((Purse) WalletConstants.purses.get(0)).id;
        CurrencyRate rate = new CurrencyRate();
        rate.keyFrom = "RUB";
        rate.keyTo = "USD";
        rate.rate = 0.0125;
        WalletDbUtils.upsertRates(ctx, Arrays.asList(rate));
        double roubles = OperationsTest.balance("Debt", "Russian Ruble");
        double dollars = OperationsTest.balance("Debt", "US Dollar");
        ActivityController<ActivityOperation> list = Robolectric.buildActivity(ActivityOperation.class,
                new Intent(ctx, ActivityOperation.class).putExtra("id", purseId)).setup();
        idle();
        list.get().findViewById(R.id.buttonDate).performClick();
        Activity_addTransfer add = Robolectric.buildActivity(Activity_addTransfer.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        idle();
        ((ViewGroup) add.purseToList).getChildAt(0).performClick();
        idle();
        add.currencyToSpinner.setSelection(1);
        idle();
        add.costFromEdit.setText("1000");
        add.commissionEdit.setText("2");
        add.titleEdit.setText("Exchange");
        assertEquals("12.25", add.costToEdit.getText().toString());
        add.findViewById(2131297105).performClick();
        idle();
        assertTrue(add.isFinishing());

        assertTrue(ExternalStorage.reloadTransfers(ctx));
        assertEquals(1, WalletConstants.operationData.size());
        OperationData link = WalletConstants.operationData.valueAt(0);
        assertEquals(0.0125, link.exchangeRate, 1e-9);
        Transaction from = leg(link.fromId);
        Transaction to = leg(link.toId);
        assertEquals(-1000.0, from.cash, 1e-9);
        assertEquals(12.25, to.cash, 1e-9);
        assertEquals("US Dollar", WalletHelper.getWallet(ctx, to.currencyWalletId).title);
        assertEquals("Russian Ruble", WalletHelper.getWallet(ctx, from.currencyWalletId).title);

        assertEquals(roubles - 1000, OperationsTest.balance("Debt", "Russian Ruble"), 1e-9);
        assertEquals(dollars + 12.25, OperationsTest.balance("Debt", "US Dollar"), 1e-9);
        list.pause().resume();
        idle();
        ActivityOperation op = list.get();
        // one row for both legs, and the day's totals in each currency
        List<String> shown = OperationsTest.rowWith(op, "Exchange");
        assertEquals(Arrays.asList("1 000.00", "RUB", "Exchange"), shown.subList(0, 3));
        assertEquals(Arrays.asList("12.25", "USD"), shown.subList(4, 6));
        List<String> day = rows(op).get(rows(op).indexOf(shown) - 1);
        assertTrue(day.toString(), day.containsAll(Arrays.asList("-1 000.00", "RUB", "12.25", "USD")));

        OperationsTest.row(op, "Exchange");
        Activity_editTransfer edit = Robolectric.buildActivity(Activity_editTransfer.class,
                shadowOf(op).getNextStartedActivity()).setup().get();
        idle();
        edit.amountFromInput.setText("2000");
        idle();
        edit.findViewById(R.id.catButton).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(-2000.0, leg(link.fromId).cash, 1e-9);
        assertEquals(24.5, leg(link.toId).cash, 1e-9);
        assertEquals(to.currencyWalletId, leg(link.toId).currencyWalletId);
        assertEquals(from.currencyWalletId, leg(link.fromId).currencyWalletId);
    }

    /** Typing the received amount gives the commission; a commission above 100 % is held at 100. */
    @Test
    public void commissionFollowsTheTargetAmountAndStaysWithinBounds() {
        DisplayHelper.reloadCaches(ctx, true, false);
        Robolectric.buildActivity(ActivityMain3.class).setup();
        idle();
        int purseId = ((Purse) WalletConstants.purses.get(0)).id;
        Activity_addTransfer add = Robolectric.buildActivity(Activity_addTransfer.class,
                new Intent(ctx, Activity_addTransfer.class).putExtra("purse_from_id", purseId)).setup().get();
        idle();
        ((ViewGroup) add.purseToList).getChildAt(0).performClick();
        idle();
        add.costFromEdit.setText("200");
        add.costToEdit.setText("150");
        assertEquals("25.00", add.commissionEdit.getText().toString());
        add.commissionEdit.setText("150");
        assertEquals("100", add.commissionEdit.getText().toString());
        assertEquals("0.00", add.costToEdit.getText().toString());
    }
}
