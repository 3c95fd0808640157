package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The purse page's wallet spinner (mode 2): a newly chosen entry becomes the shown wallet and the
 * list is built again.
 */
public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final PurseListFragment fragment;

    public ItemSelectListener(int mode, PurseListFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.items == null || position < 0 || position >= fragment.items.length) {
            return;
        }
        Account item = fragment.items[position];
        // The list is rebuilt with new copies of the entries, so an entry is told by its id.
        if (PurseListFragment.cachedItem == null || !java.util.Objects.equals(item.id, PurseListFragment.cachedItem.id)) {
            PurseListFragment.cachedItem = item;
            fragment.showHint();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
