/*
 * Appends songs to the playlist named "__favorite" as an RxJava single source and then emits true.
 * It holds a lock on the repository singleton while it looks up or creates that playlist, adds the
 * songs and saves it. The lock keeps this from interleaving with the removal task, which locks the
 * same object.
 */
package app.music.multichoice;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.Objects;

public final class AddSongsToFavoriteTask implements SingleOnSubscribe {
    public final List<Music> favorites;

    public AddSongsToFavoriteTask(List<Music> favorites) {
        this.favorites = favorites;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        List<Music> songs = this.favorites;
        MusicRepository repository = MusicRepository.getInstance();
        synchronized (repository) {
            MusicPlaylist playlist;
            Objects.requireNonNull(songs);
            if (MusicRepository.isExist("__favorite")) {
                playlist = repository.getPlaylist("__favorite");
            } else {
                playlist = repository.createPlaylist("__favorite");
            }
            if (playlist != null) {
                playlist.getMusicList().addAll(songs);
                repository.savePlaylist(playlist);
            }
        }
        // Success is emitted outside the lock even when the playlist came back null, so a
        // subscriber cannot tell whether anything was saved.
        emitter.onSuccess(true);
    }
}
