package com.velrivex.android.ui.kyc;

import com.velrivex.android.models.Country;

import rx.Observable;

/**
 * One page of the {@link KycActivity} wizard. The activity shows the pages in its ViewFlipper, puts
 * the page title in the toolbar, enables its back and next buttons as the page says, hands search
 * queries to searchable pages and lets a page handle back and next itself (moving focus between its
 * own fields, for example) before it flips to the neighbouring page.
 *
 * @param <T> what the page collects, emitted by {@link #getObservable()}
 */
public interface KycPage<T> {

  Observable<String> getTitle();

  /** The value the user entered on this page, each time it changes. */
  Observable<T> getObservable();

  /** The country picked on the first page; pages adapt their fields to it. */
  void setCountry(Country country);

  Observable<Boolean> canGoNext();

  default Observable<Boolean> canGoBack() {
    return Observable.just(true);
  }

  /** Whether the toolbar offers a search box for this page. */
  default Boolean isSearchable() {
    return false;
  }

  /** Filters a searchable page by the query; pages that are not searchable get no queries. */
  default void search(String query) {
    // Only searchable pages are sent queries.
  }

  /**
   * @return true when the page handled the back press itself, false to go to the previous page
   */
  default boolean handleBack() {
    return false;
  }

  /**
   * @return true when the page handled the next press itself, false to go to the next page
   */
  default boolean handleNext() {
    return false;
  }
}
