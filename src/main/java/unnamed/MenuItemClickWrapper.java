/*
 * Forwards clicks to the wrapped listener, first passing the clicked item through
 * converter.getMenuItemWrapper, so the listener receives the converted item and its return value
 * becomes this one's.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemClickWrapper extends WrapperBase implements MenuItem.OnMenuItemClickListener {
	public final MenuItemWrapper converter;
	
	public MenuItemClickWrapper(
		final MenuItemWrapper converter,
		final MenuItem.OnMenuItemClickListener delegate
	){
		super( delegate);
		
		this.converter = converter;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem menuItem){
		return ((MenuItem.OnMenuItemClickListener)this.wrapped).onMenuItemClick(
			converter.getMenuItemWrapper( menuItem)
		);
	}
}
