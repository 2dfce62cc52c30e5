/*
 * A horizontal view made of a text label and an icon, inflated from its own layout. The text
 * colour and the icon come from the ToolbarButton styled attributes, with built-in defaults when
 * these are not set. hideIcon removes the icon and puts a margin on the right of the text.
 */
package com.velrivex.android.ui.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.Styleables.InteractionAttrs;
import com.velrivex.android.util.DimensionUtils;

public class ToolbarButton extends LinearLayout {

    @BindView(R.id.toolbar_button_text1) TextView text1;
    @BindView(R.id.toolbar_button_image1) ImageView image1;

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        // Inflates into this view itself, so binding must follow, once the children exist.
        LayoutInflater.from(context).inflate(R.layout.toolbar_button, this);
        ButterKnife.bind(this);

        // Index 0 holds the text colour state list and index 1 the icon; each falls back to its
        // default resource when the attribute is not set in XML.
        TypedArray a = context.obtainStyledAttributes(attrs, InteractionAttrs.ToolbarButton);
        int textColorRes = a.getResourceId(0,
            R.color.toolbar_button_text_color);
        int iconRes = a.getResourceId(1,
            R.drawable.toolbar_button_icon);

        this.text1.setTextColor(ContextCompat.getColorStateList(context, textColorRes));
        this.image1.setImageDrawable(ContextCompat.getDrawable(context, iconRes));

        // The TypedArray is recycled only after both resource ids have been read.
        a.recycle();
    }

    public void setText(int resId) {
        text1.setText(resId);
    }

    /**
     * The icon is set to GONE rather than INVISIBLE, which frees its space. The text then gets a
     * right margin of 16dp, converted to pixels, in its place.
     */
    public void hideIcon() {
        image1.setVisibility(GONE);

        final LinearLayout.LayoutParams params = (LayoutParams) text1.getLayoutParams();
        params.rightMargin = DimensionUtils.dpToPx(getContext(), 16);
        text1.setLayoutParams(params);
    }

}
