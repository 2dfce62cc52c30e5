/*
 * A chip showing a label beside an image, inflated from chip_customer into this FrameLayout. The
 * image comes either from a Glide avatar load with a circle crop or from a given drawable, and
 * getChipWidth estimates the chip's width from the current label.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.glide.transform.CircleCropTransformation;
import com.velrivex.android.util.DimensionUtils;

public final class CustomerChipView extends FrameLayout {
    @BindView(R.id.container) FrameLayout container;
    @BindView(android.R.id.icon) ImageView imageView;
    @BindView(android.R.id.text1) TextView textView;

    public CustomerChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chip_customer, this);
        // Binding follows inflate so the three @BindView fields find their views; ButterKnife.bind
        // uses the matching _ViewBinding class.
        ButterKnife.bind(this);
        container.setBackgroundResource(R.drawable.chip_background);
    }

    public void setLabelAndAvatar(String label, Profile.Avatar avatar) {
        textView.setText(label);

        // The placeholder shows until the avatar loads, and the loaded image is circle-cropped.
        Glide.with(getContext()).load(avatar)
                .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.avatar_default_40dp))
                .transform(new BitmapTransformation[]
                        {
                                new CircleCropTransformation(getContext(), false)
                        })
                .into(imageView);
    }

    public void setLabelAndDrawable(String label, Drawable drawable) {
        textView.setText(label);
        imageView.setImageDrawable(drawable);
    }

    public int getChipWidth() {
        Context context = getContext();

        // Width is the label's tight text bounds plus 32, 8 and 24 dp as converted by dpToPx, and
        // an empty label counts as 0. If those amounts convert to 64, 16 and 48 px, a 100 px label
        // gives 228 px.
        String text = textView.getText().toString();
        int textWidth = 0;
        if (!TextUtils.isEmpty(text)) {
            Rect r = new Rect();
            textView.getPaint().getTextBounds(text, 0, text.length(), r);
            textWidth = r.width();
        }
        return textWidth +
                DimensionUtils.dpToPx(context, 32) +
                DimensionUtils.dpToPx(context, 8) +
                DimensionUtils.dpToPx(context, 24);
    }
}
