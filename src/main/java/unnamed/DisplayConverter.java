package unnamed;

import android.content.Context;

public class DisplayConverter {
    public Object pxToDp(Context a0, int a1) {
        return null;
    }
}
