package unnamed;

/** A constant of one kind, told apart by its number. */
public class IndexedTask {
    public final int kind;

    public IndexedTask(int kind) {
        this.kind = kind;
    }
}
