/*
 * Collects the selfie and ID photos for identity verification, uploads them, and caches the list
 * of countries whose IDs are supported. Photo bytes are held in fields set one by one;
 * submitPhotos reads them, shrinks any image whose longer side exceeds 2000 pixels, re-encodes it
 * as Base64 JPEG, uploads, then refreshes the customer. The upload observable is kept in
 * pendingUpload, so repeated submits share one request until clearPhotos or an error resets it.
 */
package com.velrivex.android.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.velrivex.android.api.v2.IdvApi;
import com.velrivex.android.api.v2.models.request.IdvUploadPhotosRequest;
import com.velrivex.android.api.v2.models.response.IdvSupportedCountriesResponse;
import com.velrivex.android.models.IdvCountry;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.util.CountryNames;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class IdvManager {

  protected final IdvApi api;
  protected final SessionManager sessionManager;
  protected final CustomerRepository customerManager;

  /**
   * Starts with an empty list so subscribers get a value at once; fetchSupportedCountries pushes
   * each fetched list into it.
   */
  protected final Subject<List<IdvCountry>, List<IdvCountry>> supportedCountriesSubject = BehaviorSubject.create(Collections.<IdvCountry>emptyList());

  byte[] selfieBytes;
  byte[] idFrontBytes;
  byte[] idBackBytes;
  /**
   * Shared upload from submitPhotos; null before one starts, after an error, or after clearPhotos.
   */
  Observable<?> pendingUpload;

  public IdvManager(IdvApi api, SessionManager sessionManager, CustomerRepository customerManager) {
    this.api = api;
    this.sessionManager = sessionManager;
    this.customerManager = customerManager;
  }

  /**
   * Also drops pendingUpload, so the next submitPhotos starts a new upload with whatever photos
   * are set by then.
   */
  public void clearPhotos() {
    selfieBytes = null;
    idFrontBytes = null;
    idBackBytes = null;
    pendingUpload = null;
  }

  public void setSelfie(byte[] selfieBytes) {
    this.selfieBytes = selfieBytes;
  }

  public void setIdFront(byte[] idFrontBytes) {
    this.idFrontBytes = idFrontBytes;
  }

  public void setIdBack(byte[] idBackBytes) {
    this.idBackBytes = idBackBytes;
  }

  /**
   * Returns the cached subject itself, so subscribers get the latest list now and every list
   * fetched later.
   */
  public Observable<List<IdvCountry>> getSupportedCountries() {
    return supportedCountriesSubject;
  }

  public Observable<List<IdvCountry>> fetchSupportedCountries() {
    // Fetch from server, cache & send to subscribers
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<IdvSupportedCountriesResponse>>() {
          @Override
          public Observable<IdvSupportedCountriesResponse> call(Session session) {
            final String customerId = session.customerId();
            return api.getIdvSupportedIds(session.token(), customerId, customerId);
          }
        })
        .map(new Func1<IdvSupportedCountriesResponse, List<IdvCountry>>() {
          @Override
          public List<IdvCountry> call(IdvSupportedCountriesResponse response) {
            // Names are set in place on the response objects, so the same objects reach both the
            // subject and the caller.
            List<IdvCountry> countries = response.supportedCountries;
            // Fill in the country names from the country codes
            for (IdvCountry country : countries) {
              country.name = CountryNames.getCountryName(country.code);
            }
            supportedCountriesSubject.onNext(countries);
            return countries;
          }
        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Sends only a scan reference, with no images, in the same request type that submitPhotos uses.
   */
  public Observable<Void> uploadScanReference(final String scanReference) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<Void>>() {
          @Override
          public Observable<Void> call(Session session) {
            IdvUploadPhotosRequest request = new IdvUploadPhotosRequest();
            request.scanReference = scanReference;
            final String customerId = session.customerId();
            return api.uploadIdvPhotos(session.token(), customerId, customerId, request)
                .map(com.velrivex.android.schedulers.Schedulers.TO_VOID);
          }
        })
        .subscribeOn(Schedulers.io());
  }

  public Observable<?> submitPhotos() {

    // If we have a pending upload, return it.
    if (pendingUpload != null) {
      return pendingUpload;
    }

    // If the customer already has idvInProgress we should skip the upload.
    Customer customer = customerManager.getCustomer();
    // This returns an empty observable that completes at once without uploading; a null customer
    // does not skip the upload.
    if (customer != null && customer.idvInProgress()) {
      return Observable.empty();
    }

    // Sanity check, wtf.
    if (selfieBytes == null) {
      // The back of the ID is optional, but selfie and front must be set; a missing one fails the
      // stream instead of throwing.
      return Observable.error(new IllegalStateException("Selfie is null"));
    }

    // Sanity check, wtf.
    if (idFrontBytes == null) {
      return Observable.error(new IllegalStateException("idFront is null"));
    }

    // Upload the image
    Observable<?> upload = sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<?>>() {
          @Override
          public Observable<?> call(Session session) {
            // Bytes are read and compressed when the session emits, not when submitPhotos is
            // called, so setter calls made in between are picked up.
            IdvUploadPhotosRequest request = new IdvUploadPhotosRequest();
            request.faceImage = toBase64(compressImage(selfieBytes));
            request.frontSideImage = toBase64(compressImage(idFrontBytes));
            if (idBackBytes != null) {
              request.backSideImage = toBase64(compressImage(idBackBytes));
            }

            final String customerId = session.customerId();
            return api.uploadIdvPhotos(session.token(), customerId, customerId, request);
          }
        })
        // Then make a follow-up request
        .flatMap(new Func1<Object, Observable<?>>() {
          @Override
          public Observable<?> call(Object ignore) {
            // A failed refresh becomes a null item, so a successful upload still reports success.
            return customerManager.refresh()
              // Throw away any errors of the follow-up request
              .onErrorReturn(new Func1<Throwable, Void>() {
                @Override
                public Void call(Throwable e) {
                  return null;
                }
              });
          }
        })
        .doOnError(new Action1<Throwable>() {
          @Override
          public void call(Throwable e) {
            // Clearing on error lets the next submitPhotos retry; on success pendingUpload stays
            // set, so later calls get the finished result replayed.
            pendingUpload = null;
          }
        })
        .replay(1)
        .autoConnect(2)
        .subscribeOn(Schedulers.io());
    // replay(1).autoConnect(2) starts the upload once this internal subscriber and the caller's
    // first subscriber exist; later subscribers to pendingUpload get the last item replayed. This
    // subscriber only counts as one of the two and ignores results and errors.
    upload.observeOn(com.velrivex.android.schedulers.Schedulers.mainThread()).subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    // And store for rubbernecking
    pendingUpload = upload;

    return upload;

  }

  /**
   * Takes raw image bytes and re-encodes them as a JPEG with
   * compression level 80.
   */
  static byte[] compressImage(byte[] raw) {

    // Constants
    final float minDimensionMax = 2000f;

    // Measure the raw size
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the dimensions into outWidth and outHeight, without allocating
    // pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(raw, 0, raw.length, options);
    float width = options.outWidth;
    float height = options.outHeight;

    // Compute the appropriate scaled size
    int scaledWidth;
    int scaledHeight;
    // The longer side is capped at 2000 and the other scaled by the same ratio; equal sides take
    // this first branch. Example: 4000x3000 gives 2000x1500, and 3000x4500 gives 1333x2000 after
    // the int cast truncates 1333.3. Images no larger than 2000 on both sides keep their size.
    if (height >= width && height > minDimensionMax) {
      scaledHeight = (int) minDimensionMax;
      scaledWidth = (int) (width * minDimensionMax / height);
    } else if (width > height && width > minDimensionMax) {
      scaledWidth = (int) minDimensionMax;
      scaledHeight = (int) (height * minDimensionMax / width);
    } else {
      scaledWidth = (int) width;
      scaledHeight = (int) height;
    }

    // Decode the image with the scaled options
    BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
    scaledOptions.inPurgeable = true;
    // The sample size is the whole-number ratio of the original long side to the target one, so
    // decoding already shrinks large images before the exact resize: 4500 over 2000 gives 2,
    // decoding 3000x4500 at about 1500x2250 before scaling to 1333x2000; small images use 1.
    scaledOptions.inSampleSize = Math.max(1, (int) (Math.max(width, height) / Math.max(scaledWidth, scaledHeight)));
    Bitmap decoded = BitmapFactory.decodeByteArray(raw, 0, raw.length, scaledOptions);
    Bitmap scaled = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true);
    // createScaledBitmap returns the source bitmap when the size already matches, so decoded is
    // recycled only when a separate copy was made.
    if (scaled != decoded) {
      decoded.recycle();
    }

    // Convert to jpeg
    byte[] jpeg = toJpeg(scaled);
    // The scaled bitmap is recycled once its JPEG bytes have been copied out.
    scaled.recycle();
    return jpeg;

  }

  private static byte[] toJpeg(Bitmap scaled) {
    // Quality on the 0 to 100 scale that Bitmap.compress takes; lower values give smaller output.
    final int jpegLevel = 80;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    scaled.compress(Bitmap.CompressFormat.JPEG, jpegLevel, stream);
    return stream.toByteArray();
  }

  static String toBase64(byte[] compressed) {
    // NO_WRAP keeps the Base64 string on one line, with no line breaks inserted.
    return Base64.encodeToString(compressed, Base64.NO_WRAP);
  }

}
