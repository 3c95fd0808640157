package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_addGroup;

/**
 * The groups page's buttons: 0 and 2 add a group (inside the shown one), 1 and 4 go up to the
 * parent group, 3 switches the drag mode on or off.
 */
public final class ReorderClickListener implements View.OnClickListener {
    public final ReorderFragment fragment;
    public final int mode;

    public ReorderClickListener(ReorderFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            case 2: {
                Intent intent = new Intent(fragment.getHostActivity(), Activity_addGroup.class);
                if (ReorderFragment.selectedItem != null && ReorderFragment.selectedItem.id > 0) {
                    intent.putExtra("group_id", ReorderFragment.selectedItem.id);
                }
                fragment.startActivityForResult(intent, 0);
                return;
            }
            case 3:
                // switches the drag mode, in which the rows show their grips
                fragment.selectionMode = !fragment.selectionMode;
                for (int i = 0; i < fragment.itemContainer.getChildCount(); i++) {
                    if (fragment.itemContainer.getChildAt(i) instanceof ClickableRow) {
                        ((ClickableRow) fragment.itemContainer.getChildAt(i)).setSelectionMode(fragment.selectionMode);
                    }
                }
                return;
            default: {
                Category current = ReorderFragment.selectedItem;
                ReorderFragment.selectedItem = current != null && current.parentId != null
                        ? WalletConstants.categoriesById.get(current.parentId) : null;
                fragment.reload();
            }
        }
    }
}
