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
	public Object evaluate(float t, Object sv, Object ev)
	{
		PointF startPoint = (PointF) sv;
		PointF endPoint = (PointF) ev;

		float x = startPoint.x + (endPoint.x - startPoint.x) * t;
		float y = startPoint.y + (endPoint.y - startPoint.y) * t;

		// One PointF is reused, so each result overwrites the previous one.
		point.set(x, y);
		return point;
	}
}
