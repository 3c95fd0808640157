/*
 * Callbacks for a connection: one call when it is made, and one carrying a cause code when its
 * state changes.
 */
package unnamed;

public interface ConnectionCallbacks {
    void onConnected();

    void onStateChanged(int cause);
}
