/*
 * Shapes animation progress with curve(t), scaled by 1 / curve(1); an input of 0 gives 0 because
 * curve(0) is 0.
 */
package app.animation;

import android.view.animation.Interpolator;

public class ExpInterpolator implements Interpolator
{
	public final float scale;
	public final float offset;

	public ExpInterpolator(float scaleInit)
	{
		scale = 1 / curve(1);
		// Makes scale * curve(1) + offset exactly 1, so an input of 1 ends at 1 whenever that
		// product is positive.
		offset = 1 - curve(1) * scale;
	}

	public final float curve(float t)
	{
		float x = 6.66f * t;
		return x < 1 ? x - (1 - (float)Math.exp(-x)) : c.b.b.a.MathAndTextHelper.scaledDifference(1, (float)Math.exp(1 - x), 0.63212055f, 0.36787945f);
	}

	@Override
	public float getInterpolation(float t)
	{
		float p = scale * curve(t);
		return p > 0 ? p + offset : p;
	}
}
