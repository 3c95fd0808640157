// Stand-in for a Mobile Ads SDK parcel (not served here); the app reads none of its fields.
package com.google.android.gms.ads.internal.client;

public class zzl {
}
