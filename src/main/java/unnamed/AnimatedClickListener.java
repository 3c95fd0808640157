/*
 * Handles clicks in one of two ways, chosen by mode. Mode 0 appends the remaining icon buttons to
 * an icon grid, fades out the clicked view and animates the grid's height up to fit the new rows.
 * Any other mode shows the "2/3" hint panel on the report screen. The constructor's untyped
 * arguments are cast in onClick according to mode, so callers must pass the types that branch
 * expects.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import my.wallets.lite.Activity_choiceIconWallet;
import my.wallets.lite.R;
import my.wallets.lite.report.ActivityReportObjects;

public final class AnimatedClickListener implements View.OnClickListener {
    
    /**
     * Each of these four is cast per mode: mode 0 expects the icon activity, a List, a
     * LinearLayout and LinearLayout.LayoutParams, and other modes expect the report activity, two
     * Buttons and an Integer.
     */
    public final Activity activity;
    public final Object payload;
    public final View view;
    public final Object layoutParams;
    
    public final int mode;

    public AnimatedClickListener(Activity activity, Object payload, View view, Object layoutParams, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.view = view;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
            Activity_choiceIconWallet yv = (Activity_choiceIconWallet)activity;
            List lrs = (List)payload;
            LinearLayout igrid = (LinearLayout)view;
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)layoutParams;
            int ADDITION = Activity_choiceIconWallet.DEFAULT_FLAGS;
            // An empty list means the icons were already added, so a repeated click changes
            // nothing.
            if (lrs.size()==0) {
                break;
            }
            // Fixes the grid's height at its current value before the buttons are added, so the
            // animator below controls the growth.
            igrid.getLayoutParams().height = igrid.getHeight();
            yv.addIconButtons(igrid, lrs, param, false);
            int IconsLeft = lrs.size();
            // Rounds up to whole rows, e.g. 7 icons at 4 per row gives 7/4 = 1 plus 1 for the
            // remainder, so 2 rows, then multiplied by iconSize.
            int addHeight = IconsLeft/yv.iconsPerRow+(IconsLeft%yv.iconsPerRow!=0 ? 1 : 0);
            addHeight*=yv.iconSize;
            addHeight+=igrid.getHeight();
            // Clearing the shared list makes any later click take the empty-list branch above.
            lrs.clear();
            v.setVisibility(View.INVISIBLE);
            Animation animation1 = new AlphaAnimation(1.0f, 0.0f);
            animation1.setInterpolator(new AccelerateInterpolator());
            animation1.setStartOffset(0);
            animation1.setDuration(300);
            v.startAnimation(animation1);
            // Each animated value is handed to LayoutHeightUpdater for the grid over 500 ms, from
            // the pinned height to the computed target.
            ValueAnimator va1 = ValueAnimator.ofInt(igrid.getHeight(), addHeight);
            int mDuration1 = 500;
            va1.setDuration(mDuration1);
            va1.addUpdateListener(new LayoutHeightUpdater(igrid));
            va1.start();
            
            break; 
            
        default:
        ActivityReportObjects rYt = (ActivityReportObjects)activity;
        Button nextButton1 = (Button)payload;
        Button nextButton2 = (Button)view;
        int panelHeight1 = ((Integer)layoutParams).intValue();
        int DEFAULT_MODE_REPORT = ActivityReportObjects.DEFAULT_MODE;
        rYt.hintPanel = new ItemView(rYt, rYt.getString(R.string.r_repeat1), "2/3", nextButton1,  nextButton2);
        rYt.contentLayout.addView(rYt.hintPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rYt.hintPanel.setPaddingRelative(WalletConstants.padding, WalletConstants.padding + WalletConstants.topInset, WalletConstants.padding, 0);
        // Places the panel so that it ends at mid-screen, e.g. screenHeight 1800 and panelHeight
        // 200 give 900 - 200 = 700.
        rYt.hintPanel.setOffset(WalletConstants.screenHeight * 3/6 - panelHeight1);
        rYt.hintPanel.show();
        }
    }
}
