package unnamed;

/** The client of the telemetry service; service is its bound interface. */
public class TelemetryClient {
    public Object service;

    public Object getService() {
        return service;
    }
}
