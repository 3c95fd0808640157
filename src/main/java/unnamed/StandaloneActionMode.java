/*
 * Action mode that shows its title, subtitle, custom view and menu in a given context bar view and
 * passes menu events to an ActionModeCallback. Title and subtitle are kept in the bar view's
 * fields, so the getters read them back from there and the setters call d after each write.
 * invalidate asks the callback to prepare the menu again, and finish runs only once.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class StandaloneActionMode extends ActionModeBase implements MenuCallback {
   public final Context context;
   public final ActionBarContextView contextView;
   public final ActionModeCallback callback;
   public WeakReference viewRef;
   public final MenuModel menu;
   public boolean finished;

   public StandaloneActionMode(Context context, ActionBarContextView contextView, ActionModeCallback callback) {
      this.context = context;
      this.contextView = contextView;
      this.callback = callback;
      MenuModel menuModel = new MenuModel(contextView.getContext());
      // 1 matches MenuItem.SHOW_AS_ACTION_IF_ROOM, used as the menu's default show-as-action
      // value.
      menuModel.defaultShowAsAction = 1;
      this.menu = menuModel;
      // Item selections in the menu then reach onMenuItemSelected.
      this.menu.callback = this;
   }

   @Override
   public final void refreshMenu() {
      // Prepares the menu again through the callback first, then calls l on the bar's overflow
      // helper if there is one.
      this.invalidate();
      androidx.appcompat.widget.a overflow = this.contextView.z;
      if (overflow != null) {
         overflow.l();
      }
   }

   @Override
   public final void setSubtitle(CharSequence subtitle) {
      ActionBarContextView view = this.contextView;
      view.F = subtitle;
      view.d();
   }

   @Override
   public final void setTitle(CharSequence title) {
      ActionBarContextView view = this.contextView;
      view.E = title;
      view.d();
   }

   @Override
   public final void setTitleOptionalHint(boolean optional) {
      this.titleOptionalHint = optional;
      ActionBarContextView view = this.contextView;
      // Layout is requested only when the flag really changes; the new value is stored either way.
      if (optional != view.N) {
         view.requestLayout();
      }

      view.N = optional;
   }

   @Override
   public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
      return this.callback.onActionItemClicked(this, item);
   }

   @Override
   public final void finish() {
      // The finished flag turns later calls into no-ops, so onDestroyActionMode runs at most once.
      if (!this.finished) {
         this.finished = true;
         // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
         this.contextView.sendAccessibilityEvent(32);
         this.callback.onDestroyActionMode(this);
      }
   }

   @Override
   public final View getCustomView() {
      // The view is held weakly, so this returns null if it was collected or never set.
      WeakReference reference = this.viewRef;
      View view;
      if (reference != null) {
         view = (View) reference.get();
      } else {
         view = null;
      }

      return view;
   }

   @Override
   public final MenuModel getMenu() {
      return this.menu;
   }

   @Override
   public final MenuInflater getMenuInflater() {
      return new CompatMenuInflater(this.contextView.getContext());
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.contextView.F;
   }

   @Override
   public final CharSequence getTitle() {
      return this.contextView.E;
   }

   @Override
   public final void invalidate() {
      MenuModel menu = this.menu;
      this.callback.onPrepareActionMode(this, menu);
   }

   @Override
   public final boolean isTitleOptional() {
      return this.contextView.N;
   }

   @Override
   public final void setCustomView(View view) {
      // null clears both the bar's view and the reference.
      this.contextView.j(view);
      WeakReference reference;
      if (view != null) {
         reference = new WeakReference(view);
      } else {
         reference = null;
      }

      this.viewRef = reference;
   }

   @Override
   public final void setSubtitle(int resId) {
      // The resource-id overloads look up the string with the mode's own context, not the bar
      // view's.
      this.setSubtitle(this.context.getString(resId));
   }

   @Override
   public final void setTitle(int resId) {
      this.setTitle(this.context.getString(resId));
   }
}
