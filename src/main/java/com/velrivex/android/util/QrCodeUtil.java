package com.velrivex.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Draws QR codes (with zxing), plain or with a round logo in the middle.
 */
public final class QrCodeUtil {

  /** The logo covers this fraction of the code's width; error correction H restores what it hides. */
  private static final float LOGO_FRACTION = 0.22f;
  private static final int LOGO_BORDER_DP = 3;

  private QrCodeUtil() {
  }

  /** A {@code size} x {@code size} black-on-white QR code of {@code text}. */
  public static Observable<Bitmap> createQrCode(final String text, final int size) {
    return Observable.fromCallable(new Callable<Bitmap>() {
      @Override public Bitmap call() throws WriterException {
        return render(text, size, Color.BLACK, Color.WHITE, ErrorCorrectionLevel.M);
      }
    });
  }

  /**
   * A {@code size} x {@code size} QR code of {@code text} in the given colors, with {@code logo}
   * drawn in a circle (ringed in the background color) at its center.
   */
  public static Observable<Bitmap> createQrCodeWithLogo(final Context context, final String text, final Bitmap logo,
      final int size, final int foregroundColor, final int backgroundColor) {
    return Observable.fromCallable(new Callable<Bitmap>() {
      @Override public Bitmap call() throws WriterException {
        Bitmap code = render(text, size, foregroundColor, backgroundColor, ErrorCorrectionLevel.H);
        Canvas canvas = new Canvas(code);
        int logoSize = Math.round(size * LOGO_FRACTION);
        float center = size / 2f;
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setColor(backgroundColor);
        canvas.drawCircle(center, center, logoSize / 2f + DimensionUtils.dpToPx(context, LOGO_BORDER_DP), ring);
        canvas.drawBitmap(circle(logo, logoSize), center - logoSize / 2f, center - logoSize / 2f, null);
        return code;
      }
    });
  }

  private static Bitmap render(String text, int size, int foregroundColor, int backgroundColor,
      ErrorCorrectionLevel errorCorrection) throws WriterException {
    Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
    hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
    hints.put(EncodeHintType.MARGIN, 1);
    BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        pixels[y * width + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }

  /** {@code source} scaled to {@code size} and cut to a circle. */
  private static Bitmap circle(Bitmap source, int size) {
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    canvas.drawOval(new RectF(0, 0, size, size), paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, size, size), paint);
    return output;
  }
}
