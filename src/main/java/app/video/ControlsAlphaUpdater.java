package app.video;

import android.animation.ValueAnimator;
import android.view.View;

import com.pelvalix.texturevideoview.TextureVideoView;

public final class ControlsAlphaUpdater implements ValueAnimator.AnimatorUpdateListener
{
	public final TextureVideoView.ControlsFader fader;

	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		float value = (float)animation.getAnimatedValue();
		// While the bottom controls are visible, they fade together with the top controls.
		// Otherwise only the lock controls fade.
		if(fader.videoView.bottomControls.getVisibility() == View.VISIBLE)
		{
			fader.videoView.topControls.setAlpha(value);
			fader.videoView.bottomControls.setAlpha(value);
		}
		else
			fader.videoView.lockControls.setAlpha(value);
	}

	public ControlsAlphaUpdater(TextureVideoView.ControlsFader fader)
	{
		this.fader = fader;
	}
}
