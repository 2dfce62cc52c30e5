/*
 * Resolves one theme attribute against the context's theme. Each method puts the attribute id into
 * a one-element array, reads index 0 from obtainStyledAttributes and recycles the TypedArray in a
 * finally block, even when the read throws.
 */
package com.velrivex.android.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ThemeAttributes {
  /**
   * One array is reused by every call to avoid allocating; each method overwrites slot 0 right
   * before using it.
   */
  private static final int[] singleAttrHolder = new int[1];

  public static int getColorAttr(Context context, int attr) {
    singleAttrHolder[0] = attr;
    TypedArray a = context.obtainStyledAttributes(null, singleAttrHolder);
    try {
      // An attribute that does not resolve yields 0 here and in the resource-id and dimension
      // readers.
      return a.getColor(0, 0);
    } finally {
      a.recycle();
    }
  }

  public static int getResourceIdAttr(Context context, int attr) {
    singleAttrHolder[0] = attr;
    TypedArray a = context.obtainStyledAttributes(null, singleAttrHolder);
    try {
      return a.getResourceId(0, 0);
    } finally {
      a.recycle();
    }
  }

  public static int getDimensionPixelSizeAttr(Context context, int attr) {
    singleAttrHolder[0] = attr;
    TypedArray a = context.obtainStyledAttributes(null, singleAttrHolder);
    try {
      return a.getDimensionPixelSize(0, 0);
    } finally {
      a.recycle();
    }
  }

  public static Drawable getDrawableAttr(Context context, int attr) {
    singleAttrHolder[0] = attr;
    TypedArray a = context.obtainStyledAttributes(null, singleAttrHolder);
    try {
      return a.getDrawable(0);
    } finally {
      a.recycle();
    }
  }
}
