package unnamed;

import org.json.JSONException;

public class AdLog {
    public static void error(String a0) {
    }

    public static void info(String a0) {
    }

    public static void warn(String a0, Exception a1) {
    }

    public static void warn(String a0, JSONException a1) {
    }

    public static void warn(String a0, Throwable a1) {
    }
}
