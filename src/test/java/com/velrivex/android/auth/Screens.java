package com.velrivex.android.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on the sign-in screens: types, taps, reads, answers dialogs. */
final class Screens {
    private Screens() {
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps the code's digits on the MFA keypad. */
    static void enterCode(Activity screen, String code) {
        View keypad = screen.findViewById(R.id.digits);
        for (char digit : code.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(digit)).performClick();
        }
    }

    /** Whether one of the visible texts of the screen holds {@code text}. */
    static boolean shows(Activity screen, String text) {
        for (String shown : AppHost.texts(screen)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The dialog on screen, or null. */
    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the dialog on screen, or null when none shows. */
    static String dialogMessage() {
        AlertDialog dialog = dialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Taps the dialog's positive button. */
    static void confirmDialog() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
