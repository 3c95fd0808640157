package unnamed;

/** Receives an ad's metadata changes (ads SDK interface). */
public interface DataListener {
}
