package unnamed;

import android.graphics.Path;

public class PathPoint {
    public static Object params;

    public static Object type;

    public PathPoint(PathPoint a0) {
    }

    public PathPoint(char a0, float[] a1) {
    }

    public static void appendToPath(PathPoint[] a0, Path a1) {
    }
}
