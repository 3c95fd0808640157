/*
 * Either button closes the rating dialog first; only kind 0 then sets the rated flag and tries to
 * open the store page for this app's package.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import my.wallets.lite.transaction.ActivityOperation;

/** Buttons of the rating request: 0 opens the app's store page and asks no more, 1 asks again later. */
public final class RateDialogClickListener implements View.OnClickListener {
    public final ActivityOperation activity;
    public final MessageDialog dialog;
    public final int kind;

    public RateDialogClickListener(ActivityOperation activity, MessageDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (kind == 0) {
            // Set before the launch, so the flag stays set even when no app can open the store
            // link.
            WalletConstants.isRated = true;
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
