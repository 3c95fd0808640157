package unnamed;

import java.util.List;

/**
 * The billing manager's receiver of query results: once the purchases are processed it asks for
 * the product details, which the manager keeps.
 */
public final class Holder implements PurchasesCallback, SkuDetailsCallback {
    public final BillingManager billingManager;

    public Holder(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onPurchasesProcessed() {
        billingManager.loadSkuDetails();
    }

    @Override
    public final void onSkuDetailsLoaded(List details) {
        billingManager.skuDetails = details;
    }
}
