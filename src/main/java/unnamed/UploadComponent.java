package unnamed;

/** A part of the upload controller; it counts itself when made and again when initialized. */
public class UploadComponent {
    public final UploadController controller;

    public UploadComponent(UploadController controller) {
        this.controller = controller;
        controller.expectedComponents++;
    }

    public void init() {
        controller.initializedComponents++;
    }
}
