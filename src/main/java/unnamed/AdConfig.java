/*
 * Bundles a network requirement, initially not required, with a trigger tracker that each config
 * owns.
 */
package unnamed;

public final class AdConfig
{
  public NetworkRequirement requirement = NetworkRequirement.NOT_REQUIRED;
  public final TriggerTracker tracker = new TriggerTracker();
}
