package com.google.android.gms.measurement.internal;

import unnamed.MeasurementRuntime;

/** Stand-in for the measurement service's entry point: only the runtime that callers read. */
public class AppMeasurementDynamiteService {
    public MeasurementRuntime w;
}
