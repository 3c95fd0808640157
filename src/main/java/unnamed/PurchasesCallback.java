/*
 * Callback with one method, invoked when purchases have been processed.
 */
package unnamed;

public interface PurchasesCallback {
    void onPurchasesProcessed();
}
