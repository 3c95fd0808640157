/*
 * Pairs a connection result with an int error code, both fixed at construction.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailure {
    // Holds result about connect attempt
    public final ConnectionResult connectionResult;

    public final int errorCode;

    public ConnectionFailure(ConnectionResult result, int code) {
        // Rejects a null result up front, so connectionResult is never null.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(result);
        connectionResult = result;
        errorCode = code;
    }
}
