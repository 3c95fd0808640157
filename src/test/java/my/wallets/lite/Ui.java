package my.wallets.lite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WalletConstants;

/** What a user meets: views found by the text they show, tapped as a finger would, and the screens that opens. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static final Map<Activity, Intent> startedBy = new HashMap<>();

    /** The program from its launcher activity to the main screen. */
    static ActivityMain3 start() {
        WalletConstants.shareIntent = null; // a new process has none
        controllers.clear();
        startedBy.clear();
        Activity_start launcher = Robolectric.buildActivity(Activity_start.class).create().get();
        return open(launcher);
    }

    /** The screen that the last tap on {@code from} started, opened as Android opens it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + texts(root(from)), next);
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
            controllers.put(screen.get(), screen);
            startedBy.put(screen.get(), next);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Back on {@code parent} once {@code closed} has finished: its result reaches the parent, which resumes. */
    static void back(Activity parent, Activity closed) {
        assertTrue("the screen stays open", closed.isFinishing());
        ActivityController<?> controller = controllers.get(parent);
        controller.pause();
        shadowOf(parent).receiveResult(startedBy.get(closed), shadowOf(closed).getResultCode(),
                shadowOf(closed).getResultIntent());
        controller.resume();
        idle();
    }

    /** The user leaves the program from {@code screen}: it stops, and Android saves its state. */
    static void leave(Activity screen) {
        controllers.get(screen).pause().stop().saveInstanceState(new android.os.Bundle());
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The topmost dialog's window. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The view on screen that shows exactly this text. */
    static TextView shown(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("\"" + text + "\" is not on screen: " + texts(root), found);
        return found;
    }

    /** Shown and inside the window, once scrolled to: a pager's other pages and a list's scrolled-off rows are not. */
    static boolean onScreen(View view) {
        if (!view.isShown()) {
            return false;
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view.getGlobalVisibleRect(new Rect());
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // a field shows what the user typed, not a label to tap
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())
                && onScreen(view)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The field that shows this text, or this hint while empty. */
    static EditText field(View root, String text) {
        if (root instanceof EditText && root.isShown() && (text.contentEquals(((EditText) root).getText())
                || ((EditText) root).length() == 0 && text.contentEquals(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the field that shows this text or hint, as the keyboard replaces it. */
    static void type(View root, String shows, String text) {
        EditText field = field(root, shows);
        assertNotNull("no field shows \"" + shows + "\"", field);
        assertTrue(onScreen(field));
        field.setText(text);
        idle();
    }

    /** Types into a field that has neither text nor hint of its own to find it by. */
    static void type(EditText field, String text) {
        assertTrue(onScreen(field));
        field.setText(text);
        idle();
    }

    /** Taps what shows the text: its row of a list, or the view or its nearest parent that takes taps. */
    static void tap(View root, String text) {
        View v = shown(root, text);
        while (true) {
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                break;
            }
            if (v.isClickable() && v.hasOnClickListeners() || !(v.getParent() instanceof View)) {
                assertTrue(v.performClick());
                break;
            }
            v = (View) v.getParent();
        }
        idle();
        frame(root);
        frame(root);
    }

    /** What drawing a frame does to scrolls under way: they move on to where the clock says. */
    private static void frame(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            frame(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Picks the item with this label in the spinner that shows {@code current}. */
    static void pick(View root, String current, String label) {
        View v = shown(root, current);
        while (!(v instanceof Spinner)) {
            v = (View) v.getParent();
        }
        pick((Spinner) v, label);
    }

    /** Picks the item with this label in a spinner that shows no text of its own to find it by. */
    static void pick(Spinner spinner, String label) {
        assertTrue(onScreen(spinner));
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(label + " is not in the list");
    }

    /** Every text on screen, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
