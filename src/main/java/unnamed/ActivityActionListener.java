/*
 * Click listener whose action is chosen by a mode fixed at construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Screen actions. Mode 6: the back button of a restore, closes the screen.
 */
public final class ActivityActionListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ActivityActionListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 6:
                activity.finish();
                return;
            default:
                // Any mode other than 6 throws IllegalStateException naming the mode, so an
                // unsupported mode fails on its first click.
                throw new IllegalStateException("mode " + mode);
        }
    }
}
