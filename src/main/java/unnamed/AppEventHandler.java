package unnamed;

/** Receives app events of an ad (ads SDK interface). */
public interface AppEventHandler {
}
