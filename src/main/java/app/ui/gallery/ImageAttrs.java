/*
 * Holds one public constant array of two integer ids.
 */
package app.ui.gallery;

public final class ImageAttrs
{
	public static final int[] ids = {2130969054, 2130969273};
}
