/*
 * Keeps a context, a view size and a name from its constructor, and create builds a fresh
 * AdWebView on that context at every call.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbzz;

/** Makes an ad web view for an ad's size and settings. */
public class AdWebViewFactory {
    public final Context context;
    public final AdViewSize viewSize;
    public final String name;

    /**
     * Of the thirteen arguments, only context, viewSize and name are stored; the other ten are
     * dropped.
     */
    public AdWebViewFactory(Context context, AdViewSize viewSize, String name, boolean enabled, boolean secondary,
                            AdClientInfo clientInfo, AdActivityTracker tracker, zzbzz versionInfo, AdWebViewConfig config,
                            AdManager manager, AdEventReporter reporter, AdRequestData requestData, AdResponseData responseData) {
        this.context = context;
        this.viewSize = viewSize;
        this.name = name;
    }

    public AdWebView create() {
        // Neither the stored size nor the name is applied to the new view.
        return new AdWebView(context);
    }
}
