package unnamed;

/** One of the upload controller's components, of the given kind. */
public class UploadStarter extends UploadComponent {
    public final int kind;

    public UploadStarter(UploadController controller, int kind) {
        super(controller);
        this.kind = kind;
    }
}
