package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.RemoteConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationPresenterFactory implements Factory<ConversationPresenter> {
  private final Provider<CustomerRepository> sessionProvider;
  private final Provider<ConversationApi> conversationApiProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<RemoteConfigManager> attachmentApiProvider;
  private final Provider<ImageUploader> mediaUploaderProvider;

  public ConversationPresenterFactory(
      Provider<CustomerRepository> sessionProvider,
      Provider<ConversationApi> conversationApiProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RemoteConfigManager> attachmentApiProvider,
      Provider<ImageUploader> mediaUploaderProvider) {
    this.sessionProvider = sessionProvider;
    this.conversationApiProvider = conversationApiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.attachmentApiProvider = attachmentApiProvider;
    this.mediaUploaderProvider = mediaUploaderProvider;
  }

  @Override
  public ConversationPresenter get() {
    return new ConversationPresenter(
        sessionProvider.get(),
        conversationApiProvider.get(),
        accountManagerProvider.get(),
        attachmentApiProvider.get(),
        mediaUploaderProvider.get());
  }

  public static ConversationPresenterFactory create(
      Provider<CustomerRepository> sessionProvider,
      Provider<ConversationApi> conversationApiProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RemoteConfigManager> attachmentApiProvider,
      Provider<ImageUploader> mediaUploaderProvider) {
    return new ConversationPresenterFactory(sessionProvider, conversationApiProvider, accountManagerProvider, attachmentApiProvider, mediaUploaderProvider);
  }
}
