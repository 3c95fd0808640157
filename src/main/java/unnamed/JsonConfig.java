package unnamed;

public class JsonConfig {
    public Object defaultEncoder;

    public Object ignoreNullValues;

    public Object objectEncoders;

    public Object valueEncoders;

    public void registerEncoder(Class a0, BatchedLogRequestEncoder a1) {
    }

    public void registerEncoder(Class a0, ClientInfoEncoder a1) {
    }

    public void registerEncoder(Class a0, ConnectionInfoEncoder a1) {
    }

    public void registerEncoder(Class a0, DeviceInfoEncoder a1) {
    }

    public void registerEncoder(Class a0, EventRecordEncoder a1) {
    }

    public void registerEncoder(Class a0, LogRequestEncoder a1) {
    }
}
