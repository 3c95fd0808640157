package unnamed;

public class LogRequestEncoder {
    public static LogRequestEncoder INSTANCE;
}
