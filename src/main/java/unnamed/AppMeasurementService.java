package unnamed;

import java.util.Map;

public class AppMeasurementService {
    public static Object onRequestError(String a0, int a1, Throwable a2, byte[] a3, Map a4) {
        return null;
    }
}
