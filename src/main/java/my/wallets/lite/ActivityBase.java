/*
 * Base activity that requests window feature 1 and keeps the decor view's system UI flags at
 * uiFlags, applying them on create, on resume and whenever the window regains focus.
 */
package my.wallets.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ActivityBase extends Activity {
    public int uiFlags;
    public View decorView;

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this comes right after
        // super.onCreate.
        requestWindowFeature(1);
        this.decorView = getWindow().getDecorView();
        this.uiFlags = 6146;
        View view = this.decorView;
        if (view != null) {
            view.setSystemUiVisibility(6146);
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        View view = this.decorView;
        if (view != null) {
            view.setSystemUiVisibility(this.uiFlags);
        }
    }

    @Override // android.app.Activity
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Losing focus leaves the flags alone; they are applied again only on a focus gain.
        if (!z || this.decorView == null) {
            return;
        }
        this.decorView.setSystemUiVisibility(this.uiFlags);
    }
}
