/*
 * Holds one menu entry's text and order; toString shows only the text.
 */
package app.ui.menu;

import androidx.annotation.NonNull;

public class MenuItem
{
	/**
	 * 子项的文本
	 */
	public CharSequence text;

	public int order;

	@Override
	@NonNull
	public String toString()
	{
		return "MenuItem{" +
				"text='" + text + '\'' +
				'}';
	}
}
