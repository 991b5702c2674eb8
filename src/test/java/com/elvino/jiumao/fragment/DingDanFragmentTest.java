/*
 * Drives DingDanFragment's paged order list against the test back-end, editing its orders array
 * directly to change what later requests return. show() hosts the fragment, drag() fakes pull
 * gestures on the refresh layout, and rows() idles the main looper before reading the adapter
 * count, so await keeps polling while UI work runs. Tests cover load-more, an empty page, reloads,
 * and each row action's screen.
 */
package com.elvino.jiumao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.ui.ApplyV2Activity;
import com.elvino.jiumao.ui.BuyBackPayActivity;
import com.elvino.jiumao.ui.OrderDetailActivity;
import com.elvino.jiumao.ui.RenewalActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import testutil.Backend;
import util.RxBus;

@RunWith(RobolectricTestRunner.class)
public class DingDanFragmentTest {

    private FragmentActivity host;
    private DingDanFragment fragment;
    /**
     * The back-end's live orders array: adding or removing entries changes later replies.
     */
    private final JsonArray orders = Backend.start().store().array("orders");

    @Before
    public void signIn() {
        Backend.signIn("M");
    }

    private void show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new DingDanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static boolean await(BooleanSupplier condition) {
        return Backend.await(condition, 20000);
    }

    private RecyclerView list() {
        return host.findViewById(R.id.recycler);
    }

    private boolean rows(int count) {
        // Idling 20 ms of main-looper time lets pending adapter updates land before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list().getAdapter().getItemCount() == count;
    }

    /** Copies of the customer's order D2026001, added to the back-end's orders. */
    private void addOrders(int count) {
        for (int i = 0; i < count; i++) {
            // A deep copy keeps each added order independent of D2026001; the id grows with the
            // array, so copies never repeat.
            JsonObject copy = orders.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("orderId", "D30" + orders.size());
            orders.add(copy);
        }
    }

    /** Drags the list's end into view by dy pixels: down at the top refreshes, up at the bottom loads more. */
    private void drag(int dy) {
        // Scrolls to the top before pulling down, or to the last row before pulling up.
        list().scrollToPosition(dy > 0 ? 0 : list().getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View layout = host.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // y runs 200, 200 + dy/2, 200 + dy, 200 + dy; for dy = −400 that is 200, 0, −200,
            // −200.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100, 200 + dy * Math.min(i, 2) / 2, 0));
        }
    }

    @Test
    public void pagesLoadMoreRefreshAndReload() {
        // Twelve copies on top of the customer's two orders make 14, so page 1 shows 10 and the
        // next page 4.
        addOrders(12);
        show();
        assertTrue(await(() -> rows(10)));
        View noMore = host.findViewById(R.id.tv_nomore_data);
        drag(-400);
        assertTrue(await(() -> rows(14)));
        assertEquals(View.GONE, noMore.getVisibility());
        drag(-400);
        // A third page returns nothing: the no-more label shows and the 14 rows stay.
        assertTrue("an empty page keeps the list", await(() -> noMore.getVisibility() == View.VISIBLE && rows(14)));

        // Posting a UserInfoBean on the bus makes the list reload from page 1.
        RxBus.getInstance().post(new UserInfoBean());
        assertTrue("a reload shows page 1 once", await(() -> rows(10)));

        for (int i = 0; i < 5; i++) {
            orders.remove(orders.size() - 1);
        }
        drag(400);
        // With five orders removed, pull-to-refresh leaves 9 rows and stops refreshing.
        assertTrue(await(() -> rows(9)));
        assertFalse(((MaterialRefreshLayout) host.findViewById(R.id.refresh)).isRefreshing());

        orders.remove(orders.size() - 1);
        host.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        // One more removal leaves 8, which only a reload on being shown again would display.
        assertTrue("shown again, it reloads", await(() -> rows(8)));
    }

    private ShadowActivity.IntentForResult click(int id) {
        assertTrue(await(() -> list().findViewHolderForAdapterPosition(0) != null));
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void rowActionsOpenTheirScreensAndAResultReloads() {
        show();
        assertTrue(await(() -> rows(2)));
        click(R.id.btn_again);
        Intent again = shadowOf(host).getNextStartedActivity();
        // The intent from btn_again carries type 1; an ApplyV2Activity built from it shows the
        // order's product, fee and remark.
        assertEquals(1, again.getIntExtra("type", 0));
        ApplyV2Activity apply = Robolectric.buildActivity(ApplyV2Activity.class, again).setup().get();
        assertEquals("手机/苹果/iPhone 13/128G/黑色", ((TextView) apply.findViewById(R.id.et_product_name)).getText().toString());
        assertEquals("3000", ((TextView) apply.findViewById(R.id.et_fee)).getText().toString());
        assertEquals("【再来一单】屏幕无划痕", ((TextView) apply.findViewById(R.id.tv_remark)).getText().toString());

        Class<?>[] screens = {OrderDetailActivity.class, RenewalActivity.class, BuyBackPayActivity.class};
        int[] buttons = {0, R.id.btn_renewal, R.id.btn_buyback};
        int[] requestCodes = {1, 3, 2};
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < screens.length; i++) {
            started = click(buttons[i]);
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals("D2026001", started.intent.getStringExtra("orderid"));
            // Masking to the low 16 bits compares just the code the fragment passed, whatever the
            // host adds above it.
            assertEquals(requestCodes[i], started.requestCode & 0xffff);
        }
        assertEquals("1", started.intent.getStringExtra("isOld"));

        addOrders(1);
        // A RESULT_OK for the last request, after one order was added, reloads the list to 3 rows.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(await(() -> rows(3)));
    }
}
