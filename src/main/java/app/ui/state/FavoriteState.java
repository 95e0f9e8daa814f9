/*
 * Tracks the favorite flag of one music item and reports it through a callback. setMusic and
 * repository change notifications both call refreshFavorite. With no item, it reports false at
 * once. Otherwise, it cancels any pending lookup and runs a FavoriteSource on the io scheduler,
 * and on the main thread a FavoriteConsumer stores the result and calls the callback. register and
 * unregister add and remove the repository listener, and unregister also cancels a pending lookup.
 */
package app.ui.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.MusicRepository;

import snow.player.audio.MusicItem;

public class FavoriteState
{
	public final FavoriteCallback callback;
	public final MusicRepository.FavoriteListener listener = this::refreshFavorite;
	@Nullable
	public MusicItem music;
	public boolean favorite;
	public boolean registered;
	public io.reactivex.disposables.Disposable disposable;

	public FavoriteState(@NonNull FavoriteCallback callback)
	{
		this.callback = callback;
	}

	public synchronized void setMusic(@Nullable MusicItem music)
	{
		this.music = music;
		refreshFavorite();
	}

	public void register()
	{
		// The flag stops repeated register calls from adding the listener twice.
		if (registered)
			return;

		registered = true;
		MusicRepository repository = MusicRepository.getInstance();
		repository.addListener(listener);
	}

	public void unregister()
	{
		registered = false;
		if (disposable != null)
			disposable.dispose();

		MusicRepository repository = MusicRepository.getInstance();
		repository.removeListener(listener);
	}

	public final void refreshFavorite()
	{
		if (music == null)
		{
			synchronized (this)
			{
				favorite = false;
				callback.onResult(favorite);
			}
		}
		else
		{
			if (disposable != null)
				disposable.dispose();

			// 在后台线程读取
			io.reactivex.SingleOnSubscribe<Boolean> source = new FavoriteSource(this);
			disposable = io.reactivex.Single.create(source)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new FavoriteConsumer(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
		}
	}

	public interface FavoriteCallback
	{
		void onResult(boolean favorite);
	}
}
