package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.settings.profile.EmailAddedInterstitial;
import com.velrivex.android.ui.settings.profile.ProfileActivity;
import com.velrivex.android.ui.settings.profile.ProfileEditActivity;
import com.velrivex.server.FakeVelrivexServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {
    static JsonObject record(Customers customer) {
        return AppHost.server().customerRecord(customer.email);
    }

    /** The profile screen, then its Edit action: the edit screen. */
    static Activity openEditor(AppHost host) {
        Activity profile = host.launch(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        ((android.widget.Toolbar) profile.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_edit_profile, 0);
        Activity editor = host.settle();
        assertEquals(ProfileEditActivity.class, editor.getClass());
        return editor;
    }

    static void save(AppHost host, Activity editor) {
        ((android.widget.Toolbar) editor.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_update_profile, 0);
        host.settle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The e-mail rows of the edit screen. */
    static View emailRow(Activity editor, int index) {
        RecyclerView rows = editor.findViewById(R.id.profile_view_email_identities_recycler);
        return rows.getChildAt(index);
    }

    static JsonObject identity(Customers customer, String email) {
        for (JsonElement e : record(customer).getAsJsonObject("identities").getAsJsonArray("email")) {
            if (email.equals(e.getAsJsonObject().get("email").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theNameAndAddressEditedAreSavedAndShownOnTheProfile() {
        Customers customer = Customers.signedIn("Pat", "Profile");
        AppHost host = new AppHost();
        Activity editor = openEditor(host);
        assertEquals("Pat", ((EditText) editor.findViewById(R.id.first_name_edit_text)).getText().toString());

        editor.findViewById(R.id.address_country_edit_text).performClick();
        ListView countries = host.settle().findViewById(R.id.country_list);
        for (int i = 0; i < countries.getCount(); i++) {
            if ("Canada".equals(countries.getItemAtPosition(i).toString())) {
                countries.performItemClick(null, i, i);
            }
        }
        assertEquals(editor, host.returnToPrevious());
        type(editor, R.id.first_name_edit_text, "Patricia");
        type(editor, R.id.address_line1_edit_text, "5 Elm Street");
        type(editor, R.id.address_city_edit_text, "Springfield");
        type(editor, R.id.address_postal_code_edit_text, "62701");
        save(host, editor);

        assertTrue(editor.isFinishing());
        JsonObject saved = record(customer);
        assertEquals("Patricia", saved.get("firstName").getAsString());
        assertEquals("5 Elm Street", saved.getAsJsonObject("pii").get("address1").getAsString());
        assertEquals("Springfield", saved.getAsJsonObject("pii").get("city").getAsString());
        assertEquals("62701", saved.getAsJsonObject("pii").get("postalCode").getAsString());
        assertEquals("CA", saved.get("country").getAsString());
        Activity profile = host.returnToPrevious();
        List<String> texts = AppHost.texts(profile);
        assertTrue(texts.toString(), texts.contains("Patricia Profile"));
        assertTrue(texts.toString(), texts.toString().contains("5 Elm Street"));
    }

    @Test
    public void theNicknameChosenIsHowTheNameIsShown() {
        Customers customer = Customers.signedIn("Nico", "Nickname");
        AppHost host = new AppHost();
        Activity editor = openEditor(host);
        assertTrue(((android.widget.CheckBox) editor.findViewById(R.id.profile_view_nickname_full_name_check_box))
                .isChecked());

        editor.findViewById(R.id.profile_view_nickname_name_check_box).performClick();
        save(host, editor);

        assertEquals("name", record(customer).get("nicknameType").getAsString());
        assertEquals("Nico N.", record(customer).get("displayName").getAsString());
    }

    @Test
    public void anAddressWithoutACityIsRefusedOnTheCityField() {
        Customers customer = Customers.signedIn("Cy", "Cityless");
        AppHost host = new AppHost();
        Activity editor = openEditor(host);

        type(editor, R.id.address_line1_edit_text, "5 Elm Street");
        type(editor, R.id.address_postal_code_edit_text, "62701");
        save(host, editor);

        assertFalse(editor.isFinishing());
        View cityError = editor.findViewById(R.id.profile_edit_address_city_error);
        assertEquals(View.VISIBLE, cityError.getVisibility());
        assertEquals("Enter your city.", ((android.widget.TextView) cityError).getText().toString());
        assertFalse(record(customer).getAsJsonObject("pii").has("address1"));
    }

    @Test
    public void anEmailTheServerRefusesShowsItsMessageOnItsRow() {
        Customers customer = Customers.signedIn("Rae", "Refused");
        AppHost host = new AppHost();
        Activity editor = openEditor(host);

        ((EditText) emailRow(editor, 1).findViewById(R.id.edit_text)).setText("not-an-address");
        save(host, editor);

        assertFalse(editor.isFinishing());
        assertTrue(AppHost.texts(editor).toString(), AppHost.texts(editor).contains("Enter a valid e-mail address."));
        assertEquals(null, identity(customer, "not-an-address"));
    }

    @Test
    public void anAddedEmailIsConfirmedByItsLinkAndBecomesPrimaryWithThePassword() {
        Customers customer = Customers.signedIn("Em", "Mails");
        String second = "second." + customer.email;
        FakeVelrivexServer server = AppHost.server();
        AppHost host = new AppHost();
        Activity editor = openEditor(host);

        ((EditText) emailRow(editor, 1).findViewById(R.id.edit_text)).setText(second);
        save(host, editor);

        Activity shown = host.current();
        assertEquals(EmailAddedInterstitial.class, shown.getClass());
        assertFalse(identity(customer, second).get("isVerified").getAsBoolean());
        assertTrue(server.lastLinkSentTo(second), server.lastLinkSentTo(second).contains("/verify/email/"));
        server.confirmEmail(second);

        AppHost again = new AppHost();
        editor = openEditor(again);
        emailRow(editor, 1).findViewById(R.id.primary_toggle).performClick();
        again.settle();
        save(again, editor);
        assertEquals("Enter your password", Screens.dialogTexts().get(0));
        ((EditText) Screens.dialog().findViewById(R.id.profile_edit_password_dialog_view)).setText("not-my-password");
        Screens.tapDialogButton(AlertDialog.BUTTON_POSITIVE);
        again.settle();
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("The password is incorrect."));
        assertFalse(identity(customer, second).get("isPrimary").getAsBoolean());
        Screens.tapDialogButton(AlertDialog.BUTTON_POSITIVE);

        save(again, editor);
        ((EditText) Screens.dialog().findViewById(R.id.profile_edit_password_dialog_view)).setText(Customers.PASSWORD);
        Screens.tapDialogButton(AlertDialog.BUTTON_POSITIVE);
        again.settle();

        assertTrue(identity(customer, second).get("isPrimary").getAsBoolean());
        assertFalse(identity(customer, customer.email).get("isPrimary").getAsBoolean());
    }

    @Test
    public void aPictureFromTheLibraryBecomesTheAvatarAndIsShown() throws IOException {
        Customers customer = Customers.signedIn("Ava", "Avatar");
        File picture = File.createTempFile("avatar", ".jpg");
        picture.deleteOnExit();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff0000);
        ImageIO.write(image, "jpg", picture);
        AppHost host = new AppHost();
        Activity profile = host.launch(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));

        profile.findViewById(R.id.profile_avatar).performClick();
        host.settle();
        Screens.tapInDialog("Choose photo");
        host.settle();
        List<Intent> sent = host.intentsToOtherApps();
        Intent pick = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the photo library answers with the picture chosen
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.settle();

        JsonObject avatar = record(customer).getAsJsonObject("avatar");
        assertFalse(avatar.toString(), avatar.get("isDefault").getAsBoolean());
        String url = avatar.get("600").getAsString();
        assertTrue(url, url.startsWith(AppHost.server().url() + "/uploads/"));
        // shown again later, the picture is loaded from the server
        Activity later = new AppHost().launch(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        ImageView avatarView = later.findViewById(R.id.profile_avatar);
        assertNotNull(avatarView.getDrawable());
        assertTrue(String.valueOf(avatarView.getDrawable()), avatarView.getDrawable() instanceof BitmapDrawable);
    }
}
