/*
 * Implements f_2 and only keeps the PlayerHost it is built with.
 */
package app.video;

public final class ListenerAdapter implements q.a.a.a.a.f_2
{
	public final PlayerHost host;

	public ListenerAdapter(PlayerHost host)
	{
		this.host = host;
	}
}
