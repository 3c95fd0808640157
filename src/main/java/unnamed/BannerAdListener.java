package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The banner's ad listener: it keeps the layouts and sizes that AdMobHelper.applyBottomPadding
 * needs once an ad is shown. The ads stand-in loads no ad, so no callback reaches it here.
 */
public final class BannerAdListener {
    public final AdMobHelper helper;
    public final Context context;
    public final LinearLayout adLayout;
    public final LinearLayout menuLayout;
    public final LinearLayout mainLayout;
    public final int marginTop;
    public final int marginBottom;
    public final int paddingTop;
    public final int paddingBottom;

    public BannerAdListener(AdMobHelper helper, Context context, LinearLayout adLayout, LinearLayout menuLayout,
                            LinearLayout mainLayout, int marginTop, int marginBottom, int paddingTop, int paddingBottom) {
        this.helper = helper;
        this.context = context;
        this.adLayout = adLayout;
        this.menuLayout = menuLayout;
        this.mainLayout = mainLayout;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
