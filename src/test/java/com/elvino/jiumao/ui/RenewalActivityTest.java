package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;
import testutil.Backend;
import testutil.WeChat;

@RunWith(RobolectricTestRunner.class)
public class RenewalActivityTest {

    private Activity screen;

    @Before
    public void signIn() {
        Backend.start();
        Backend.signIn("M");
    }

    private <T extends Activity> T open(Class<T> type, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("orderid", orderId).putExtra("isOld", "1");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        screen = activity;
        return activity;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the view between runs of the main looper (ButterKnife ignores a click until it has run). */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        Intent[] started = new Intent[1];
        assertTrue(await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null));
        return started[0];
    }

    /** Backend.await with room for a busy machine. */
    private static boolean await(BooleanSupplier condition) {
        return Backend.await(condition, 20000);
    }

    private static List<JsonObject> payments() {
        return Backend.store().where("payments", "orderId", "D2026001");
    }

    @Test
    public void detailShowsTheOrder() {
        open(OrderDetailActivity.class, "D2026003");
        assertTrue(await(() -> text(R.id.tv_amount).equals("1590元")));
        assertEquals("订单金额", text(R.id.tv_amount_title));
        assertEquals("退款期内", text(R.id.tv_status));
        assertEquals("平板/苹果/iPad Air 5/64G/灰色", text(R.id.tv_product));
        assertEquals("30天", text(R.id.tv_deposit_day));
    }

    @Test
    public void renewalIsPaidOnlyWhenWeChatSaysSo() {
        WeChat.install();
        open(RenewalActivity.class, "D2026001");
        assertTrue(await(() -> text(R.id.tv_all_fee).equals("180元")));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_tip).getVisibility());
        click(R.id.rb_day_60);
        assertTrue(await(() -> text(R.id.tv_all_fee).equals("360元")));

        click(R.id.btn_pay);
        Intent request = next();
        assertEquals(WeChat.PACKAGE, request.getComponent().getPackageName());
        JsonObject payment = payments().get(0);
        assertEquals("wx" + Store.str(payment, "id"), request.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("60", Store.str(payment, "depositDay"));
        WeChat.answer(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        WeChat.answer(0);
        assertFalse("an answer with no payment pending", screen.isFinishing());

        click(R.id.btn_pay);
        next();
        WeChat.answer(-2);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        click(R.id.btn_pay);
        next();
        WeChat.answer(0);
        assertEquals(PaySuccessActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(3, payments().size());
        payments().forEach(p -> assertEquals("0", Store.str(p, "payStatus")));
    }

    @Test
    public void overdueNoticeAlipayPageAndNoWeChat() {
        JsonObject deposit = Backend.store().find("orders", "orderId", "D2026001").getAsJsonArray("deposits").get(0).getAsJsonObject();
        deposit.addProperty("startTime", Store.TIME.format(LocalDateTime.now().minusDays(40)));
        open(RenewalActivity.class, "D2026001");
        assertTrue(await(() -> text(R.id.tv_all_fee).equals("330元")));
        assertEquals("150元", text(R.id.tv_overdue_fee));
        assertTrue(await(() -> screen.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE));
        assertEquals("该订单已逾期10天，续期需一并支付逾期费150元", text(R.id.tv_tip));

        click(R.id.btn_pay);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(payments().isEmpty());

        click(R.id.rb_zhifubao);
        click(R.id.btn_pay);
        Intent page = next();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("h5/alipay.html?id=" + Store.str(payments().get(0), "id")));
        assertFalse(screen.isFinishing());
        assertEquals("0", Store.str(payments().get(0), "payStatus"));
    }
}
