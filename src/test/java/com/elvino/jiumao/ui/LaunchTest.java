/*
 * Robolectric tests of the launch path: GuideActivity and PrivacyActivity on their own, then
 * MainActivityV2 starting them for a result in order (guide, privacy, permission request), its
 * tabs, the redirect for signed-in staff, sign-in after a token stops being valid, the message
 * badge, and the background-notice thread of both main screens. The stored version and privacy
 * flags in AppSettings decide which step a main screen starts, so several tests set them before
 * building the activity. The helpers read what an activity started through its shadow and feed
 * results back the way the system would.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.MsgListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvino.jiumao.fragment.DingDanFragment;
import com.elvino.jiumao.fragment.GuJiaFragment;
import com.elvino.jiumao.fragment.HomeV2Fragment;
import com.elvino.jiumao.fragment.MsgFragment;
import com.elvino.jiumao.fragment.WodeV2Fragment;
import com.elvino.jiumao.ui.clerk.ClerkMainActivity;
import com.elvino.jiumao.ui.service.ServiceMainActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import config.AppSettings;
import java.util.ArrayList;

import testutil.Backend;
import util.RxBus;
import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void guideStartStoresTheVersionAndBackCancels() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View start = guide.findViewById(R.id.btn_start);
        // The start button stays hidden until the last guide page; the pager is moved directly
        // rather than swiped.
        assertEquals(View.GONE, start.getVisibility());
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // Tapping start stores the version name. refusingConsentOrTheGuideEndsTheApp relies on
        // this: with a matching version, privacy comes first, and with an empty one, the guide
        // does.
        assertEquals(CommonUtils.getVersionName(guide), AppSettings.getInstance().getVersion());

        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void privacyAgreeInTheRefuseDialogStoresConsent() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Back on the privacy screen is consumed (onKeyDown returns true) and does not finish it.
        assertTrue(privacy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(privacy.isFinishing());

        privacy.findViewById(R.id.btn_refuse).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        assertTrue(AppSettings.getInstance().isPrivacyAgreed());
    }

    @Test
    public void privacyRefusedTwiceCancelsWithoutConsent() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.btn_refuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse).performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacy).getResultCode());
        assertFalse(AppSettings.getInstance().isPrivacyAgreed());
    }

    /** The one fragment of the main screen that is shown. */
    private static Class<?> shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getClass().getName().startsWith("com.elvino")) {
                return f.getClass();
            }
        }
        return null;
    }

    /** Whether the activity has started the given screen (drains what it started). */
    private static boolean started(Activity activity, Class<?> screen) {
        // Reads started Intents until one targets the screen or the queue is empty. The Intents it
        // reads are consumed, so a second call sees only later starts.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the next activity started for a result, checks its target, and delivers the given
     * result code with no data back to the main screen.
     */
    private static Intent answer(Activity main, Class<?> expected, int resultCode) {
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(next.intent, resultCode, null);
        return next.intent;
    }

    @Test
    public void firstLaunchShowsGuideThenConsentThenPermissionsAndTheTabsSwitch() {
        Backend.start();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        assertEquals(HomeV2Fragment.class, shown(main));
        answer(main, GuideActivity.class, Activity.RESULT_OK);
        // Consent is stored before PrivacyActivity's result is delivered, because the privacy
        // screen itself never runs in this test to store it.
        AppSettings.getInstance().setPrivacyAccepted(true);
        answer(main, PrivacyActivity.class, Activity.RESULT_OK);
        ShadowActivity.IntentForResult permissions = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, permissions.intent.getAction());
        // The permission request is recorded as a start with ACTION_REQUEST_PERMISSIONS, and the
        // main screen uses request code 1091 for it.
        assertEquals(1091, permissions.requestCode);

        // Home is last, so the loop ends back on the first screen. Idling after each tap lets the
        // fragment change complete before shown checks it.
        int[] tabs = {R.id.gujia_tab, R.id.msg_tab, R.id.wode_tab, R.id.home_tab};
        Class<?>[] fragments = {GuJiaFragment.class, MsgFragment.class, WodeV2Fragment.class, HomeV2Fragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(main));
        }
        main.findViewById(R.id.sign_iv).performClick();
        assertTrue(started(main, ApplyV2Activity.class));

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusingConsentOrTheGuideEndsTheApp() {
        // With the stored version equal to the current one, the guide is skipped and privacy comes
        // first. Clearing the version below brings the guide back.
        AppSettings.getInstance().setVersion(CommonUtils.getVersionName(RuntimeEnvironment.getApplication()));
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        answer(main, PrivacyActivity.class, Activity.RESULT_CANCELED);
        assertTrue(main.isFinishing());

        AppSettings.getInstance().setVersion("");
        MainActivityV2 again = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        answer(again, GuideActivity.class, Activity.RESULT_CANCELED);
        assertTrue(again.isFinishing());
    }

    @Test
    public void signedInStaffGoToTheirHomeAndAnExpiredTokenStartsSignIn() throws Exception {
        Backend.start();
        AppSettings.getInstance().setVersion(CommonUtils.getVersionName(RuntimeEnvironment.getApplication()));
        AppSettings.getInstance().setPrivacyAgreed(true);
        // Each row pairs the role passed to Backend.signIn with the screen that MainActivityV2
        // must start before finishing itself.
        String[][] roles = {{"S", ClerkMainActivity.class.getName()}, {"C", ServiceMainActivity.class.getName()}};
        for (String[] role : roles) {
            Backend.signIn(role[0]);
            MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            assertTrue(started(main, Class.forName(role[1])));
            assertTrue(main.isFinishing());
        }

        Backend.signIn("M");
        Backend.server().reset(); // the back-end forgets every token it issued: the stored one expires
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class).setup();
        // The expired token is only noticed on a back-end call, so the start of
        // OneKeyLoginActivity is awaited rather than checked at once.
        assertTrue(Backend.await(() -> started(main.get(), OneKeyLoginActivity.class)));
    }

    @Test
    public void unreadMessagesShowTheBadge() {
        Backend.start();
        Backend.signIn("M");
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_msg_count);
        assertTrue(Backend.await(() -> badge.getVisibility() == View.VISIBLE));
    }

    @Test
    public void mainScreensEndTheirBackgroundNoticeThreadAndADestroyedOneHearsNoEvent() {
        Backend.start();
        AppSettings.getInstance().setPrivacyAgreed(true);
        // The old MainActivity is run through pause, stop and destroy. The test then checks that
        // the notice toast appears, that the thread running showBackgroundToast ends, and that an
        // RxBus message posted after destroy starts no MsgForPayActivity.
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertTrue(Backend.await(() -> "旧猫已进入后台运行".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(BaseActivityTest.threadsEnd(MainActivity.class, "showBackgroundToast"));
        RxBus.getInstance().post(new Gson().fromJson("{\"type\":\"1\"}", MsgListBean.RowsBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(started(other.get(), MsgForPayActivity.class));

        ShadowToast.reset();
        // The toast is reset and the shadow ActivityManager's process list is emptied before the
        // second screen is stopped, so the toast awaited next comes from MainActivityV2.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<>());
        Robolectric.buildActivity(MainActivityV2.class).setup().pause().stop();
        assertTrue(Backend.await(() -> "旧猫已进入后台运行".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(BaseActivityTest.threadsEnd(MainActivityV2.class, "showBackgroundToast"));
    }

    @Test
    public void theOtherVersionsMainScreenHostsTheOrderTabAndItsLoginListener() {
        Backend.start();
        AppSettings.getInstance().setPrivacyAgreed(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeV2Fragment.class, shown(main));
        com.hld.bottomnavigationbar.BottomNavBar bar = main.findViewById(R.id.bottom_navigation_bar2);
        Class<?>[] fragments = {HomeV2Fragment.class, GuJiaFragment.class, DingDanFragment.class, WodeV2Fragment.class};
        // Tabs are selected from last to first, so the loop ends on the home tab.
        for (int i = fragments.length - 1; i >= 0; i--) {
            bar.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(main));
        }
        // A token the back-end never issued makes the order-list call fail. The subscriber ignores
        // every outcome, and the test waits for the app to start LoginActivity on its own.
        ApiClient.getInstance().setToken("expired");
        ApiClient.getInstance().getOrderList(1, new rx.Subscriber<Object>() {
            public void onCompleted() { }
            public void onError(Throwable e) { }
            public void onNext(Object o) { }
        });
        assertTrue(Backend.await(() -> started(main, LoginActivity.class)));
    }
}
