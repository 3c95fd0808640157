package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.util.Pair;

import java.io.File;

public class StatAppProfession {
    /** Makes a new folder visible to other apps (media scan). */
    public static void registerFolder(Activity activity, File folder) {
        MediaScannerConnection.scanFile(activity, new String[]{folder.getPath()}, null, null);
    }

    /** Logs an ads signal event with its parameters. */
    public static void reportEvent(Object eventSink, Object requestInfo, String name, Pair... params) {
        StringBuilder sb = new StringBuilder("signal event ").append(name);
        for (Pair p : params) {
            sb.append(' ').append(p.first).append('=').append(p.second);
        }
        Log.d("Ads", sb.toString());
    }
}
