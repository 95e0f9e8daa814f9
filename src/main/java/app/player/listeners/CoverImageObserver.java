/*
 * Updates the player's round album image whenever the observed current track changes. For a track,
 * Glide loads its uri, applies CenterCrop and then CircleCrop, and cross-fades it in. The default
 * big album icon shows while loading and stays if the load fails.
 */
package app.player.listeners;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;

import snow.player.audio.MusicItem;

public final class CoverImageObserver implements Observer {
    public final PlayerActivity activity;

    public CoverImageObserver(PlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object o) {
        PlayerActivity activity = this.activity;
        MusicItem item = (MusicItem) o;
        // A null track skips Glide and sets the default icon directly, so no request starts for
        // it.
        if (item == null) {
            activity.binding.albumIcon.setImageResource(R.mipmap.ic_player_album_default_icon_big);
            return;
        }
        activity.requestManager.load(item.uri)
                .error(R.mipmap.ic_player_album_default_icon_big)
                .placeholder(R.mipmap.ic_player_album_default_icon_big)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(activity.binding.albumIcon);
    }
}
