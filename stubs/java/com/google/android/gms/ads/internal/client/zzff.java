package com.google.android.gms.ads.internal.client;

import unnamed.RequestSettings;

// Stand-in for the Mobile Ads SDK's request configuration parcel (not served here).
public class zzff {
    public final RequestSettings settings;

    public zzff(RequestSettings settings) {
        this.settings = settings;
    }
}
