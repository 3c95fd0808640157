package unnamed;

/** Receives an ad's rewards (ads SDK interface). */
public interface RewardCallback {
}
