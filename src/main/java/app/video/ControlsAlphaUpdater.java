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
		TextureVideoView.ControlsFader fader2 = fader;
		float value = (float)animation.getAnimatedValue();
		// While primary controls are visible, they fade together with the companion controls.
		// Otherwise only the fallback controls fade.
		if(fader2.videoView.primaryControls.getVisibility() == View.VISIBLE)
		{
			fader2.videoView.companionControls.setAlpha(value);
			fader2.videoView.primaryControls.setAlpha(value);
		}
		else
			fader2.videoView.fallbackControls.setAlpha(value);
	}

	public ControlsAlphaUpdater(TextureVideoView.ControlsFader fader)
	{
		this.fader = fader;
	}
}
