package unnamed;

import java.util.HashMap;

public class OverlayState {
    public Object overlayData;

    public Object overlayInfo;

    public Object overlayShown;

    public void sendEventWithParams(String a0, HashMap a1) {
    }

    public void sendEvent(String a0) {
    }
}
