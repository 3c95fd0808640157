package unnamed;

import android.net.Uri;

public class FontFileInfo {
    public static Object italic;

    public static Object weight;

    public Object uri;

    public FontFileInfo(Uri a0, int a1, int a2, boolean a3, int a4) {
    }
}
