/*
 * Measurement component bound to a service host, using the host's runtime and keeping the host.
 */
package unnamed;

public abstract class ContextBoundComponent extends MeasurementComponent {
   public final MeasurementServiceHost owner;

   public ContextBoundComponent(MeasurementServiceHost owner) {
      super(owner.runtime);
      this.owner = owner;
   }
}
