/*
 * Wraps a product JSON string and parses it once at construction. It rejects objects whose
 * productId or type is missing or empty. Equality and hashing use the raw string, not the parsed
 * fields.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    public final String originalJson;
    public final JSONObject parsedJson;
    
    public ProductDetails(final String originalJson) throws JSONException {
        this.originalJson = originalJson;
        // Malformed JSON throws JSONException before any field check.
        this.parsedJson = new JSONObject(this.originalJson);
        // optString returns an empty string for a missing key, so a missing key and an empty value
        // both fail. The productId check runs first, so an object lacking both fields reports the
        // SKU message.
        if (!TextUtils.isEmpty((CharSequence)this.parsedJson.optString("productId"))) {
            if (!TextUtils.isEmpty((CharSequence)this.parsedJson.optString("type"))) {
                return;
            }
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
        else {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
    }
    
    public final String getType() {
        // Reads from the parsed object on every call rather than caching.
        return this.parsedJson.optString("type");
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductDetails)) {
            return false;
        }
        // Compares the exact text, so the same fields with different key order or whitespace are
        // not equal. This matches hashCode.
        return TextUtils.equals((CharSequence)this.originalJson, (CharSequence)((ProductDetails)o).originalJson);
    }
    
    @Override
    public final int hashCode() {
        return this.originalJson.hashCode();
    }
    
    @Override
    public final String toString() {
        return "SkuDetails: ".concat(String.valueOf(this.originalJson));
    }
}
