/*
 * Callback for a failed response's name, status, error, body and headers; does nothing by default.
 */
package unnamed;

import java.util.Map;

public interface ResponseListener {
    default void onError(String name, int status, Throwable throwable, byte[] body, Map headers) {
    }
}
