/*
 * Base drawable that reapplies its current state after a theme is applied and mutates itself and
 * its delegate state only once, guarded by the mutated flag; subclasses supply onStateChange.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class StateDrawable extends BaseDrawable
{

    public boolean mutated;

    public MutableState delegate;

    @Override
    public final void applyTheme(final Resources.Theme t)
    {
        super.applyTheme(t);
        this.onStateChange(this.getState());
    }

    @Override
    public Drawable mutate()
    {
        if (!this.mutated)
        {
            super.mutate();
            this.delegate.mutate();
            this.mutated = true;
        }
        return this;
    }

    @Override
    public abstract boolean onStateChange(final int[] state);

}
