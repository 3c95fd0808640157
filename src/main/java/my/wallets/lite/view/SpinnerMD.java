/*
 * A Spinner that, right after each constructor, uses reflection to reach the PopupWindow behind
 * its dropdown and makes it non-focusable.
 */
package my.wallets.lite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;

import java.lang.reflect.Field;

public class SpinnerMD extends Spinner{
    public SpinnerMD(Context context, AttributeSet attrs) {
        super(context, attrs);
        disablePopupFocus();
    }

    // Reflection-based modification to disable popup focus
    public final void disablePopupFocus() {
        try {
            // Reads the Spinner's private mPopup field; only the dropdown mode holds a
            // ListPopupWindow, so other popup types are left unchanged.
            Field popupField = Spinner.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);

            Object popup = popupField.get(this);
            if (popup instanceof ListPopupWindow) {
                Field popupWindowField = ListPopupWindow.class.getDeclaredField("mPopup");
                popupWindowField.setAccessible(true);

                Object popupWindow = popupWindowField.get((ListPopupWindow) popup);
                if (popupWindow instanceof PopupWindow) {
                    ((PopupWindow) popupWindow).setFocusable(false);
                }
            }
        } catch (java.lang.NoSuchFieldException | java.lang.IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    public SpinnerMD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disablePopupFocus();
    }
}
