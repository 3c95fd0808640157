// Stand-in for Play Billing (not served here): product details, b is their JSON.
package unnamed;

import org.json.JSONObject;

public final class jv {
    public final JSONObject b;

    public jv(JSONObject json) {
        this.b = json;
    }
}
