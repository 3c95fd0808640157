/*
 * A mutable crash log record with public fields, filled through static setters that take the
 * record as their first argument. newBuilder passes a fresh, empty record to a new ConfigBase.
 */
package unnamed;

/** One crash log record. */
public class EventRecord {
    public String packageName;
    public long duration;
    public int sdkVersion;
    public String stackTrace;
    public String exceptionName;
    public String value;
    public String name;

    /**
     * Each field starts at its default until it is set: the strings are null, and duration and
     * sdkVersion are 0.
     */
    public static ConfigBase newBuilder() {
        return new ConfigBase(new EventRecord());
    }

    public static void setPackageName(EventRecord record, String packageName) {
        record.packageName = packageName;
    }

    public static void setDuration(EventRecord record, long duration) {
        record.duration = duration;
    }

    public static void setSdkVersion(EventRecord record, int sdkVersion) {
        record.sdkVersion = sdkVersion;
    }

    public static void setStackTrace(EventRecord record, String stackTrace) {
        record.stackTrace = stackTrace;
    }

    public static void setExceptionName(EventRecord record, String exceptionName) {
        record.exceptionName = exceptionName;
    }

    public static void setValue(EventRecord record, String value) {
        record.value = value;
    }

    public static void setName(EventRecord record, String name) {
        record.name = name;
    }
}
