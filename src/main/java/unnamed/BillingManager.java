/*
 * Wraps a billing client for one activity: the constructor starts the connection and hands it
 * onConnected. refresh and loadSkuDetails do nothing unless the client exists and its a() returns
 * true; otherwise they pass the query results to a PurchaseUpdateListener in mode 0 or 1, built
 * with the shared holder.
 */
package unnamed;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/**
 * Connects to the billing client and runs onConnected once it is ready; refresh() then loads the
 * purchases (stored as the SETT_BUY_* settings) and the product prices.
 */
public final class BillingManager {
    /**
     * The product ids whose details loadSkuDetails asks for, in this order.
     */
    public static final String[] packageNames = {"export", "wallet_icon_package_1", "wallet_icon_package_2",
            "group_icon_package_1", "group_icon_package_2"};

    public final Activity activity;
    /**
     * One Holder per manager, passed to every listener it creates.
     */
    public final Holder holder = new Holder(this);
    public Z7 billingClient;
    public List skuDetails;

    public BillingManager(Activity activity, Runnable onConnected) {
        this.activity = activity;
        billingClient = new Z7();
        billingClient.startConnection(onConnected);
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void refresh() {
        if (billingClient == null || !billingClient.a()) {
            return;
        }
        new PurchaseUpdateListener(0, holder, holder).handlePurchases(billingClient.c(), billingClient.queryPurchases());
    }

    public final void loadSkuDetails() {
        if (billingClient == null || !billingClient.a()) {
            return;
        }
        new PurchaseUpdateListener(1, holder, holder)
                .handleSkuDetails(billingClient.c(), billingClient.querySkuDetails(Arrays.asList(packageNames)));
    }

    public final void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
            // After this, refresh and loadSkuDetails return at once, and a second endConnection
            // does nothing.
            billingClient = null;
        }
    }
}
