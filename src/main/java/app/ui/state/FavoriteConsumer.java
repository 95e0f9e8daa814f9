/*
 * Stores a loaded favorite flag on the shared state and reports it to that state's callback while
 * holding the state's lock.
 */
package app.ui.state;

public final class FavoriteConsumer implements io.reactivex.functions.Consumer<Boolean>
{
	public final FavoriteState state;

	public FavoriteConsumer(FavoriteState state)
	{
		this.state = state;
	}

	@Override
	public final void accept(Boolean favorite)
	{
		// 回调给主线程
		synchronized (state)
		{
			state.favorite = favorite;
			state.callback.onResult(favorite);
		}
	}
}
