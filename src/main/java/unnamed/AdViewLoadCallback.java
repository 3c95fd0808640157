/*
 * Holds an AdPresenter together with an ad view, unit id and tag. Calling run attaches the view
 * through the presenter. A later onLoaded formats the load result with AdPresenter.formatResult
 * and reports it back to the same presenter under the same tag.
 */
package unnamed;

import com.google.android.gms.ads.AdView;

public final class AdViewLoadCallback extends FragmentHostBase {
    public final AdPresenter host;
    public final String adUnitId;
    public final AdView adView;
    public final String adTag;

    public AdViewLoadCallback(AdPresenter host, String adUnitId, AdView view, String adTag) {
        // Passes the fixed value 12 to the FragmentHostBase constructor.
        super(12);
        this.host = host;
        this.adUnitId = adUnitId;
        this.adView = view;
        this.adTag = adTag;
    }

    @Override
    public final void onLoaded(AdRequestResult result) {
        String errnoDups = AdPresenter.formatResult(result);
        this.host.onResult(errnoDups, this.adTag);
    }

    @Override
    public final void run() {
        this.host.attachAdView(this.adView, this.adUnitId, this.adTag);
    }
}
