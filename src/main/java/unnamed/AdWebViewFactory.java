package unnamed;

import android.content.Context;

public class AdWebViewFactory {
    public AdWebViewFactory(Context a0, AdViewSize a1, String a2, boolean a3, boolean a4, AdClientInfo a5, AdActivityTracker a6, zzbzz a7, AdWebViewConfig a8, AdManager a9, AdEventReporter a10, AdRequestData a11, AdResponseData a12) {
    }

    public Object create() {
        return null;
    }
}
