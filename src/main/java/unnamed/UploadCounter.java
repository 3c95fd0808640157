package unnamed;

/** The upload controller's stored times. */
public class UploadCounter extends UploadComponent {
    public final StoredLong timestamp = new StoredLong();

    public UploadCounter(UploadController controller) {
        super(controller);
    }
}
