/*
 * Holds one fixed array of three integer ids, filled when the class loads.
 */
package app.animation;

public final class ResourceIds
{
	public static final int[] ids;

	static
	{
		ids = new int[] { 2130969072, 2130969082, 2130969083 };
	}
}
