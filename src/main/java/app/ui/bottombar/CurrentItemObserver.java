package app.ui.bottombar;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.image.request.ImageRequestBuilder;
import app.image.request.ImageRequestManager;

import c.c.a.m.x.c.i_2;
import c.c.a.m.x.c.z;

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
        // No current item falls back to the default bottom-bar icon.
        if (musicItem == null)
        {
            fragment.binding.icon.setImageResource(R.mipmap.ic_bottom_bar_default_icon);
        }
        else
        {
            Log.e("rvHistory fb", "=1");
            String iconUri = musicItem.e;
            c.c.a.h_2 request = ((ImageRequestManager) c.c.a.c_2.f(fragment)).k();
            request.M(iconUri);
            // The request gets the same default icon resource as the null case, plus the
            // fragment's corner radius.
            ImageRequestBuilder builder = ((ImageRequestBuilder) request).s(R.mipmap.ic_bottom_bar_default_icon)
                    .T(new i_2(), new z(fragment.cornerRadius));
            builder.U(c.c.a.m.x.e.c_2.b());
            // Both branches end on binding.icon.
            builder.K(fragment.binding.icon);
        }
    }
}
