package com.velrivex.android;

/**
 * Attribute sets of the custom views (res/values/attrs.xml), read by index with
 * {@code obtainStyledAttributes}.
 */
public final class Styleables {

  public static final class InteractionAttrs {
    /** 0 summary, 1 title. */
    public static final int[] PreferenceView = R.styleable.PreferenceView;
    /** 0 text colour, 1 icon. */
    public static final int[] ToolbarButton = R.styleable.ToolbarButton;
    /** 0 currency (0 BTC, 1 USD), 1 enabled, 2 hint, 3 optional, 4 toggle visible. */
    public static final int[] EditMoney = R.styleable.EditMoney;
    /** 0 theme ("inline"). */
    public static final int[] DigitsView = R.styleable.DigitsView;

    private InteractionAttrs() {
    }
  }

  private Styleables() {
  }
}
