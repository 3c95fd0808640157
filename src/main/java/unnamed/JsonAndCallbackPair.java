/*
 * Pairs a JSON object with its callback, both stored as passed.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonAndCallbackPair {
    public final JSONObject json;
    public final JsonCallback callback;

    public JsonAndCallbackPair(JSONObject json, JsonCallback callback) {
        this.json = json;
        this.callback = callback;
    }
}
