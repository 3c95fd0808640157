/*
 * Writes a log record into an encoder context as five named fields: the timestamp as a long, and
 * type, app, device and log as plain values.
 */
package unnamed;

import java.io.IOException;

public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldName timestampKey = FieldName.of("timestamp");
    public static final FieldName typeKey = FieldName.of("type");
    public static final FieldName appKey = FieldName.of("app");
    public static final FieldName deviceKey = FieldName.of("device");
    public static final FieldName logKey = FieldName.of("log");

    @Override
    public final void encode(Object obj, Object target) throws IOException {
        // Casts through LogRecord to SimpleLogRecord, so a record of any other class throws
        // ClassCastException.
        SimpleLogRecord record = (SimpleLogRecord) ((LogRecord) obj);
        EncoderContext context = (EncoderContext) target;
        context.addLong(timestampKey, record.timestamp);
        context.addValue(typeKey, record.type);
        context.addValue(appKey, record.app);
        context.addValue(deviceKey, record.device);
        context.addValue(logKey, record.log);
    }
}
