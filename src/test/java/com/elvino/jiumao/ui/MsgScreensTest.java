package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.MsgListBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import testutil.Backend;
import util.RxBus;

@RunWith(RobolectricTestRunner.class)
public class MsgScreensTest {

    private final List<String> posted = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("M");
        RxBus.getInstance().addSubscription("test", RxBus.getInstance().subscribe(String.class, posted::add, e -> { }));
    }

    @After
    public void tearDown() {
        RxBus.getInstance().unsubscribe("test");
    }

    /** Opens the screen MainActivityV2 opens for the tapped message, with it as "msg". */
    static <T extends Activity> T open(Class<T> screen, String id, String type) {
        MsgListBean.RowsBean msg = new Gson().fromJson("{id:'" + id + "',type:'" + type + "'}", MsgListBean.RowsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("msg", msg);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String enable(String id) {
        return Store.str(Backend.store().find("messages", "id", id), "enable");
    }

    @Test
    public void noticeShowsTheMessageAndMarksItRead() {
        MsgForNoticeDetailActivity screen = open(MsgForNoticeDetailActivity.class, "M3", "2");
        assertTrue(Backend.await(() -> posted.contains("message")));
        assertEquals("系统通知", text(screen, R.id.tv_title));
        assertEquals("春节期间门店营业时间调整为 10:00-18:00。", text(screen, R.id.tv_content));
        assertEquals("1", enable("M3"));
    }

    @Test
    public void aMessageAlreadyReadIsShownAndNotMarkedAgain() {
        MsgForNoticeDetailActivity screen = open(MsgForNoticeDetailActivity.class, "M2", "2");
        assertTrue(Backend.await(() -> text(screen, R.id.tv_title).equals("寄存成功")));
        assertFalse(Backend.await(() -> !posted.isEmpty(), 500));
        assertEquals("1", enable("M2"));
    }
}
