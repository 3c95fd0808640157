/*
 * Upper-cases the displayed text of a view, using the locale read once at construction, and leaves
 * focus changes alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod
{
    public final Locale locale;
    
    /**
     * The locale is captured here only once, so later configuration changes are not picked up by
     * this instance.
     */
    public AllCapsTransformation(final Context context) {
        this.locale = context.getResources().getConfiguration().locale;
    }
    
    @Override
    public final CharSequence getTransformation(final CharSequence charSequence, final View view) {
        // Null text maps to null. Upper-casing depends on the locale: in Turkish, "i" becomes a
        // dotted capital I.
        if (charSequence != null) {
            return charSequence.toString().toUpperCase(this.locale);
        }
        return null;
    }
    
    @Override
    public final void onFocusChanged(final View view, final CharSequence charSequence, final boolean b, final int n, final Rect rect) {
    }
}
