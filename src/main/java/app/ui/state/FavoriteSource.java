/*
 * Looks up whether the state's current music item is a favorite and emits the answer once as a
 * Single result. If there is no item, it emits false without querying the repository.
 */
package app.ui.state;

import app.data.MusicRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import snow.player.audio.MusicItem;

public final class FavoriteSource implements SingleOnSubscribe<Boolean>
{
	public final FavoriteState state;

	public FavoriteSource(FavoriteState state)
	{
		this.state = state;
	}

	@Override
	public final void subscribe(SingleEmitter<Boolean> emitter)
	{
		MusicItem current;
		// The item is read under the same lock that setMusic holds, and the repository query then
		// runs after that lock is released.
		synchronized (state)
		{
			current = state.music;
		}

		boolean favorite;
		// 如果为空则默认为false
		if (current == null)
			favorite = false;
		else
		{
			MusicRepository repository = MusicRepository.getInstance();
			// The item's musicId field is parsed as a long; a non-numeric value throws
			// NumberFormatException.
			favorite = repository.isFavorite(Long.parseLong(current.musicId));
		}

		// A lookup disposed while it was running emits nothing.
		if (!emitter.isDisposed())
			emitter.onSuccess(favorite);
	}
}
