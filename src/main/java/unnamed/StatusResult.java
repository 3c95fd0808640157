package unnamed;

import com.google.android.gms.common.api.Status;

/** A failed API call and its status. */
public class StatusResult extends Exception {
    public final Status status;

    public StatusResult(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }
}
