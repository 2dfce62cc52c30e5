package com.velrivex.android.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Use this ClickableSpan to remove the underline.
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link colour is not applied either.
        ds.setUnderlineText(false);
    }
}
