/*
 * Writes the nine fields of a crash report into an encoder context under fixed keys. Platform is
 * added as an int and every other field as an object. The shared INSTANCE holds no state apart
 * from these static keys.
 */
package unnamed;

import java.io.IOException;

public final class CrashReportEncoder implements cp {
    public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();
    /**
     * The keys are built once from the field names when the class loads, and every encode call
     * reuses them.
     */
    public static final wf sdkVersionKey = wf.b("sdkVersion");
    public static final wf gmpAppIdKey = wf.b("gmpAppId");
    public static final wf platformKey = wf.b("platform");
    public static final wf installationUuidKey = wf.b("installationUuid");
    public static final wf buildVersionKey = wf.b("buildVersion");
    public static final wf displayVersionKey = wf.b("displayVersion");
    public static final wf sessionKey = wf.b("session");
    public static final wf ndkPayloadKey = wf.b("ndkPayload");
    public static final wf appExitInfoKey = wf.b("appExitInfo");

    @Override
    public final void a(Object report, Object target) throws IOException {
        // Any report that is not a CrashReportData, or a target that is not an EncoderContext,
        // makes a cast throw ClassCastException.
        ReportBase reportBase = (ReportBase) report;
        EncoderContext encoderContext = (EncoderContext) target;
        CrashReportData crashReportData = (CrashReportData) reportBase;
        encoderContext.addObject(sdkVersionKey, crashReportData.sdkVersion);
        encoderContext.addObject(gmpAppIdKey, crashReportData.gmpAppId);
        // Platform alone goes through addInt, so it is written as a primitive number.
        encoderContext.addInt(platformKey, crashReportData.platform);
        encoderContext.addObject(installationUuidKey, crashReportData.installationUuid);
        encoderContext.addObject(buildVersionKey, crashReportData.buildVersion);
        encoderContext.addObject(displayVersionKey, crashReportData.displayVersion);
        encoderContext.addObject(sessionKey, crashReportData.session);
        encoderContext.addObject(ndkPayloadKey, crashReportData.ndkPayload);
        encoderContext.addObject(appExitInfoKey, crashReportData.appExitInfo);
    }
}
