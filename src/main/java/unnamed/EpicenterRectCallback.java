/*
 * Supplies a fixed transition epicenter: mode 0 returns rect unchanged, even when null or empty,
 * while any other mode returns null for a null or empty rect.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final int mode;
    public final Rect rect;
    
    @Override
    public final Rect onGetEpicenter(Transition transition) {
        switch (mode) {
        default:
            Rect rect = this.rect;
            return ((rect == null) || (rect.isEmpty())) ? null : this.rect;
        case 0:
            break;
        }
        return this.rect;
    }
    
    public EpicenterRectCallback(Rect epicenter, int id) {
        this.mode = id;
        this.rect = epicenter;
    }
}
