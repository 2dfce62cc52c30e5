package com.velrivex.android.resources;

import com.velrivex.android.R;

/**
 * Attribute sets of the avatar and currency widgets (res/values/attrs.xml), read by index with
 * {@code obtainStyledAttributes}.
 */
public final class Styleable {
  /** 0 error drawable, 1 size, 2 placeholder, 3 stroke colour, 4 transformation. */
  public static final int[] AvatarImageView = R.styleable.AvatarImageView;
  /** 0 money tab. */
  public static final int[] CurrencyButton = R.styleable.CurrencyButton;

  private Styleable() {
  }
}
