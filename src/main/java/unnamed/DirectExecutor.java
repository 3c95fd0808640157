package unnamed;

public class DirectExecutor {
    public static DirectExecutor INSTANCE;
}
