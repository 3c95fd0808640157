package unnamed;

/** Receives an ad's lifecycle events (ads SDK interface). */
public interface AdEventListener {
}
