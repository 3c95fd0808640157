package unnamed;

/** One of the upload controller's components. */
public class UploadPlanner extends UploadComponent {
    public UploadPlanner(UploadController controller) {
        super(controller);
    }
}
