/*
 * Lets a RecyclerView drive Glide's ListPreloader. The constructor wraps a new preloader, which
 * loads up to maxPreload items ahead, in a RecyclerViewScrollAdapter, and each scroll event is
 * passed to that adapter.
 */
package com.velrivex.android.glide;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;

/**
 * {@link RecyclerView.OnScrollListener} bridge to {@link ListPreloader}.
 */
public final class ListPreloaderScrollListener<T> extends RecyclerView.OnScrollListener
{
    private final RecyclerViewScrollAdapter delegate;

    public ListPreloaderScrollListener(ListPreloader.PreloadModelProvider<T> preloadModelProvider, ListPreloader.PreloadSizeProvider<T> preloadDimensionProvider, int maxPreload)
    {
        ListPreloader<T> delegateListener = new ListPreloader<>(preloadModelProvider, preloadDimensionProvider, maxPreload);
        this.delegate = new RecyclerViewScrollAdapter(delegateListener);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // Only scroll offsets are forwarded. Scroll state changes are not passed on, so the
        // adapter's state mapping is not reached through this listener.
        this.delegate.onScrolled(recyclerView, dx, dy);
    }
}
