/*
 * Callback contract receiving an event name and a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;

public interface EventListener3 {
    void onEvent(String event, Bundle extras);
}
