/*
 * Holds one public constant array of seven integer ids.
 */
package app.ui.attr;

public final class ThemeAttrs
{
	public static final int[] ids = {2130968814, 2130968815, 2130968816, 2130968817, 2130968921, 2130969459, 2130969559};
}
