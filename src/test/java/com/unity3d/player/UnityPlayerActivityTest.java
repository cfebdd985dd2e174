/*
 * Checks UnityPlayerActivity by running it under Robolectric against the SDK classes in this
 * build. logged counts exact messages under the tags "Unity" and "TAG". Static switches on
 * StandInAds and the activity are reset before each test, because statics outlive a test in one
 * JVM. Most tests call launch, invoke the methods Unity's scripts call, and idle the main looper
 * so posted ad and login callbacks arrive before the asserts.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.protocol.ProtocolActivity;
import com.xiaomi.ad.mediation.StandInAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;
    /**
     * The activity's android.R.id.content frame. The tests expect its children in this order:
     * index 0 the Unity view, 1 the banner, 2 the native ad.
     */
    private ViewGroup content;

    @Before
    public void reset() {
        // Each test starts with ads that fill and render, the email entry hidden and the policy
        // shown.
        StandInAds.noFill = false;
        StandInAds.renderFails = false;
        UnityPlayerActivity.ShowEmail = false;
        UnityPlayerActivity.ShowPolicy = true;
    }

    /** Launches the activity as Android does and runs the main looper past the delayed ad set-up. */
    private void launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        content = activity.findViewById(android.R.id.content);
        // Simulated time; one second is enough here for the delayed ad set-up to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Matches the whole message, so an expected count of 1 also proves the entry was not logged
     * twice.
     */
    private static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    /**
     * Robolectric records Process.killProcess instead of ending the JVM; this reads that record
     * for this process's pid.
     */
    private static boolean killed() {
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    /** A game's own activity, as Unity lets it change the command line. */
    public static class GameActivity extends UnityPlayerActivity {
        @Override
        protected String updateUnityCommandLineArguments(String cmdLine) {
            return cmdLine + " -force-gles";
        }
    }

    @Test
    public void launchPassesCommandLineShowsUnityAndSetsUpAds() {
        activity = Robolectric.buildActivity(GameActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("unity", "-batchmode")).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Expects the hook's result to be written back into the same extra: "-batchmode" plus "
        // -force-gles".
        assertEquals("-batchmode -force-gles", activity.getIntent().getStringExtra("unity"));
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // Only the Unity view is present before the looper runs; the banner comes from delayed
        // work.
        assertEquals(1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, content.getChildCount());
        // Exactly one reward video load is requested during start-up.
        assertEquals(1, logged("TAG", "loadRewardAD: "));
    }

    @Test
    public void loginSucceeds() {
        launch();
        // The game-center login in this build answers code 0, so the success log is expected once.
        assertEquals(1, logged("TAG", "finishLoginProcess:登陆成功"));
    }

    @Test
    public void bannerShowsAtTopCentre() {
        launch();
        // Index 1 is the banner. Its view_ad_container must hold the ad view with the text "广告".
        ViewGroup banner = (ViewGroup) content.getChildAt(1);
        ViewGroup container = banner.findViewById(R.id.view_ad_container);
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void rewardedVideoRewardsUnityAndLoadsTheNext() {
        launch();
        // "7" must come back unchanged in OnRewardedVideoAdSuccess sent to "Game Framework". The
        // idle delivers the posted reload answer.
        activity.ShowRewardedVideoAd("7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("Unity", "UnitySendMessage Game Framework.OnRewardedVideoAdSuccess(7)"));
        // Two loads in all: one from start-up and one after this video.
        assertEquals(2, logged("TAG", "loadRewardAD: "));
        // With no fill, "8" still shows the ad already loaded, but its reload fails. That leaves
        // "9" with no ad and no reward.
        StandInAds.noFill = true;
        activity.ShowRewardedVideoAd("8");
        shadowOf(Looper.getMainLooper()).idle();
        activity.ShowRewardedVideoAd("9");
        assertEquals(0, logged("Unity", "UnitySendMessage Game Framework.OnRewardedVideoAdSuccess(9)"));
    }

    @Test
    public void rewardedVideoWithoutAdToastsAndLoads() {
        // No fill from launch, so ShowVideo finds no ad. It must toast and request a second load.
        StandInAds.noFill = true;
        launch();
        activity.ShowVideo();
        assertEquals("视频资源加载中,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(2, logged("TAG", "loadRewardAD: "));
    }

    @Test
    public void nativeAdShowsFullSizeWithContentAtBottom() {
        launch();
        // Move shows the native ad. Its view must fill the height with its content at the bottom
        // through LinearLayout gravity.
        activity.Move();
        ViewGroup ad = (ViewGroup) content.getChildAt(2);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM, ((android.widget.LinearLayout) ad).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // showAd empties template_container before adding, so one child means the ad was rendered.
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.template_container)).getChildCount());
    }

    @Test
    public void nativeAdWaits30sAfterClickAndOneRequestAtATime() throws InterruptedException {
        launch();
        // GameChaPing shows once. After the click, Yuansheng must show nothing, keeping onAdShow
        // at 1.
        activity.GameChaPing();
        ViewGroup container = content.getChildAt(2).findViewById(R.id.template_container);
        container.getChildAt(0).performClick();
        activity.Yuansheng();
        assertEquals(1, logged("TAG", "onAdShow: "));
        // Moves lastTime back 31 s, past the 30 s wait the test name states, so the next call may
        // show again.
        activity.lastTime -= 31000;
        // Two calls from a non-main thread. Only one more show is expected, so the second call
        // must find a request already running.
        Thread unity = new Thread(() -> {
            activity.Yuansheng();
            activity.Yuansheng();
        });
        unity.start();
        // join before idling so both calls have queued their work on the main looper.
        unity.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logged("TAG", "onAdShow: "));
        // Still three children, so no second native ad view was added.
        assertEquals(3, content.getChildCount());
    }

    @Test
    public void nativeAdWithoutPreloadLoadsAgainAndShowsNothing() {
        // With no fill, the preload never arrives. Move must request again, for two requests, add
        // no view and leave YuanshengShow true.
        StandInAds.noFill = true;
        launch();
        activity.Move();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logged("TAG", "requestAd: "));
        assertEquals(1, content.getChildCount());
        assertTrue(activity.YuanshengShow);
    }

    @Test
    public void nativeAdRenderFailureLoadsAgainAndLetsTheNextShow() {
        launch();
        // Set after launch so only Move's render fails. That failure makes the second request, and
        // the next Move shows the reloaded ad without a third.
        StandInAds.renderFails = true;
        activity.Move();
        shadowOf(Looper.getMainLooper()).idle();
        StandInAds.renderFails = false;
        activity.Move();
        assertEquals(2, logged("TAG", "requestAd: "));
        assertEquals(1, logged("TAG", "onAdShow: "));
    }

    @Test
    public void menuEntriesHideOrSendEmail() {
        launch();
        // With ShowEmail false, "-1" is expected; once it is true, the Company_Email string is
        // sent. The policy entry sends "-1" only after ShowPolicy turns false.
        activity.SetEmail("Menu", "OnEmail", "");
        UnityPlayerActivity.ShowEmail = true;
        activity.SetEmail("Menu", "OnEmail", "");
        activity.SetPolicy("Menu", "OnPolicy", "");
        UnityPlayerActivity.ShowPolicy = false;
        activity.SetPolicy("Menu", "OnPolicy", "");
        assertEquals(1, logged("Unity", "UnitySendMessage Menu.OnEmail(-1)"));
        assertEquals(1, logged("Unity", "UnitySendMessage Menu.OnEmail(" + activity.getString(R.string.Company_Email) + ")"));
        assertEquals(1, logged("Unity", "UnitySendMessage Menu.OnPolicy(-1)"));
    }

    @Test
    public void getTimeIsToday() {
        launch();
        // Expected in yyyy-MM-dd form, as LocalDate.toString gives it.
        assertEquals(LocalDate.now().toString(), activity.GetTime());
    }

    @Test
    public void privacyOpensPolicyPageThatCloses() {
        launch();
        // Cleared first because this static is not reset in reset().
        ProtocolActivity.ShowProtocol = false;
        activity.Privacy();
        // The started intent is only recorded, so the page is built from it by hand to test its
        // text and close view.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(ProtocolActivity.ShowProtocol);
        assertEquals(ProtocolActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ProtocolActivity.class, started).setup().get();
        TextView text = page.findViewById(R.id.protocol_text);
        assertTrue(text.getText().toString().contains(page.getString(R.string.Company_Email)));
        page.findViewById(R.id.protocol_close).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Opens the exit dialog, presses the given button and idles so the listener's effects run.
     */
    private void answerExit(Runnable open, int button) {
        open.run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAndBackEndProcessOnlyWhenConfirmed() {
        launch();
        Runnable back = () -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Exit and a Back key-down must open the same dialog. Cancel must leave the process alive,
        // and exit must kill it.
        for (Runnable open : new Runnable[] {activity::Exit, back}) {
            answerExit(open, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(killed());
            answerExit(open, DialogInterface.BUTTON_POSITIVE);
            assertTrue(killed());
            // Clears the kill record so the Back round starts with the process alive.
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void lifecycleGoesToUnity() {
        launch();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        Intent intent = new Intent("deep.link");
        controller.windowFocusChanged(true).configurationChange(config).newIntent(intent);
        // RUNNING_LOW must not reach Unity. RUNNING_CRITICAL and onLowMemory each do, giving two
        // lowMemory logs.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, logged("Unity", "lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        // The resume from setup plus this one make two resumes, matching the two pauses.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(2, logged("Unity", "lowMemory"));
        assertEquals(1, logged("Unity", "windowFocusChanged true"));
        // Compares with the activity's configuration after the change, by its toString.
        assertEquals(1, logged("Unity", "configurationChanged " + activity.getResources().getConfiguration()));
        assertEquals(1, logged("Unity", "newIntent " + intent));
        // The new intent must also become the activity's own intent.
        assertEquals(intent, activity.getIntent());
        assertEquals(2, logged("Unity", "pause"));
        assertEquals(2, logged("Unity", "resume"));
        assertEquals(1, logged("Unity", "destroy"));
    }

    @Test
    public void inputGoesToUnityButNotKeyDown() {
        launch();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        // ACTION_MULTIPLE with a repeat count of 2.
        KeyEvent multiple = new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 300, 0);
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 5, 300, 0);
        hover.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        activity.dispatchKeyEvent(multiple);
        activity.dispatchTouchEvent(touch);
        activity.dispatchGenericMotionEvent(hover);
        // The key-down must not reach Unity. Up, multiple, touch and a mouse hover each reach
        // injectEvent once.
        assertEquals(0, logged("Unity", "injectEvent " + down));
        for (Object event : new Object[] {up, multiple, touch, hover})
            assertEquals(1, logged("Unity", "injectEvent " + event));
    }

    @Test
    public void unityUnloadSendsTaskBackAndQuitEndsProcess() {
        launch();
        // Unloading must only move the task back; quitting must end the process.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(killed());
        activity.onUnityPlayerQuitted();
        assertTrue(killed());
    }
}
