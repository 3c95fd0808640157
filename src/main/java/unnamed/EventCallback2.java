/*
 * Callback that receives a numeric category, a Bundle of parameters and two strings for each
 * event.
 */
package unnamed;

import android.os.Bundle;

public interface EventCallback2 {
    void onEvent(long eventCategory, Bundle params, String eventCategory2, String source);
}
