package unnamed;

public class MeasurementLogger {
    public Object debug;

    public Object error;

    public Object info;

    public Object remoteError;

    public Object remoteWarning;

    public Object serviceError;

    public Object serviceWarning;

    public Object verbose;

    public Object warning;
}
