/*
 * Forwards a click on any view to the stored button through performClick, so the button's own
 * listener does the work.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

public final class ClickActionListener implements View.OnClickListener {
   public final int mode;
   public final Button button;

   // Mode 0 tolerates a missing button; other modes click it unconditionally.
   @Override
   public final void onClick(View view) {
      Button button = this.button;
      switch (this.mode) {
         case 0:
            if (button != null) {
               button.performClick();
            }
            return;
         default:
            // Here a null button raises NullPointerException, unlike in mode 0.
            button.performClick();
            return;
      }
   }

   public ClickActionListener(Button button, int mode) {
      this.mode = mode;
      this.button = button;
   }
}
