package unnamed;

/** The frame of an interstitial ad (ads SDK interface). */
public interface EventToken {
}
