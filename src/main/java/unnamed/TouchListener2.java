/*
 * Single-method callback that is handed a MotionEvent.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener2 {

    void onTouch(MotionEvent event);

}
