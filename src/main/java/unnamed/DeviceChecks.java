/*
 * Computes once, at class load, a flag that is true only when the device manufacturer and model
 * match fixed strings.
 */
package unnamed;

public abstract class DeviceChecks {
    public static final boolean isAmazonFireTv;

    static {
        boolean fireTv = false;
        if ("Amazon".equals(android.os.Build.MANUFACTURER)) {
            String model = android.os.Build.MODEL;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {
                fireTv = true;
            }
        }
        isAmazonFireTv = fireTv;
    }
}
