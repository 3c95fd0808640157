/*
 * Reacts to adapter data events for the widget it was built with. For a popup list, a change calls
 * b only while h returns true, and invalidation dismisses the popup. For a pager, both events call
 * e.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.viewpager.widget.ViewPager;

// Kind 0 observes for a ListPopupWindow; any other kind observes for a ViewPager.
public final class PopupPagerDataObserver extends DataSetObserver {
   public final int kind;
   public final Object target;

   @Override
   public final void onChanged() {
      switch (this.kind) {
         case 0: {
            ListPopupWindow window = (ListPopupWindow) this.target;
            if (window.h()) {
               window.b();
            }
            return;
         }
         default:
            ((ViewPager) this.target).e();
            return;
      }
   }

   @Override
   public final void onInvalidated() {
      switch (this.kind) {
         case 0:
            ((ListPopupWindow) this.target).dismiss();
            return;
         default:
            ((ViewPager) this.target).e();
            return;
      }
   }

   /**
    * kind and target must agree, since each callback casts target by kind and a mismatch throws
    * ClassCastException.
    */
   public PopupPagerDataObserver(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
