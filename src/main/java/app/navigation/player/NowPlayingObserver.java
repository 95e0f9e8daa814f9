/*
 * Updates the navigation screen's disk image when the playing item changes. A null item shows the
 * default album icon. Otherwise Glide loads the item's uri with that icon as placeholder,
 * center-crops it, rounds its corners to the activity's radius and cross-fades it in.
 */
package app.navigation.player;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.image.request.ImageRequestBuilder;
import app.image.request.ImageRequestManager;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.navigation.NavigationActivity;

import snow.player.audio.MusicItem;

public final class NowPlayingObserver implements Observer {

    public final NavigationActivity activity;

    @Override
    public void onChanged(Object obj) {
        NavigationActivity navigationActivity = this.activity;
        MusicItem musicItem = (MusicItem) obj;
        if (musicItem == null) {
            navigationActivity.binding.ivDisk.setImageResource(R.mipmap.ic_album_default_icon_big);
        } else {
            String iconUri = musicItem.uri;
            // The cast to ImageRequestManager, and later to ImageRequestBuilder, holds only when
            // Glide's retriever hands back those app types; otherwise it throws
            // ClassCastException.
            com.bumptech.glide.RequestBuilder requestBuilder = ((ImageRequestManager) com.bumptech.glide.Glide.get(navigationActivity).getRequestManagerRetriever().get(navigationActivity)).asDrawable();
            requestBuilder.load(iconUri);
            ImageRequestBuilder builder = ((ImageRequestBuilder) requestBuilder).placeholder(R.mipmap.ic_album_default_icon_big).transformBitmaps(new CenterCrop(), new RoundedCorners(navigationActivity.albumIconCornerRadius));
            builder.setTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            builder.into(navigationActivity.binding.ivDisk);
        }
    }

    public NowPlayingObserver(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }
}
