package unnamed;

public class Logger3 {
    public static void error(String a0, Throwable a1) {
    }

    public static void info(String a0) {
    }
}
