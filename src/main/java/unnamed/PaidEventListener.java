package unnamed;

/** Receives an ad's paid events (ads SDK interface). */
public interface PaidEventListener {
}
