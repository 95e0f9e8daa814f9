/*
 * Forwards a long press on a child of the menu's item layout to the menu's item listener, with the
 * item at that child's index.
 */
package app.ui.menu;

import android.view.View;

public class MenuLongClickListener implements View.OnLongClickListener
{
	public final MenuView menu;

	public MenuLongClickListener(MenuView menu)
	{
		this.menu = menu;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// indexOfChild gives -1 for a view outside the layout, which equals View.NO_ID.
		int position = menu.itemLayout.indexOfChild(view);
		if (position != View.NO_ID && menu.onItemLongClickListener != null)
		{
			return menu.onItemLongClickListener.onItemLongClick(menu.items.get(position), position);
		}
		return false;
	}
}
