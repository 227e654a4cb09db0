package com.zennevik.kites.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that draws the source through a shader onto a new ARGB_8888 bitmap of the
 * same size, keeping only a circle.
 */
public class RoundedTransformation implements Transformation {
    private final int inset = 0;
    private final Paint paint;

    /**
     * Crops a bitmap to a circle.
     */
    public RoundedTransformation() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override public final Bitmap transform(Bitmap source) {
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The radius comes from the shorter side. For a 100x60 source the circle has radius 30
        // around (50, 30), so it fits the height.
        new Canvas(output).drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, Math.min(source.getWidth(), source.getHeight()) / 2f - inset, paint);

        // Picasso requires a transformation to recycle its input when it returns a different
        // bitmap.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override public final String key() {
        // Picasso uses this key for caching, so it must change if the output changes.
        return "rounded";
    }
}
