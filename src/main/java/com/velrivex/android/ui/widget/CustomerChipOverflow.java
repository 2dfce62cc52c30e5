/*
 * FrameLayout that inflates chip_overflow into itself and lets callers set the text of its one
 * bound TextView.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;

public class CustomerChipOverflow extends FrameLayout {

    @BindView(R.id.text) TextView text;

    public CustomerChipOverflow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerChipOverflow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.chip_overflow, this);
        // Binding must follow inflate, because the text view exists only once the layout is added.
        ButterKnife.bind(this);
    }

    public void setText(String text) {
        this.text.setText(text);
    }
}
