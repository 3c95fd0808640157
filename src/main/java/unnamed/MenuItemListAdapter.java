/*
 * Adapts the menu's visible items to a list while hiding one entry, the item the menu reports as
 * expanded. mSelectedIndex holds that item's position or -1, and getCount and getItem shift
 * positions around it. It is recomputed in the constructor and on each notifyDataSetChanged, so
 * callers must notify after the menu's items change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class MenuItemListAdapter extends BaseAdapter {
  public int mSelectedIndex;
  public final MenuDialogHelper dialogBuilder;

  public final void updateSelectedIndex() {
    MenuItemImpl expandedItem = dialogBuilder.menu.expandedItem;
    if (expandedItem != null) {
      MenuBuilder menuBuilder = dialogBuilder.menu;
      menuBuilder.flagActionItems();
      ArrayList<MenuItemImpl> mActionItems = menuBuilder.visibleItems;
      int count = mActionItems.size();
      for (int i = 0; i < count; i++) {
        MenuItemImpl item = mActionItems.get(i);
        if (item == expandedItem) {
          mSelectedIndex = i;
          return;
        }
      }
    }
    mSelectedIndex = -1;
  }

  @Override public final MenuItemImpl getItem(int position) {
    MenuBuilder menuBuilder = dialogBuilder.menu;
    menuBuilder.flagActionItems();
    ArrayList<MenuItemImpl> mActionItems = menuBuilder.visibleItems;
    int index = 0 + position;
    // Example: with the hidden item at index 2, positions 0 and 1 map to items 0 and 1, and
    // position 2 maps to item 3.
    if (mSelectedIndex >= 0 && index >= mSelectedIndex) {
      index++;
    }
    return mActionItems.get(index);
  }

  @Override public final int getCount() {
    MenuBuilder menuBuilder = dialogBuilder.menu;
    menuBuilder.flagActionItems();
    int count = menuBuilder.visibleItems.size() - 0;
    if (mSelectedIndex < 0) {
      return count;
    }
    // One fewer row because the expanded item is not shown.
    return count - 1;
  }

  public MenuItemListAdapter(MenuDialogHelper dialogBuilder) {
super();
mSelectedIndex = -1;
    this.dialogBuilder = dialogBuilder;
    updateSelectedIndex();
  }

  @Override public final long getItemId(int position) {
    return position;
  }

  @Override public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      MenuDialogHelper dialogBuilder = this.dialogBuilder;
      // Rows are inflated without attaching to the parent; recycled views are reused, and every
      // row view must implement MenuView.ItemView.
      convertView = dialogBuilder.inflater.inflate(dialogBuilder.itemLayoutRes,
        parent, false);
    }
    MenuView.ItemView itemView = (MenuView.ItemView) convertView;
    itemView.initialize(getItem(position));
    return convertView;
  }

  @Override public final void notifyDataSetChanged() {
    // The hidden index is refreshed before listeners re-read the count and items.
    updateSelectedIndex();
    super.notifyDataSetChanged();
  }
}
