/*
 * Keeps the bottom bar icon in step with the current MusicItem. A null item shows the default
 * mipmap. Otherwise the item's uri is loaded through Glide, with the default icon as placeholder,
 * centre-cropped, then rounded to the fragment's cornerRadius, with a cross-fade.
 */
package app.ui.bottombar;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.image.request.ImageRequestBuilder;
import app.image.request.ImageRequestManager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.fragment.battombar.BottomBarFragment;

import snow.player.audio.MusicItem;

public final class CurrentItemObserver implements Observer<MusicItem>
{
    public final BottomBarFragment fragment;

    public CurrentItemObserver(BottomBarFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(MusicItem musicItem)
    {
        if (musicItem == null)
        {
            fragment.binding.iconView.setImageResource(R.mipmap.ic_bottom_bar_default_icon);
        }
        else
        {
            Log.e("rvHistory fb", "=1");
            String iconUri = musicItem.uri;
            // Glide.with(fragment) ties the request to the fragment's lifecycle, so a load still
            // running is cancelled when the fragment stops.
            com.bumptech.glide.RequestBuilder request = ((ImageRequestManager) com.bumptech.glide.Glide.with(fragment)).asDrawable();
            request.load(iconUri);
            // Transformations run in the order given: the image is cropped to the view first and
            // then its corners are rounded.
            ImageRequestBuilder builder = ((ImageRequestBuilder) request).placeholder(R.mipmap.ic_bottom_bar_default_icon)
                    .transformBitmaps(new CenterCrop(), new RoundedCorners(fragment.cornerRadius));
            builder.setTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            // Both branches end on binding.iconView.
            builder.into(fragment.binding.iconView);
        }
    }
}
