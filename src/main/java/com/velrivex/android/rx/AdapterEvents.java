package com.velrivex.android.rx;

import android.support.v7.widget.RecyclerView;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Item insertions and removals of a RecyclerView adapter, as observables of the adapter (the
 * item-level counterparts of rxbinding's RxRecyclerViewAdapter.dataChanges).
 */
public final class AdapterEvents {

  private AdapterEvents() {
  }

  /** Emits {@code adapter} each time items are inserted into it. */
  public static <A extends RecyclerView.Adapter<?>> Observable<A> itemInsertions(final A adapter) {
    return Observable.create(new Action1<Emitter<A>>() {
      @Override public void call(final Emitter<A> emitter) {
        observe(adapter, emitter, new RecyclerView.AdapterDataObserver() {
          @Override public void onItemRangeInserted(int positionStart, int itemCount) {
            emitter.onNext(adapter);
          }
        });
      }
    }, Emitter.BackpressureMode.LATEST);
  }

  /** Emits {@code adapter} each time items are removed from it. */
  public static <A extends RecyclerView.Adapter<?>> Observable<A> itemRemovals(final A adapter) {
    return Observable.create(new Action1<Emitter<A>>() {
      @Override public void call(final Emitter<A> emitter) {
        observe(adapter, emitter, new RecyclerView.AdapterDataObserver() {
          @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
            emitter.onNext(adapter);
          }
        });
      }
    }, Emitter.BackpressureMode.LATEST);
  }

  private static void observe(final RecyclerView.Adapter<?> adapter, Emitter<?> emitter,
      final RecyclerView.AdapterDataObserver observer) {
    adapter.registerAdapterDataObserver(observer);
    emitter.setCancellation(new Cancellable() {
      @Override public void cancel() {
        adapter.unregisterAdapterDataObserver(observer);
      }
    });
  }
}
