/*
 * Holds two fixed integer id arrays, one with eleven entries and one with a single entry, both
 * filled when the class loads.
 */
package app.styles;

public final class StyleableIds
{
	public static final int[] attrs;
	public static final int[] windowBackground;

	static
	{
		attrs = new int[] { 2130968827, 2130968842, 2130968921, 2130968930, 2130968931, 2130968932, 2130968933, 2130969617, 2130969618, 2130969619, 2130969620 };
		windowBackground = new int[] { 16842931 };
	}
}
