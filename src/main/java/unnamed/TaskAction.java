package unnamed;

/** The kind of ad request to build. */
public class TaskAction {
    public final int kind;

    public TaskAction(int kind) {
        this.kind = kind;
    }
}
