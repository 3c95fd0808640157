/*
 * Compares values for a parameter, using an Android context and a ValueProvider, into a
 * CompareResult.
 */
package unnamed;

import android.content.Context;

public interface ResultComparator {
    CompareResult compareValues(Context context, String param, ValueProvider valueProvider);
}
