/*
 * Runs one of two measurement actions for the service, chosen by the index fixed at construction,
 * and answers through the stored callback. Index 0 runs the screen reporter's two checks, builds
 * app info with false, and hands runTask a task of kind 21 that carries the info and the callback.
 * Any other index makes sure the runtime's dispatcher is initialized and sends the runtime's
 * enabled flag to the callback.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzq;

public final class AppMeasurementRunnable implements Runnable {
   public final int index;
   public final AppMeasurementDynamiteService service;
   public final MeasurementCallback callback;

   public AppMeasurementRunnable(AppMeasurementDynamiteService service, MeasurementCallback callback, int index) {
      this.index = index;
      this.service = service;
      this.callback = callback;
   }

   @Override
   public final void run() {
      MeasurementCallback callback = this.callback;
      AppMeasurementDynamiteService service = this.service;
      switch (this.index) {
         case 0: {
            ScreenReporter reporter = service.w.getScreenReporter();
            reporter.verifyThread();
            reporter.verifyInitialized();
            zzq appInfo = reporter.buildAppInfo(false);
            reporter.runTask(new MeasurementTask(21, reporter, appInfo, callback));
            return;
         }
         default: {
            ResultDispatcher dispatcher = service.w.dispatcher;
            MeasurementRuntime.ensureInitialized(dispatcher);
            MeasurementRuntime runtime = service.w;
            // A null flag is sent as false.
            dispatcher.deliverBoolean(callback, runtime.enabledFlag != null && runtime.enabledFlag.booleanValue());
            return;
         }
      }
   }
}
