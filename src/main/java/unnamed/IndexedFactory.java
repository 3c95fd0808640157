package unnamed;

public class IndexedFactory {
    public IndexedFactory(int a0) {
    }
}
