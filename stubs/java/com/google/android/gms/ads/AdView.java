// Stand-in for the Mobile Ads SDK's banner view (not served here). It keeps what it is given and
// shows nothing: there is no ad network, so a load request gets no ad and calls no listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public String adUnitId;
    public Object adListener;
    public Object adSize;
    public Object lastRequest;

    public AdView(Context context) {
        super(context);
    }

    /** Sets the ad unit id. */
    public final void g(String unitId) {
        adUnitId = unitId;
    }

    /** Sets the ad listener. */
    public final void e(Object listener) {
        adListener = listener;
    }

    /** Sets the banner size. */
    public final void f(Object size) {
        adSize = size;
    }

    /** Loads an ad for the request. */
    public final void b(Object request) {
        lastRequest = request;
    }

    /** Resumes the banner. */
    public final void d() {
    }

    public final void resume() {
    }
}
