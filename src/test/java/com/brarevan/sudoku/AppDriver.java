/*
 * Runs activities in Robolectric the way Android would and follows the screens they open. It keeps
 * its own stack of activity controllers, with a parallel list of request codes; start pushes the
 * first screen, and every action (click, tap, back, waitMs, reopen) ends in settle. settle idles
 * the main looper, pushes started screens, records started intents with no component in outside,
 * and pops finishing screens, handing their results to the screen below when that screen asked for
 * one. screenText and save read the top window together with the dialogs that are showing.
 */
package com.brarevan.sudoku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Drives the app in Robolectric as a user would: starts a screen as Android does, follows the
 * screens it opens (with their results) and lets steps click views, tap points, go back and wait.
 */
public final class AppDriver {
    /**
     * Both lists share indexes: entry i of requestCodes belongs to controller i, and -1 means the
     * screen was not started for a result.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents for other apps (a chooser, a share), which are not followed. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the named activity (simple name in com.brarevan.sudoku) with the given intent. */
    public static AppDriver start(String name, Intent intent) throws ClassNotFoundException {
        // A name with a dot is taken as a full class name; otherwise the app's package is
        // prepended.
        Class<?> cls = Class.forName(name.contains(".") ? name : "com.brarevan.sudoku." + name);
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        AppDriver driver = new AppDriver();
        // Code -1 means the first screen never delivers a result to anything.
        driver.push(intent, -1);
        return driver;
    }

    /** Starts the named activity; each argument "key=value" becomes an int, long, boolean or String extra. */
    public static AppDriver start(String name, String... extras) throws ClassNotFoundException {
        Intent intent = new Intent();
        for (String extra : extras) {
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            // Up to nine digits always fits an int, since 999,999,999 is below the int limit; a
            // long needs the "L" suffix, so "12L" becomes 12L, while a longer number without it
            // stays a String.
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+L")) {
                intent.putExtra(key, Long.parseLong(value.substring(0, value.length() - 1)));
            } else {
                intent.putExtra(key, value);
            }
        }
        return start(name, intent);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs one launcher step: click:id, tap:x,y, back, wait:ms. */
    public AppDriver step(String step) {
        // Parses launcher steps; "tap:120,340" taps at x 120, y 340, and any other form throws.
        if (step.equals("back")) {
            return back();
        } else if (step.startsWith("click:")) {
            return click(step.substring(6));
        } else if (step.startsWith("tap:")) {
            String[] xy = step.substring(4).split(",");
            return tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        } else if (step.startsWith("wait:")) {
            return waitMs(Long.parseLong(step.substring(5)));
        }
        throw new IllegalArgumentException("unknown step " + step);
    }

    public AppDriver click(String idName) {
        View view = find(idName);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current());
        }
        view.performClick();
        return settle();
    }

    /**
     * A finger's down and up at (x, y), in the pixels of the saved picture, through the touch handling
     * of the showing dialog's window or else the screen's; then the pressed state passes and the
     * screen settles.
     */
    public AppDriver tap(float x, float y) {
        // While a dialog is showing, its window gets the touch instead of the screen behind it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            if (dialog != null && dialog.isShowing()) {
                dialog.dispatchTouchEvent(event);
            } else {
                current().dispatchTouchEvent(event);
            }
            event.recycle();
        }
        // Advancing the clock by the pressed-state time lets the delayed work the view posts after
        // the up event run before the next step.
        return waitMs(ViewConfiguration.getPressedStateDuration());
    }

    public AppDriver back() {
        // Back goes to a showing dialog first, as on a device where it would close the dialog
        // rather than the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        return settle();
    }

    /** Sends the current screen to the background and brings it back. */
    public AppDriver reopen() {
        // Runs the top screen through pause, stop, restart and resume.
        stack.get(stack.size() - 1).pause().stop().restart().resume();
        return settle();
    }

    public AppDriver waitMs(long ms) {
        // idleFor advances the looper clock, so work posted with delays up to ms runs; settle then
        // follows any screens it opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return settle();
    }

    /** The view with the given id name in the showing dialog or the current screen. */
    public View find(String idName) {
        // Ids are looked up in the app's package first and then among the framework's ids, such as
        // those used inside dialogs.
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        if (id == 0) {
            id = current().getResources().getIdentifier(idName, "id", "android");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog wins only when it actually contains the id; otherwise the screen behind it is
        // searched.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return current().findViewById(id);
    }

    /** Idles the main looper and follows the screens that were opened or closed. */
    public AppDriver settle() {
        // Capped at 20 rounds so screens that keep opening one another cannot loop forever; after
        // the cap it returns without further checks.
        for (int guard = 0; guard < 20; guard++) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = current();
            if (top == null) {
                return this;
            }
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            // An intent without a component targets another app, such as a chooser; it is recorded
            // and not followed, and the loop goes on to the next recorded start.
            if (next != null && next.intent.getComponent() == null) {
                outside.add(next.intent);
                continue;
            }
            if (next != null) {
                // The top is paused and stopped before the new screen is built; if it also
                // finished, it is removed without resuming anything below.
                stack.get(stack.size() - 1).pause().stop();
                if (top.isFinishing()) {
                    pop(false);
                }
                push(next.intent, next.requestCode);
            } else if (top.isFinishing()) {
                // A finishing screen with nothing new started is popped, and the one below gets
                // its result and resumes.
                pop(true);
            } else {
                return this;
            }
        }
        return this;
    }

    private void push(Intent intent, int requestCode) {
        // With CLEAR_TOP, the nearest screen of the target class and everything above it are
        // removed, and a fresh instance is then pushed rather than the old one reused.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    while (stack.size() > i) {
                        pop(false);
                    }
                    break;
                }
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pop(boolean resumeBelow) {
        // Removes from both lists together to keep their indexes aligned.
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        Activity finished = top.get();
        ShadowActivity shadow = shadowOf(finished);
        // The finished activity and its shadow are held before destroy so the result code and
        // intent can still be read.
        top.pause().stop().destroy();
        if (resumeBelow && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // Only a screen started for a result (code 0 or above) delivers one; the below screen
            // resumes in either case.
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            below.restart().resume();
        }
    }

    /** The texts shown on the current screen and its showing dialogs, one line each. */
    public String screenText() {
        // Lines from each showing dialog follow a "[dialog]" line, so tests can tell them apart
        // from the screen.
        StringBuilder out = new StringBuilder();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), out);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                out.append("[dialog]\n");
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are included; empty texts add no line, and
        // image views show only a content description, in parentheses.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        } else if (view instanceof WebView) {
            out.append(webText((WebView) view)).append('\n');
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append('(').append(view.getContentDescription()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static String webText(WebView webView) {
        // A page loaded from the app's assets is read again and reduced to its text; for example
        // "<p>Hi</p>" becomes "Hi". Any other address is returned as is, and "null" when nothing
        // was loaded.
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "file:///android_asset/";
        if (url == null || !url.startsWith(prefix)) {
            return String.valueOf(url);
        }
        try (InputStream in = webView.getContext().getAssets().open(url.substring(prefix.length()));
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.next().replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        } catch (Exception e) {
            // Read errors become part of the returned text instead of failing the test.
            return url + " (" + e + ")";
        }
    }

    /** Draws the current window into target/screens/name.png. */
    public File save(String name) throws Exception {
        View root = current().getWindow().getDecorView();
        // A window that has not been laid out yet falls back to 480 by 800 pixels.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Showing dialogs are drawn onto the same bitmap at its origin, over the screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().draw(new Canvas(bitmap));
            }
        }
        // The path is relative to the working directory, and missing folders are created.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
