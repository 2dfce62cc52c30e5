package com.velrivex.android.util;

import java.util.ArrayList;
import java.util.List;

import rx.d_2;
import rx.e_2;
import rx.subjects.PublishSubject;

public class ReactiveList<T> {
    final List<T> items = new ArrayList();
    final rx.subjects.c<ReactiveList.ChangeType, ReactiveList.ChangeType> changes;
    final rx.subjects.c<T, T> values;
    final e_2<T> addObserver;
    final e_2<T> removeObserver;

    public d_2<ReactiveList.ChangeType> getChanges() {
        return this.changes;
    }

    public d_2<T> getValues() {
        return this.values;
    }

    public e_2<T> getAddObserver() {
        return this.addObserver;
    }

    public ReactiveList() {
        this.changes = PublishSubject.<ReactiveList.ChangeType>b().x();
        this.values = rx.subjects.a_2.<T>b().x();
        this.addObserver = new rx.c.c<>(rx.c.a_2.a(new rx.functions.b<T>() {
            public void call(T t) {
                ReactiveList.this.add(t);
            }
        }, new rx.functions.b() {
            public void call(Object t) {
                this.onError((Throwable)t);
            }

            public void onError(Throwable t) {
                ReactiveList.this.clear();
                ReactiveList.this.changes.a(t);
                ReactiveList.this.values.a(t);
            }
        }, new rx.functions.a_2() {
            public void a() {
                ReactiveList.this.clear();
                ReactiveList.this.changes.v_();
                ReactiveList.this.values.v_();
            }
        }));
        this.removeObserver = new rx.c.c<>(rx.c.a_2.a(new rx.functions.b<T>() {
            public void call(T t) {
                ReactiveList.this.remove(t);
            }
        }, new rx.functions.b() {
            public void call(Object t) {
                this.onError((Throwable)t);
            }

            public void onError(Throwable t) {
                ReactiveList.this.clear();
                ReactiveList.this.changes.a(t);
                ReactiveList.this.values.a(t);
            }
        }, new rx.functions.a_2() {
            public void a() {
                ReactiveList.this.clear();
                ReactiveList.this.changes.v_();
                ReactiveList.this.values.v_();
            }
        }));
    }

    void add(T value) {
        synchronized(this.items) {
            this.items.add(value);
        }

        this.changes.a(ReactiveList.ChangeType.ADD);
        this.values.a(value);
    }

    void remove(T value) {
        synchronized(this.items) {
            if (!this.items.remove(value)) {
                return;
            }
        }

        this.changes.a(ReactiveList.ChangeType.REMOVE);
        this.values.a(value);
    }

    void clear() {
        synchronized(this.items) {
            this.items.clear();
        }
    }

    public static enum ChangeType {
        ADD,
        REMOVE
    }
}
