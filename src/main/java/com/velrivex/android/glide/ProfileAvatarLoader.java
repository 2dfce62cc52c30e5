/*
 * Builds the URL Glide fetches for a profile avatar. It asks the avatar for a URL suited to the
 * smaller requested side. For URLs on graph.facebook.com it appends a year-and-week query
 * parameter, so the URL, and so the cache key, changes each week. BaseGlideUrlLoader wraps the
 * returned string as a GlideUrl for the loader the factory supplies.
 */
package com.velrivex.android.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.velrivex.android.api.v4.models.response.story.Profile;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class ProfileAvatarLoader extends BaseGlideUrlLoader<Profile.Avatar>
{
    @Override
    protected String getUrl(Profile.Avatar model, int width, int height)
    {
        return buildUrl(model, width, height);
    }

    public static class ProfileAvatarLoaderFactory implements ModelLoaderFactory<Profile.Avatar, InputStream>
    {
        @Override
        public ModelLoader<Profile.Avatar, InputStream> build(Context context, GenericLoaderFactory factories)
        {
            return new ProfileAvatarLoader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown()
        {
        }
    }

    public ProfileAvatarLoader(ModelLoader<GlideUrl, InputStream> urlLoader)
    {
        super(urlLoader);
    }

    protected String buildUrl(Profile.Avatar source, int width, int height)
    {
        // Uses the smaller side, so a 200×120 request asks the avatar for 120.
        int dimension = Math.min(width, height);
        String url = source.get(dimension);

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // Facebook avatar URLs get a year+week parameter so cached copies expire weekly
        if ("graph.facebook.com".equals(host)) {
            // Locale.US fixes the week rules (weeks start on Sunday) whatever the device locale
            // is.
            Calendar calendar = Calendar.getInstance(Locale.US);
            String week = String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            // The value is the year digits followed by the unpadded week number, and query
            // parameters already in the URL are kept.
            return uri.buildUpon()
                    .appendQueryParameter("circle_cache", year + week)
                    .build()
                    .toString();
        } else {
            // Other hosts get the URL back as parsed, with no added parameter.
            return uri.toString();
        }
    }
}
