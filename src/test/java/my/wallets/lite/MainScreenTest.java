/*
 * Opens ActivityMain3 under Robolectric and checks the first-run purses, page switching and the
 * daily automatic backup, all of which live in static state: WalletConstants, ActivityMain3.mode
 * and the caches that DisplayHelper.reloadCaches refreshes. Tests refresh those caches before
 * opening the screen, and reset puts the statics back after each test. purseRows and shownText
 * turn each purse row on the purses page into the words it shows, read depth-first.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AbstractStyleHolder;
import unnamed.CashBalanceView;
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
        // mode follows the current page number and outlives the test; 1 is the purses page the
        // screen opens on.
        ActivityMain3.mode = 1;
        WalletConstants.autoSaveEnabled = false;
        WalletConstants.shareIntent = null;
    }

    private ActivityMain3 open() {
        // setup runs create, start, resume and visible; idling then runs the work the activity
        // posted.
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void firstRunSeedsPursesOnceAndTheTabsSwitchTheFourPages() {
        // Refreshes the static caches so the seeding check does not see data an earlier test left
        // in memory.
        DisplayHelper.reloadCaches(ctx, true, false);
        ActivityMain3 main = open();
        assertEquals(4, AbstractStyleHolder.loadPurses(ctx, false).size());
        assertEquals(4, main.viewPager.getAdapter().getCount());
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PurseListFragment));

        // The group tab moves to page 2, and mode follows it.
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
    public void thePursesPageShowsARowPerSeededPurseWithItsBalanceAgainWhenItsViewIsRebuilt() {
        // Only created: the launcher starts the next activity during onCreate, and that intent
        // opens ActivityMain3 as a real start would.
        Activity_start launcher = Robolectric.buildActivity(Activity_start.class).create().get();
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Each row's visible texts are joined by single spaces; amounts use a space as thousands
        // separator, and a purse with two wallets lists both.
        List<String> seeded = Arrays.asList("Debt 1 287 Russian Ruble 2 821.07 US Dollar", "Account 5 660 Russian Ruble",
                "Deposit -150 US Dollar", "Credit card 500 US Dollar");
        assertEquals(seeded, purseRows(main));

        // the report page drops the purses page's view; coming back builds it anew
        main.setPage(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        main.setPage(1, false);
        assertEquals(seeded, purseRows(main));
    }

    private static List<String> purseRows(ActivityMain3 main) {
        // Lets delayed posts due within one second run, so the rows are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PurseListFragment page = (PurseListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PurseListFragment).findFirst().get();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.listContainer.getChildCount(); i++) {
            // Only CashBalanceView children count as rows; any other child of the container is
            // skipped.
            if (page.listContainer.getChildAt(i) instanceof CashBalanceView) {
                rows.add(shownText(page.listContainer.getChildAt(i)).trim());
            }
        }
        return rows;
    }

    private static String shownText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each non-empty TextView adds a space and then its text, which is why purseRows trims the
        // leading space.
        String text = view instanceof TextView && ((TextView) view).length() > 0 ? " " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += shownText(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    @Test
    public void autoBackupRunsOnceADay() {
        // Autobackup request with value 1, saved before the caches reload so that the start sees
        // it.
        ArgumentResolver.save(new SyncRequest(null, SyncKind.AUTOBACKUP.code, 1, null), ctx);
        DisplayHelper.reloadCaches(ctx, true, false);
        open();
        // Mode 0 is Context.MODE_PRIVATE; 0 is also the default for a missing key, so a positive
        // stamp shows that a backup ran.
        long stamp = ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_LAST_AUTOSAVE", 0);
        assertTrue(stamp > 0);

        open();
        // A second start on the same day leaves the stamp unchanged, so no second backup ran.
        assertEquals(stamp, ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_LAST_AUTOSAVE", 0));
    }
}
