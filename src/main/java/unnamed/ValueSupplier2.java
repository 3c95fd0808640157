/*
 * Supplies one of two values chosen by kind. Kind 0 yields the JSON of the response from a
 * ResultProvider source. Any other kind pairs the source's ImpressionRecorder with
 * AdExecutors.backgroundExecutor.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValueSupplier2 implements Supplier2 {
    public final int kind;
    public final ValueSupplier3 source;

    @Override
    public final Object get() {
        switch(this.kind) {
            case 0: {
                ResponseWrapper responseWrapper = (ResponseWrapper)((ResultProvider)this.source).provider.get();
                ExternalStorage.checkNotNull(responseWrapper);
                JSONObject json = responseWrapper.json;
                // A cached json is used as it is. Otherwise rawJson is parsed on every call and
                // the result is not stored back; malformed text gives null.
                if(json == null) {
                    try {
                        json = new JSONObject(responseWrapper.response.rawJson);
                    }
                    catch(JSONException unused_ex) {
                        json = null;
                    }
                }
                return json;
            }
            default: {
                return new ExecutorPair(((ImpressionRecorder)this.source.get()), AdExecutors.backgroundExecutor);
            }
        }
    }

    public ValueSupplier2(ValueSupplier3 source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
