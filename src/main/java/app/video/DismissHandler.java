/*
 * Wraps another popup dismiss listener: on dismiss it runs that listener first, then restores the
 * owning video view's state and unregisters itself from the view's popup window.
 */
package app.video;

import android.widget.PopupWindow;

import com.pelvalix.texturevideoview.TextureVideoView;

////////////////////
//                //
// DismissHandler //
//                //
////////////////////

public final class DismissHandler implements PopupWindow.OnDismissListener {

    public final TextureVideoView.PopupDismisser owner;
    public final PopupWindow.OnDismissListener delegate;

    // constructors //

    public DismissHandler(
        TextureVideoView.PopupDismisser owner,
        PopupWindow.OnDismissListener delegate
    ) {
        this.owner = owner;
        this.delegate = delegate;
    }

    // methods //

    @Override
    public void onDismiss() {

        delegate.onDismiss();
        TextureVideoView videoView = owner.videoView;
        // Clears only the bit with value 2 in privateFlags, leaving the other flag bits as they
        // were.
        videoView.privateFlags &= ~2;
        videoView.showControls(true, false);
        owner.videoView.onPopupDismissed();
        owner.videoView.popupWindow.setOnDismissListener(null);

    }

}
