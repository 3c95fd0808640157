/*
 * Converts one value into a ConfigTask, and may throw JSONException.
 */
package unnamed;

import org.json.JSONException;

public interface JsonConverter {
    ConfigTask convert(Object value) throws JSONException;
}
