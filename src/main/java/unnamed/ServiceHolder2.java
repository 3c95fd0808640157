package unnamed;

/** Holds the measurement service. */
public class ServiceHolder2 {
    public MeasurementCore service;
}
