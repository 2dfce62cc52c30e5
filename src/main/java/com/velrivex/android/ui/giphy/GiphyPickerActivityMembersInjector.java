package com.velrivex.android.ui.giphy;

import com.velrivex.android.api.giphy.GiphyService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiphyPickerActivityMembersInjector implements MembersInjector<GiphyPickerActivity> {
  private final Provider<GiphyService> giphyServiceProvider;

  public GiphyPickerActivityMembersInjector(Provider<GiphyService> giphyServiceProvider) {
    this.giphyServiceProvider = giphyServiceProvider;
  }

  public static MembersInjector<GiphyPickerActivity> create(Provider<GiphyService> giphyServiceProvider) {
    return new GiphyPickerActivityMembersInjector(giphyServiceProvider);
  }

  @Override
  public void injectMembers(GiphyPickerActivity instance) {
    injectGiphyService(instance, giphyServiceProvider.get());
  }

  public static void injectGiphyService(GiphyPickerActivity instance, GiphyService giphyService) {
    instance.giphyService = giphyService;
  }
}
