/*
 * Holds one job's retry settings in final fields that the constructor sets once, with no
 * computation of delays here.
 */
package unnamed;

/** A retried job: expiry, backoff, constraints and retry timing. */
public class JobConfig {
    public final long expiry;
    public final BackoffPolicy policy;
    public final NetworkConstraints constraints;
    public final double initialDelaySeconds;
    public final double multiplier;
    /**
     * Unlike the two double timing fields, this is an int. The constructor stores each argument
     * without checks, so zero or negative values pass through unchanged.
     */
    public final int maxDelaySeconds;

    public JobConfig(long expiry, BackoffPolicy policy, NetworkConstraints constraints, double initialDelaySeconds,
                     double multiplier, int maxDelaySeconds) {
        this.expiry = expiry;
        this.policy = policy;
        this.constraints = constraints;
        this.initialDelaySeconds = initialDelaySeconds;
        this.multiplier = multiplier;
        this.maxDelaySeconds = maxDelaySeconds;
    }
}
