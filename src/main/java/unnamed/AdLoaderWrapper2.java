/*
 * Adapts a remote ad service to the AdLoader interface; the constructor obtains the
 * RemoteAdService from the serviceProvider of a WorkSpecDao built with the parent's parent config,
 * the context and the unit id. startLoading registers a RemoteAdCallback and sets request
 * parameters, and loadAd sends a request with a RemoteLoadCallback; both callbacks receive this
 * wrapper. A RemoteException from any remote call is logged and swallowed, so callers see no
 * failure.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;

public final class AdLoaderWrapper2 implements AdLoader {
    public final long timeout;
    public final Callback6 listener;
    public final RemoteAdService remote;

    public AdLoaderWrapper2(long timeout,
                            Context context,
                            Callback6 listener,
                            AdRequestConfig parent,
                            String unitId) {
        this.timeout = timeout;
        this.listener = listener;
        AdRequestConfig config = parent.parent;
        // Calling getClass makes a null context fail here with NullPointerException, before the
        // service lookup.
        context.getClass();
        this.remote = (RemoteAdService)
                ((ValueSupplier3) new WorkSpecDao(config, context, unitId).serviceProvider).provide();
    }

    @Override
    public void startLoading() {
        try {
            RemoteAdCallback callback = new RemoteAdCallback(this);
            this.remote.setAdListener(callback);
            AdRequestParams params = new AdRequestParams(null);
            this.remote.setRequestParams(params);
        } catch (RemoteException e) {
            Logger3.logError("#007 Could not call remote " +
                    "method.", e);
        }
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void loadAd(zzl request) {
        try {
            RemoteLoadCallback callback =
                    new RemoteLoadCallback(this);
            this.remote.loadAd(request, callback);
        } catch (RemoteException e) {
            Logger3.logError("#007 Could not call remote method.", e);
        }
    }
}
