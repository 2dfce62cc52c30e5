/*
 * Shows the result of a finished send, then closes the send activity after a delay, first opening
 * the recipient conversation when the spend has one. While the fragment is resumed it holds two
 * subscriptions. One renders the spend's message and memo into SuccessView. The other runs a timer
 * driven by visibleSubject and calls finishSend when it fires. onPause clears both, and since
 * finishSend adds its subscription to the same composite, pausing also drops that one.
 */
package com.velrivex.android.ui.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.ui.SuccessView;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.util.BackStackBuilder;
import com.velrivex.android.util.MoneyFormatter;
import com.velrivex.android.util.SpanFactory;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public final class SendSuccessFragment extends ToolbarFragment {

  SendManager sendFlow;
  EventBus analytics;

  @BindView(R.id.success_view) SuccessView successView;

  /**
   * Starts as true, so the timer runs on the first resume. A false value would make switchMap
   * cancel a running timer without finishing.
   */
  final BehaviorSubject<Boolean> visibleSubject = BehaviorSubject.create(true);
  /**
   * Cleared rather than unsubscribed in onPause, so it can accept new subscriptions on the next
   * onResume.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();

  public static SendSuccessFragment newInstance() {
    return new SendSuccessFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets sendFlow and analytics, which onStart and onResume use later.
    CircleApp.getInstance().getSendComponent().inject(this);
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_send_success)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_send_success, container, false);

    Unbinder unbinder = ButterKnife.bind(this, root);
    setUnbinder(unbinder);
    configureToolbar(false);

    return root;
  }

  @Override
  public void onResume() {
    super.onResume();

    // distinctUntilChanged skips a new render when the flow repeats an equal spend.
    subscriptions.add(sendFlow.observeSpend().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Spend>() {
      @Override
      public void call(Spend spend) {
        Quote quote = spend.quote();
        String successText;

        // FX wording is used when a quote exists and its amount differs from determinedAmount. For
        // example, a quote of 10 USD determined as 9 EUR shows both sums. If the two are equal or
        // there is no quote, the message uses spend.money().
        if (quote != null && !quote.amount().equals(quote.determinedAmount())) {
          String fromMoney = MoneyFormatter.format(quote.amount());
          String toMoney = MoneyFormatter.format(quote.determinedAmount());

          // Pending spends get the pending variant of each string.
          successText = spend.pending()
              ? getString(R.string.send_fx_success_pending, fromMoney, toMoney, spend.recipient().displayName())
              : getString(R.string.send_fx_success, fromMoney, toMoney, spend.recipient().displayName());
        } else {
          String money = MoneyFormatter.format(spend.money());

          successText = spend.pending()
              ? getString(R.string.send_success_pending, money, spend.recipient().displayName())
              : getString(R.string.send_success, money, spend.recipient().displayName());
        }

        // Non-pending spends leave the view type unchanged.
        if (spend.pending()) {
          successView.setViewType(1);
        }

        successView.setMessage(
            SpanFactory.create(getActivity(), SpanFactory.BaseStyle.THIN).createSpannable(successText));

        successView.setMemo(spend.memo());
      }
    }));

    // Each resume subscribes again and the BehaviorSubject replays its latest value, so the full
    // success_delay timer restarts after every pause.
    subscriptions.add(visibleSubject.distinctUntilChanged()
        .switchMap(new Func1<Boolean, Observable<Long>>() {
          @Override
          public Observable<Long> call(Boolean visible) {
            if (visible) {
              return Observable.timer(
                  getResources().getInteger(R.integer.success_delay), TimeUnit.MILLISECONDS);
            } else {
              // An empty observable never emits, so finishSend is not called.
              return Observable.empty();
            }
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override
          public void call(Object ignore) {
            finishSend();
          }
        }));
  }

  @Override public void onPause() {
    super.onPause();
    // This also drops any subscription that finishSend has added.
    subscriptions.clear();
  }

  void finishSend() {
    // Acts on each spend the flow emits while this subscription lasts.
    subscriptions.add(sendFlow.observeSpend()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Spend>() {
          @Override
          public void call(Spend spend) {

            // When there is a conversation id, TopLevelActivity and then ConversationActivity are
            // started, and the id is passed in the conversation-id extra.
            if (spend.conversationId() != null) {
              Activity activity = getActivity();
              // getActivity returns null once the fragment is detached, and in that case nothing
              // is started or finished.
              if (activity != null) {
                final String conversationId = spend.conversationId();
                BackStackBuilder.create(activity)
                    .addIntent(new Intent(getActivity(), TopLevelActivity.class))
                    .addIntent(new Intent(getActivity(), ConversationActivity.class).putExtra(
                        "com.velrivex.extras.CONVERSATION_ID", conversationId))
                    .startActivities();

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
              }
            } else {
              // Without a conversation, the activity only reports RESULT_OK and finishes.
              Activity activity = getActivity();
              if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
              }
            }
          }
        }));
  }
}
