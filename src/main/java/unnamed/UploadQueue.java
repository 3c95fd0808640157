/*
 * Holds only its controller; not an UploadComponent, so it isn't counted.
 */
package unnamed;

/** The upload controller's queue. */
public class UploadQueue {
    public final UploadController controller;

    public UploadQueue(UploadController controller) {
        this.controller = controller;
    }
}
