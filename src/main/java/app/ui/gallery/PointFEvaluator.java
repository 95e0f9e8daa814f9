/*
 * Interpolates linearly between two PointF values for an animator; for example, start (0,0) and
 * end (10,20) at fraction 0.5 give (5,10).
 */
package app.ui.gallery;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 先获得浮点值再换算到点
 */
public class PointFEvaluator implements TypeEvaluator
{
	public final PointF point = new PointF();

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue)
	{
		PointF startPoint = (PointF) startValue;
		PointF endPoint = (PointF) endValue;

		float x = startPoint.x + (endPoint.x - startPoint.x) * fraction;
		float y = startPoint.y + (endPoint.y - startPoint.y) * fraction;

		// The same point instance is returned on every call, so a caller that keeps a result must
		// copy it before the next evaluation.
		point.set(x, y);
		return point;
	}
}
