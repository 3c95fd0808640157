/*
 * Handles the start screen's buttons by mode. Mode 0 closes every screen of the task. Mode 1
 * checks the typed password against WalletConstants.accessCode. Any other mode opens the site
 * shown in the footer label in a browser.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import my.wallets.lite.Activity_start;
import my.wallets.lite.R;

/**
 * The password screen's buttons: 0 Back (leaves the app), 1 confirm the app password, 2 the
 * footer (opens the site it shows).
 */
public final class StartClickListener implements View.OnClickListener {
    public final Activity_start activity;
    public final int mode;

    public StartClickListener(Activity_start activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // also closes a screen that the password screen covers
                activity.finishAffinity();
                return;
            case 1: {
                // An empty entry never matches, even if accessCode is empty. A wrong entry clears
                // the field and shakes the content frame instead of moving on.
                String typed = activity.passwordInput.getText() != null
                        ? activity.passwordInput.getText().toString() : "";
                if (typed.length() > 0 && typed.equals(WalletConstants.accessCode)) {
                    activity.routeToNextScreen();
                } else {
                    activity.passwordInput.setText("");
                    activity.contentFrame.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_shake));
                }
                return;
            }
            default: {
                TextView site = activity.findViewById(R.id.labStartSite);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + site.getText())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
