/*
 * Center-crops a bitmap to the requested output size with Glide, then draws it as a circular image
 * inside a thin colored ring. The constructors build the ring's stroke paint once, taking the
 * color either from a color resource or as a direct value and the width from a dimension resource.
 * transform reuses pooled bitmaps where it can. getId puts the border color into the cache key, so
 * rings of different colors are cached apart.
 */
package com.velrivex.android.glide.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.velrivex.android.R;

public class CircleBorderTransformation extends BitmapTransformation {

    final Resources resources;
    final Paint borderPaint;

    public CircleBorderTransformation(Context context, Resources resources, final int resourceId) {
        // Resolves the color resource and delegates; note the two constructors take resources and
        // the color in different argument positions.
        this(context, resources.getColor(resourceId), resources);
    }

    public CircleBorderTransformation(Context context, final int color, Resources resources) {
        super(context);
        this.resources = resources;

        borderPaint = new Paint();
        borderPaint.setColor(color);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(resources.getDimension(R.dimen.one_dp));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        int w = outWidth;
        int h = outHeight;
        // getConfig can return null, in which case the pool lookup falls back to ARGB_8888.
        Bitmap.Config c = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(w, h, c);

        Bitmap bitmap = TransformationUtils.centerCrop(toReuse, toTransform, w, h);


        // When centerCrop drew into a new bitmap instead of the pooled one, the pooled bitmap is
        // handed back, and recycled only if the pool refuses it.
        if (toReuse != null && toReuse != bitmap && !pool.put(toReuse)) {
            toReuse.recycle();
        }
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

        // cx is both the centre coordinate and the radius, so the circle sits in the top-left
        // square of the cropped bitmap; for 200x300 it is centred at (100,100) with radius 100.
        final float cx = (float) Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        final float stroke = resources.getDimension(R.dimen.two_dp);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        final float borderSize = resources.getDimension(R.dimen.one_dp);
        // A stroke straddles its path, so insetting by half its width keeps the ring inside the
        // bitmap: with cx 100 and one_dp 3px the radius is 98.5 and the outer edge lands at 100.
        canvas.drawCircle(cx, cx, cx - borderSize / 2, borderPaint);
        // The image disc is inset by two_dp; with cx 100 and two_dp 6px its radius is 94, leaving
        // a 3px gap inside the ring's inner edge at 97.
        canvas.drawCircle(cx, cx, cx - stroke, paint);

        return result;
    }

    @Override
    public String getId() {
        // Only the class name and color form the key; the stroke widths are not part of it.
        return CircleBorderTransformation.class.getSimpleName() + borderPaint.getColor();
    }
}
