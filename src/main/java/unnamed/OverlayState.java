package unnamed;

import android.util.Log;

import java.util.HashMap;

/** The state of an ad overlay and the events it reports. */
public class OverlayState {
    public String overlayInfo;
    public Object overlayData;
    public boolean overlayShown;

    public void sendEvent(String name) {
        sendEventWithParams(name, null);
    }

    public void sendEventWithParams(String name, HashMap params) {
        if (name != null) {
            Log.d("Ads", "overlay event " + name + (params != null ? " " + params : ""));
        }
    }
}
