/*
 * Implements g_2 and only keeps the PlayerHost it is built with.
 */
package app.video;

public final class OtherListenerAdapter implements q.a.a.a.a.g_2
{
	public final PlayerHost host;

	public OtherListenerAdapter(PlayerHost host)
	{
		this.host = host;
	}
}
