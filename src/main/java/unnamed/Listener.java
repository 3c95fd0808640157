package unnamed;

import android.content.res.Resources;

public class Listener {
    public Listener(Object a0, Object a1, int a2) {
    }

    public static Object inflate(Resources a0, int a1, Resources.Theme a2) {
        return null;
    }
}
