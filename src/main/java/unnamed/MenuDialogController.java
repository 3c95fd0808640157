/*
 * Connects a dialog showing a menu's items to the MenuBuilder behind it. Clicks run the chosen
 * item, Menu and Back keys close the menu on a tracked key release, and other keys are tried as
 * menu shortcuts. The public dialog and menuBuilder fields must be set before these listeners
 * fire, and dismissal reports to menuBuilder through onMenuChanged.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import androidx.appcompat.app.AppCompatDialog;

public final class MenuDialogController implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
    DialogInterface.OnDismissListener, MenuPresenterCallback {
  public AppCompatDialog dialog;
  public MenuDialogHelper menuBuilder;
  public final MenuBuilder menu;

  @Override
  public final void onDismiss(DialogInterface dialog) {
    MenuBuilder menu = this.menu;
    menuBuilder.onMenuChanged(menu, true);
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    MenuBuilder menu = this.menu;
    // Only a first key-down starts tracking; closing happens only on a non-canceled key-up that
    // the decor view's dispatcher state is tracking, so a release without a tracked press falls
    // through to the shortcut check.
    if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
      View view;
      Window window;
      KeyEvent.DispatcherState state;
      if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        window = this.dialog.getWindow();
        if (window != null) {
          view = window.getDecorView();
          if (view != null) {
            state = view.getKeyDispatcherState();
            if (state != null) {
              state.startTracking(event, this);
              return true;
            }
          }
        }
      } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
        window = this.dialog.getWindow();
        if (window != null) {
          view = window.getDecorView();
          if (view != null) {
            state = view.getKeyDispatcherState();
            if (state != null && state.isTracking(event)) {
              menu.close(true);
              // This dismisses the dialog passed to the listener, not the field.
              dialog.dismiss();
              return true;
            }
            
          }
        }
      }
      
    }
    // Any key not consumed above, including Menu or Back when no dispatcher state was available,
    // is offered as a shortcut with flags 0.
    return menu.performShortcut(keyCode, event, 0);
    
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MenuDialogHelper menuBuilder = this.menuBuilder;
    // The adapter is created on first click if needed, so click positions map through the same
    // skipped-index logic used for display.
    if (menuBuilder.listAdapter == null) {
      menuBuilder.listAdapter = new MenuItemListAdapter(menuBuilder);
    }
    MenuItemImpl item = menuBuilder.listAdapter.getItem(which);
    this.menu.performItemAction(item, null, 0);
  }

  @Override
  public final void onItemUpdated(MenuBuilder itemUpdated, boolean isExclusiveRadio) {
    // The dialog is dismissed when the flag is set or when the updated menu is this controller's
    // menu.
    if (isExclusiveRadio || itemUpdated == menu) {
      AppCompatDialog dialog = this.dialog;
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }

  @Override
  public final boolean isItemEnabled(MenuBuilder changedMenu) {
    // Always declines.
    return false;
  }

  public MenuDialogController(MenuBuilder menu) {
super();
    this.menu = menu;
  }
}
