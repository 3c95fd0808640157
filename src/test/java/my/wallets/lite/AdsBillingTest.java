/*
 * Checks, under Robolectric, that the main screen saves a personalized-ads answer, that the ad
 * panel adds one banner to its layout and removes it on dispose, and that connecting billing
 * brings the stored export and icon-package flags into line with the purchases reported. The
 * billing tests share the activity's MY_WALLET_SETTINGS preferences and the connect helper. That
 * helper builds a BillingManager whose ready callback refreshes purchases, then drains the main
 * looper so the callback has run before anything is asserted.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BillingManager;
import unnamed.ConsentState;
import unnamed.WalletConstants;
import unnamed.WalletSettings;
import unnamed.Xr;
import unnamed.Z7;

/** The main screen's ad panel and billing connection, run against the ads and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Empties the purchase list again after each test, so the purchase one test sets up cannot
     * make the unpaid case see a paid export.
     */
    @After
    public void noPurchases() {
        Z7.setPurchasesForTest(Collections.emptyList());
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("MY_WALLET_SETTINGS", 0);
    }

    /** Connects as ActivityMain3 does: once ready, the purchases are loaded. */
    private BillingManager connect() {
        // A one-element array lets the lambda reach the manager while it is still being built; a
        // plain local could not be used inside the lambda before it is assigned.
        BillingManager[] billing = new BillingManager[1];
        billing[0] = new BillingManager(activity, () -> billing[0].refresh());
        // Idles the main looper so that work queued there, including the ready callback and its
        // refresh, finishes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return billing[0];
    }

    @Test
    public void mainScreenStoresTheConsentAnswer() {
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The read defaults to false when the key is missing, so true means the screen wrote the
        // answer itself.
        assertTrue(main.getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("ad_personalized", false));
    }

    @Test
    public void adPanelPutsTheBannerInItsLayoutAndDisposeTakesItOut() {
        LinearLayout adLayout = new LinearLayout(activity);
        LinearLayout content = new LinearLayout(activity);
        // Constructing the panel is enough to add the banner; no other call comes before the first
        // check.
        ConsentState panel = new ConsentState(activity, adLayout, content, new LinearLayout(activity), 0, 0, 0, 0, 0);
        assertEquals(1, adLayout.getChildCount());
        assertEquals(WalletConstants.bannerAdUnitId, ((AdView) adLayout.getChildAt(0)).adUnitId);
        // Dispose follows pause here and must leave the layout with no children.
        panel.pause();
        panel.dispose();
        assertEquals(0, adLayout.getChildCount());
    }

    @Test
    public void unpaidStoreClearsAStaleExportPurchase() {
        // Seeds a stale paid flag; with no purchase reported, connecting must remove the key
        // outright rather than set it to false.
        prefs().edit().putBoolean("SETT_BUY_EXPORT", true).apply();
        BillingManager billing = connect();
        assertFalse(prefs().contains("SETT_BUY_EXPORT"));
        assertFalse(WalletSettings.isBuyIconWalletPackage(activity, 2));
        billing.endConnection();
    }

    @Test
    public void purchaseFromTheStoreIsStoredAndAcknowledged() throws Exception {
        // One purchase names both products, has purchaseState 1 and is not yet acknowledged, so a
        // single connection must grant both flags and acknowledge it.
        JSONObject json = new JSONObject().put("productIds", new org.json.JSONArray().put("export").put("wallet_icon_package_2"))
                .put("purchaseState", 1).put("acknowledged", false).put("purchaseToken", "token-1");
        Z7.setPurchasesForTest(Collections.singletonList(new Xr(json)));
        connect();
        assertTrue(prefs().getBoolean("SETT_BUY_EXPORT", false));
        assertTrue(WalletSettings.isBuyIconWalletPackage(activity, 2));
        // Acknowledgement is read back from the same JSON object the test built.
        assertTrue(json.getBoolean("acknowledged"));
    }
}
