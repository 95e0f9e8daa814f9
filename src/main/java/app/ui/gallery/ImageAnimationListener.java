/*
 * Updates a gesture image view's shared matrix on each frame of an animator that animates two
 * PointF values, "image_scales" and "image_translations". Each frame scales the matrix about the
 * view's pivot to the target scale, shifts it by the change in translation since the previous
 * frame, applies it, and stores the new translation on the view for the next frame.
 */
package app.ui.gallery;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.pelvalix.galleryviewer.GestureImageView;

public class ImageAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
	public final GestureImageView image;

	public ImageAnimationListener(GestureImageView image)
	{this.image = image;}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		image.matrix.getValues(image.matrixValues);
		// 得到原来的缩放系数
		float originScaleX = image.matrixValues[Matrix.MSCALE_X];
		float originScaleY = image.matrixValues[Matrix.MSCALE_Y];
		// 获取目标
		PointF scale = (PointF) valueAnimator.getAnimatedValue("image_scales");
		PointF translate = (PointF) valueAnimator.getAnimatedValue("image_translations");
		// postScale multiplies the current scale, so the target is divided by the current scale;
		// for example, current 2 and target 3 give a factor of 1.5, which ends at 3.
		image.matrix.postScale(scale.x / originScaleX, scale.y / originScaleY, image.scalePivot.x, image.scalePivot.y);
		// 按当前缩放换算平移增量
		image.matrix.postTranslate(scale.x / image.baseScale.x * (translate.x - image.lastTranslateX), scale.y / image.baseScale.y * (translate.y - image.lastTranslateY));
		// 设置图片
		image.setImageMatrix(image.matrix);
		// 记录平移量
		image.lastTranslateX = translate.x;
		image.lastTranslateY = translate.y;
	}
}
