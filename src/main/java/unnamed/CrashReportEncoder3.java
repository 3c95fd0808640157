/*
 * Writes a crash report's threads, exception, app exit info, signal and binaries into an encoder
 * context, each under a fixed field name and in that order. The class has no instance fields, so
 * the one shared INSTANCE serves every caller.
 */
package unnamed;

import java.io.IOException;

public final class CrashReportEncoder3 implements Encoder {
    public static final CrashReportEncoder3 INSTANCE = new CrashReportEncoder3();
    public static final FieldName threadsKey = FieldName.of("threads");
    public static final FieldName exceptionKey = FieldName.of("exception");
    public static final FieldName appExitInfoKey = FieldName.of("appExitInfo");
    public static final FieldName signalKey = FieldName.of("signal");
    public static final FieldName binariesKey = FieldName.of("binaries");

    @Override
    public final void encode(Object report, Object target) throws IOException {
        // report must be a CrashReport that is also a CrashData, and target must be an
        // EncoderContext; any other type throws ClassCastException before any field is written.
        CrashReport rep = (CrashReport) report;
        EncoderContext ctx = (EncoderContext) target;
        CrashData crash = (CrashData) rep;
        FrameList threads = crash.threads;
        ctx.add(threadsKey, threads);
        ExceptionInfo exception = crash.exception;
        ((EncoderContext) target).add(exceptionKey, exception);
        ((EncoderContext) target).add(appExitInfoKey, crash.appExitInfo);
        ((EncoderContext) target).add(signalKey, crash.signal);
        ((EncoderContext) target).add(binariesKey, crash.binaries);
    }
}
