package unnamed;

public class ServiceHolder2 {
    public static Object service;
}
