/*
 * Drawable constant state that wraps another one, so that each drawable it creates is a
 * DelegatingDrawable around a fresh drawable from the wrapped state. The three newDrawable
 * overloads differ only in which resources and theme they forward. canApplyTheme and
 * getChangingConfigurations report the wrapped state's answers unchanged.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public WrappedConstantState(Drawable.ConstantState state) {
        this.delegate = state;
    }

    @Override
    public final Drawable newDrawable() {
        DelegatingDrawable drawable = new DelegatingDrawable(null);
        Drawable newDrawable = this.delegate.newDrawable();
        drawable.delegate = newDrawable;
        // Hooks the inner drawable to the wrapper's callback object, so its invalidate and
        // schedule requests go there.
        newDrawable.setCallback(drawable.callback);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        DelegatingDrawable drawable = new DelegatingDrawable(null);
        Drawable newDrawable = this.delegate.newDrawable(res);
        drawable.delegate = newDrawable;
        newDrawable.setCallback(drawable.callback);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        DelegatingDrawable drawable = new DelegatingDrawable(null);
        Drawable newDrawable = this.delegate.newDrawable(res, theme);
        drawable.delegate = newDrawable;
        newDrawable.setCallback(drawable.callback);
        return drawable;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.delegate.canApplyTheme();
    }

    @Override
    public final int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }
}
