package com.velrivex.android.glide;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.velrivex.android.api.giphy.models.response.GiphyItem;

import java.io.InputStream;

public class GiphyItemLoader extends BaseGlideUrlLoader<GiphyItem>
{
    @Override
    protected String getUrl(GiphyItem model, int width, int height)
    {
        return selectUrl(model, width, height);
    }

    public static class GiphyItemLoaderFactory implements ModelLoaderFactory<GiphyItem, InputStream>
    {
        @Override
        public ModelLoader<GiphyItem, InputStream> build(Context context, GenericLoaderFactory factories)
        {
            // Builds on the registered GlideUrl loader, so these requests go through the OkHttp
            // client set in GlideConfiguration.
            return new GiphyItemLoader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown()
        {
        }
    }

    public GiphyItemLoader(ModelLoader<GlideUrl, InputStream> urlLoader)
    {
        super(urlLoader);
    }

    /**
     * Returns the URL of the rendition whose size is closest to the target, falling back as listed
     * below. The downsampled flag selects the smaller variant of each rendition.
     */
    protected String selectUrl(GiphyItem source, int width, int height)
    {
        boolean animated = source.loadAnimated();

        GiphyItem.Image fixedWidth = null, fixedHeight = null, defaultImage;

        GiphyItem.Images images = source.images();

        /**
         * Choose the default image size (downsampled, otherwise full size):
         *   Animated:    downsized, original
         *   Stills:      downsized_still, original_still
         *
         * Choose the fixed height image size (downsampled, otherwise full size):
         *   Animated:    fixed_height_downsampled, fixed_height
         *   Stills:      fixed_height_small_still, fixed_height_still
         *
         * Choose the fixed width image size (downsampled, otherwise full size):
         *   Animated:    fixed_width_downsampled, fixed_width
         *   Stills:      fixed_width_small_still, fixed_width_still
         */
        if (animated) {
            defaultImage = source.downsampled() ? images.downsized() : images.original();
        } else {
            defaultImage = source.downsampled() ? images.downsized_still() : images.original_still();
        }

        if (animated) {
            fixedHeight = source.downsampled() ? images.fixed_height_downsampled() : images.fixed_height();
        } else {
            fixedHeight = source.downsampled() ? images.fixed_height_small_still() : images.fixed_height_still();
        }

        int heightDistance = distance(fixedHeight, width, height);


        if (animated) {
            fixedWidth = source.downsampled() ? images.fixed_width_downsampled() : images.fixed_width();
        } else {
            fixedWidth = source.downsampled() ? images.fixed_width_small_still() : images.fixed_width_still();
        }

        // Example for a 200x200 target: fixed height 150x200 gives 50 + 0 = 50, and fixed width
        // 200x113 gives 0 + 87 = 87, so fixed height wins. A tie goes to fixed width.
        int widthDistance = distance(fixedWidth, width, height);

        /**
         * Basic logic:
         *   - If the diff of the fixed height url is less than the diff of the fixed width url,
         *       use the fixed height url, or the fixed width url, or the default url
         *   - Otherwise, use the fixed width url or the default url
         */
        if (heightDistance < widthDistance && !TextUtils.isEmpty(fixedHeight.url())) {
            return fixedHeight.url();
        } else if (!TextUtils.isEmpty(fixedWidth.url())) {
            return fixedWidth.url();
        } else if (!TextUtils.isEmpty(defaultImage.url())) {
            return defaultImage.url();
        } else {
            return null;
        }
    }

    /**
     * Sum of the absolute width and height differences. Target 300x200 against 200x150 gives 100 +
     * 50 = 150.
     */
    private static int distance(GiphyItem.Image image, int width, int height)
    {
        int xDiff = Math.abs(width - image.width());
        int yDiff = Math.abs(height - image.height());
        return xDiff + yDiff;
    }
}
