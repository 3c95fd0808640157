// Stand-in for Play Billing (not served here): a purchase, c is its JSON.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class Xr {
    public final JSONObject c;

    public Xr(JSONObject json) {
        this.c = json;
    }

    /** The product ids of the purchase ("productIds", or the single "productId"). */
    public final ArrayList a() {
        ArrayList ids = new ArrayList();
        JSONArray array = c.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        } else if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }
}
