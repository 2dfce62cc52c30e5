package com.velrivex.android.ui.qr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.AddressFormatter;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.QrCodeUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The customer's bitcoin address as a QR code (a bitcoin URI labelled with their name and carrying their
 * profile id) and as text, which copies itself when tapped.
 */
public final class QRCodeFragment extends ToolbarFragment {

  static final int QR_CODE_SIZE_DP = 240;

  @Inject CustomerRepository api;

  @BindView(R.id.qr_code_image) ImageView qrCodeView;
  @BindView(R.id.qr_code_progress) ProgressBar progressBar;
  @BindView(R.id.qr_code_address) TextView addressView;

  Subscription subscription;
  String address;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_qr_code, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final int size = DimensionUtils.dpToPx(getContext(), QR_CODE_SIZE_DP);
    subscription = Observable.combineLatest(
        api.getBitcoinAddress().first(),
        api.observeCustomer().filter(RxUtils.NOT_NULL).first(),
        new Func2<String, Customer, Pair<String, String>>() {
          @Override public Pair<String, String> call(String address, Customer customer) {
            String publicId = customer.profile != null ? customer.profile.publicId : null;
            String uri = AddressFormatter.format(address, null, publicId, customer.fullName).toString();
            return Pair.create(address, uri);
          }
        })
        .flatMap(new Func1<Pair<String, String>, Observable<Pair<String, Bitmap>>>() {
          @Override public Observable<Pair<String, Bitmap>> call(final Pair<String, String> addressAndUri) {
            return QrCodeUtil.createQrCode(addressAndUri.second, size)
                .map(new Func1<Bitmap, Pair<String, Bitmap>>() {
                  @Override public Pair<String, Bitmap> call(Bitmap bitmap) {
                    return Pair.create(addressAndUri.first, bitmap);
                  }
                });
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Pair<String, Bitmap>>() {
          @Override public void call(Pair<String, Bitmap> addressAndCode) {
            address = addressAndCode.first;
            progressBar.setVisibility(View.GONE);
            addressView.setText(address);
            qrCodeView.setImageBitmap(addressAndCode.second);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            progressBar.setVisibility(View.GONE);
            ErrorReporter.report(throwable);
            new ErrorDialog.ErrorDialogBuilder(getActivity())
                .setError(throwable)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null) {
                      getActivity().finish();
                    }
                  }
                })
                .show();
          }
        });
  }

  @Override public void onDestroyView() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
    super.onDestroyView();
  }

  @OnClick(R.id.qr_code_address) void onClickAddress() {
    if (address == null) {
      return;
    }
    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.clipboard_label), address));
    Toast.makeText(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
  }
}
