package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AbstractStyleHolder;
import unnamed.DisplayHelper;
import unnamed.ArgumentResolver;
import unnamed.PurseListFragment;
import unnamed.ReorderFragment;
import unnamed.SyncKind;
import unnamed.SyncRequest;
import unnamed.WalletConstants;
import unnamed.WalletSettingsFragment;

/** The main screen: first-run seeding, the four pages and their tabs, the daily backup. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        ActivityMain3.mode = 1;
        WalletConstants.autoSaveEnabled = false;
        WalletConstants.shareIntent = null;
    }

    private ActivityMain3 open() {
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void firstRunSeedsPursesOnceAndTheTabsSwitchTheFourPages() {
        DisplayHelper.reloadCaches(ctx, true, false);
        ActivityMain3 main = open();
        assertEquals(4, AbstractStyleHolder.loadPurses(ctx, false).size());
        assertEquals(4, main.viewPager.getAdapter().getCount());
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PurseListFragment));

        main.groupTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(2, ActivityMain3.mode);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReorderFragment));

        main.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ActivityMain3.mode);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WalletSettingsFragment));

        // a second start finds the purses and seeds nothing more
        open();
        assertEquals(4, AbstractStyleHolder.loadPurses(ctx, false).size());
    }

    @Test
    public void autoBackupRunsOnceADay() {
        ArgumentResolver.save(new SyncRequest(null, SyncKind.AUTOBACKUP.code, 1, null), ctx);
        DisplayHelper.reloadCaches(ctx, true, false);
        open();
        long stamp = ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_LAST_AUTOSAVE", 0);
        assertTrue(stamp > 0);

        open();
        assertEquals(stamp, ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_LAST_AUTOSAVE", 0));
    }
}
