package com.velrivex.android.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.velrivex.android.api.v4.models.response.story.Media;

import java.io.InputStream;

public class StillsLoader implements ModelLoader<Media.Stills, InputStream>
{
    private final ModelLoader<String, InputStream> stringLoader;

    /**
     * Uses the same width thresholds as MediaLoader. Keep the two in sync.
     */
    public static class StillsLoaderFactory implements ModelLoaderFactory<Media.Stills, InputStream>
    {
        @Override
        public ModelLoader<Media.Stills, InputStream> build(Context context, GenericLoaderFactory factories)
        {
            return new StillsLoader(factories.buildModelLoader(String.class, InputStream.class));
        }

        @Override
        public void teardown()
        {
        }
    }

    public StillsLoader(ModelLoader<String, InputStream> stringLoader)
    {
        this.stringLoader = stringLoader;
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(Media.Stills source, int width, int height)
    {
        return stringLoader.getResourceFetcher(pickUrl(source, width, height), width, height);
    }

    /**
     * Widths 100, 150, 500, 1000 and 1200 give size100, size200, size500, size1000 and the
     * original (size1000 if there is no original). Width 100 with no size100 gives size200. Height
     * is ignored.
     */
    protected String pickUrl(Media.Stills source, int width, int height)
    {
        if (width < 150 && source.size100() != null) {
            return source.size100();
        } else if (width < 350) {
            return source.size200();
        } else if (width < 750) {
            return source.size500();
        } else {
            String mediaUrl = source.size1000();
            // Width exactly 1100 still gets size1000.
            if (width > 1100 && source.sizeOriginal() != null) {
                mediaUrl = source.sizeOriginal();
            }
            return mediaUrl;
        }
    }
}
