package unnamed;

/** Receives an ad's focus changes (ads SDK interface). */
public interface FocusCallback {
}
