package com.velrivex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.velrivex.android.ui.messaging.TopLevelActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/** What a user does on the app's screens: types, taps, reads, answers dialogs, and lets time pass. */
public final class Screens {
    private static final int[] DIGIT_KEYS = {
        R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine
    };

    private Screens() {
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types into the field key by key, as a keyboard does (its formatting watchers see each key). */
    public static void typeKeys(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Taps the view of the screen with this id, which must take taps. */
    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("not enabled: " + screen.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
    }

    /**
     * Taps the visible view that shows {@code text}: a button that says it, else the nearest
     * clickable parent of a text that says it.
     */
    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps what shows {@code text} in the dialog on top (a button, an item of its list ...). */
    public static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View view = null;
        // what the screen shows after its next answer or poll comes after a quiet spell: wait up to 10 s
        for (long end = System.currentTimeMillis() + 10000; view == null && System.currentTimeMillis() < end; ) {
            for (View candidate : viewsWithText(root, text)) {
                if (view == null || candidate.isClickable() && !view.isClickable()) {
                    view = candidate;
                }
            }
            if (view == null) {
                AppHost.runMainLooper();
                sleep(50);
            }
        }
        if (view == null) {
            fail("No \"" + text + "\" on screen: " + AppHost.texts(root));
        }
        tap(view);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Taps the view, or its nearest clickable parent when it takes no taps itself; a row of a list
     * (ListView) is tapped as the list's item.
     */
    public static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                AppHost.runMainLooper();
                return;
            }
            target = parent;
        }
        (target.isClickable() ? target : view).performClick();
        AppHost.runMainLooper();
    }

    /** Types on the app's own keypad: taps the key of each character, one after the other. */
    public static void tapKeys(Activity screen, String keys) {
        for (char c : keys.toCharArray()) {
            tap(screen, String.valueOf(c));
        }
    }

    /** Taps the code's digits on the MFA keypad: its number keys, or the keys tagged with their digit. */
    public static void enterCode(Activity screen, String code) {
        for (char digit : code.toCharArray()) {
            digitKey(screen, digit).performClick();
        }
    }

    private static View digitKey(Activity screen, char digit) {
        View key = screen.findViewById(DIGIT_KEYS[digit - '0']);
        return key != null ? key : screen.findViewById(R.id.digits).findViewWithTag(String.valueOf(digit));
    }

    /** Taps the digits on the PIN keypad of the screen, one after the other. */
    public static void typePin(Activity screen, String pin) {
        // the PIN dots grow in with a view animation, and the last one's end enters the PIN: the
        // views run their animations as they are drawn, frame by frame as on a device
        ShadowView.setUseRealViewAnimations(true);
        try {
            for (char digit : pin.toCharArray()) {
                digitKey(screen, digit).performClick();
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
    private static void drawFrames(Activity screen, int count) {
        View decor = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < count; frame++) {
            later(16);
            Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
            if (attachInfo == null) {
                return; // the screen has gone
            }
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(canvas);
        }
        AppHost.runMainLooper();
    }

    /** Picks the toolbar's menu item (its check mark, star ...). */
    public static void menu(Activity screen, int itemId) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(itemId).isEnabled());
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Taps the toolbar's navigation button (back / close). */
    public static void navigateUp(Activity screen) {
        Toolbar toolbar = find(screen.getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
                return;
            }
        }
        fail("The toolbar has no navigation button");
    }

    /** Starts the app from the launcher: a signed-in customer lands on the home screen. */
    public static Activity home(AppHost host) {
        Activity home = host.launch(AppHost.launcherIntent());
        assertEquals(TopLevelActivity.class, home.getClass());
        return home;
    }

    /** Opens the home screen's drawer and taps one of its items; returns the screen that opens. */
    public static Activity fromDrawer(AppHost host, Activity home, int item) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        host.settle();
        home.findViewById(item).performClick();
        host.settle();
        later(300); // the drawer starts the screen once it has closed
        return host.settle();
    }

    /** Lets the app's clock run on (its delayed work: the drawer's 300 ms, a success screen's delay ...). */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the app settle until its screen shows {@code text}, for up to 10 s: what a screen learns
     * from its next poll (a conversation's, every 3 s) comes after quiet spells of {@link AppHost#settle()}.
     */
    public static Activity settleUntilShown(AppHost host, String text) {
        long end = System.currentTimeMillis() + 10000;
        Activity screen = host.settle();
        while (screen != null && !AppHost.texts(screen).contains(text) && System.currentTimeMillis() < end) {
            screen = host.settle();
        }
        return screen;
    }

    /** Whether one of the visible texts of the screen holds {@code text}. */
    public static boolean shows(Activity screen, String text) {
        for (String shown : AppHost.texts(screen)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the alert on screen, or null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = dialog();
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    /** The visible texts of the dialog on screen (title, message, list items, buttons), or none. */
    public static List<String> dialogTexts() {
        Dialog dialog = dialog();
        return dialog == null ? new ArrayList<>() : AppHost.texts(dialog.getWindow().getDecorView());
    }

    /** The visible texts of the dialog on screen, a line each, or "" when none shows. */
    public static String dialogText() {
        return String.join("\n", dialogTexts());
    }

    /** Taps the button of the alert on screen: {@link AlertDialog#BUTTON_POSITIVE} ... */
    public static void tapDialogButton(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        AppHost.runMainLooper();
    }

    /** The first visible view of the type under {@code root}. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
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

    /** The visible text views that show exactly {@code text}, in layout order. */
    public static List<View> viewsWithText(Activity screen, String text) {
        return viewsWithText(screen.getWindow().getDecorView(), text);
    }

    private static List<View> viewsWithText(View root, String text) {
        List<View> found = new ArrayList<>();
        for (TextView view : textViews(root, new ArrayList<>())) {
            if (text.equals(view.getText().toString().trim())) {
                found.add(view);
            }
        }
        return found;
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText() != null) {
                found.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    textViews(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }
}
