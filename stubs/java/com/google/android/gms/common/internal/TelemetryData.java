package com.google.android.gms.common.internal;

public class TelemetryData {
}
