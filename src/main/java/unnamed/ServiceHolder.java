package unnamed;

/** A service connection's link to its screen reporter. */
public class ServiceHolder {
    public ScreenReporter reporter;
}
