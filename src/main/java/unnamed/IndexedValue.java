package unnamed;

/** A constant of one kind, told apart by its number. */
public class IndexedValue {
    public final int kind;

    public IndexedValue(int kind) {
        this.kind = kind;
    }
}
