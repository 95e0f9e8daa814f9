/*
 * Stand-in for the gallery viewer library's zoomable image view, written from its one caller
 * (app.ui.gallery.ImageAnimationListener): an ImageView drawn through its own matrix, holding the
 * matrix, its values, the scale pivot, the base scale and the last translation that the zoom and
 * pan animation reads and updates.
 */
package com.pelvalix.galleryviewer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final PointF scalePivot = new PointF();
    public final PointF baseScale = new PointF(1f, 1f);
    public float lastTranslateX;
    public float lastTranslateY;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
