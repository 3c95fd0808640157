/*
 * Click listener that closes its dialog. Every kind ends by calling dismiss, so the kind value
 * does not change what the user sees.
 */
package unnamed;

import android.view.View;

import my.wallets.lite.transaction.ActivityOperation;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageDialog dialog;
    
    public DismissClickListener(MessageDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        // Kinds 4 and default read a static value before dismissing. The other kinds dismiss
        // straight away.
        switch (this.kind) {
            default: {
                final int defaultZero = ActivityOperation.DEFAULT_ZERO;
                this.dialog.dismiss();
                break;
            }
            case 3: {
                this.dialog.dismiss();
                break;
            }
            case 2: {
                this.dialog.dismiss();
                break;
            }
            case 1: {
                this.dialog.dismiss();
                break;
            }
            case 0: {
                this.dialog.dismiss();
                break;
            }
            case 4: {
                final Boolean dialogShown = DisplayHelper.dialogShown;
                this.dialog.dismiss();
                break;
            }
        }
    }
}
