package unnamed;

/** Holds the ad settings once they are known. */
public class AdHolder {
    public AdConfig2 config;
}
