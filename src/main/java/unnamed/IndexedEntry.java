package unnamed;

/** A constant of one kind, told apart by its number. */
public class IndexedEntry {
    public final int kind;

    public IndexedEntry(int kind) {
        this.kind = kind;
    }
}
