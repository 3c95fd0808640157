/*
 * Relays data-set events to the adapter of an ActivityChooserView, with kind choosing the
 * behaviour. Kind 0 forwards both change and invalidation to the adapter; any other kind runs only
 * the base DataSetObserver handling.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ActivityChooserView;

public final class ActivityChooserObserver extends DataSetObserver
{

    public final int kind;

    public final ActivityChooserView view;

    public ActivityChooserObserver(final ActivityChooserView view, final int kind)
    {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onChanged()
    {
        final ActivityChooserView view = this.view;
        switch (kind)
        {
            case 0:
                super.onChanged();
                view.mAdapter.notifyDataSetChanged();
                break;
            default:
                super.onChanged();

                // The result is unused; the call only throws NullPointerException when the view
                // has no adapter.
                view.mAdapter.getClass();
                break;
        }
    }

    @Override
    public void onInvalidated()
    {
        switch (kind)
        {
            case 0:
                super.onInvalidated();
                view.mAdapter.notifyDataSetInvalidated();
                break;
            default:
                super.onInvalidated();
                break;
        }
    }

}
