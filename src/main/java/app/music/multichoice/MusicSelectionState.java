/*
 * Holds shared mutable state for the multi-choice screen in a lazily created singleton: the
 * playlist name and songs being edited, selection flags, a saved list state and a position.
 */
package app.music.multichoice;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.data.MusicPlaylist;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Collections;
import java.util.List;

public class MusicSelectionState {

    @Nullable
    public Parcelable listState;

    public static MusicSelectionState instance;

    /**
     * Synchronized so two threads cannot both see null and create separate instances. The public
     * field can still be reassigned directly.
     */
    public static synchronized MusicSelectionState getInstance(){
        if(instance == null){
            instance = new MusicSelectionState();
        }

        return instance;
    }

    public boolean isChanged;

    public String playlistName = "";

    public List<Music> musicList = Collections.emptyList();

    public int selectionMode;

    public boolean isSelectionMode;
    public boolean isFavorite;
    @Nullable
    public MusicPlaylist playlist;
    public int position;
}
