/*
 * TextView that shows a short formatted date and keeps reformatting it while attached to a window.
 * setDate sets the text at once and pushes the date into a BehaviorSubject. On attach, switchMap
 * turns each date into a repeating timer whose ticks format it again, and the text is updated on
 * the main thread.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrivex.android.ui.story.StoryFormatter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class DateTextView extends TextView {

    final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Starts with null, so the first attach emits an empty string until setDate is called.
     */
    final BehaviorSubject<Date> dateSubject = BehaviorSubject.create((Date) null);

    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(Date date) {
        if (date == null) {
            // The text is set directly as well, so the view shows the date even while detached and
            // no timer runs.
            setText("");
        } else {
            setText(StoryFormatter.formatShortDate(getContext(), date));
        }
        dateSubject.onNext(date);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-formats the date every 30 seconds while attached.
        subscriptions.add(dateSubject
                .switchMap(new Func1<Date, Observable<String>>() {
                    @Override public Observable<String> call(final Date date) {
                        if (date == null) {
                            return Observable.just("");
                        } else {
                            // The interval starts at 0, so formatting happens right away, and
                            // switchMap drops the previous timer when a new date arrives.
                            return Observable.interval(0L, 30L, TimeUnit.SECONDS).map(new Func1<Long, String>() {
                                @Override public String call(Long aLong) {
                                    return StoryFormatter.formatShortDate(getContext(), date);
                                }
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(this)));
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing stops the timer while detached, and the composite stays usable for the next
        // attach.
        subscriptions.clear();
    }
}
