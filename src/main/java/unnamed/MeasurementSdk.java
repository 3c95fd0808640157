package unnamed;

public class MeasurementSdk {
    public static Object listeners;

    public Object listeners;

    public boolean service;

    public Object tag;
}
