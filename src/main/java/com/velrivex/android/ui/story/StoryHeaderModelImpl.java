/*
 * Value holder behind StoryHeaderModel: the constructor rejects a null id or text, the getters
 * return fields as stored, and equals, hashCode and toString cover all thirteen values. Its nested
 * Builder keeps every property boxed so that null can mean "not set", checks the six required ones
 * in build, and then constructs a ParcelableStoryHeaderModel. toBuilder goes the other way,
 * copying a model's values into a fresh Builder so a changed copy can be made without touching the
 * original.
 */
package com.velrivex.android.ui.story;

import android.os.Parcelable;

@SuppressWarnings({
    "PointlessArithmeticExpression",
    "UnusedDeclaration",
    "FloatingPointEquality",
    "UnusedAssignment",
    "UnnecessaryBoxing",
    "CovariantEquals"
})
abstract class StoryHeaderModelImpl extends StoryHeaderModel {
  private final String id;
  private final int iconSrcRes;
  private final Integer iconSrcTint;
  private final Integer iconBackgroundRes;
  private final Integer iconBackgroundTint;
  private final boolean iconVisible;
  private final CharSequence text;
  private final Float letterSpacing;
  private final int button1TextRes;
  private final int button1ColorRes;
  private final Integer button2TextRes;
  private final Integer button2ColorRes;
  private final Parcelable payload;

  // Only id and text are checked for null; the boxed tint, background, spacing, second-button and
  // payload values may be null and mean "absent", while the int and boolean values always hold
  // something.
  StoryHeaderModelImpl(
      String id,
      int iconSrcRes,
      Integer iconSrcTint,
      Integer iconBackgroundRes,
      Integer iconBackgroundTint,
      boolean iconVisible,
      CharSequence text,
      Float letterSpacing,
      int button1TextRes,
      int button1ColorRes,
      Integer button2TextRes,
      Integer button2ColorRes,
      Parcelable payload) {
    // equals and hashCode later call id.equals and text.hashCode without a null check, so these
    // two checks keep them from throwing.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.iconSrcRes = iconSrcRes;
    this.iconSrcTint = iconSrcTint;
    this.iconBackgroundRes = iconBackgroundRes;
    this.iconBackgroundTint = iconBackgroundTint;
    this.iconVisible = iconVisible;
    if (text == null) {
      throw new NullPointerException("Null text");
    }
    this.text = text;
    this.letterSpacing = letterSpacing;
    this.button1TextRes = button1TextRes;
    this.button1ColorRes = button1ColorRes;
    this.button2TextRes = button2TextRes;
    this.button2ColorRes = button2ColorRes;
    this.payload = payload;
  }

  @Override public String id() {
    return id;
  }

  // Getter names differ from field names: getIconRes and getIconTint read iconSrcRes and
  // iconSrcTint.
  @Override public int getIconRes() {
    return iconSrcRes;
  }

  @Override public Integer getIconTint() {
    return iconSrcTint;
  }

  @Override public Integer getIconBackgroundRes() {
    return iconBackgroundRes;
  }

  @Override public Integer getIconBackgroundTint() {
    return iconBackgroundTint;
  }

  @Override public boolean getIconVisible() {
    return iconVisible;
  }

  @Override public CharSequence getText() {
    return text;
  }

  @Override public Float getLetterSpacing() {
    return letterSpacing;
  }

  @Override public int getButton1TextRes() {
    return button1TextRes;
  }

  @Override public int getButton1ColorRes() {
    return button1ColorRes;
  }

  @Override public Integer getButton2TextRes() {
    return button2TextRes;
  }

  @Override public Integer getButton2ColorRes() {
    return button2ColorRes;
  }

  @Override public Parcelable getPayload() {
    return payload;
  }

  @Override
  public String toString() {
    // Fields appear under their internal names, so iconSrcRes shows instead of iconRes; text is
    // printed through its own toString.
    return "StoryHeaderModel{"
        + "id=" + id + ", "
        + "iconSrcRes=" + iconSrcRes + ", "
        + "iconSrcTint=" + iconSrcTint + ", "
        + "iconBackgroundRes=" + iconBackgroundRes + ", "
        + "iconBackgroundTint=" + iconBackgroundTint + ", "
        + "iconVisible=" + iconVisible + ", "
        + "text=" + text + ", "
        + "letterSpacing=" + letterSpacing + ", "
        + "button1TextRes=" + button1TextRes + ", "
        + "button1ColorRes=" + button1ColorRes + ", "
        + "button2TextRes=" + button2TextRes + ", "
        + "button2ColorRes=" + button2ColorRes + ", "
        + "payload=" + payload
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any StoryHeaderModel, not only this class, and reads the other side through its
    // getters, so two implementations holding the same values compare equal. Nullable values use a
    // null-safe ternary, while ints and the boolean use ==.
    if (o instanceof StoryHeaderModel) {
      StoryHeaderModel that = (StoryHeaderModel) o;
      return (this.id.equals(that.id()))
           && (this.iconSrcRes == that.getIconRes())
           && (this.iconSrcTint == null ? that.getIconTint() == null : this.iconSrcTint.equals(that.getIconTint()))
           && (this.iconBackgroundRes == null ? that.getIconBackgroundRes() == null : this.iconBackgroundRes.equals(that.getIconBackgroundRes()))
           && (this.iconBackgroundTint == null ? that.getIconBackgroundTint() == null : this.iconBackgroundTint.equals(that.getIconBackgroundTint()))
           && (this.iconVisible == that.getIconVisible())
           && (this.text.equals(that.getText()))
           && (this.letterSpacing == null ? that.getLetterSpacing() == null : this.letterSpacing.equals(that.getLetterSpacing()))
           && (this.button1TextRes == that.getButton1TextRes())
           && (this.button1ColorRes == that.getButton1ColorRes())
           && (this.button2TextRes == null ? that.getButton2TextRes() == null : this.button2TextRes.equals(that.getButton2TextRes()))
           && (this.button2ColorRes == null ? that.getButton2ColorRes() == null : this.button2ColorRes.equals(that.getButton2ColorRes()))
           && (this.payload == null ? that.getPayload() == null : this.payload.equals(that.getPayload()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in that
    // field's hash, letting int overflow wrap; a null contributes 0. For example, after the first
    // round h$ is 1000003 ^ id.hashCode(). The fields covered here must stay the same set as in
    // equals so that equal models hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    // An int is XORed in directly, which matches Integer.hashCode for the same value.
    h$ ^= iconSrcRes;
    h$ *= 1000003;
    h$ ^= (iconSrcTint == null) ? 0 : iconSrcTint.hashCode();
    h$ *= 1000003;
    h$ ^= (iconBackgroundRes == null) ? 0 : iconBackgroundRes.hashCode();
    h$ *= 1000003;
    h$ ^= (iconBackgroundTint == null) ? 0 : iconBackgroundTint.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    h$ ^= iconVisible ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= text.hashCode();
    h$ *= 1000003;
    h$ ^= (letterSpacing == null) ? 0 : letterSpacing.hashCode();
    h$ *= 1000003;
    h$ ^= button1TextRes;
    h$ *= 1000003;
    h$ ^= button1ColorRes;
    h$ *= 1000003;
    h$ ^= (button2TextRes == null) ? 0 : button2TextRes.hashCode();
    h$ *= 1000003;
    h$ ^= (button2ColorRes == null) ? 0 : button2ColorRes.hashCode();
    h$ *= 1000003;
    h$ ^= (payload == null) ? 0 : payload.hashCode();
    return h$;
  }

  @Override
  public StoryHeaderModel.Builder toBuilder() {
    // Each call returns a new builder seeded with this model's values; changing it does not affect
    // this model.
    return new Builder(this);
  }

  // Every property is boxed, including those that are primitive in the model, so null can mark a
  // property the caller never set.
  static final class Builder implements StoryHeaderModel.Builder {
    private String id;
    private Integer iconSrcRes;
    private Integer iconSrcTint;
    private Integer iconBackgroundRes;
    private Integer iconBackgroundTint;
    private Boolean iconVisible;
    private CharSequence text;
    private Float letterSpacing;
    private Integer button1TextRes;
    private Integer button1ColorRes;
    private Integer button2TextRes;
    private Integer button2ColorRes;
    private Parcelable payload;
    /**
     * Starts empty; newBuilder presets id and iconVisible.
     */
    Builder() {
    }
    /**
     * Copies every value from any StoryHeaderModel through its getters, autoboxing the primitives,
     * so all required properties are already set and build succeeds with no further calls.
     */
    private Builder(StoryHeaderModel source) {
      this.id = source.id();
      this.iconSrcRes = source.getIconRes();
      this.iconSrcTint = source.getIconTint();
      this.iconBackgroundRes = source.getIconBackgroundRes();
      this.iconBackgroundTint = source.getIconBackgroundTint();
      this.iconVisible = source.getIconVisible();
      this.text = source.getText();
      this.letterSpacing = source.getLetterSpacing();
      this.button1TextRes = source.getButton1TextRes();
      this.button1ColorRes = source.getButton1ColorRes();
      this.button2TextRes = source.getButton2TextRes();
      this.button2ColorRes = source.getButton2ColorRes();
      this.payload = source.getPayload();
    }

    /**
     * Not part of the Builder interface; reachable only through this concrete type, as newBuilder
     * uses it.
     */
    public StoryHeaderModel.Builder setId(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }

    @Override
    public StoryHeaderModel.Builder setIconRes(int iconRes) {
      this.iconSrcRes = iconRes;
      return this;
    }

    @Override
    public StoryHeaderModel.Builder setIconTint(Integer iconTint) {
      this.iconSrcTint = iconTint;
      return this;
    }

    @Override
    public StoryHeaderModel.Builder setIconBackgroundRes(Integer iconBackgroundRes) {
      this.iconBackgroundRes = iconBackgroundRes;
      return this;
    }

    @Override
    public StoryHeaderModel.Builder setIconBackgroundTint(Integer iconBackgroundTint) {
      this.iconBackgroundTint = iconBackgroundTint;
      return this;
    }

    @Override
    public StoryHeaderModel.Builder setIconVisible(boolean iconVisible) {
      this.iconVisible = iconVisible;
      return this;
    }

    /**
     * A null is rejected at the setter rather than stored and later reported by build.
     */
    @Override
    public StoryHeaderModel.Builder setText(CharSequence text) {
      if (text == null) {
        throw new NullPointerException("Null text");
      }
      this.text = text;
      return this;
    }

    @Override
    public StoryHeaderModel.Builder setButton1TextRes(int button1TextRes) {
      this.button1TextRes = button1TextRes;
      return this;
    }

    @Override
    public StoryHeaderModel.Builder setButton1ColorRes(int button1ColorRes) {
      this.button1ColorRes = button1ColorRes;
      return this;
    }

    /**
     * Null is allowed and clears a second button copied in by toBuilder.
     */
    @Override
    public StoryHeaderModel.Builder setButton2TextRes(Integer button2TextRes) {
      this.button2TextRes = button2TextRes;
      return this;
    }

    @Override
    public StoryHeaderModel.Builder setPayload(Parcelable payload) {
      this.payload = payload;
      return this;
    }

    @Override
    public StoryHeaderModel build() {
      // Collects the names of all unset required properties into one message instead of failing on
      // the first. For example, with only id and iconVisible set, the exception reads "Missing
      // required properties: iconSrcRes text button1TextRes button1ColorRes". The tints,
      // background, letter spacing, second button and payload are optional and not checked.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.iconSrcRes == null) {
        missing += " iconSrcRes";
      }
      if (this.iconVisible == null) {
        missing += " iconVisible";
      }
      if (this.text == null) {
        missing += " text";
      }
      if (this.button1TextRes == null) {
        missing += " button1TextRes";
      }
      if (this.button1ColorRes == null) {
        missing += " button1ColorRes";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The checks above ensure the required values passed here are non-null; the argument order
      // must match the ParcelableStoryHeaderModel constructor.
      return new ParcelableStoryHeaderModel(
          this.id,
          this.iconSrcRes,
          this.iconSrcTint,
          this.iconBackgroundRes,
          this.iconBackgroundTint,
          this.iconVisible,
          this.text,
          this.letterSpacing,
          this.button1TextRes,
          this.button1ColorRes,
          this.button2TextRes,
          this.button2ColorRes,
          this.payload);
    }
  }

}
