/*
 * Base for measurement components with a one-time initialization step; each construction adds one
 * to the runtime's component count, and initialize may run at most once.
 */
package unnamed;

public abstract class InitializableComponent extends MeasurementComponent {
   public boolean initialized;

   public InitializableComponent(MeasurementRuntime runtime) {
      super(runtime);
      ((MeasurementRuntime) this.runtime).componentCount++;
   }

   public final void checkInitialized() {
      if (!this.initialized) {
         throw new IllegalStateException("Not initialized");
      }
   }

   public abstract boolean needsInit();

   public final void initialize() {
      if (this.initialized) {
         throw new IllegalStateException("Can't initialize twice");
      } else {
         // When needsInit returns true, nothing changes: the runtime is not told, and
         // checkInitialized keeps throwing.
         if (!this.needsInit()) {
            ((MeasurementRuntime) this.runtime).markComponentReady();
            this.initialized = true;
         }
      }
   }
}
