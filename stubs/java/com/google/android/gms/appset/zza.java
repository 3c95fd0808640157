package com.google.android.gms.appset;

import android.os.Parcel;

public class zza {
    public zza(Object a0, Object a1) {
    }

    public void writeToParcel(Parcel a0, int a1) {
    }
}
