/*
 * Callbacks that query and report a boolean enabled state for a menu.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface ItemListener {
  boolean isItemEnabled(MenuBuilder menuModel);
  void onItemUpdated(MenuBuilder menuModel, boolean value);
}
