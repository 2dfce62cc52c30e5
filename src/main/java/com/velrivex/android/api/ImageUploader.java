/*
 * Uploads an image picked by Uri. It decodes the image at reduced size, corrects its EXIF
 * orientation, compresses it to JPEG, asks the upload API for a destination URL and POSTs the
 * bytes there, emitting that URL on success. uploadImage feeds decodeScaledBitmap into
 * uploadBitmap. uploadBitmap zips fetchUploadUrl with compressBitmap into one OkHttp request and
 * wraps its asynchronous call in an Observable that can be cancelled. Work runs only when the
 * returned Observable is subscribed.
 */
package com.velrivex.android.api;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.response.UploadDestinationResponse;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.util.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.common.ImageMetadata;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.tiff.TiffField;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class ImageUploader {
  /**
   * Used for both the width and the height bound in uploadImage, so decoded images are sampled to
   * roughly fit a 1000 by 1000 box.
   */
  static int defaultDimension = 1000;
  public static int maxDimension = 1000;

  final OkHttpClient httpClient;
  final CircleApi uploadApi;
  private final SessionManager sessionManager;

  public ImageUploader(OkHttpClient httpClient, CircleApi uploadApi, SessionManager sessionManager) {
    this.httpClient = httpClient;
    this.uploadApi = uploadApi;
    this.sessionManager = sessionManager;
  }

  public Observable<String> uploadImage(Uri imageUri, final ContentResolver resolver) {
    return decodeScaledBitmap(imageUri, resolver, defaultDimension, defaultDimension)
        .flatMap(new Func1<Bitmap, Observable<String>>() {
          @Override public Observable<String> call(Bitmap bitmap) {
            // Each decoded bitmap is passed straight to uploadBitmap, so the result is the
            // destination URL of that upload.
            return uploadBitmap(bitmap);
          }
        });
  }

  public Observable<String> uploadBitmap(Bitmap bitmap) {
    Observable<ByteArrayOutputStream> observable = Observable.just(bitmap)
        .flatMap(new Func1<Bitmap, Observable<ByteArrayOutputStream>>() {
          @Override public Observable<ByteArrayOutputStream> call(Bitmap bitmap) {
            // Quality 100 is the top of the 0 to 100 JPEG scale, so the scaling done in decoding
            // is the only size reduction here.
            return compressBitmap(bitmap, 100);
          }
        });

    // zip waits for both the destination URL and the compressed bytes, then builds exactly one
    // request from the first item of each.
    return Observable.zip(fetchUploadUrl(), observable, new Func2<String, ByteArrayOutputStream, Request>() {
      @Override public Request call(String url, ByteArrayOutputStream byteArrayOutputStream) {
        // The bytes are taken once here so that contentLength and writeTo report and send the same
        // array.
        final byte[] bytes = byteArrayOutputStream.toByteArray();
        RequestBody requestBody = new RequestBody() {
          @Override public MediaType contentType() {
            return MediaType.parse("");
          }

          @Override public long contentLength() throws IOException {
            return bytes.length;
          }

          @Override public void writeTo(BufferedSink sink) throws IOException {
            sink.write(bytes);
          }
        };

        return new Request.Builder()
            .url(url)
            .post(requestBody)
            .build();
      }
    })
    .flatMap(new Func1<Request, Observable<String>>() {
      @Override public Observable<String> call(final Request request) {
        // Bridges OkHttp's callback into Rx. A successful response emits the request URL and
        // completes. A non-successful status fails with an IOException that includes the response,
        // and network failures pass their IOException through.
        return Observable.create(new Action1<Emitter<String>>() {
          @Override public void call(final Emitter<String> emitter) {
            final Call okCall = httpClient.newCall(request);
            okCall.enqueue(new Callback() {
              @Override public void onFailure(Call call, IOException error) {
                emitter.onError(error);
              }

              @Override public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                  emitter.onNext(request.url().toString());
                  emitter.onCompleted();
                } else {
                  emitter.onError(new IOException("Unsuccessful response " + response));
                }
              }
            });

            // Unsubscribing before the response arrives cancels the in-flight HTTP call.
            emitter.setCancellation(new rx.functions.Cancellable() {
              @Override public void cancel() throws Exception {
                okCall.cancel();
              }
            });
          }
        }, Emitter.BackpressureMode.BUFFER);
      }
    });
  }

  /**
   * JPEG compression runs lazily when subscribed; quality follows Bitmap.compress, 0 to 100.
   */
  public Observable<ByteArrayOutputStream> compressBitmap(final Bitmap bitmap, final int quality) {
    return Observable.fromCallable(new Callable<ByteArrayOutputStream>() {
      @Override public ByteArrayOutputStream call() throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);

        return bos;
      }
    });
  }

  public Observable<String> fetchUploadUrl() {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<UploadDestinationResponse>>() {
          @Override public Observable<UploadDestinationResponse> call(Session session) {
            // The "jpg" argument matches the JPEG bytes that compressBitmap produces; only the url
            // field of the response is kept.
            return uploadApi.listUploadDestinations(session.token(), session.customerId(), "jpg");
          }
        })
        .map(new Func1<UploadDestinationResponse, String>() {
          @Override public String call(UploadDestinationResponse destinationResponse) {
            return destinationResponse.url;
          }
        });
  }

  /**
   * Decodes in two passes, because the sample size depends on the image dimensions. The first
   * pass, with inJustDecodeBounds, fills outWidth and outHeight without allocating pixels. The
   * second pass decodes at the computed sample size. The Uri is opened three times in all (bounds,
   * EXIF, pixels) because each read consumes its stream.
   */
  public Observable<Bitmap> decodeScaledBitmap(final Uri imageUri, final ContentResolver resolver, final int reqWidth, final int reqHeight) {
    return Observable.fromCallable(new Callable<Bitmap>() {
      @Override public Bitmap call() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(resolver.openInputStream(imageUri), null, options);

        // Must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        Matrix matrix = readExifRotation(imageUri, resolver);
        Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(imageUri), null, options);
        // A rotated or mirrored copy is made only when EXIF asked for a transform; filter true
        // smooths the resampling.
        if (!matrix.isIdentity()) {
          bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
      }
    });
  }

  /**
   * Returns an identity matrix when the image is not JPEG metadata, has no orientation tag,
   * carries a value outside 2 to 8, or fails to read; read failures are reported, not thrown.
   */
  static Matrix readExifRotation(Uri imageUri, ContentResolver resolver) {
    Matrix matrix = new Matrix();


    try {
      ImageMetadata imageMetadata = Imaging.getMetadata(resolver.openInputStream(imageUri), null);
      if (imageMetadata instanceof JpegImageMetadata) {
        JpegImageMetadata jpegMetadata = (JpegImageMetadata) imageMetadata;
        TiffField orientationTag = jpegMetadata.findEXIFValueWithExactMatch(org.apache.commons.imaging.formats.tiff.constants.TiffTagConstants.TIFF_TAG_ORIENTATION);

        if (orientationTag != null) {
          int orientationValue = orientationTag.getIntValue();
          // EXIF orientation values 2 to 8
          switch (orientationValue) {
            // Values 2 and 4 are mirror images, horizontally and vertically. Values 3, 6 and 8 are
            // pure rotations of 180, 90 and 270 degrees.
            case 2:
              matrix.setScale(-1, 1);
              break;
            case 3:
              matrix.setRotate(180);
              break;
            case 4:
              matrix.setScale(1, -1);
              break;
            case 5:
              matrix.setRotate(270);
              // preScale applies the horizontal flip before the rotation. Value 5 is a mirror then
              // a 270 degree turn, and value 7 a mirror then a 90 degree turn.
              matrix.preScale(-1, 1);
              break;
            case 6:
              matrix.setRotate(90);
              break;
            case 7:
              matrix.setRotate(90);
              matrix.preScale(-1, 1);
              break;
            case 8:
              matrix.setRotate(270);
              break;
            default:
          }
        }
      }
    } catch (ImageReadException | IOException e) {
      // Orientation errors do not stop the upload; the image is simply left unrotated.
      ErrorReporter.report(e);
    }

    return matrix;
  }

  /**
   * Computes the decoder's sample size: the larger of the rounded height and width ratios, raised
   * further while the sampled pixel count exceeds reqWidth times reqHeight. For a 4000x3000 image
   * and a 1000x1000 request the ratios are 3 and 4, giving 4, since 12,000,000/16 = 750,000 fits.
   * For 1400x1400 both ratios round to 1, but 1,960,000 exceeds 1,000,000, so the loop raises it
   * to 2.
   */
  static int calculateInSampleSize(
      BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    // An image already within both bounds keeps sample size 1 and is decoded at full size.
    if (height > reqHeight || width > reqWidth) {

      // Calculate ratios of height and width to requested height and width
      final int heightRatio = Math.round((float) height / (float) reqHeight);
      final int widthRatio = Math.round((float) width / (float) reqWidth);

      // Choose the largest ratio as inSampleSize value, so that both
      // dimensions of the final image fit within the requested height and width.
      inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;

      // This offers some additional logic in case the image has a strange
      // aspect ratio. For example, a panorama may have a much larger
      // width than height. In these cases the total pixels might still
      // end up being too large to fit into memory. So we should add
      // more samples. So long as our memory usage exceeds our limit.
      final float totalPixels = width * height;

      // Anything more than the requested pixels we'll sample down further
      final float totalReqPixelsCap = reqWidth * reqHeight;

      // Each step divides the pixel count by the square of the sample size, because sampling
      // shrinks both dimensions.
      while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++;
      }
    }
    return inSampleSize;
  }
}
