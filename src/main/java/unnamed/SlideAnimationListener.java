package unnamed;

import android.view.View;
import android.view.animation.Animation;

import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.transaction.ActivityOperation;

/**
 * End of a slide animation of a panel: a panel slid away is taken out of the layout. Kinds: 0 the
 * settings page's tab content, 1 the report's slide panel, 2 the operation list's tab strip.
 */
public final class SlideAnimationListener implements Animation.AnimationListener {
    public final Object owner;
    public final boolean show;
    public final int kind;

    public SlideAnimationListener(Object owner, boolean show, int kind) {
        this.owner = owner;
        this.show = show;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View panel;
        switch (kind) {
            case 0:
                panel = ((WalletSettingsFragment) owner).tabContent;
                break;
            case 1:
                panel = ((ActivityReportObjects) owner).slidePanel;
                break;
            default:
                panel = ((ActivityOperation) owner).toolbarScroll;
                break;
        }
        panel.clearAnimation();
        if (!show) {
            panel.setVisibility(View.GONE);
        }
    }
}
