package unnamed;

/** The upload controller's worker; it is started once the components are ready. */
public class UploadWorker extends UploadComponent {
    public UploadWorker(UploadController controller) {
        super(controller);
    }

    public boolean started;

    public void start() {
        started = true;
    }
}
