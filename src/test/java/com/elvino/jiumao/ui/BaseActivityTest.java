/*
 * Robolectric tests for behaviour that screens share through BaseActivity, using Host, a
 * PayTypeActivity subclass that records which result callback fires. openWithAuthHook installs an
 * ApiClient auth callback that calls startSignIn, so a back-end reply asking for sign-in launches
 * OneKeyLoginActivity for a result. The tests then complete that sign-in, cancel it, or sign out
 * and check that the hook fires again. One more test sends the app to the background and checks
 * the notice toast and the end of the thread that shows it.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.ApiClient;
import config.AppSettings;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The payment-account screen, noting what reaches onResultOk / onResultCancelled. */
    public static class Host extends PayTypeActivity {
        /**
         * Appended in call order; the tests read its first or last entry.
         */
        final List<String> results = new ArrayList<>();

        @Override
        protected void onResultOk(int requestCode) {
            results.add("ok " + requestCode);
        }

        @Override
        protected void onResultCancelled(int requestCode) {
            results.add("cancelled " + requestCode);
        }
    }

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        // Clears the gatewayauth.phone property so a value set during a test does not carry into
        // the next one.
        System.clearProperty("gatewayauth.phone");
    }

    /** Opens the screen with the sign-in hook set the way the main screens set it. */
    private Host openWithAuthHook() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        Host host = controller.get();
        // The hook is set after the activity object exists but before setup runs its lifecycle, so
        // requests made while the screen is created already go through it.
        ApiClient.getInstance().setAuthCallback(reply -> host.startSignIn());
        return controller.setup().get();
    }

    @Test
    public void theBackEndAskingForSignInStartsItAndTheResultReachesOnResultOk() {
        Host host = openWithAuthHook();
        // Signed out, the screen's first request is refused and the hook starts sign-in; the wait
        // covers that round trip.
        assertTrue(Backend.await(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(OneKeyLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // 2001 is the request code the sign-in start uses.
        assertEquals(2001, started.requestCode);

        OneKeyLoginActivity oneTap = OneKeyLoginActivityTest.open("13800000001");
        OneKeyLoginActivityTest.confirm();
        assertTrue(Backend.await(oneTap::isFinishing));
        // The login posted on RxBus reaches AuthHelper's listener, then the activity result comes.
        assertTrue(Backend.await(() -> host.results.contains("ok -1")));
        // Delivering the sign-in screen's own result after the RxBus path has fired must still
        // leave "ok -1" as the last entry.
        shadowOf(host).receiveResult(started.intent, shadowOf(oneTap).getResultCode(), shadowOf(oneTap).getResultIntent());
        assertEquals("ok -1", host.results.get(host.results.size() - 1));
        assertTrue(YabeiApp.isLoggedIn());
    }

    @Test
    public void aCancelledSignInReachesOnResultCancelled() {
        Host host = openWithAuthHook();
        assertTrue(Backend.await(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in is reported with -1 as well, and the user stays signed out.
        assertEquals("cancelled -1", host.results.get(0));
        assertFalse(YabeiApp.isLoggedIn());
    }

    /** Whether, within about 5 s, no thread runs the method of that class any more. */
    static boolean threadsEnd(Class<?> type, String method) {
        // Scans the stack of every live thread for a frame in that class and method; Backend.await
        // polls until no such frame is left or it times out.
        return Backend.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().equals(type.getName()) && f.getMethodName().equals(method)));
    }

    @Test
    public void theBackgroundNoticeShowsAndItsThreadEnds() {
        Context app = RuntimeEnvironment.getApplication();
        // No running processes and a non-interactive screen make the app count as being in the
        // background once the activity stops.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        Robolectric.buildActivity(Host.class).setup().pause().stop();
        assertTrue(Backend.await(() -> "旧猫已进入后台运行".equals(ShadowToast.getTextOfLatestToast())));
        // The notice is shown from its own thread, which must finish once the toast is up.
        assertTrue(threadsEnd(BaseActivity.class, "showBackgroundRunningToast"));
    }

    @Test
    public void signOutForgetsTheUserAndTheToken() {
        Backend.signIn("M");
        Host host = openWithAuthHook();
        assertTrue(Backend.await(() -> "张三".equals(((TextView) host.findViewById(R.id.tv_bank)).getText().toString())));
        // Signed in, loading the accounts starts no sign-in screen.
        assertEquals(null, shadowOf(host).peekNextStartedActivityForResult());

        host.logout();
        assertFalse(YabeiApp.isLoggedIn());
        assertEquals("", AppSettings.getInstance().getToken());
        // The next call goes without a token: the back-end asks for sign-in again.
        Host again = openWithAuthHook();
        assertTrue(Backend.await(() -> shadowOf(again).peekNextStartedActivityForResult() != null));
        assertEquals(OneKeyLoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
