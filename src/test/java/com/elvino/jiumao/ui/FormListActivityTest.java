/*
 * Robolectric tests of FormListActivity's paging, pull-to-refresh, reload after a sign-in event
 * posted on RxBus, and the detail screen a row opens. The helpers drive the refresh view with
 * synthetic touch events instead of calling the adapter, so the list reacts as it would to a
 * finger. Before each pull, the RecyclerView is scrolled to the edge the pull starts from and the
 * test waits until it can scroll no further in that direction. The drag is therefore made with the
 * list already at that end.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.UserInfoBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import util.RxBus;

@RunWith(RobolectricTestRunner.class)
public class FormListActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("M");
    }

    /** Adds n older forms of the signed-in customer to the back-end's state. */
    static void addForms(int n) {
        for (int i = 0; i < n; i++) {
            JsonObject form = new JsonObject();
            form.addProperty("id", "G" + i);
            form.addProperty("memberId", "1");
            form.addProperty("status", "2");
            form.addProperty("type", "1");
            form.addProperty("productName", "旧手机" + i);
            form.addProperty("createTime", "2020-01-01 00:00:0" + i);
            Backend.store().array("forms").add(form);
        }
    }

    /** A drag on the view from y0 to y1, as a finger makes it. */
    static void drag(View view, float y0, float y1) {
        // Four events share the down time t and are spaced 10 ms apart: down at y0, a move a
        // quarter of the way, a move to y1, and an up at y1. For y0=400 and y1=50, the y values
        // are 400, 312.5, 50 and 50, with x fixed at 100.
        long t = SystemClock.uptimeMillis();
        float[] ys = {y0, y0 + (y1 - y0) / 4, y1, y1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Scrolls the list to its end and pulls up there (load more). */
    static void pullUp(RecyclerView recycler, View refresh) {
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        // The wait's result is not asserted; it only lets the scroll settle before the drag.
        Backend.await(() -> !recycler.canScrollVertically(1));
        drag(refresh, 400, 50);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesRefreshesReloadsPageOneOnSignInAndOpensARow() {
        addForms(10);
        FormListActivity activity = Robolectric.buildActivity(FormListActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        View refresh = activity.findViewById(R.id.refresh);
        assertTrue(Backend.await(() -> recycler.getAdapter().getItemCount() == 10));

        pullUp(recycler, refresh);
        assertTrue(Backend.await(() -> recycler.getAdapter().getItemCount() == 12));

        // An empty page after the last shows "no more" and keeps the rows.
        pullUp(recycler, refresh);
        assertTrue(Backend.await(() -> activity.findViewById(R.id.tv_nomore_data).getVisibility() == View.VISIBLE));
        assertEquals(12, recycler.getAdapter().getItemCount());

        // A sign-in event reloads page 1 only: no row of page 2 is appended again.
        RxBus.getInstance().post(new UserInfoBean());
        assertTrue(Backend.await(() -> recycler.getAdapter().getItemCount() == 10));

        // Changing F1's status in the store and then pulling down checks that the refresh reads
        // the back-end again rather than reusing the rows it already has.
        Backend.store().find("forms", "id", "F1").addProperty("status", "2");
        recycler.scrollToPosition(0);
        Backend.await(() -> !recycler.canScrollVertically(-1));
        drag(refresh, 50, 400);
        assertTrue(Backend.await(() -> recycler.getChildCount() > 0
                && text(recycler.getChildAt(0), R.id.tv_status).equals("已处理")));

        View first = recycler.getChildAt(0);
        assertEquals("iPhone 13", text(first, R.id.tv_name));
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerFormDetailActivity.class.getName(), intent.getComponent().getClassName());
        CustomerFormDetailActivity detail = Robolectric.buildActivity(CustomerFormDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("iPhone 13", text(root, R.id.tv_product));
        assertEquals("寄存金额：3000元", text(root, R.id.tv_amount));
        assertEquals("寄存天数：30天", text(root, R.id.tv_days));
        assertEquals("状态：已处理", text(root, R.id.tv_status));
        assertTrue(text(root, R.id.tv_time).startsWith("提交时间：20"));
    }

    @Test
    public void noFormsShowsTheRetryStateAndRetryLoadsAgain() {
        // Index 2 is removed before index 0 so that the first removal does not shift the element
        // removed second. The test then expects the list's retry state.
        Backend.store().array("forms").remove(2);
        Backend.store().array("forms").remove(0);
        FormListActivity activity = Robolectric.buildActivity(FormListActivity.class).setup().get();
        View tips = activity.findViewById(R.id.ll_tips_layout);
        assertTrue(Backend.await(() -> tips.getVisibility() == View.VISIBLE));

        addForms(1);
        activity.findViewById(R.id.btn_refresh).performClick();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertTrue(Backend.await(() -> recycler.getAdapter().getItemCount() == 1));
        assertEquals(View.GONE, tips.getVisibility());
    }
}
