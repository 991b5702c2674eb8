/*
 * Exercises the screens opened for a tapped message, with user M signed in to the test backend.
 * Each test builds a screen from a message bean that carries only an id and a type, waits for the
 * screen to deal with it, then checks what it shows and the message's enable flag in the store. It
 * also checks whether the string "message" was posted on RxBus: an unread message posts it and one
 * already read does not. The pay test walks the pay dialog through Alipay, WeChat missing, and
 * WeChat answering cancel and then success, and counts the payments the store records.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import testutil.Backend;
import testutil.WeChat;
import util.RxBus;

@RunWith(RobolectricTestRunner.class)
public class MsgScreensTest {

    /**
     * Strings posted on RxBus while a test runs, added by the subscription registered in setUp.
     */
    private final List<String> posted = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("M");
        // Registered under the key "test" so tearDown can remove it by that key.
        RxBus.getInstance().addSubscription("test", RxBus.getInstance().subscribe(String.class, posted::add, e -> { }));
    }

    @After
    public void tearDown() {
        // Runs what clicks left queued (ButterKnife's click debounce is let go there).
        shadowOf(Looper.getMainLooper()).idle();
        // Unsubscribed only after the looper has run, so posts from the queued tasks still land in
        // this test's list.
        RxBus.getInstance().unsubscribe("test");
    }

    /** Opens the screen MainActivityV2 opens for the tapped message, with it as "msg". */
    static <T extends Activity> T open(Class<T> screen, String id, String type) {
        // Gson's lenient parsing accepts the single-quoted JSON, and only id and type are set, so
        // the screen has to load the title and content itself.
        MsgListBean.RowsBean msg = new Gson().fromJson("{id:'" + id + "',type:'" + type + "'}", MsgListBean.RowsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("msg", msg);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the enable field of the message with this id from the store's messages; in these tests
     * "1" means the message has been read.
     */
    static String enable(String id) {
        return Store.str(Backend.store().find("messages", "id", id), "enable");
    }

    @Test
    public void noticeShowsTheMessageAndMarksItRead() {
        MsgForNoticeDetailActivity screen = open(MsgForNoticeDetailActivity.class, "M3", "2");
        // The post is the signal that the screen has handled the message; the view and store
        // checks follow it.
        assertTrue(Backend.await(() -> posted.contains("message")));
        assertEquals("系统通知", text(screen, R.id.tv_title));
        assertEquals("春节期间门店营业时间调整为 10:00-18:00。", text(screen, R.id.tv_content));
        // M3 must now be stored with enable 1.
        assertEquals("1", enable("M3"));
    }

    @Test
    public void aMessageAlreadyReadIsShownAndNotMarkedAgain() {
        MsgForNoticeDetailActivity screen = open(MsgForNoticeDetailActivity.class, "M2", "2");
        assertTrue(Backend.await(() -> text(screen, R.id.tv_title).equals("寄存成功")));
        // Expected false: M2 is already read, so no post may arrive within the short wait, and its
        // flag stays 1.
        assertFalse(Backend.await(() -> !posted.isEmpty(), 500));
        assertEquals("1", enable("M2"));
    }

    @Test
    public void payingAMessageOffersAlipayAndWeChatAndLeavesItUnpaid() {
        MsgForPayActivity screen = open(MsgForPayActivity.class, "M1", "1");
        assertTrue(Backend.await(() -> posted.contains("message")));
        // Joins title and amount with a space so one assertion covers both.
        assertEquals("续费提醒 ￥45", text(screen, R.id.tv_title) + " " + text(screen, R.id.tv_amount));
        assertEquals("1", enable("M1"));
        Button pay = screen.findViewById(R.id.btn_pay);
        assertEquals("立即支付 true", pay.getText() + " " + pay.isEnabled());

        // Opens the pay dialog showing the fee. Picking the Alipay option and paying starts
        // WebActivity on the backend's alipay page, with a paymentId query.
        pay.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("￥45", ((TextView) dialog.findViewById(R.id.tv_fee)).getText().toString());
        dialog.findViewById(R.id.iv_select_zhifubao).performClick();
        dialog.findViewById(R.id.btn_pay).performClick();
        assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(Backend.server().apiUrl() + "h5/alipay.html?paymentId="));

        // WeChat is not installed here: no payment is asked for.
        shadowOf(Looper.getMainLooper()).idle();        pay.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The only payment is the one made for Alipay. Neither it nor expense E1 is marked paid,
        // and the button still offers payment.
        assertEquals(1, Backend.store().array("payments").size());
        assertEquals("0 0", Store.str(Backend.store().array("payments").get(0).getAsJsonObject(), "payStatus") + " "
                + Store.str(Backend.store().find("expenses", "id", "E1"), "payStatus"));
        assertEquals("立即支付 true", pay.getText() + " " + pay.isEnabled());

        // With WeChat: a cancelled payment leaves it to pay, a successful one shows it paid.
        WeChat.install();
        // Answer -2 (cancel) and then 0 (success). Each round idles to free the click, reopens the
        // dialog, pays, and waits for the request to the WeChat package before answering.
        for (int answer : new int[]{-2, 0}) {
            shadowOf(Looper.getMainLooper()).idle();
            pay.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
            assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
            Intent request = shadowOf(screen).getNextStartedActivity();
            assertEquals(WeChat.PACKAGE, request.getComponent().getPackageName());
            WeChat.answer(answer);
            // Only answer 0 switches the button to the paid text and disables it.
            assertEquals(answer == 0 ? "已支付 false" : "立即支付 true", pay.getText() + " " + pay.isEnabled());
        }
        // The two WeChat rounds each add one payment to the Alipay one, making 3. Every stored
        // payment keeps payStatus 0 even after the success, so the paid button reflects the WeChat
        // answer while the store still says 0.
        assertEquals(3, Backend.store().array("payments").size());
        Backend.store().array("payments").forEach(p -> assertEquals("0", Store.str(p.getAsJsonObject(), "payStatus")));
    }
}
