/*
 * Contract for drawables whose tint color list and PorterDuff blend mode can be read and set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableDrawable {
    PorterDuff.Mode getTintMode();

    ColorStateList getTintList();

    void setTintList(ColorStateList colorStateList);

    void setTintMode(PorterDuff.Mode mode);
}
