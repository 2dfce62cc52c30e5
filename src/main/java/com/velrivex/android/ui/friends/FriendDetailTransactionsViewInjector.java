/*
 * Two static setters hand a FriendDetailTransactionsView its CustomerRepository and
 * StoryRepository by writing the detailApi and transactionApi fields directly. Nothing is checked,
 * so a null is stored as is.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.story.StoryRepository;

public final class FriendDetailTransactionsViewInjector {

  public static void injectDetailApi(FriendDetailTransactionsView instance, CustomerRepository detailApi) {
    instance.detailApi = detailApi;
  }

  public static void injectTransactionApi(FriendDetailTransactionsView instance, StoryRepository transactionApi) {
    instance.transactionApi = transactionApi;
  }
}
