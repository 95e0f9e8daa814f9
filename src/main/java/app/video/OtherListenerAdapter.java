package app.video;

public final class OtherListenerAdapter implements q.a.a.a.a.g_2
{
	public final ListenerHost host;

	/**
	 * Only keeps the host given here. It is never replaced.
	 */
	public OtherListenerAdapter(ListenerHost host)
	{
		this.host = host;
	}
}
