package unnamed;

public class PathUtils {
    public static Object appendAppFolder(String a0) {
        return null;
    }
}
