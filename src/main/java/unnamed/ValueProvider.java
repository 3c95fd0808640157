/*
 * Two context-based integer lookups keyed by a string parameter.
 */
package unnamed;

import android.content.Context;

public interface ValueProvider {
    int getCount(Context context, String param, boolean retry);

    int getValue(Context context, String param);
}
