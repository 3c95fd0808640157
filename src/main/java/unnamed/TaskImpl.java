package unnamed;

public class TaskImpl {
    public Object listeners;

    public void flushListeners() {
    }
}
