package unnamed;

import android.app.Activity;
import java.io.File;

public class StatAppProfession {
    public static void registerFolder(Activity a0, File a1) {
    }
}
