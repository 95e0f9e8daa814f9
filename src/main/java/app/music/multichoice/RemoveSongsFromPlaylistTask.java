/*
 * Removes songs from a named playlist as an RxJava single source, then emits true. It holds a lock
 * on the repository singleton while it fetches the playlist (creating it when missing), removes
 * the songs and saves it. The favorites task takes the same lock, so their edits do not
 * interleave.
 */
package app.music.multichoice;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.Objects;

public final class RemoveSongsFromPlaylistTask implements SingleOnSubscribe {
    public final String playlistName;
    public final List<Music> songs;

    public RemoveSongsFromPlaylistTask(String playlistName, List<Music> songs) {
        this.playlistName = playlistName;
        this.songs = songs;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        synchronized (repository) {
            MusicPlaylist playlist;
            String name = this.playlistName;
            List<Music> removed = this.songs;
            // A null name or list throws here inside subscribe, and Single.create delivers that to
            // the subscriber as an error.
            Objects.requireNonNull(name);
            Objects.requireNonNull(removed);
            if (MusicRepository.isExist(name)) {
                playlist = repository.getPlaylist(name);
            } else {
                playlist = repository.createPlaylist(name);
            }
            if (playlist != null) {
                playlist.getMusicList().removeAll(removed);
                repository.savePlaylist(playlist);
            }
        }
        emitter.onSuccess(true);
    }
}
