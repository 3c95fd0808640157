package unnamed;

import android.app.Activity;
import android.view.View;

import my.wallets.lite.ActivityBase;

/**
 * Navigation buttons. 2 (purse balances), 4 (report graph): back to the calling screen. 3 (About):
 * the privacy policy page.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public NavigationClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 2:
            case 4:
                ((Activity) owner).finish();
                return;
            case 3:
                DisplayHelper.openPrivacyPolicy((ActivityBase) owner);
                return;
        }
    }
}
