package unnamed;

/** Creates the ads SDK's mediation adapters; none are bundled here. */
public class AdapterCreator {
}
