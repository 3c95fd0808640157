/*
 * Receives the loaded list of SKU details in a single call.
 */
package unnamed;

import java.util.List;

public interface SkuDetailsCallback {
    void onSkuDetailsLoaded(List details);
}
