package unnamed;

import android.util.Log;

import java.util.Map;

/** The measurement upload service: it logs a failed upload request. */
public class AppMeasurementService {
    public void onRequestError(String name, int status, Throwable error, byte[] body, Map headers) {
        Log.w("FA", "upload " + name + " failed, status " + status, error);
    }
}
