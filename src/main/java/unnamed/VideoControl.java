package unnamed;

/** Controls the video of an ad (ads SDK interface). */
public interface VideoControl {
}
