/*
 * Analytics callbacks: one on initialization, one per logged event bundle.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsListener {
    void onInit();

    void logEvent(Bundle bundle);
}
