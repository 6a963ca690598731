/*
 * Android Drawable that paints a bitmap as an oval, used for author images in the list rows. The
 * constructor sets up the paint and shader once. onBoundsChange copies each new bounds into a
 * float rectangle that draw reads. Alpha, colour filter, dither and filtering all act on that
 * single Paint.
 */
package com.velbefen.SeftAlgnaaBook;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws the bitmap through a shader as an oval filling the drawable bounds, a circle when they are
 * square, with its intrinsic size taken from the bitmap.
 */
public class CircularBitmapDrawable extends Drawable {

    /**
     * Empty until onBoundsChange first runs, so draw paints a zero-size oval before then.
     */
    private final RectF bounds = new RectF();

    private final Paint paint = new Paint();

    private final int width;

    private final int height;

    CircularBitmapDrawable(Bitmap bitmap) {

        paint.setAntiAlias(true);
        paint.setDither(true);

        // The shader has no local matrix, so bitmap pixels map one to one from the canvas origin.
        // With a 100x100 bitmap in 50x50 bounds at the origin, only the top-left quarter shows.
        // CLAMP stretches the edge pixels wherever the oval reaches past the bitmap.
        final Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // Intrinsic size is taken from the bitmap, so wrap-content views size this drawable like
        // the bitmap.
        height = bitmap.getHeight();
        width = bitmap.getWidth();
    }

    @Override public void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    @Override public int getIntrinsicHeight() {
        return height;
    }

    @Override public int getIntrinsicWidth() {
        return width;
    }

    @Override public int getOpacity() {
        // Pixels outside the oval are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }

    @Override public void setAlpha(int alpha) {
        // Redraws only when the alpha actually changes.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override public void setFilterBitmap(boolean filter) {
        // Filtering smooths the shader's pixels when the canvas scales them.
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
