/*
 * Shows a QR code of a payment request for the signed-in customer. onViewCreated joins three
 * streams: the first bitcoin address, the customer's first record, and the bitcoin amount of the
 * current spend. Each time they combine, it formats a request string, draws it as a QR bitmap off
 * the main thread, and shows that bitmap. The pipeline must be built in onViewCreated and ended in
 * onDestroyView, and an error shows a dialog that closes the activity when dismissed.
 */
package com.velrivex.android.ui.request;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.send.SendManager;
import com.velrivex.android.util.AddressFormatter;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.QrCodeUtil;
import com.velrivex.android.ui.widget.ErrorDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public final class RequestQrCodeFragment extends ToolbarFragment{

  @BindView(R.id.qr_code) ImageView mQrCodeView;
  @BindView(R.id.view_switcher) ViewSwitcher mContentView;
  @BindView(R.id.empty) ProgressBar mEmpty;

  /**
   * These four fields are filled by the send component's inject call in onCreate, which runs
   * before onViewCreated uses them.
   */
  EventBus analytics;
  SendManager sender;
  AccountManager accountManager;
  /**
   * Set in onViewCreated and unsubscribed in onDestroyView, so onDestroyView relies on
   * onViewCreated having run first.
   */
  Subscription subscription;
  CustomerRepository api;

  public static RequestQrCodeFragment newInstance() {
    return new RequestQrCodeFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance()
        .getSendComponent()
        .inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_request_qr, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Combine address, requested amount and customer into a payment request, then render it as a QR code.
    subscription = Observable.combineLatest(api.getBitcoinAddress()
        .first(),
        sender.observeSpend()
            .switchMap(new Func1<Spend, Observable<Money>>() {
              @Override
              public Observable<Money> call(Spend spend) {
                // switchMap drops the amount lookup for an older spend once a newer spend arrives,
                // so a late result cannot overwrite the newer one.
                return accountManager.getBtcSpendAmount(spend);
              }
            }),
        api.observeCustomer()
            .first(), new Func3<String, Money, Customer, RequestQrData>() {
          @Override
          public RequestQrData call(final String token, final Money money, final Customer customer) {
            return new RequestQrData(token, customer.fullName, customer.profile.publicId, money);
          }
        })
        .map(new Func1<RequestQrData, String>() {
          @Override
          public String call(RequestQrData data) {
            return AddressFormatter.format(data.token, data.money, data.publicId, data.fullName)
                .toString();
          }
        })
        .flatMap(new Func1<String, Observable<Pair<String, Bitmap>>>() {
          @Override
          public Observable<Pair<String, Bitmap>> call(final String requestAddress) {
            // zip keeps the request string with the bitmap drawn from it. The bitmap is requested
            // at size 300.
            return Observable.zip(
                Observable.just(requestAddress), QrCodeUtil.createQrCode(requestAddress, 300), new Func2<String, Bitmap, Pair<String, Bitmap>>() {
                  @Override
                  public Pair<String, Bitmap> call(String requestAddress, Bitmap aBitmap) {
                    return Pair.create(requestAddress, aBitmap);
                  }
                });
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Pair<String, Bitmap>>() {
              @Override
              public void call(Pair<String, Bitmap> requestAddressPng) {
                final String requestAddress = requestAddressPng.first;
                mQrCodeView.setImageBitmap(requestAddressPng.second);
                // showNext runs only when the QR view is next, so later emissions update the image
                // without switching back to the progress view.
                if (mContentView.getNextView() == mQrCodeView) {
                  mContentView.showNext();
                }
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable t) {
                // The progress bar is hidden before the dialog appears. Dismissing the dialog
                // closes the whole activity.
                mEmpty.setVisibility(View.GONE);
                new ErrorDialog.ErrorDialogBuilder(getActivity()).setError(t)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                      @Override
                      public void onDismiss(final DialogInterface dialog) {
                        getActivity().finish();
                      }
                    })
                    .show();
                ErrorReporter.report(t);
              }
            }
        );
  }

  @Override
  public void onDestroyView() {
    subscription.unsubscribe();
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every onStart, so returning to this screen sends another screen event.
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_request_qr)));
  }

  @OnClick(R.id.done_button)
  void onClickDone() {
    getActivity().finish();
  }

  /**
   * Plain holder that carries the combined values from combineLatest to the formatting step.
   */
  static class RequestQrData {
    final String token;
    final String fullName;
    final String publicId;
    final Money money;

    RequestQrData(final String token, final String fullName, final String publicId, final Money money) {
      this.token = token;
      this.fullName = fullName;
      this.publicId = publicId;
      this.money = money;
    }
  }
}
