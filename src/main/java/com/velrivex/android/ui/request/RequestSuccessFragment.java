/*
 * Confirms a sent request and then leaves the screen by itself. One subscription writes the
 * success message from each spend the SendManager emits. The amount and up to three recipient
 * names are set in bold, and any further recipients are summed up in an overflow label. A second
 * subscription starts a timer of the configured success delay while visibleSubject is true. When
 * it fires, finishWithResult reads the spend again and finishes the activity with RESULT_OK, first
 * opening the conversation when the spend has one. Every subscription goes into one
 * CompositeSubscription, which onDestroyView clears.
 */
package com.velrivex.android.ui.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.models.Spend;
import com.velrivex.android.ui.SuccessView;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.send.SendManager;
import com.velrivex.android.util.BackStackBuilder;
import com.velrivex.android.util.MoneyFormatter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public final class RequestSuccessFragment extends ToolbarFragment{

  @BindView(R.id.success_view) SuccessView successView;

  /**
   * Filled by the send component's inject call in onCreate, which runs before onViewCreated uses
   * them.
   */
  EventBus analytics;
  SendManager sender;

  /**
   * clear() in onDestroyView unsubscribes everything but keeps the container usable, so
   * finishWithResult can still add to it later.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Starts as true, so a subscriber gets true at once and the close timer starts as soon as the
   * view is created.
   */
  final BehaviorSubject<Boolean> visibleSubject = BehaviorSubject.create(true);

  public static RequestSuccessFragment newInstance() {
    return new RequestSuccessFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getSendComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_request_success_usd, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    configureToolbar(false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Each emitted spend rebuilds the whole message, so the text always follows the latest spend.
    subscriptions.add(sender.observeSpend()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Spend>() {
          @Override
          public void call(Spend spend) {
            final Context context = getContext();
            final SpannableString moneyString =
                    new SpannableString(MoneyFormatter.format(spend.money()));
            moneyString.setSpan(
                    new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, moneyString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharSequence text;
            final List<String> recipients = spend.recipientNames();
            // The recipient count picks the template: one, two or three names each have their own
            // string. Otherwise the first three names are shown and the rest are summed up in the
            // overflow label.
            if (recipients.size() == 1) {
              final SpannableString recipient1 = new SpannableString(recipients.get(0));
              recipient1.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient1.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              text = TextUtils.expandTemplate(getString(R.string
                      .request_confirmation_description_one), moneyString, recipient1);
            } else if (recipients.size() == 2) {
              final SpannableString recipient1 = new SpannableString(recipients.get(0));
              recipient1.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient1.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              final SpannableString recipient2 = new SpannableString(recipients.get(1));
              recipient2.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient2.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              text = TextUtils.expandTemplate(getString(R.string
                              .request_confirmation_description_two), moneyString, recipient1,
                      recipient2);
            } else if (recipients.size() == 3) {
              final SpannableString recipient1 = new SpannableString(recipients.get(0));
              recipient1.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient1.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              final SpannableString recipient2 = new SpannableString(recipients.get(1));
              recipient2.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient2.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              final SpannableString recipient3 = new SpannableString(recipients.get(2));
              recipient3.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient3.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              text = TextUtils.expandTemplate(getString(R.string
                              .request_confirmation_description_three), moneyString, recipient1,
                      recipient2, recipient3);
            } else {
              final SpannableString recipient1 = new SpannableString(recipients.get(0));
              recipient1.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient1.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              final SpannableString recipient2 = new SpannableString(recipients.get(1));
              recipient2.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient2.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              final SpannableString recipient3 = new SpannableString(recipients.get(2));
              recipient3.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient3.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              // The overflow label holds how many names were not shown. For 5 recipients it shows
              // 5 - 3 = 2.
              final SpannableString recipient4 = new SpannableString(context.getString(
                      R.string.request_confirmation_description_more_overflow,
                      String.valueOf((recipients.size() - 3))));
              recipient4.setSpan(new CalligraphyTypefaceSpan(
                  TypefaceUtils.load(context.getAssets(), "proxima_nova_bold.otf")), 0, recipient4.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              text = TextUtils.expandTemplate(getString(R.string
                              .request_confirmation_description_more), moneyString, recipient1,
                      recipient2, recipient3, recipient4);
            }
            successView.setMessage(text);
            // The memo is passed as the spend gives it, with no styling.
            successView.setMemo(spend.memo());
          }
        }));
    // While visible, finish the screen once the success delay has passed.
    subscriptions.add(visibleSubject.distinctUntilChanged()
            .switchMap(new Func1<Boolean, Observable<Long>>() {
              @Override
              public Observable<Long> call(final Boolean visible) {
                // true starts a one-shot timer of success_delay milliseconds. false maps to an
                // empty stream, and switchMap then cancels any timer still pending.
                return visible ?
                        Observable.timer(
                                getResources().getInteger(R.integer.success_delay),
                                TimeUnit.MILLISECONDS) : Observable.empty();
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Object>() {
              @Override
              public void call(Object ignore) {
                // Runs on the main thread after the delay and starts the finishing step.
                finishWithResult();
              }
            })
    );
  }

  @Override
  public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_request_success)));
  }

  @Override
  public void onDestroyView() {
    // Ends both the message and the timer subscriptions, so a pending timer cannot finish the
    // activity after the view is gone.
    subscriptions.clear();
    super.onDestroyView();
  }

  /**
   * Subscribes to the spend again instead of keeping the last value, and this subscription is
   * added to the same container. With a conversation ID, it starts a back stack of
   * TopLevelActivity with ConversationActivity on top before closing. Without one, it only sets
   * RESULT_OK and finishes.
   */
  void finishWithResult() {
    subscriptions.add(sender.observeSpend()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Spend>() {
              @Override
              public void call(Spend spend) {
                if (spend.conversationId() != null) {
                  final Activity activity = getActivity();
                  // getActivity() can be null once the fragment is detached, and then nothing is
                  // done.
                  if (activity != null) {
                    final String conversationId = spend.conversationId();
                    BackStackBuilder.create(activity).addIntent(new Intent(getActivity(), TopLevelActivity.class))
                        .addIntent(new Intent(getActivity(), ConversationActivity.class).putExtra("com.velrivex.extras.CONVERSATION_ID", conversationId))
                        .startActivities();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                  }
                } else {
                  final Activity activity = getActivity();
                  if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                  }
                }
              }
            })
    );
  }
}
