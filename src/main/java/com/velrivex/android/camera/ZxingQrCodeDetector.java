package com.velrivex.android.camera;

import android.util.SparseArray;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads QR codes in camera frames with zxing; a frame's result holds the text of the code found, if
 * any.
 */
public class ZxingQrCodeDetector extends Detector<String> {

  private final QRCodeReader reader = new QRCodeReader();
  private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

  public ZxingQrCodeDetector() {
    hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
  }

  @Override
  public SparseArray<String> detect(Frame frame) {
    SparseArray<String> codes = new SparseArray<>();
    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.getData(), frame.getWidth(),
        frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false);
    try {
      Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
      codes.put(0, result.getText());
    } catch (ReaderException e) {
      // no readable QR code in this frame
    } finally {
      reader.reset();
    }
    return codes;
  }
}
