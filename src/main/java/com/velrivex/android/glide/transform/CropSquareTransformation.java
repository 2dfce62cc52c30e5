/*
 * Cuts the largest centred square out of a bitmap, ignoring outWidth and outHeight. A pooled
 * bitmap of that size is drawn into when available; otherwise createBitmap copies the region out.
 * The crop offsets are kept in fields that transform writes and getId reads, so the id reflects
 * the most recent transform call and is 0,0 before any.
 */
package com.velrivex.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropSquareTransformation implements Transformation<Bitmap> {
  private BitmapPool bitmapPool;
  private int offsetX;
  private int offsetY;

  public CropSquareTransformation(Context context) {
    this(Glide.get(context).getBitmapPool());
  }

  public CropSquareTransformation(BitmapPool pool) {
    this.bitmapPool = pool;
  }

  @Override public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
    Bitmap source = resource.get();

    // For 300x200 the size is 200, offsetX is (300-200)/2 = 50 and offsetY is 0.
    int size = Math.min(source.getWidth(), source.getHeight());
    offsetX = (source.getWidth() - size) / 2;
    offsetY = (source.getHeight() - size) / 2;

    Bitmap.Config c = (source.getConfig() != null) ? source.getConfig() : Bitmap.Config.ARGB_8888;
    Bitmap result = bitmapPool.get(size, size, c);
    if (result == null) {
      result = Bitmap.createBitmap(source, offsetX, offsetY, size, size);
    } else {
      Canvas canvas = new Canvas(result);
      // Drawing at negative offsets shifts the centred square to the pooled bitmap's origin; the
      // rest falls outside it.
      canvas.drawBitmap(source, -offsetX, -offsetY, null);
    }
    // Wrapping with the pool lets Glide return the bitmap to it when the resource is released.
    return BitmapResource.obtain(result, bitmapPool);
  }

  @Override public String getId() {
    // Despite the labels, these are the last computed offsets, not dimensions.
    return "CropSquareTransformation(width=" + offsetX + ", height=" + offsetY + ")";
  }
}
