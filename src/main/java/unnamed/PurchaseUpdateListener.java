/*
 * Groups several callbacks in one class, keeping owner and callback as Object and casting them in
 * each method. Purchase results mark which of the five product ids in BillingManager.packageNames
 * are bought, send requests for unacknowledged purchases to the billing client, store the flags in
 * shared preferences and notify a PurchasesCallback. SKU details store each known product's price
 * under a prefixed preference key before handing the list on. Method d forwards an update to two
 * Ac receivers, and b uses kind to choose between deleting event rows and recording map entries
 * through Gy's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchaseUpdateListener implements yw, Ac {
    /**
     * Read only by b: 0 deletes event rows, and any other value records map entries.
     */
    public final int kind;
    public final Object owner;
    public final Object callback;

    public final void handlePurchases(Lx billingResult, List list) {
        Holder holder = (Holder) this.owner;
        PurchasesCallback purchasesCallback = (PurchasesCallback) this.callback;
        // A nonzero billingResult.b skips all processing and leaves the stored purchase flags as
        // they were, but the callback is still notified.
        if (billingResult.b != 0) {
            purchasesCallback.onPurchasesProcessed();
            return;
        }
        boolean isActive;
        HashSet productIdsSet = new HashSet();
        boolean[] isPurchaseMade = new boolean[5];
        for (Xr purchase : (List<Xr>) list) {
            // A purchaseState of 4 in the purchase JSON causes the purchase to be skipped. A
            // missing field defaults to 1 and is handled like any other state except 4.
            int purchaseStateComputed = purchase.c.optInt("purchaseState", 1);
            int purchaseState = purchaseStateComputed != 4 ? 1 : 2;
            if (purchaseState == 1) {
                for (String sku : (ArrayList<String>) purchase.a()) {
                    // Each product id is matched against all five known names; for example, a
                    // purchase listing "export" sets isPurchaseMade at that name's index.
                    for (int k = 0; k < 5; k++) {
                        if (sku.equals(BillingManager.packageNames[k])) {
                            isPurchaseMade[k] = true;
                            productIdsSet.add(sku);
                        }
                    }
                }
                // not yet acknowledged
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // A missing acknowledged field counts as acknowledged, so only an explicit
                    // false leads here; without a billing client nothing is sent.
                    BillingManager billingManager = holder.billingManager;
                    if (billingManager.billingClient != null) {
                        purchase.a().toString();
                        // The token is read from "token", falling back to the "purchaseToken"
                        // field.
                        String optString = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                        if (optString == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        else {
                            Z params = new Z();
                            params.w = optString;
                            BillingResponseListener listener = new BillingResponseListener(holder);
                            Z7 billingClientImpl = billingManager.billingClient;
                            // When a() is false, or when e returns null, a value from bc.K is
                            // passed to f.n instead of sending the request.
                            if (!billingClientImpl.a()) {
                                (billingClientImpl.f).n(bc.K(2, 4, kJ.k));
                            }
                            else if (billingClientImpl
                                    .e(new yw0(0, billingClientImpl, params, listener), 30000L, new G8(billingClientImpl, listener, params, 8), billingClientImpl.b()) == null) {
                                Lx result =
                                        billingClientImpl.c();
                                (billingClientImpl.f).n(bc.K(25, 4, result));
                            }
                        }
                    }
                }
                // not yet acknowledged
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // A second request for the same unacknowledged purchase uses kind 1 in yw0.
                    // This path also refuses an empty token or a false l flag, and passes a bc.K
                    // value to f.n for each refusal.
                    BillingManager billingManager = holder.billingManager;
                    if (billingManager.billingClient != null) {
                        purchase.a().toString();
                        String optString = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                        if (optString == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        else {
                            Z params = new Z();
                            params.w = optString;
                            BillingResponseListener listener = new BillingResponseListener(holder);
                            Z7 
                                billingClientImpl = billingManager.billingClient;
                            if (!billingClientImpl.a()) {
                                (billingClientImpl.f).n(bc.K(2, 3, kJ.k));
                            }
                            else if (TextUtils.isEmpty(params.w)) {
                                yL.e("BillingClient",
                                      "Please provide a valid purchase token.");
                                (billingClientImpl.f).n(bc.K(26, 3, kJ.h));
                            }
                            else if (!billingClientImpl.l) {
                                (billingClientImpl.f).n(bc.K(27, 3, kJ.b));
                            }
                            else {
                                if (billingClientImpl
                                        .e(new yw0(1, billingClientImpl, params, listener), 30000L, new k0(billingClientImpl, listener, 9), billingClientImpl.b()) == null) {
                                    Lx result =
                                            billingClientImpl.c();
                                    (billingClientImpl.f).n(bc.K(25, 3, result));
                                }
                            }
                        }
                    }
                }
            }
            else {
                continue;
            }
        }
        // All five flags are written back even when the purchase list is empty, so a product
        // missing from the results is cleared.
        for (int k = 0; k < 5; k++) {
            isActive = isPurchaseMade[k];
            BillingManager billingService = holder.billingManager;
            Activity activity = billingService.getActivity();
            String packageName = BillingManager.packageNames[k];
            switch (packageName) {
                case "export": {
                    new WalletSettings(1, 0);
                    SharedPreferences.Editor editor = activity.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
                    // The export flag is removed rather than stored as false, so a missing key
                    // means not bought.
                    if (!isActive) {
                        editor.remove("SETT_BUY_EXPORT");
                    } else {
                        editor.putBoolean("SETT_BUY_EXPORT", isActive);
                    }
                    editor.apply();
                    break;
                }
                case "wallet_icon_package_1":
                    new WalletSettings(1, 0);
                    // Icon packages go through WalletSettings helpers, with package number 1 or 2
                    // and the current flag.
                    WalletSettings.setBuyIconWalletPackage(activity, 1, isActive);
                    break;
                case "wallet_icon_package_2":
                    new WalletSettings(1, 0);
                    WalletSettings.setBuyIconWalletPackage(activity, 2, isActive);
                    break;
                case "group_icon_package_1":
                    new WalletSettings(1, 0);
                    WalletSettings
                        .setBuyIconGroupPackage(activity, 1, isActive);
                    break;
                case "group_icon_package_2":
                    new WalletSettings(1, 0);
                    WalletSettings
                        .setBuyIconGroupPackage(activity, 2, isActive);
                    break;
            }
        }
        productIdsSet.size();
        productIdsSet.toString();
        purchasesCallback.onPurchasesProcessed();
    }

    public final void handleSkuDetails(Lx billingResult, ArrayList list) {
        Holder holder = (Holder) this.owner;
        SkuDetailsCallback skuDetailsCallback = (SkuDetailsCallback) this.callback;
        // Prices are stored only for a successful, non-empty list; for example, productId "export"
        // has its price text stored under SETT_SKU_PRICE_PREFIX_export.
        if (billingResult.b == 0 && list != null && !list.isEmpty()) {
            for (jv skuDetails : (ArrayList<jv>) list) {
                String productId = skuDetails.b.optString("productId");
                String price = skuDetails.b.optString("price");
                String[] packageNames = BillingManager.packageNames;
                for (int k = 0; k < 5; ++k) {
                    if (productId.equals(packageNames[k])) {
                        new WalletSettings(1, 0);
                        SharedPreferences.Editor editor = holder.billingManager.getActivity()
                                .getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
                        editor.putString("SETT_SKU_PRICE_PREFIX_".concat(productId), price);
                        editor.apply();
                        // The inner loop stops at the first matching name. Ids not among the five
                        // get no stored price but are still passed to the callback.
                        break;
                    }
                }
            }
            list.size();
            skuDetailsCallback.onSkuDetailsLoaded(list);
            return;
        }
        if (list != null) {
            list.size();
        }
        // A failure, or an empty or null list, gives the callback an empty list rather than null.
        List emptyList = Collections.emptyList();
        skuDetailsCallback.onSkuDetailsLoaded(emptyList);
    }

    @Override
    public final void d(final Ur update) {
        // Sends the update to owner first and then to callback, both cast to Ac.
        Ac first = (Ac) this.owner;
        Ac second = (Ac) this.callback;
        first.d(update);
        second.d(update);
    }

    @Override
    public final Object b() {
        final int kind = this.kind;
        final Object owner = this.owner;
        final Object callback = this.callback;
        switch (kind) {
            default: {
                final Gy gy = (Gy) owner;
                final Map map = (Map) callback;
                // Each map entry becomes one Fy holding the entry's Integer value widened to long,
                // its String key and Tl.INVALID_PAYLOD, which is passed to the e method of gy.i
                // cast to cu.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    Tl reason = Tl.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    cu store = (cu) gy.i;
                    store.e(new Fy(count, key, reason));
                }
                return null;
            }
            case 0: {
                final Gy gy = (Gy) owner;
                final Iterable iterable = (Iterable) callback;
                final cu cl = (cu) gy.c;
                // Nothing is executed for an empty iterable; otherwise the id list text of the
                // DELETE comes from cu.h(iterable).
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + cu.h(iterable);
                    cl.a().compileStatement(sql).execute();
                }
                return null;
            }
        }
    }

    /**
     * kind matters only to b; the purchase and SKU handlers cast owner to Holder and callback to
     * their own callback type whatever kind is.
     */
    public PurchaseUpdateListener(int kind, Object owner, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }
}
