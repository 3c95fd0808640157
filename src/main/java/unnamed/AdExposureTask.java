/*
 * Background task that reports the start or the end of exposure for one ad unit to the owner's
 * measurement service, stamped with the task's inherited timestamp.
 */
package unnamed;

public final class AdExposureTask extends BackgroundTask {
    public final int action;
    public final String adUnitId;
    public final MeasurementClient owner;

    public AdExposureTask(MeasurementClient client, String adUnitId, int action) {
        super(client, true);
        this.action = action;
        this.owner = client;
        this.adUnitId = adUnitId;
    }
    @Override
    public final void execute() {
        // Action 0 begins exposure and any other value ends it. A null service fails in
        // checkNotNull before the call is made.
        switch (action) {
            case 0: {
                MeasurementApi service = this.owner.service;
                AbstractStyleHolder.checkNotNull(service);
                service.beginAdUnitExposure(this.adUnitId, this.timestamp);
                break;
            }
            default: {
                MeasurementApi service = this.owner.service;
                AbstractStyleHolder.checkNotNull(service);
                service.endAdUnitExposure(this.adUnitId, this.timestamp);
                break;
            }
        }
    }
}
