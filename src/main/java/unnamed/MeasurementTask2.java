/*
 * Runnable that applies one of several measurement-service operations to a request, chosen by the
 * operation code fixed at construction. Every branch first calls ensureInitialized on the owner's
 * service. Codes 1 and 2 also check that they run on the worker thread, verify state and require a
 * non-empty request.w before registering the app or storing its consent. Code 0 refreshes the app,
 * and any other code processes it.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzq;

public final class MeasurementTask2 implements Runnable {
    public final int operation;
    public final ServiceOwner service;
    public final zzq request;

    public MeasurementTask2(ServiceOwner owner, zzq request, int operation) {
        this.operation = operation;
        this.service = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        int operation = this.operation;
        zzq request = this.request;
        ServiceOwner owner = this.service;
        switch (operation) {
            case 0:
                owner.appService.ensureInitialized();
                owner.appService.refreshApp(request);
                return;
            case 1: {
                owner.appService.ensureInitialized();
                MeasurementService appService = owner.appService;
                appService.getWorker().checkOnWorkerThread();
                appService.verifyState();
                Checks.checkNotEmpty(request.w);
                appService.registerApp(request);
                return;
            }
            case 2: {
                owner.appService.ensureInitialized();
                MeasurementService appService = owner.appService;
                appService.getWorker().checkOnWorkerThread();
                appService.verifyState();
                Checks.checkNotEmpty(request.w);
                // The consent comes from request.R, and request.w is the package it is stored
                // under.
                ConsentSettings consent = ConsentSettings.parse(100, request.R);
                String packageName = request.w;
                // The previous consent is read before setConsent overwrites it, so the comparison
                // below sees the old value. Only the keys present in the new consent are compared,
                // and a change triggers a refresh.
                ConsentSettings previous = appService.getConsent(packageName);
                appService.getLogger().debug.log(packageName, "Setting consent, package, consent", consent);
                appService.setConsent(packageName, consent);
                // refresh only when the stored consent actually changed
                if (consent.differsFrom(previous, (ConsentType[]) consent.settings.keySet().toArray(new ConsentType[0]))) {
                    appService.refreshApp(request);
                }
                return;
            }
            default:
                owner.appService.ensureInitialized();
                owner.appService.processApp(request);
                return;
        }
    }
}
