/*
 * Builds Spannables from plain strings or formatted string resources. The whole text is set in a
 * regular or light typeface from assets, each <b>…</b> run is set in bold, and the tags are then
 * deleted, so only the bold styling remains.
 */
package com.velrivex.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SpanFactory {
    final Resources resources;
    final AssetManager assets;
    final BaseStyle style;

    private SpanFactory(Context context, BaseStyle style) {
        this.resources=context.getResources();
        this.assets=context.getAssets();
        this.style=style;
    }

    public static SpanFactory create(Context context) {
        return new SpanFactory(context, BaseStyle.REG);
    }

    public static SpanFactory create(Context context, BaseStyle baseStyle) {
        return new SpanFactory(context, baseStyle);
    }

    public Spannable format(int i, Object... objs) {
        return createSpannable(resources.getString(i, objs));
    }

    public Spannable createSpannable(String stringToSpan){
        // THIN selects the light font; any other style gets the regular one.
        String base_font = style == BaseStyle.THIN? "proxima_nova_light.otf":"proxima_nova_reg.otf";
        SpannableStringBuilder spannable = new SpannableStringBuilder(stringToSpan);
        spannable.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(assets, base_font)), 0, stringToSpan
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Pattern pattern = Pattern.compile("<b>(.*?)</b>");
        Matcher matcher = pattern.matcher(stringToSpan);
        // This first pass runs on the original string, so each bold span also covers its tags,
        // running from the "<" of <b> to the ">" of </b>.
        while (matcher.find()) {
            int start=matcher.start();
            int end=start+matcher.group().length();
            spannable.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(assets, "proxima_nova_bold"
                    +".otf")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        matcher=pattern.matcher(spannable);
        while (matcher.find()) {
            String toRemove = matcher.group();
            // The offset is looked up again in the current text because earlier deletions shifted
            // positions. For "a <b>x</b>", start is 2 and end is 10.
            int start=spannable.toString().indexOf(toRemove);
            int end=start+matcher.group().length();
            //shave the </b>
            spannable.delete(end-4, end);
            //shave the <b>
            spannable.delete(start, start+3);
        }

        return spannable;

    }

    public static enum BaseStyle {
        REG,
        THIN
    }
}
