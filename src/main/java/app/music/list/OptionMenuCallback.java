/*
 * Carries out the option menu entry chosen for one music item, after dismissing the dialog.
 * Indexes 0 to 4 match the entry order built in OptionMenuShower; any other index only dismisses.
 */
package app.music.list;

import androidx.appcompat.app.AppCompatDialog;

import app.music.dialog.BottomMenuDialog;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.store.Music;

/**
 * 操作菜单项点击监听器
 */
public final class OptionMenuCallback implements BottomMenuDialog.OnMenuItemClickListener {

    public final MusicListFragment fragment;
    public final Music music;
    public final boolean favorite;

    public OptionMenuCallback(MusicListFragment fragment, Music music, boolean favorite) {
        this.fragment = fragment;
        this.music = music;
        this.favorite = favorite;
    }

    @Override
    public void onItemSelected(AppCompatDialog dialog, int index) {
        dialog.dismiss();
        if (index == 0) {
            fragment.playNext(music);
        } else if (index == 1) {
            // favorite is the state when the menu was built, so this entry toggles it: a favorite
            // song is removed, any other is added.
            if (favorite) {
                fragment.removeFromFavorite(music);
            } else {
                fragment.addToFavorite(music);
            }
        } else if (index == 2) {
            fragment.addToMusicList(music);
        } else if (index == 3) {
            AppHelper.showSetAsRingtoneDialog(fragment.requireFragmentManager(), music);
        } else if (index == 4) {
            fragment.removeMusic(music);
        }
    }

}
