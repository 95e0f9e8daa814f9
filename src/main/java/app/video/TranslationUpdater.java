/*
 * Moves one view horizontally to each animated value.
 */
package app.video;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslationUpdater implements ValueAnimator.AnimatorUpdateListener
{
	public final View view;

	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		// The animator must produce Float values, as ValueAnimator.ofFloat does, or the cast
		// fails.
		view.setTranslationX((Float)animation.getAnimatedValue());
	}

	public TranslationUpdater(View view)
	{
		this.view = view;
	}
}
