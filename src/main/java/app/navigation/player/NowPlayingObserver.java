package app.navigation.player;

import androidx.lifecycle.Observer;

import c.c.a.m.x.c.i_2;
import c.c.a.m.x.c.z;

import app.image.request.ImageRequestBuilder;
import app.image.request.ImageRequestManager;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.navigation.NavigationActivity;

import snow.player.audio.MusicItem;

/**
 * Reloads the album art whenever the now-playing item changes.
 */
public final class NowPlayingObserver implements Observer {

    public final NavigationActivity activity;

    @Override
    public void onChanged(Object obj) {
        NavigationActivity navigationActivity = this.activity;
        MusicItem musicItem = (MusicItem) obj;
        // With no item, the default icon is shown directly and no image is loaded.
        if (musicItem == null) {
            navigationActivity.binding.albumIcon.setImageResource(R.mipmap.ic_album_default_icon_big);
        } else {
            String iconUri = musicItem.e;
            c.c.a.h_2 requestBuilder = ((ImageRequestManager) c.c.a.c_2.b(navigationActivity).f.c(navigationActivity)).k();
            requestBuilder.M(iconUri);
            // The default big album icon shows until the image loads. The second transform uses
            // the activity's corner radius.
            ImageRequestBuilder asCircleBitmap = ((ImageRequestBuilder) requestBuilder).s(R.mipmap.ic_album_default_icon_big).T(new i_2(), new z(navigationActivity.albumIconCornerRadius));
            asCircleBitmap.U(c.c.a.m.x.e.c_2.b());
            // The target view is set last, after all request options are applied.
            asCircleBitmap.K(navigationActivity.binding.albumIcon);
        }
    }

    public NowPlayingObserver(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }
}
