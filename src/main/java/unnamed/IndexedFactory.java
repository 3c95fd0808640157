package unnamed;

/** A constant of one kind, told apart by its number. */
public class IndexedFactory {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }
}
