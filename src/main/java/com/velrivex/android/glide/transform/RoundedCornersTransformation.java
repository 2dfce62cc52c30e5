/*
 * Redraws a bitmap at its own size as a rounded rectangle by filling the shape with a clamped
 * bitmap shader into an ARGB_8888 bitmap. The constructor is private, so instances come only from
 * create, which chains a CenterCrop before the rounding. The bitmap pool is taken from the Glide
 * singleton and the cache key is built once, both at construction.
 */
package com.velrivex.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    private final BitmapPool bitmapPool;
    private final int radius;
    private final String cacheKey;

    private RoundedCornersTransformation(Context context, int radius) {
        this.radius = radius;
        // The key depends only on the radius, so equal radii share cached results.
        this.cacheKey = RoundedCornersTransformation.class.getSimpleName() + "(radius=" + radius + ")";
        this.bitmapPool = Glide.get(context).getBitmapPool();
    }

    public static Transformation<Bitmap> create(Context context, int radiusPixel) {
        // MultiTransformation applies its members in order, so the crop to the output size happens
        // first and the corners are rounded on the cropped bitmap.
        return new MultiTransformation<>(new CenterCrop(context), new RoundedCornersTransformation(context, radiusPixel));
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        // The source's own size is used, not outWidth and outHeight; after CenterCrop they
        // normally match.
        int width = source.getWidth();
        int height = source.getHeight();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // A pooled ARGB_8888 bitmap of the same size is reused when available, else a new one is
        // created.
        Bitmap toReuse = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Bitmap result = toReuse;
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        // radius is in pixels and used for both corner axes, so corners are circular arcs.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        // Wrapping with the pool lets the result be recycled into it after release.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        return cacheKey;
    }

}
