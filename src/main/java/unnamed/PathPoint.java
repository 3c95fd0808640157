/*
 * Holds one parsed SVG path command and replays an array of them onto an Android Path.
 * appendToPath tracks the current point and the start of the current subpath, so relative commands
 * and close depend on the commands before them in the array.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/** One command of SVG path data: its letter and numbers. */
public class PathPoint {
    public char type;
    public float[] params;

    public PathPoint(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathPoint(PathPoint other) {
        this.type = other.type;
        this.params = other.params.clone();
    }

    /** Adds the commands to path; absolute and relative moves, lines and cubic curves are drawn, others skipped. */
    public static void appendToPath(PathPoint[] points, Path path) {
        float x = 0;
        float y = 0;
        float sx = 0;
        float sy = 0;
        for (PathPoint p : points) {
            float[] v = p.params;
            switch (p.type) {
                // Numbers are read in pairs. The first pair moves and starts a subpath, and later
                // pairs draw lines, as SVG treats extra move coordinates.
                case 'M': for (int i = 0; i + 1 < v.length; i += 2) { x = v[i]; y = v[i + 1]; if (i == 0) { path.moveTo(x, y); sx = x; sy = y; } else path.lineTo(x, y); } break;
                case 'm': for (int i = 0; i + 1 < v.length; i += 2) { x += v[i]; y += v[i + 1]; if (i == 0) { path.moveTo(x, y); sx = x; sy = y; } else path.lineTo(x, y); } break;
                case 'L': for (int i = 0; i + 1 < v.length; i += 2) { x = v[i]; y = v[i + 1]; path.lineTo(x, y); } break;
                case 'l': for (int i = 0; i + 1 < v.length; i += 2) { x += v[i]; y += v[i + 1]; path.lineTo(x, y); } break;
                case 'H': for (float h : v) { x = h; path.lineTo(x, y); } break;
                case 'h': for (float h : v) { x += h; path.lineTo(x, y); } break;
                case 'V': for (float h : v) { y = h; path.lineTo(x, y); } break;
                case 'v': for (float h : v) { y += h; path.lineTo(x, y); } break;
                case 'C': for (int i = 0; i + 5 < v.length; i += 6) { path.cubicTo(v[i], v[i + 1], v[i + 2], v[i + 3], v[i + 4], v[i + 5]); x = v[i + 4]; y = v[i + 5]; } break;
                // rCubicTo takes offsets from the current point, and only the end offset moves x
                // and y. From (10, 10), c 0 0 5 5 20 0 ends at (30, 10).
                case 'c': for (int i = 0; i + 5 < v.length; i += 6) { path.rCubicTo(v[i], v[i + 1], v[i + 2], v[i + 3], v[i + 4], v[i + 5]); x += v[i + 4]; y += v[i + 5]; } break;
                // Closing returns the current point to the subpath start, so later relative
                // commands measure from there.
                case 'Z': case 'z': path.close(); x = sx; y = sy; break;
                default: break;
            }
        }
    }
}
