/*
 * Writes a crash report into an EncoderContext as eleven named fields. Each field is tagged with a
 * FieldName built once as a static constant. The shared INSTANCE has no fields of its own, so one
 * object serves every report. encode casts the report to ReportData, so any other ReportEntry
 * fails with ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

public final class CrashReportEncoder2 implements Encoder {
    public static final CrashReportEncoder2 INSTANCE = new CrashReportEncoder2();
    public static final FieldName GENERATOR = FieldName.of("generator");
    public static final FieldName IDENTIFIER = FieldName.of("identifier");
    public static final FieldName STARTED_AT = FieldName.of("startedAt");
    public static final FieldName ENDED_AT = FieldName.of("endedAt");
    public static final FieldName CRASHED = FieldName.of("crashed");
    public static final FieldName APP = FieldName.of("app");
    public static final FieldName USER = FieldName.of("user");
    public static final FieldName OS = FieldName.of("os");
    public static final FieldName DEVICE = FieldName.of("device");
    public static final FieldName EVENTS = FieldName.of("events");
    public static final FieldName GENERATOR_TYPE = FieldName.of("generatorType");

    @Override
    public void encode(Object input, Object outputBuilder) throws IOException {
        ReportEntry report = (ReportEntry) input;
        EncoderContext output = (EncoderContext) outputBuilder;
        
        ReportData data = (ReportData) report;

        output.add(GENERATOR, data.generator);
        
        Charset charset = ReportBase.charset;
        String identifier = data.identifier;
        // The identifier is written as bytes in ReportBase's charset, not as a String; a null
        // identifier throws NullPointerException here.
        byte[] encodedIdentifier = identifier.getBytes(charset);
        output.add(IDENTIFIER, encodedIdentifier);
        
        FieldName startedAtField = STARTED_AT;
        // startedAt is a primitive that is boxed for addLong, while endedAt is already a Long
        // object and goes to plain add as it is.
        Long startedAt = Long.valueOf(data.startedAt);
        output.addLong(startedAtField, startedAt);
        
        FieldName endedAtField = ENDED_AT;
        Long endedAt = data.endedAt;
        output.add(endedAtField, endedAt);
        
        FieldName crashedField = CRASHED;
        // crashed and generatorType are boxed from primitives before the typed addBoolean and
        // addInt calls.
        Boolean crashed = Boolean.valueOf(data.crashed);
        output.addBoolean(crashedField, crashed);
        
        output.add(APP, data.app);
        output.add(USER, data.user);
        output.add(OS, data.os);
        output.add(DEVICE, data.device);
        output.add(EVENTS, data.events);
        
        FieldName generatorTypeField = GENERATOR_TYPE;
        Integer generatorType = Integer.valueOf(data.generatorType);
        output.addInt(generatorTypeField, generatorType);
    }
}
