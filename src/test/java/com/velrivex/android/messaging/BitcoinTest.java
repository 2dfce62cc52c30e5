package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.qr.QrInterstitialActivity;
import com.velrivex.android.ui.send.SendScanActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Bitcoin customers: a request by QR code with the account's bitcoin address, a payment
 * to a scanned bitcoin address, and the announcement that another currency can now be held.
 */
@RunWith(RobolectricTestRunner.class)
public class BitcoinTest extends AppTestBase {
    /** Holds the QR code of {@code text} up to the scanner's camera (the device's back camera). */
    static void scan(AppHost host, Activity scanner, String text) throws Exception {
        SurfaceView preview = Screens.find(scanner.getWindow().getDecorView(), SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder surface = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface); // the display shows the preview
        }
        host.settle();
        Camera camera = ReflectionHelpers.getField(
                ReflectionHelpers.getField(scanner.findViewById(R.id.preview), "cameraSource"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = size.height, left = (size.width - side) / 2; // the code fills the frame's height
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = shadowOf(camera).getAddedCallbackBuffers().get(0); // NV21: the brightness comes first
        // zxing misreads a few codes in a sharp upright frame, so the hand turns the code a quarter until it is read
        for (int turn = 0; turn < 4 && !scanner.isFinishing(); turn++) {
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    int u = x - left, v = y;
                    for (int t = 0; t < turn; t++) {
                        int w = u;
                        u = side - 1 - v;
                        v = w;
                    }
                    frame[y * size.width + x] = (byte) (x >= left && x < left + side && code.get(u, v) ? 0 : 255);
                }
            }
            int returned = shadowOf(camera).getAddedCallbackBuffers().size(); // the scanner gives a frame back once read
            shadowOf(camera).invokePreviewCallback(frame);
            for (long end = System.currentTimeMillis() + 10000; !scanner.isFinishing()
                    && shadowOf(camera).getAddedCallbackBuffers().size() == returned && System.currentTimeMillis() < end; ) {
                host.settle();
            }
            host.settle();
        }
    }

    @Test
    public void requestByQrCode() throws Exception {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        String address = server.makeBitcoinCustomer(ada);
        AppHost host = new AppHost();
        Activity send = SendTest.open(host, ada, true);

        Screens.tap(send, "QR code");
        host.settle();
        Screens.tapKeys(send, "0.001");
        Screens.tap(send, "Next");
        host.settle();

        assertEquals("bitcoin:" + address + "?amount=0.001&label=Ada%20Lovelace&circle_id=" + QrCodeTest.publicIdOf(ada),
                QrCodeTest.decode((ImageView) send.findViewById(R.id.qr_code)));
    }

    @Test
    public void payAScannedBitcoinAddress() throws Exception {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        server.makeBitcoinCustomer(ada); // $50.00 is 0.000775 BTC
        String bob = Customers.withPhone("Bob", "Babbage", "US").email;
        String address = server.makeBitcoinCustomer(bob);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppHost host = new AppHost();
        Activity send = SendTest.open(host, ada, false);

        // the first scan explains scanning first
        Screens.tap(send, R.id.spend_top_edit_to_scan_delegate);
        Activity interstitial = host.settle();
        assertEquals(QrInterstitialActivity.class, interstitial.getClass());
        Screens.tap(interstitial, "Continue");
        Activity scanner = host.settle();
        assertEquals(SendScanActivity.class, scanner.getClass());
        scan(host, scanner, "bitcoin:" + address);
        assertEquals(send, host.returnToPrevious());

        SendTest.amount(host, send, "0.0005", "Balance 0.000775 BTC");
        Screens.tap(send, "Send");
        host.settle();
        Screens.tap(send, "Send");
        send = Screens.settleUntilShown(host, "You sent 0.0005 BTC to " + address);
        assertTrue(AppHost.texts(send).toString(), AppHost.texts(send).contains("You sent 0.0005 BTC to " + address));
        assertEquals(27500, server.balanceOf(ada, "BTC"));
        assertEquals(50000, server.balanceOf(bob, "BTC"));
    }

    @Test
    public void theNewCurrencyIsAnnouncedUntilDismissed() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        server.makeBitcoinCustomer(ada);
        Customers.of(ada).signIn();
        AppHost host = new AppHost();
        Activity settings = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_settings);

        Screens.tap(settings, R.id.settings_currency);
        Activity currency = host.settle();
        assertTrue(AppHost.texts(currency).toString(), AppHost.texts(currency).contains("US dollar accounts are here"));
        Screens.tap(currency, "Keep bitcoin");
        assertEquals(settings, host.returnToPrevious());
        assertTrue(server.customerRecord(ada).getAsJsonObject("flags").get("e").getAsBoolean());

        Screens.tap(settings, R.id.settings_currency);
        currency = host.settle();
        assertFalse(AppHost.texts(currency).toString(), AppHost.texts(currency).contains("US dollar accounts are here"));
        assertTrue(AppHost.texts(currency).toString(), AppHost.texts(currency).contains("Current currency"));
    }
}
