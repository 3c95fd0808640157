/*
 * Builds an intent from the mode fixed at construction and starts it. Mode 0 opens a mail draft
 * whose subject is the app's name plus a suffix, mode 1 opens the store page of this app's own
 * package, and any other mode opens a store search.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import my.wallets.lite.Activity_information;
import my.wallets.lite.R;

/**
 * The About screen's buttons: 0 feedback mail, 1 the app's store page, 2 a free calculator in the
 * store.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final Activity_information activity;
    public final int mode;

    public InfoClickListener(Activity_information activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (mode) {
            case 0:
                // The mailto URI carries no address, so the recipient is left for the user to fill
                // in.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " lite 6.6");
                break;
            case 1:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=calculator"));
        }
        // When no app can handle the intent, the exception is printed and the tap does nothing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
