/*
 * Builds an ad manager from the parent of the request config, the context and the ad unit id, then
 * exposes load, request-param reset and destroy through the T50 methods. The creation time is
 * stored as given. The manager gets a listener built from this wrapper and the callback.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

public final class AdLoaderWrapper implements T50 {
    public final long createdAtMillis;
    public final AdManager adManager;

    public AdLoaderWrapper(long createdAtMillis, Context context, Callback6 callback, AdRequestConfig requestConfig, String adUnitId) {
        this.createdAtMillis = createdAtMillis;
        AdRequestConfig parentConfig = requestConfig.parent;
        context.getClass();
        zzq parcel = new zzq();
        adUnitId.getClass();
        this.adManager = (AdManager) ((ValueSupplier3) new AdManagerBuilder(parentConfig, context, adUnitId, parcel).adManagerSupplier).get();
        this.adManager.setAdListener(new AdLoaderCallback(this, callback));
    }

    @Override
    public final void d() {
        // d installs a fresh AdRequestParams built with a null argument.
        AdRequestParams adRequestParams = new AdRequestParams(null);
        this.adManager.setRequestParams(adRequestParams);
    }

    @Override
    public final void a(zzl request) {
        this.adManager.loadAd(request);
    }

    @Override
    public final void b() {
        this.adManager.destroy();
    }
}
