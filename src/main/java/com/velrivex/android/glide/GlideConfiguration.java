/*
 * Sets up Glide for the app. It picks a lower-memory bitmap format on low-RAM devices and routes
 * GlideUrl downloads through the injected OkHttpClient. It also registers loaders that turn media,
 * stills, Giphy items and profile avatars into image streams. The client is injected in the
 * constructor, so it is set before Glide calls registerComponents.
 */
package com.velrivex.android.glide;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.velrivex.android.CircleApp;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;

import java.io.InputStream;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class GlideConfiguration implements GlideModule
{
    @Inject OkHttpClient okHttpClient;

    public GlideConfiguration()
    {
        // Injection happens in the constructor because Glide creates the module itself. The app
        // component must already exist at that point.
        CircleApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // isLowRamDevice exists only from API 19. The version check short-circuits first, so older
        // devices are treated as not low on RAM.
        boolean isLowRamDevice = (Build.VERSION.SDK_INT >= 19 && am.isLowRamDevice());
        // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
        builder.setDecodeFormat(isLowRamDevice ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide)
    {
        // ProfileAvatarLoader and GiphyItemLoader request GlideUrl streams, so their downloads go
        // through this OkHttp-backed loader.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
        glide.register(Media.class, InputStream.class, new MediaLoader.MediaLoaderFactory());
        glide.register(Media.Stills.class, InputStream.class, new StillsLoader.StillsLoaderFactory());
        glide.register(GiphyItem.class, InputStream.class, new GiphyItemLoader.GiphyItemLoaderFactory());
        glide.register(Profile.Avatar.class, InputStream.class, new ProfileAvatarLoader.ProfileAvatarLoaderFactory());
    }
}
