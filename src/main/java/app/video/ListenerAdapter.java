package app.video;

public final class ListenerAdapter implements q.a.a.a.a.f_2
{
	public final ListenerHost host;

	/**
	 * Only keeps the host given here. It is never replaced.
	 */
	public ListenerAdapter(ListenerHost host)
	{
		this.host = host;
	}
}
