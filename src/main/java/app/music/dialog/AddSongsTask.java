/*
 * A SingleOnSubscribe that the add-to-list dialogs run on an io thread. It holds the repository
 * lock for the whole loop, so for each name the check, create, edit and save steps cannot
 * interleave with other repository calls.
 */
package app.music.dialog;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

/**
 * Adds the songs to each named music list, creating a list that does not exist yet. Songs a list
 * already holds are not added twice.
 */
public final class AddSongsTask implements SingleOnSubscribe<Boolean> {

    public final List<String> names;
    public final List<Music> songs;

    public AddSongsTask(List<String> names, List<Music> songs) {
        this.names = names;
        this.songs = songs;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        synchronized (repository) {
            for (String name : names) {
                // isExist, getPlaylist and createPlaylist take the same lock this thread already
                // holds; Java monitors are reentrant, so they do not block.
                MusicPlaylist playlist = MusicRepository.isExist(name)
                        ? repository.getPlaylist(name)
                        : repository.createPlaylist(name);
                // Skips a name when getPlaylist returns null.
                if (playlist == null) {
                    continue;
                }
                List<Music> musics = playlist.getMusicList();
                for (Music music : songs) {
                    // contains relies on Music.equals, so duplicates are judged by that, not by
                    // id; new songs are appended at the end.
                    if (!musics.contains(music)) {
                        musics.add(music);
                    }
                }
                // The list is saved, and a notice posted, even when every song was already in it.
                repository.savePlaylist(playlist);
            }
        }
        // onSuccess is called outside the lock, and only while the subscriber is still attached.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
        }
    }
}
