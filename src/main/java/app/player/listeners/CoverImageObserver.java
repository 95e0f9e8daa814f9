package app.player.listeners;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;

import snow.player.audio.MusicItem;

/**
 * Updates the album icon whenever the current music item changes.
 */
public final class CoverImageObserver implements Observer {
    public final PlayerActivity activity;

    public CoverImageObserver(PlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object o) {
        PlayerActivity activity = this.activity;
        MusicItem item = (MusicItem) o;
        // With no item, the default big album icon is set directly and no load request is built.
        if (item == null) {
            activity.binding.albumIcon.setImageResource(R.mipmap.ic_player_album_default_icon_big);
            return;
        }
        c.c.a.h_2 main = activity.requestManager.n(item.e);
        c.c.a.h_2 placeholder = main.h(R.mipmap.ic_player_album_default_icon_big);
        c.c.a.h_2 error = placeholder.s(R.mipmap.ic_player_album_default_icon_big);
        c.c.a.h_2 transformed = error.C(new c.c.a.m.x.c.i_2(), new c.c.a.m.x.c.k_2());
        c.c.a.h_2 cached = transformed.Q(c.c.a.m.x.e.c_2.b());
        cached.K(activity.binding.albumIcon);
    }
}
