package com.velrivex.android.ui.settings.convert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.v4.models.response.ConvertBalanceResponse;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Converts the balance with the confirmed quote and shows how it went: done (the customer then holds the new
 * currency), under way, or failed.
 */
public final class ChangeCurrencyPendingFragment extends ToolbarFragment {

  private static final String ARG_QUOTE = "quote";
  private static final String STATE_TEXT = "text";

  public static ChangeCurrencyPendingFragment newInstance(Quote quote) {
    final ChangeCurrencyPendingFragment fragment = new ChangeCurrencyPendingFragment();
    final Bundle args = new Bundle();
    args.putParcelable(ARG_QUOTE, quote);
    fragment.setArguments(args);
    return fragment;
  }

  @Inject AccountManager accountManager;
  @Inject CustomerRepository customerRepository;

  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.change_currency_pending_text) TextView text;
  @BindView(R.id.change_currency_pending_done) Button doneButton;

  Quote quote;
  /** The outcome's text once known (kept across re-creation), or null while converting. */
  String resultText;
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    quote = getArguments().getParcelable(ARG_QUOTE);
    if (savedInstanceState != null) {
      resultText = savedInstanceState.getString(STATE_TEXT);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change_currency_pending, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    if (resultText != null) {
      showResult(resultText);
    } else {
      text.setText(getString(R.string.change_currency_pending_converting,
          quote.toCurrency().getName(getResources(), false)));
      convert();
    }
    return view;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(STATE_TEXT, resultText);
  }

  @Override public void onDestroyView() {
    subscriptions.clear();
    super.onDestroyView();
  }

  void convert() {
    subscriptions.add(accountManager.convertBalance(quote)
        // get the customer again: a finished conversion changed the base currency and the balance
        .flatMap(new Func1<ConvertBalanceResponse.Job, Observable<ConvertBalanceResponse.Job>>() {
          @Override public Observable<ConvertBalanceResponse.Job> call(ConvertBalanceResponse.Job job) {
            return customerRepository.refresh()
                .onErrorResumeNext(Observable.<Void>just(null))
                .map(new Func1<Void, ConvertBalanceResponse.Job>() {
                  @Override public ConvertBalanceResponse.Job call(Void ignored) {
                    return job;
                  }
                });
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ConvertBalanceResponse.Job>() {
          @Override public void call(ConvertBalanceResponse.Job job) {
            showResult(getString(textFor(job.activityState()), quote.toCurrency().getName(getResources(), false)));
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            showResult(getString(R.string.change_currency_pending_failed));
            new ErrorDialog.ErrorDialogBuilder(getContext()).setError(throwable).show();
          }
        }));
  }

  static int textFor(Story.ActivityState state) {
    if (state == null) {
      return R.string.change_currency_pending_running;
    }
    switch (state) {
      case COMPLETE:
        return R.string.change_currency_pending_complete;
      case FAILED:
      case CANCELED:
        return R.string.change_currency_pending_failed;
      default:
        return R.string.change_currency_pending_running;
    }
  }

  void showResult(String result) {
    resultText = result;
    progressBar.setVisibility(View.GONE);
    text.setText(result);
    doneButton.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.change_currency_pending_done) void onClickDone() {
    getActivity().finish();
  }
}
