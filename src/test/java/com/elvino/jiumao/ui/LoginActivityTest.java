/*
 * Drives the login screen under Robolectric against the test backend, typing into fields, clicking
 * through the main looper and checking what the screen leaves behind. Account/password and
 * phone/SMS-code sign-ins must finish the activity with RESULT_OK, mark the app logged in as the
 * expected user id and store that user's token in AppSettings. A wrong code or an unticked
 * protocol box must keep the screen open and the app signed out. The protocol links and the exit
 * button are checked through the intents the activity starts and its result code.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import config.AppSettings;
import rx.Subscription;
import testutil.Backend;
import util.RxBus;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Rebuilt by setUp before each test, so every test starts on a newly set-up screen.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Comes before buildActivity so the backend is running from the moment the screen is
        // created.
        Backend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Clicks and lets the main looper run (the bound clicks are debounced until it does). */
    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Shared check for a successful sign-in. It waits for the activity to finish, because the
     * login completes asynchronously, then requires RESULT_OK and the given user id, and checks
     * that the token saved in AppSettings equals the one in the stored user info.
     */
    private void assertSignedInAs(String userId) {
        assertTrue(Backend.await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(YabeiApp.isLoggedIn());
        assertEquals(userId, YabeiApp.getLoginUserId());
        assertEquals(YabeiApp.getUserInfo().getData().getUser().getToken(), AppSettings.getInstance().getToken());
    }

    @Test
    public void accountAndPasswordSignInSavesTheUserPostsItAndReturnsOk() {
        List<UserInfoBean> posted = new ArrayList<>();
        // Collects every UserInfoBean posted on RxBus during the sign-in. It is unsubscribed
        // before the count is checked, so nothing posted later is added.
        Subscription s = RxBus.getInstance().subscribe(UserInfoBean.class, posted::add, e -> { });
        type(R.id.et_input_account, "customer");
        type(R.id.et_input_pwd, "123456");
        // The box must be ticked before the login click, otherwise the screen refuses to sign in
        // (see theProtocolMustBeTicked).
        click(R.id.cb_protocol);
        click(R.id.btn_login);

        assertSignedInAs("1");
        s.unsubscribe();
        // The sign-in must have posted exactly one UserInfoBean.
        assertEquals(1, posted.size());
    }

    @Test
    public void phoneAndSmsCodeSignInWithTheCountdown() {
        // Switching to the phone tab must show the phone fields and hide the account ones.
        click(R.id.btn_phone_unselected);
        assertEquals(View.VISIBLE, view(R.id.ll_phone).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_account).getVisibility());
        type(R.id.et_input_phone, "13800000004");
        click(R.id.tv_get_code);

        // Waits until the code request has returned and the countdown has replaced the get-code
        // button; the countdown text starts at 60 seconds.
        assertTrue(Backend.await(() -> view(R.id.tv_countdown).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, view(R.id.tv_get_code).getVisibility());
        assertEquals("60秒后重新获取", text(R.id.tv_countdown));
        // Moving the main looper's clock 61 seconds runs the whole 60-second countdown with one
        // second to spare, after which the get-code button must be back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, view(R.id.tv_get_code).getVisibility());

        // Reads the code the backend store recorded for this number, so the test types the real
        // code without knowing it in advance.
        type(R.id.et_input_code, Backend.store().smsCode("13800000004"));
        click(R.id.cb_protocol);
        click(R.id.btn_login);
        // Phone 13800000004 signs in as user id 4.
        assertSignedInAs("4");
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        click(R.id.btn_phone_unselected);
        type(R.id.et_input_phone, "13800000001");
        click(R.id.tv_get_code);
        // Waits until the store holds a code for this number, so the wrong code below can be
        // chosen against the real one.
        assertTrue(Backend.await(() -> Backend.store().smsCode("13800000001") != null));
        // Always differs from the real code: 000000 unless that is the real one, in which case
        // 111111.
        String wrong = Backend.store().smsCode("13800000001").equals("000000") ? "111111" : "000000";
        type(R.id.et_input_code, wrong);
        click(R.id.cb_protocol);
        click(R.id.btn_login);

        // The refusal shows as a toast; the screen must stay open and the app must stay signed
        // out.
        assertTrue(Backend.await(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertFalse(YabeiApp.isLoggedIn());
    }

    @Test
    public void theProtocolMustBeTicked() {
        type(R.id.et_input_account, "customer");
        type(R.id.et_input_pwd, "123456");
        // cb_protocol is never clicked here, so the box stays unticked.
        click(R.id.btn_login);

        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // Expected to time out: with the box unticked the activity must not finish within the
        // short wait, so await returns false.
        assertFalse(Backend.await(activity::isFinishing, 500));
        assertFalse(YabeiApp.isLoggedIn());
    }

    @Test
    public void protocolLinksOpenTheirPagesAndExitCancels() {
        click(R.id.tv_user_protocol);
        // Each link click starts WebActivity with the matching AppConfig.URLS entry as its url:
        // index 0 for the user protocol, 1 for privacy.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.URLS[0], page.getStringExtra("url"));
        click(R.id.tv_privacy_protocol);
        assertEquals(AppConfig.URLS[1], shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // Null here shows the two clicks started exactly two activities.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Exit finishes the screen with RESULT_CANCELED rather than OK.
        click(R.id.iv_exit);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
