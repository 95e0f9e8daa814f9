/*
 * Works on the video view held by a PopupDismisser. It sets bit 2 of the view's private flags,
 * then shows and refreshes the controls. Last, it replaces the popup's dismiss listener with a
 * DismissHandler built around the old listener.
 */
package app.video;

import android.widget.PopupWindow;

import com.pelvalix.texturevideoview.TextureVideoView;

import java.lang.reflect.Field;

public final class DismissListenerPatch implements Runnable
{
	public final TextureVideoView.PopupDismisser dismisser;

	@Override
	public final void run()
	{
		TextureVideoView host = dismisser.videoView;
		host.privateFlags |= 2;
		host.showControls(-1, true);
		dismisser.videoView.refreshControls();
		PopupWindow popup = dismisser.videoView.popupWindow;
		if(popup != null)
			try
			{
				// wrap the popup's current dismiss listener, read through reflection
				Field field = TextureVideoView.onDismissListenerField;
				// Null when the reflective field is unavailable, and the listener is then left as
				// it is.
				if(field != null)
				{
					// The current listener, which may be null, is handed to the new
					// DismissHandler.
					PopupWindow.OnDismissListener original = (PopupWindow.OnDismissListener)field.get(popup);
					dismisser.videoView.popupWindow.setOnDismissListener(new DismissHandler(dismisser, original));
				}
			}
			catch(IllegalAccessException e)
			{
				// On an access failure the stack trace is printed and the popup keeps its old
				// listener.
				e.printStackTrace();
			}
	}

	public DismissListenerPatch(TextureVideoView.PopupDismisser dismisser)
	{
		this.dismisser = dismisser;
	}
}
