package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.send.ScanCodeActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My pay code, and what the app does with a code that was scanned: the code is a link to
 * the customer's profile, which a phone's camera opens in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest extends AppTestBase {
    static String publicIdOf(String email) {
        return AppHost.server().customerRecord(email).getAsJsonObject("profile").get("publicId").getAsString();
    }

    /** The text of the QR code an image view shows (the image is the code alone, which zxing is told). */
    static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void myCodeIsALinkToMe() throws Exception {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        Customers.of(ada).signIn();
        AppHost host = new AppHost();
        Activity home = host.launch(AppHost.launcherIntent());
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        host.settle();

        Screens.tap(home.findViewById(R.id.avatar_qr_code));
        Screens.later(300); // the drawer closes first
        Activity code = host.settle();
        assertEquals(ScanCodeActivity.class, code.getClass());
        assertTrue(AppHost.texts(code).toString(), AppHost.texts(code).contains("My code"));
        String link = "https://scan.wallet.example/u/" + publicIdOf(ada);
        assertEquals(link, decode((ImageView) code.findViewById(R.id.your_qr_code)));

        Screens.tap(code, "Share");
        host.settle();
        Intent share = null;
        for (Intent sent : host.intentsToOtherApps()) { // the camera permission is asked for too
            share = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
            if (Intent.ACTION_SEND.equals(share.getAction())) {
                break;
            }
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void aScannedCodeOpensAConversationWithItsOwner() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        Customers.of(ada).signIn();
        AppHost host = new AppHost();

        Activity chat = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://scan.wallet.example/u/" + publicIdOf(bob))));

        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Bob Babbage"));
        assertEquals("Ada Lovelace, Bob Babbage", server.conversationsOf(ada).get(0).get("members"));
    }

    @Test
    public void aCodeOfNobodyOpensNothing() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        Customers.of(ada).signIn();
        AppHost host = new AppHost();

        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://scan.wallet.example/u/0d6f3c1e-0000-4000-8000-000000000000")));
        Activity screen = host.returnToPrevious();

        assertEquals(TopLevelActivity.class, screen.getClass());
        assertTrue(server.conversationsOf(ada).isEmpty());
    }
}
