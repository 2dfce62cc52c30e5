/*
 * Shows a profile avatar loaded through Glide as a bitmap, styled by XML attributes read once in
 * the constructor. setAvatar starts a load with the configured placeholder, an optional square
 * size and the transformation chosen by the transformation value. When that load fails, or the
 * avatar is null, setDefaultAvatar loads the error drawable instead, using the same size rule.
 * Setters only store values, so they affect the next load, not the image already shown.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.glide.transform.CircleBorderTransformation;
import com.velrivex.android.glide.transform.CircleCropTransformation;
import com.velrivex.android.resources.Styleable;

public class AvatarImageView extends AppCompatImageView {

    private int placeholderResId;
    private int errorResId;
    private int transformation;
    private int strokeColor;
    private Profile.Avatar avatar;
    private boolean flip = false;
    private int avatarSize;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position index, each with a default used when the XML omits it; a
        // size of -1 means no size override. The TypedArray is recycled at once because it is a
        // pooled framework object.
        final TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.AvatarImageView);

        placeholderResId = ta.getResourceId(2, R.drawable.avatar_default_place_holder);
        errorResId = ta.getResourceId(0, R.drawable.avatar_default);
        transformation = ta.getInteger(4, 0);
        strokeColor = ta.getResourceId(3, R.color.your_circle_avatar_stroke);
        avatarSize = ta.getDimensionPixelSize(1, -1);
        ta.recycle();
    }

    public void setPlaceholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public void setError(int errorResId) {
        this.errorResId = errorResId;
    }

    public void setTransformation(int transformation) {
        this.transformation = transformation;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public void setAvatar(Profile.Avatar avatar) {
        if (avatar == null) {
            Glide.clear(this);
            this.avatar = null;
            // Null cancels any pending request for this view and shows the error drawable without
            // a transformation.
            setDefaultAvatar(null);
            return;
        }

        // An avatar equal to the stored one is skipped, so repeated binds do not reload. The field
        // is set before the load finishes, so an equal avatar is skipped even after a failed load.
        if (avatar.equals(this.avatar)) {
            return;
        }
        this.avatar = avatar;

        Context context = getContext();
        BitmapRequestBuilder builder = Glide.with(context).load(avatar)
                .asBitmap()
                .placeholder(placeholderResId);

        if (avatarSize != -1) {
            builder = builder.override(avatarSize, avatarSize);
        }

        BitmapTransformation bitmapTransformation = null;

        // Values 0 and 1 both circle-crop and differ only in the flag passed. Value 2 draws a
        // border with strokeColor. Any other value leaves the bitmap untransformed.
        switch (transformation) {
            case 0:
                bitmapTransformation = new CircleCropTransformation(context, false);
                break;
            case 1:
                bitmapTransformation = new CircleCropTransformation(context, true);
                break;
            case 2:
                bitmapTransformation = new CircleBorderTransformation(getContext(), getResources(), strokeColor);
                break;
        }

        if (bitmapTransformation != null) {
            builder = builder.transform(new BitmapTransformation[]{bitmapTransformation});
        }

        // A scale of -1 mirrors the view horizontally; it is applied on every changed, non-null
        // avatar.
        setScaleX(flip ? -1.f : 1.f);
        // On failure the same transformation is reused, so the fallback image keeps the shape the
        // avatar would have had.
        final BitmapTransformation fallback = bitmapTransformation;
        builder.into(new BitmapImageViewTarget(this) {

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                setDefaultAvatar(fallback);
            }
        });
    }

    void setDefaultAvatar(final BitmapTransformation fallback) {
        BitmapRequestBuilder builder = Glide.with(getContext()).load(errorResId)
                .asBitmap()
                .placeholder(placeholderResId)
                .dontAnimate();
        if (avatarSize != -1) {
            builder = builder.override(avatarSize, avatarSize);
        }
        if (fallback != null) {
            builder = builder.transform(new BitmapTransformation[]{fallback});
        }
        builder.into(this);
    }
}
