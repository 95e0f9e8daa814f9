package app.ui.menu;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu: one child of {@link #itemLayout} per entry of {@link #items}, in the same order.
 */
public class MenuView extends FrameLayout
{
	public final LinearLayout itemLayout;
	public final List<MenuItem> items = new ArrayList<>();
	public OnItemLongClickListener onItemLongClickListener;

	public MenuView(Context context)
	{
		super(context);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		addView(itemLayout);
	}

	public interface OnItemLongClickListener
	{
		boolean onItemLongClick(MenuItem item, int position);
	}
}
