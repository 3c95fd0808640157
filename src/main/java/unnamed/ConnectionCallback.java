/*
 * A Runnable that writes its success message to the debug log under the FirebaseCrashlytics tag
 * each time it runs; the owner and connection are only stored.
 */
package unnamed;

import android.util.Log;

/** Logs the success message once the connection is made. */
public class ConnectionCallback implements Runnable {
    public final ItemUtils owner;
    public final String successMessage;
    public final ClientConnection connection;

    public ConnectionCallback(ItemUtils owner, String successMessage, ClientConnection connection) {
        this.owner = owner;
        this.successMessage = successMessage;
        this.connection = connection;
    }

    @Override
    public void run() {
        Log.d("FirebaseCrashlytics", successMessage);
    }
}
