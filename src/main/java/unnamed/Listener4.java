/*
 * Callback with one method per outcome; most methods receive a request id, and onResult also
 * receives a parameters string.
 */
package unnamed;

public interface Listener4 {
    void onGranted(String requestId);

    void onHide(String requestId);

    void onCancel();

    void onNotify(String requestId);

    void onNone();

    void onResult(String requestId, String consentRequestParametersObject);
}
