package unnamed;

public class TelemetryServiceProxy {
    public Object descriptor;

    public Object remote;
}
