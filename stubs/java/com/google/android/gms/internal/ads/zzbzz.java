// Stand-in for the Mobile Ads SDK's version info (not served here).
package com.google.android.gms.internal.ads;

public class zzbzz {
}
