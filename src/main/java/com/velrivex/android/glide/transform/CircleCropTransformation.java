/*
 * Center-crops a bitmap to the output size through Glide and paints it as an anti-aliased disc
 * using a clamped bitmap shader. When withStroke is set, a white filled circle is drawn first at
 * full radius and the image disc is drawn at 95% of that radius, so a white ring shows around it.
 * The flag also goes into getId, keeping the two variants apart in the cache.
 */
package com.velrivex.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Transform a bitmap into a circle by cropping to square and drawing a circle clip.
 */
public class CircleCropTransformation extends BitmapTransformation {

    private final boolean withStroke;

    public CircleCropTransformation(Context context, boolean withStroke) {
        super(context);
        this.withStroke = withStroke;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null)
            return null;

        int w = outWidth;
        int h = outHeight;
        // getConfig can be null; ARGB_8888 is then used for the pooled lookup.
        Bitmap.Config c = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(w, h, c);
        Bitmap bitmap = TransformationUtils.centerCrop(toReuse, toTransform, w, h);
        // the pooled bitmap was not used for the crop: hand it back to the pool or free it
        if (toReuse != null && toReuse != bitmap && !pool.put(toReuse)) {
            toReuse.recycle();
        }
        // The output is always ARGB_8888 so the area outside the circle can hold alpha, whatever
        // the source config was.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Half the shorter side serves as both centre and radius; a 200x300 crop gives cx 100, a
        // circle centred at (100,100).
        final float cx = (float) Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        if (withStroke) {
            final Paint strokePaint = new Paint();
            strokePaint.setColor(Color.WHITE);
            strokePaint.setAntiAlias(true);
            // The default paint style is FILL, so this is a solid white disc that the image disc
            // then covers except at its rim.
            canvas.drawCircle(cx, cx, cx, strokePaint);
        }
        // With cx 100 the image radius is 95 when stroked, leaving a 5px white ring, and 100
        // otherwise.
        canvas.drawCircle(cx, cx, (withStroke ? 0.95f : 1f) * (cx), paint);
        return result;
    }

    @Override
    public String getId() {
        // The key differs only by the stroke flag.
        return CircleCropTransformation.class.getName() + (withStroke ? "stroke" : "nostroke");
    }
}
