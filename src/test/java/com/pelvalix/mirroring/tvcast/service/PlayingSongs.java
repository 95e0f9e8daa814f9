package com.pelvalix.mirroring.tvcast.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.pelvalix.mirroring.tvcast.store.Music;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.data.MusicRepository;
import c.i.a.AppHelper;
import snow.player.audio.MusicItem;

/** Shared set-up of the tests that play songs through the app's player service. */
public final class PlayingSongs {
    public static final int SONG_MS = 180_000;

    private PlayingSongs() {
    }

    /** The host creates the bound service; Robolectric needs it handed over. */
    public static AppPlayerService bindService(Application app) {
        AppPlayerService service = Robolectric.buildService(AppPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppPlayerService.class), service.onBind(new Intent(app, AppPlayerService.class)));
        return service;
    }

    /** Song n: a file the device's player plays for SONG_MS, stored in the music store. */
    public static MusicItem song(Application app, MusicRepository repository, int n) throws IOException {
        File file = new File(app.getFilesDir(), "song" + n + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        Music music = new Music(0, "Song " + n, "Artist " + n, "Album", file.getPath(), "", SONG_MS, n);
        repository.musicBox.put(music);
        return AppHelper.toMusicItem(music);
    }
}
