package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/** Progress dialog shown over an activity while a background job (sync, export, report) runs. */
public final class ProgressHelper {
    public ProgressDialog dialog;
    private boolean cancelable = true;

    // The callers always pass (20, 0); what the two numbers stood for is not in the code.
    public ProgressHelper(int first, int second) {
    }

    /** Shows a new spinning progress dialog over the activity, closing one shown before. */
    public final void attach(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setMessage("");
        dialog.show();
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
