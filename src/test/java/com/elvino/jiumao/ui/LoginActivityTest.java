package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    private LoginActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountAndPasswordSignInSavesTheUserPostsItAndReturnsOk() {
        List<UserInfoBean> posted = new ArrayList<>();
        Subscription s = RxBus.getInstance().subscribe(UserInfoBean.class, posted::add, e -> { });
        type(R.id.et_input_account, "customer");
        type(R.id.et_input_pwd, "123456");
        activity.findViewById(R.id.cb_protocol).performClick();
        activity.findViewById(R.id.btn_login).performClick();

        assertTrue(Backend.await(activity::isFinishing));
        s.unsubscribe();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(YabeiApp.isLoggedIn());
        assertEquals("1", YabeiApp.getLoginUserId());
        assertEquals(YabeiApp.getUserInfo().getData().getUser().getToken(), AppSettings.getInstance().getToken());
        assertEquals(1, posted.size());
    }
}
