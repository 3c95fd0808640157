package unnamed;

/** Makes the upload controller's components. */
public class ComponentInitializer {
    public final UploadController controller;

    public ComponentInitializer(UploadController controller) {
        this.controller = controller;
    }
}
