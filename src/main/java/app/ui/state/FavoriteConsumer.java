package app.ui.state;

public final class FavoriteConsumer implements io.reactivex.functions.Consumer<Boolean>
{
	public final FavoriteState player;

	public FavoriteConsumer(FavoriteState player)
	{
		this.player = player;
	}

	@Override
	public final void accept(Boolean favorite)
	{
		// 回调给主线程
		synchronized (player)
		{
			// Stores and reports the result under the same lock setMusic uses.
			player.favorite = favorite;
			player.callback.onResult(favorite);
		}
	}
}
