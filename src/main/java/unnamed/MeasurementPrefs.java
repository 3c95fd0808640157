package unnamed;

public class MeasurementPrefs {
    public Object storedParams;

    public Object storedTimestamp;
}
