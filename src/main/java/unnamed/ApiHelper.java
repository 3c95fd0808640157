package unnamed;

/**
 * Starts the purchase of a product (e.g. "export"). The store is not served here: the billing
 * stand-in has nothing to sell, so the start only reads the purchases again, which leaves the
 * product unpaid unless a test has set a purchase.
 */
public final class ApiHelper {
    public final String sku;

    public ApiHelper(BillingManager billing, String sku) {
        this.sku = sku;
        if (billing != null) {
            billing.refresh();
        }
    }
}
