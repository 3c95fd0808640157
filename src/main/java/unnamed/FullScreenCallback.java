package unnamed;

/** Receives a full-screen ad's show and dismiss events (ads SDK interface). */
public interface FullScreenCallback {
}
