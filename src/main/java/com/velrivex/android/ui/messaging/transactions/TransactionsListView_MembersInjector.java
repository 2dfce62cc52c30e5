package com.velrivex.android.ui.messaging.transactions;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.story.StoryRepository;

public final class TransactionsListView_MembersInjector {

  /**
   * Fills customerApi.
   */
  public static void injectApi(TransactionsListView instance, CustomerRepository api) {
    instance.customerApi = api;
  }

  /**
   * Fills storyRepository.
   */
  public static void injectSession(TransactionsListView instance, StoryRepository session) {
    instance.storyRepository = session;
  }

}
