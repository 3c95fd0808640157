package unnamed;

/** One of the upload controller's components. */
public class UploadScheduler extends UploadComponent {
    public UploadScheduler(UploadController controller) {
        super(controller);
    }
}
