/*
 * Runs as a Robolectric test whose output is read rather than asserted. start drives each step,
 * then idles the main looper so that posted callbacks run, and reports what followed. The page
 * field carries the latest activity that a step opened, so later CLICK steps and the finish check
 * aim at it until it finishes. front chooses the window a click goes to, find searches that
 * window, and print dumps any view tree with ids and sizes.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start: plays Android. It launches UnityPlayerActivity from the launcher intent, runs the main
 * looper past the delayed ad set-up and prints the log and the view tree. -Dunity="STEP[;STEP...]"
 * adds steps, in order: "Method[,arg...]" is a call that Unity's scripts make on the activity,
 * "Field=true" sets one of its static switches, "BACK" presses the Back key and "CLICK,text" taps the
 * view showing that text in the front window. Activities and dialogs that open are shown and printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Latest activity a step started that has not yet finished; null before any start and after it
     * finishes.
     */
    private Activity page;

    @Test
    public void start() throws Exception {
        // Routes android.util.Log output, including the "Unity" and "TAG" logs, to standard out so
        // it appears between the printed trees.
        ShadowLog.stream = System.out;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.unity3d.player", UnityPlayerActivity.class.getName());
        // setup runs create, start, resume and visible. Window focus is given separately so the
        // activity sees itself focused, as on a device.
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup().windowFocusChanged(true);
        UnityPlayerActivity game = controller.get();
        // The two seconds are simulated looper time, so nothing waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A missing property gives one empty step, which is skipped, and so does the empty text
        // between ";;".
        for (String step : System.getProperty("unity", "").split(";")) {
            if (step.isEmpty())
                continue;
            // The -1 limit keeps trailing empty parts, so "Method," passes one empty string
            // argument.
            String[] parts = step.split(",", -1);
            System.out.println("== " + step);
            // This is checked before the other kinds, so any step containing '=' is a field set.
            // For example, "ShowEmail=true" sets a public static boolean of UnityPlayerActivity
            // through reflection.
            if (step.contains("=")) {
                String[] field = step.split("=");
                UnityPlayerActivity.class.getField(field[0]).setBoolean(null, Boolean.parseBoolean(field[1]));
            } else if (step.equals("BACK")) {
                // Only a key-down is dispatched, with no matching key-up.
                game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (parts[0].equals("CLICK")) {
                // If no view in the front window shows exactly that text, find returns null and
                // this throws NullPointerException.
                find(front(game), parts[1]).performClick();
            } else {
                // The arguments stay Strings. Methods are matched by name and argument count only,
                // so "ShowRewardedVideoAd,7" calls ShowRewardedVideoAd("7"). Every overload with
                // that count is invoked, and one taking a non-String parameter throws
                // IllegalArgumentException.
                Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
                for (Method method : UnityPlayerActivity.class.getMethods())
                    if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length)
                        System.out.println("returned: " + method.invoke(game, args));
            }
            // Runs whatever the step posted to the main thread, such as SDK callbacks, before the
            // results are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric only records started activities. Each step takes just the next recorded
            // intent and builds that activity by hand.
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                Class<?> type = Class.forName(started.getComponent().getClassName());
                // setup inflates the page's layout before it is printed. The new page replaces any
                // page still open.
                page = Robolectric.buildActivity(type.asSubclass(Activity.class), started).setup().get();
                System.out.println("== Started " + type.getName());
                print(page.getWindow().getDecorView(), "");
            }
            // The latest toast is not cleared here, so once one appears it is reported again after
            // every later step.
            if (ShadowToast.getLatestToast() != null)
                System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
            // isFinishing turns true once the page calls finish, for example when its close view
            // is clicked. Dropping page sends later CLICK steps back to the dialog or the game.
            if (page != null && page.isFinishing()) {
                System.out.println("== " + page.getClass().getName() + " finished");
                page = null;
            }
        }
        // Checked once after all steps, so these report a move or kill caused by any step.
        if (shadowOf(game).isTaskMovedToBack())
            System.out.println("== Task moved to back");
        if (ShadowProcess.wasKilled(android.os.Process.myPid()))
            System.out.println("== Process killed");
        System.out.println("== View tree of UnityPlayerActivity");
        print(game.getWindow().getDecorView(), "");
        // Only the most recent dialog is printed, and only while it still shows.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== Dialog");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "");
        }
        // Ends the game's lifecycle so its pause, stop and destroy handling runs and logs before
        // the test returns.
        controller.pause().stop().destroy();
    }

    /**
     * A showing dialog wins over any page, and a page wins over the game.
     */
    private View front(Activity game) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            return dialog.getWindow().getDecorView();
        return (page != null ? page : game).getWindow().getDecorView();
    }

    /** The topmost view that shows the text, or null. */
    private static View find(View view, String text) {
        // A view matches only if it is a TextView, which Button extends, and its whole text equals
        // the given text.
        View found = view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? view : null;
        // Children are visited in order and a later match overwrites an earlier one or the parent.
        // Of two "OK" views, the second is returned, and a matching child wins over its matching
        // parent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), text);
            found = child != null ? child : found;
        }
        return found;
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // getResourceEntryName turns an id such as R.id.protocol_close into "protocol_close".
        // Views without an id print no name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
