// Stand-in for the Mobile Ads SDK's request configuration parcel (not served here).
package com.google.android.gms.ads.internal.client;

import unnamed.RequestSettings;

public class zzff {
    public final RequestSettings settings;

    public zzff(RequestSettings settings) {
        this.settings = settings;
    }
}
