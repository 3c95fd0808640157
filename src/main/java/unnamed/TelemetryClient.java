package unnamed;

public class TelemetryClient {
}
