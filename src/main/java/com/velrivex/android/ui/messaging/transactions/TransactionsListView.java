/*
 * A FrameLayout that shows the customer's transaction stories in a swipe-to-refresh RecyclerView
 * and loads older history while the user scrolls. While the view is attached it holds three
 * subscriptions. One swaps the background image to match the customer's base currency. One loads
 * the first page on attach and again on each swipe, then feeds every page into the adapter. The
 * third calls the shared ReplayCache's emitCurrent when the list reaches its end. Detaching clears
 * all three.
 */
package com.velrivex.android.ui.messaging.transactions;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.story.StoryRepository;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.OrientationDividerDecoration;
import com.velrivex.android.ui.messaging.ReplayCache;
import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class TransactionsListView extends FrameLayout {
    @BindView(R.id.refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.transactions_list_view_background) ImageView backgroundImage;

    @Inject CustomerRepository customerApi;
    @Inject StoryRepository storyRepository;

    /**
     * Holds each subscription made in onAttachedToWindow; clear in onDetachedFromWindow
     * unsubscribes them but keeps the composite usable for the next attach.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();

    final Observable<RefreshEvent> refreshSignal;
    final TransactionListAdapter adapter;
    final LinearLayoutManager layoutManager;

    public TransactionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.transaction_list_view, this);
        ButterKnife.bind(this);
        // Injection fills customerApi and storyRepository here, which onAttachedToWindow needs.
        CircleApp.getInstance().getAppComponent().inject(this);

        // The adapter starts with an empty list; rows arrive only after the story subscription
        // emits once the view is attached.
        adapter = new TransactionListAdapter(Collections.emptyList());
        recyclerView.setAdapter(adapter);
        recyclerView.setClipToPadding(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new OrientationDividerDecoration(ResourcesCompat.getDrawable(
                getResources(), R.drawable.list_divider, null),
                LinearLayoutManager.VERTICAL));

        swipeRefreshLayout.setColorSchemeColors(
                ResourcesCompat.getColor(getResources(), R.color.blue, null));

        // Each swipe gesture on the refresh layout becomes a new RefreshEvent, and that non-null
        // event later marks its page as a full reload.
        refreshSignal = RxSwipeRefreshLayout.refreshes(swipeRefreshLayout).map(new Func1<Void, RefreshEvent>() {
            @Override
            public RefreshEvent call(Void aVoid) {
                return new RefreshEvent();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Maps the customer to a background drawable: USD, GBP and EUR each have one, and a null
        // customer counts as USD. Any other currency maps to -1, which the filter drops, so the
        // previous background stays. For example, a EUR customer gets
        // transactions_list_background_eur.
        subscriptions.add(customerApi.observeCustomer().map(new Func1<Customer, Integer>() {
            @Override
            public Integer call(Customer customer) {
                Currency currency = customer != null? customer.baseCurrencyCode : Currency.USD;
                if(Currency.USD.equals(currency)) {
                    return R.drawable.transactions_list_background_usd;
                } else if(Currency.GBP.equals(currency)) {
                    return R.drawable.transactions_list_background_gbp;
                } else if(Currency.EUR.equals(currency)) {
                    return R.drawable.transactions_list_background_eur;
                } else {
                    return -1;
                }
            }
        }).distinctUntilChanged().filter(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer drawableResId) {
                return drawableResId != -1;
            }
        }).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                Integer drawableResId = (Integer) o;
                backgroundImage.setImageResource(drawableResId);
            }
        }));

        // Pages further back in history, starting after the last story already loaded
        final ReplayCache<Pair<RefreshEvent, List<Story>>, Pair<RefreshEvent, List<Story>>> cache =
                ReplayCache.create(new ReplayCache.Reducer<Pair<RefreshEvent, List<Story>>>() {
                    @Override
                    public Observable<Pair<RefreshEvent, List<Story>>> call(
                            Pair<RefreshEvent, List<Story>> input) {
                        // Receives the latest page and returns the next one: an empty page returns
                        // ReplayCache.empty(); otherwise it fetches stories before that page's
                        // last story. Pages built here carry a null RefreshEvent, which the
                        // subscriber treats as an append.
                        List<Story> stories = input.second;
                        if (stories != null && stories.isEmpty()) return ReplayCache.empty();

                        Story lastTransaction = stories.get(stories.size() - 1);
                        return storyRepository.fetchTransactionsBefore(lastTransaction, null)
                                .map(new Func1<List<Story>, Pair<RefreshEvent, List<Story>>>() {
                                    @Override
                                    public Pair<RefreshEvent, List<Story>> call(
                                            List<Story> stories) {
                                        return Pair.create(null, stories);
                                    }
                                });
                    }
                });

        // startWith loads the first page as soon as the view attaches, before any swipe. switchMap
        // drops the previous page stream whenever a newer refresh arrives.
        subscriptions.add(refreshSignal
                .startWith(new RefreshEvent())
                .switchMap(new Func1<RefreshEvent, Observable<Pair<RefreshEvent, List<Story>>>>() {
                    @Override
                    public Observable<Pair<RefreshEvent, List<Story>>> call(RefreshEvent in) {
                        return cache.observe(storyStream(in));
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> d) {
                        // A later error restarts the wait. When the timer's observable emits,
                        // retryWhen resubscribes upstream, so startWith runs again and the first
                        // page reloads.
                        return d.switchMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                // Retry after three seconds
                                return Observable.timer(3L, TimeUnit.SECONDS)
                                        .flatMap(new Func1<Long, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Long aLong) {
                                                return cache.observeLatest();
                                            }
                                        });
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Turns the refresh spinner off when the chain is unsubscribed, so a
                        // detach during a load does not leave it running.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .compose(com.velrivex.android.reactive.RxUtils.<Pair<RefreshEvent, List<Story>>>suppressErrors())
                .subscribe(new Action1<Pair<RefreshEvent, List<Story>>>() {
                    @Override
                    public void call(Pair<RefreshEvent, List<Story>> pair) {
                        // A non-null first element means a reload that replaces the adapter's
                        // items; a null one means an older page added at the end.
                        boolean isRefresh = pair.first != null;
                        List<Story> stories = pair.second;
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(GONE);

                        if (isRefresh) {
                            adapter.setItems(stories);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.appendItems(stories);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));

        // Emits whenever the list is scrolled to its end
        Observable<Void> scrollEnd = Observable.create(new Action1<Emitter<Void>>() {
            @Override
            public void call(final Emitter<Void> emitter) {

                final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                    int visibleCount, totalCount, firstVisible;

                    @Override
                    public void onScrolled(RecyclerView r, int dx, int dy) {
                        visibleCount = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        firstVisible = layoutManager.findFirstVisibleItemPosition();

                        // The end counts as reached when the first visible position plus the
                        // visible row count covers the item count; for example, 8 rows visible
                        // from position 12 with 20 items gives 20 >= 20 and emits.
                        if (visibleCount + firstVisible >= totalCount) {
                            emitter.onNext(null);
                        }
                    }
                };

                recyclerView.addOnScrollListener(scrollListener);
                // Removing the listener on cancellation stops the RecyclerView from calling into a
                // cleared subscription.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        recyclerView.removeOnScrollListener(scrollListener);
                    }
                });
            }
        }, Emitter.BackpressureMode.DROP).debounce(200L, TimeUnit.MILLISECONDS);
        // The debounce merges a burst of scroll callbacks into one signal. distinctUntilChanged,
        // keyed on adapter.getItemCount, lets only one signal through per list size, so more is
        // asked for only after the item count has changed.
        subscriptions.add(scrollEnd
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged(new Func1<Void, Integer>() {
                    @Override
                    public Integer call(Void aVoid) {
                        return adapter.getItemCount();
                    }
                })
                .compose(com.velrivex.android.reactive.RxUtils.<Void>suppressErrors())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        requestMore(v);
                    }

                    private void requestMore(Void v) {
                        cache.emitCurrent();
                    }
                }));
    }

    /**
     * Joins pending transactions and transaction history into one list, pending first, and tags it
     * with the given refresh event. combineLatest emits once both sources have emitted, then again
     * whenever either one emits. For example, 2 pending and 30 history stories give 32 items, with
     * the pending ones at indices 0 and 1.
     */
    Observable<Pair<RefreshEvent, List<Story>>> storyStream(final RefreshEvent refresh) {
        return Observable.combineLatest(storyRepository.fetchTransactions((Map) null),
                storyRepository.fetchTransactionHistory(null),
                new Func2<List<Story>, List<Story>, List<Story>>() {
                    @Override
                    public List<Story> call(List<Story> pendingStories, List<Story> historyStories) {
                        List<Story> stories = new ArrayList<>(
                                pendingStories.size() + historyStories.size());
                        stories.addAll(pendingStories);
                        stories.addAll(historyStories);
                        return stories;
                    }
                })
                .map(new Func1<List<Story>, Pair<RefreshEvent, List<Story>>>() {
                    @Override
                    public Pair<RefreshEvent, List<Story>> call(List<Story> stories) {
                        return Pair.create(refresh, stories);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing removes the scroll listener and stops the spinner through the cancellation and
        // unsubscribe hooks set above.
        subscriptions.clear();
    }
}
