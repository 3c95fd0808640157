package unnamed;

public class IndexedTask {
    public IndexedTask(int a0) {
    }
}
