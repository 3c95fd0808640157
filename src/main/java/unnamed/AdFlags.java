package unnamed;

import android.content.Context;

public class AdFlags {
    public static void initialize(Context a0) {
    }
}
