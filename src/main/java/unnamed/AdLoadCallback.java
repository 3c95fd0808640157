package unnamed;

/** Receives an ad load result (ads SDK interface). */
public interface AdLoadCallback {
}
