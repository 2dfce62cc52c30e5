/*
 * Scans QR codes with the camera and turns each new reading into a payment draft, an in-app link
 * or an invalid-code toast. QrDetectionProcessor receives raw strings from the ZXing-based
 * detector and publishes them. onResume maps each string to a parsed address, a Uri or null, then
 * splits that shared stream into three subscriptions that onPause clears. Parsed addresses that
 * carry a circle id trigger a profile lookup, which stops the preview and shows a progress bar
 * until it ends; a Spend is then built and passed to the host activity. The camera source is built
 * only once CAMERA permission is held, and it is started in onResume.
 */
package com.velrivex.android.ui.qr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.BitcoinScannedEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.camera.CameraSource;
import com.velrivex.android.camera.CameraSourcePreview;
import com.velrivex.android.camera.Detector;
import com.velrivex.android.camera.ZxingQrCodeDetector;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.util.AddressFormatter;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.IntentUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

public final class ScanFragment extends ToolbarFragment {

  /**
   * Passed through newInstance. BITCOIN turns every reading that is not a parsed address into an
   * invalid-code toast, while ALL also lets other URIs through.
   */
  public enum ScanMode {
    ALL,
    BITCOIN
  }

  /**
   * Must be implemented by the hosting activity, which receives each finished Spend on the main
   * thread.
   */
  public interface SpendListener {
    void onSpendReady(Spend spend);
  }

  protected SpendListener listener;

  @BindView(R.id.preview) CameraSourcePreview mPreview;
  @BindView(R.id.progress_bar) ProgressBar mProgressBar;

  /**
   * Set by the member injector during onCreate; api supplies the current customer and the profile
   * lookup.
   */
  CustomerRepository api;
  EventBus analytics;

  /**
   * Holds the three detection subscriptions made in onResume. clear in onPause empties it but
   * leaves it usable for the next resume.
   */
  private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  /**
   * Stays null until startCamera runs with permission, and is reset to null if starting the
   * preview fails.
   */
  private CameraSource cameraSource;

  private QrDetectionProcessor detectionProcessor;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host context does not implement SpendListener, so the
    // fragment can only be attached to such hosts.
    listener = (SpendListener) context;
  }

  /**
   * The mode is stored in the arguments under scan_mode. onResume reads it back and treats a
   * missing value as ALL.
   */
  public static ScanFragment newInstance(ScanMode scanMode) {
    ScanFragment fragment = new ScanFragment();

    Bundle args = new Bundle();
    args.putSerializable("scan_mode", scanMode);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen here, before onResume, which uses api and analytics.
    CircleApp.getInstance().getAppComponent().inject(this);

    // the detector requires a QrProcessor to be created first, the rest of the detector construction
    // is done once the camera permission is available
    detectionProcessor = new QrDetectionProcessor();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_scan2, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    // Start the camera if the CAMERA permission is granted, otherwise request it
    if (android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED) {
      // Only builds the camera source; the preview itself is started by resumeCamera in onResume.
      startCamera();
    } else {
      // If the user grants it, onRequestPermissionsResult builds the camera source.
      requestCameraPermission();
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Does nothing without permission or without a built camera source.
    resumeCamera();

    ScanMode mode = (ScanMode) getArguments().getSerializable("scan_mode");

    if (mode == null) {
      mode = ScanMode.ALL;
    }

    // Copied to a final local so the anonymous mapper below can read it.
    final ScanMode resolvedMode = mode;

    // maps strings -> results, invalid ones become null.
    Observable<Object> detections =
        detectionProcessor
            .detections()
            .map(
                new rx.functions.Func1<String, Object>() {
                  @Override
                  public Object call(String str) {
                    // The first mapping turns a string accepted by AddressFormatter, directly or
                    // with a bitcoin: prefix, into that formatter; any other string is read as a
                    // Uri.
                    AddressFormatter formatter = parseQr(str);
                    if (formatter != null) {
                      return formatter;
                    }
                    Uri uri = Uri.parse(str);
                    if (uri != null && uri.getScheme() != null) {
                      // The scheme is compared lower-cased, so an unparseable BITCOIN: value is
                      // also rejected as invalid rather than opened as a link.
                      if ("bitcoin".equals(uri.getScheme().toLowerCase())) {
                        // a bitcoin URI that could not be parsed is invalid
                        return null;
                      }
                    }
                    // Strings with no scheme still arrive here as a scheme-less Uri and go to the
                    // link branch.
                    return uri;
                  }
                })
            .map(
                new rx.functions.Func1<Object, Object>() {
                  @Override
                  public Object call(Object o) {
                    // The second mapping applies the scan mode: in BITCOIN mode a Uri becomes
                    // null, which shows the invalid-code toast.
                    switch (resolvedMode) {
                      case BITCOIN:
                        return (o instanceof AddressFormatter) ? o : null;

                      case ALL:
                      default:
                        return o;
                    }
                  }
                })
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .publish()
            .autoConnect(3);

    // detections is published and connects to the processor only once all three subscriptions
    // below exist (autoConnect(3)), so each reading is mapped once and seen by every branch.
    Subscription spendSub =
        detections
            // drop invalid results
            .filter(Schedulers.NOT_NULL)
            // keep only parsed addresses
            .filter(Schedulers.ofType(AddressFormatter.class))
            .cast(AddressFormatter.class)
            // log detections
            .doOnNext(new ScanAnalyticsAction())
            // if it's a profile address, look it up
            .concatMap(
                new rx.functions.Func1<AddressFormatter, Observable<Pair<AddressFormatter, SpendRecipient>>>() {
                  @Override
                  public Observable<Pair<AddressFormatter, SpendRecipient>> call(final AddressFormatter addr) {
                    Observable<Pair<AddressFormatter, SpendRecipient>> lookup;
                    // Without a circle id, the recipient comes straight from the parsed address
                    // with no network call. concatMap keeps lookups sequential and in scan order.
                    if (TextUtils.isEmpty(addr.getCircleId())) {
                      lookup =
                          Observable.just(
                              Pair.create(
                                  addr,
                                  ScanFragment.buildRecipient(addr)
                              ));
                    } else {
                      // While this lookup runs it stops the preview, so further scans wait until
                      // it ends.
                      lookup = lookupRecipient(addr);
                    }
                    return lookup;
                  }
                })
            // build a spend from the profile and address data
            .map(
                new rx.functions.Func1<Pair<AddressFormatter, SpendRecipient>, Spend>() {
                  @Override
                  public Spend call(Pair<AddressFormatter, SpendRecipient> result) {
                    Spend.Builder builder =
                        Spend.builder().canEditMoney(true).canEditRecipients(true);

                    // default to zero in the customer's base currency
                    Customer customer = api.getCustomer();
                    // With no cached customer, no default money is set here.
                    if (customer != null) {
                      builder.money(Money.create(BigDecimal.ZERO, customer.baseCurrencyCode));
                    }

                    // set any available values from the parsed result
                    AddressFormatter formatter = result.first;

                    String amountStr = formatter.getAmount();
                    if (amountStr != null) {
                      try {
                        // For example, an amount of 0.5 replaces the zero default with 0.5 BTC. A
                        // non-numeric amount is reported, and the default is kept.
                        builder.money(Money.create(new BigDecimal(amountStr), Currency.BTC));
                      } catch (NumberFormatException e) {
                        ErrorReporter.report(
                            new IllegalArgumentException(
                                "Invalid amount: " + formatter.toString(), e));
                      }
                    }

                    // set the recipient
                    builder.recipients(Collections.singletonList(result.second));

                    // set the memo line
                    String memo = formatter.getMessage();
                    if (!TextUtils.isEmpty(memo)) {
                      builder.memo(memo);
                    }

                    return builder.build();
                  }
                })
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                new rx.functions.Action1<Spend>() {
                  @Override
                  public void call(Spend spend) {
                    // Delivered on the main thread to the host that was set in onAttach.
                    listener.onSpendReady(spend);
                  }
                });
    subscriptions.add(spendSub);

    Subscription uriSub =
        detections
            // drop invalid results
            .filter(Schedulers.NOT_NULL)
            .filter(Schedulers.ofType(Uri.class))
            .cast(Uri.class)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                new rx.functions.Action1<Uri>() {
                  @Override
                  public void call(Uri uri) {
                    // The intent is pinned to the app package, so only its own activities can open
                    // the link. If none matches, the invalid-code toast is shown instead.
                    Intent intent =
                        new Intent(Intent.ACTION_VIEW, uri)
                            .setPackage("com.velrivex.android")
                            .putExtra("origin", BaseActivity.Origin.NONE);
                    if (IntentUtils.canHandle(getActivity(), intent)) {
                      startActivity(intent);
                    } else {
                      Toast.makeText(getActivity(), R.string.toast_invalid_qr_code, Toast.LENGTH_SHORT)
                          .show();
                    }
                  }
                });
    subscriptions.add(uriSub);

    // Null results, from unparseable bitcoin URIs or from the BITCOIN mode filter, only produce a
    // toast.
    Subscription errorSub =
        detections
            .filter(Schedulers.IS_NULL)
            .map(Schedulers.TO_VOID)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                new rx.functions.Action1<Void>() {
                  @Override
                  public void call(Void aVoid) {
                    Toast.makeText(getActivity(), R.string.toast_invalid_qr_code, Toast.LENGTH_SHORT)
                        .show();
                  }
                });
    subscriptions.add(errorSub);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Cleared before stopping the preview: ending a running lookup fires its cleanup, which
    // restarts the camera, so the stop below must come after it.
    subscriptions.clear();

    if (mPreview != null) {
      mPreview.stop();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (mPreview != null) {
      // Frees the preview's camera resources once the views are gone; onPause has already stopped
      // it.
      mPreview.release();
    }
  }

  private void startCamera() {
    // The shared processor is attached, so the detector built here feeds the same detections
    // stream that onResume subscribes to.
    ZxingQrCodeDetector barcodeDetector = new ZxingQrCodeDetector();
    barcodeDetector.setProcessor(detectionProcessor);

    // Only builds the source with the requested preview size, frame rate and continuous focus;
    // starting it is left to resumeCamera.
    cameraSource =
        new CameraSource.Builder(getActivity())
            .setDetector(barcodeDetector)
            .setFacing(0)
            .setRequestedPreviewSize(1600, 1024)
            .setRequestedFps(15.0f)
            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            .setAutoFocusEnabled(true)
            .build();
  }

  void resumeCamera() {
    // Check if the CAMERA permission has been granted
    if (android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    // A failed start is reported, and the source is released and dropped, so later resumes skip
    // the camera until startCamera runs again.
    if (cameraSource != null) {
      try {
        mPreview.start(cameraSource, null);
      } catch (Exception e) {
        ErrorReporter.report(e);
        cameraSource.release();
        cameraSource = null;
      }
    }
  }

  /**
   * Uses request code 100, which onRequestPermissionsResult matches.
   */
  private void requestCameraPermission() {
    // Camera permission has not been granted yet. Request it directly.
    requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != 100) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    // Only the first result is checked because only CAMERA was requested. On denial nothing
    // happens, and the camera stays unbuilt.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // We have permission, so create the camerasource
      startCamera();
      return;
    }
  }

  /**
   * Returns null when the value is rejected both as is and with a bitcoin: prefix added; callers
   * treat null as not an address.
   */
  static AddressFormatter parseQr(String rawValue) {
    AddressFormatter formatter;
    // try it and then with the bitcoin: prefix to see if we get a valid result
    try {
      formatter = new AddressFormatter(rawValue);
    } catch (IllegalArgumentException iae) {
      try {
        formatter = new AddressFormatter("bitcoin:" + rawValue);
      } catch (IllegalArgumentException iae2) {
        formatter = null;
      }
    }
    return formatter;
  }

  static SpendRecipient buildRecipient(AddressFormatter addr) {
    // Falls back to the address as the display name when the label is empty or null.
    String displayName = TextUtils.isEmpty(addr.getLabel()) ? addr.getAddress() : addr.getLabel();
    return SpendRecipient.create(addr.getAddress(), displayName);
  }

  Observable<Pair<AddressFormatter, SpendRecipient>> lookupRecipient(
      final AddressFormatter addr) {
    // switchIfEmpty turns an empty response into an empty list, so every lookup yields exactly one
    // pair.
    return api.lookupProfiles(Collections.singletonList(addr.getCircleId()))
        .switchIfEmpty(Observable.just(Collections.<Profile>emptyList()))
        .map(
            new rx.functions.Func1<List<Profile>, Pair<AddressFormatter, SpendRecipient>>() {
              @Override
              public Pair<AddressFormatter, SpendRecipient> call(List<Profile> profiles) {
                SpendRecipient recipient;
                if (profiles.size() != 1) {
                  // fall back to the parsed address unless exactly one profile matched
                  recipient = buildRecipient(addr);
                } else {
                  // A single match uses the profile's public id, display name and avatar instead
                  // of the address.
                  Profile profile = profiles.get(0);
                  recipient =
                      SpendRecipient.create(profile.publicId(), profile.displayName(),
                          profile.avatar());
                }
                return Pair.create(addr, recipient);
              }
            })
        .onErrorReturn(
            new rx.functions.Func1<Throwable, Pair<AddressFormatter, SpendRecipient>>() {
              @Override
              public Pair<AddressFormatter, SpendRecipient> call(Throwable t) {
                // fall back to the parsed address if the lookup fails
                return Pair.create(addr, buildRecipient(addr));
              }
            })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe(
            new rx.functions.Action0() {
              @Override
              public void call() {
                // Runs when the lookup is subscribed. The preview stops, so no new readings arrive
                // while the lookup is pending.
                mProgressBar.setVisibility(View.VISIBLE);
                mPreview.stop();
              }
            })
        .doOnUnsubscribe(
            new rx.functions.Action0() {
              @Override
              public void call() {
                // Runs when the lookup's subscription ends and restarts the preview; resumeCamera
                // skips this without permission.
                mProgressBar.setVisibility(View.GONE);
                resumeCamera();
              }
            });
  }

  /**
   * Used with doOnNext on the address branch, so each value it receives is an AddressFormatter.
   */
  private class ScanAnalyticsAction implements rx.functions.Action1<Object> {

    ScanAnalyticsAction() {}

    @Override
    public void call(Object res) {
      AddressFormatter formatter = (AddressFormatter) res;
      logScan(formatter);
    }

    public void logScan(final AddressFormatter formatter) {
      // The flags come out null rather than false when no formatter is present. An amount that
      // fails to parse is logged as null.
      boolean hasAddress = formatter != null;
      Boolean hasLabel = formatter != null ? !TextUtils.isEmpty(formatter.getLabel()) : null;
      Boolean hasShareTakenDuplicated =
          formatter != null ? !TextUtils.isEmpty(formatter.getPaymentRequestUrl()) : null;
      Boolean hasCircleId = formatter != null ? !TextUtils.isEmpty(formatter.getCircleId()) : null;
      Money amount = null;
      if (formatter != null && formatter.getAmount() != null) {
        try {
          amount = Money.create(new BigDecimal(formatter.getAmount()), Currency.BTC);
        } catch (NumberFormatException nfe) {
          // an invalid amount is logged without a value
        }
      }
      BitcoinScannedEvent event = BitcoinScannedEvent.create(hasAddress,
          amount,
          hasLabel,
          hasShareTakenDuplicated,
          hasCircleId);
      analytics.publish(event);
    }
  }

  static class QrDetectionProcessor implements Detector.Processor<String> {

    /**
     * A PublishSubject, so readings emitted before any subscriber exists are dropped.
     */
    private final rx.subjects.Subject<String, String> detectionSubject = PublishSubject.create();

    public QrDetectionProcessor() {}

    @Override
    public void receiveDetections(Detector.Detections<String> detections) {
      SparseArray<String> barcodes = detections.getDetectedItems();
      // Frames with nothing detected emit nothing.
      if (barcodes.size() > 0) {
        // only the first detected value is used
        String rawValue = barcodes.valueAt(0);
        detectionSubject.onNext(rawValue);
      }
    }

    @Override
    public void release() {}

    public Observable<String> detections() {
      // Within one subscription, the same value seen in consecutive frames is passed on once.
      // Under backpressure, only the newest reading is kept.
      return detectionSubject
              .filter(Schedulers.NOT_NULL)
              .distinctUntilChanged()
              .onBackpressureLatest();
    }
  }
}
