package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;

/**
 * Some common utils for image manipulation.
 */
public class ImageUtils {

    /**
     * Rejects colors whose hue is between 10 and 37 degrees and whose saturation is at most 0.82.
     */
    public static final Palette.Filter PALETTE_FILTER = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, @NonNull float[] hsl) {
            // Hue is in degrees and saturation in 0 to 1. Hue 20 with saturation 0.5 is rejected;
            // with saturation 0.9 it is allowed.
            return !(hsl[0] >= 10.0F && hsl[0] <= 37.0F && hsl[1] <= 0.82F);
        }
    };

    @NonNull
    public static Bitmap scaleBitmap(@NonNull final Bitmap original, final int newWidth,
                                     final int newHeight, final boolean recycleOriginal) {
        final int width = original.getWidth();
        final int height = original.getHeight();

        // The same instance comes back, so recycleOriginal is ignored and the caller must not
        // recycle it as a copy.
        if (newWidth == width && newHeight == height)
            return original;

        // For example, 200x100 scaled to 100x100 gives factors 0.5 and 1.0.
        final float scaleWidth = (float) newWidth / width;
        final float scaleHeight = (float) newHeight / height;

        final Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        final Bitmap result = Bitmap.createBitmap(original, 0, 0, width, height,
                matrix, true);

        // createBitmap can return the source itself. Recycling then would destroy the returned
        // bitmap.
        if (recycleOriginal && result != original)
            original.recycle();
        return result;
    }

    /**
     * Retrieve the bitmap representation of the {@code Drawable}.
     *
     * @param drawable the source {@code Drawable}.
     */
    @NonNull
    public static Bitmap drawableToBitmap(@NonNull final Drawable drawable) {
        // This is the drawable's own bitmap, not a copy, so recycling it also breaks the drawable.
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();

        // These are -1 for drawables without an intrinsic size, and createBitmap throws on
        // non-positive sizes.
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();

        // Opaque drawables need no alpha, so RGB_565 halves memory per pixel.
        final Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() == PixelFormat.OPAQUE
                        ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * @return the RGB value of the dominant swatch of {@code bitmap}, ignoring the colors
     * rejected by {@link #PALETTE_FILTER}.
     * @throws IllegalArgumentException if no dominant color is found.
     */
    @ColorInt
    public static int getDominantColor(@NonNull final Bitmap bitmap) {
        // clearFilters drops Palette's default filter, so only PALETTE_FILTER decides which colors
        // count.
        final Palette.Swatch dominantSwatch = new Palette.Builder(bitmap)
                .maximumColorCount(24)
                .clearFilters()
                .addFilter(PALETTE_FILTER)
                .generate()
                .getDominantSwatch();

        // This is null when the filter rejects every color found.
        if (dominantSwatch == null)
            throw new IllegalArgumentException("No dominant color found in the given bitmap.");
        return dominantSwatch.getRgb();
    }
}
