/*
 * Calls toJson on the source at every get and returns the result. A null result is rejected
 * through checkNotNull.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonResultSupplier implements Supplier2 {
    public final Base64Writer source;

    public JsonResultSupplier(Base64Writer source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        JSONObject json = this.source.toJson();
        ExternalStorage.checkNotNull(json);
        return json;
    }
}
