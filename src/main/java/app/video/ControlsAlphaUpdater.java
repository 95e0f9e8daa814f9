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
		// While primary controls are visible, they fade together with the companion controls.
		// Otherwise only the fallback controls fade.
		if(fader.videoView.primaryControls.getVisibility() == View.VISIBLE)
		{
			fader.videoView.companionControls.setAlpha(value);
			fader.videoView.primaryControls.setAlpha(value);
		}
		else
			fader.videoView.fallbackControls.setAlpha(value);
	}

	public ControlsAlphaUpdater(TextureVideoView.ControlsFader fader)
	{
		this.fader = fader;
	}
}
