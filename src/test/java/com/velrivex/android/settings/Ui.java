package com.velrivex.android.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velrivex.android.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/** What a user does on the settings screens: taps keys, reads and answers dialogs. */
final class Ui {
    private static final int[] DIGIT_KEYS = {
        R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine
    };

    private Ui() {
    }

    /** Taps the digits on the keypad of the screen (PIN or code), one after the other. */
    static void typeKeys(Activity screen, String pin) {
        // the PIN dots grow in with a view animation, and the last one's end enters the PIN: the
        // views run their animations as they are drawn, frame by frame as on a device
        ShadowView.setUseRealViewAnimations(true);
        try {
            for (char digit : pin.toCharArray()) {
                screen.findViewById(DIGIT_KEYS[digit - '0']).performClick();
                drawFrames(screen, 10);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /**
     * Draws the screen's window {@code count} times, 16 ms apart, as the display does (Robolectric
     * draws no frames itself): each frame has its drawing time, as ViewRootImpl sets it.
     */
    static void drawFrames(Activity screen, int count) {
        View decor = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < count; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
            if (attachInfo == null) {
                return; // the screen has gone
            }
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs {@code steps} with services bound for real, as on a device (Robolectric only pretends
     * to bind them unless asked): the sync service then runs while a screen of the app is started.
     */
    static void withBoundServices(Runnable steps) {
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            steps.run();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** The dialog on screen, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts of the dialog on screen (title, message, list items, buttons). */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Taps the list item of the dialog on screen that reads {@code text}. */
    static void tapDialogItem(String text) {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("No item " + text + " in " + dialogTexts());
    }

    /** Taps what reads {@code text} in the dialog on screen (a row of a bottom sheet ...): its clickable part. */
    static void tapDialogText(String text) {
        tapText(dialog().getWindow().getDecorView(), text);
    }

    /** Taps what reads {@code text} on the screen (a row of a list ...): its clickable part. */
    static void tapText(Activity screen, String text) {
        tapText(screen.getWindow().getDecorView(), text);
    }

    private static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("No " + text + " on screen");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button of the dialog on screen: {@link AlertDialog#BUTTON_POSITIVE} ... */
    static void tapDialogButton(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
