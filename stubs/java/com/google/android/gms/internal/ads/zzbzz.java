package com.google.android.gms.internal.ads;

// Stand-in for the Mobile Ads SDK's version info (not served here).
public class zzbzz {
}
