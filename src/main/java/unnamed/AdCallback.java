package unnamed;

/** Receives an ad's load result (ads SDK interface). */
public interface AdCallback {
}
