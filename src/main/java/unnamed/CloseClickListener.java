package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Close button of a dialog-styled screen: back to the caller.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public CloseClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
