package unnamed;

public class IndexedEntry {
    public IndexedEntry(int a0) {
    }
}
