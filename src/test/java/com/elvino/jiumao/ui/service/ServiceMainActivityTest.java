/*
 * Drives the service home and the screens it opens under Robolectric against the in-process back
 * end. setUp resets the back end to its seed and signs in the seeded service user, and each test
 * then builds the home with openHome. Lists and replies arrive on the main looper, so checks go
 * through Backend.await, which idles it until the condition holds or about 5 s pass. tapRow reads
 * a row tap back as the started Intent, and openForm builds that screen from the Intent so its
 * loading and saving can be checked against Backend.store().
 */
package com.elvino.jiumao.ui.service;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.ui.ApplyV2Activity;
import com.elvino.jiumao.ui.clerk.ClerkCustomerSearchActivity;
import com.elvino.jiumao.ui.clerk.DepositOrderDetailActivity;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import config.AppSettings;
import testutil.Backend;

/**
 * The service role's screens, signed in as the seeded service user, from the service home. A form
 * given to a clerk is ClerkScreensTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMainActivityTest {

    /**
     * Set by openHome; a second call replaces it, so later lookups in a test hit the newest home.
     */
    private ServiceMainActivity home;

    @Before
    public void setUp() {
        Backend.start();
        // start must run first: signIn looks the user up in the server's store, and start resets
        // the token and the seed that signIn relies on.
        Backend.signIn("C");
    }

    private void openHome() {
        // setup() runs create, start and resume, so the home's first requests are already sent;
        // their replies only show up through Backend.await.
        home = Robolectric.buildActivity(ServiceMainActivity.class).setup().get();
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    private boolean rows(int id, int count) {
        // Compares exactly, so both a page still loading (fewer rows) and an appended page (more
        // rows) read false; meant to be polled inside Backend.await.
        return list(id).getAdapter().getItemCount() == count;
    }

    private static JsonObject form(String id) {
        // Looks the form up by its id field in the back end's store, so assertions see what the
        // server saved.
        return Backend.store().find("forms", "id", id);
    }

    private static String text(Activity activity, int id) {
        // Casts, so the id must name a TextView or a subclass such as EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Idles the main looper so work the click posts (started screens, toasts, replies already
        // queued) runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position and answers the screen it starts. */
    private Intent tapRow(int listId, int position) {
        RecyclerView list = list(listId);
        // Rows are bound only after layout, so the holder is waited for; clicking before that
        // would dereference a null holder.
        assertTrue(Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null));
        click(list.findViewHolderForAdapterPosition(position).itemView);
        // Takes the next queued started Intent and removes it, so each call consumes one; a tap
        // that starts nothing yields null.
        return shadowOf(home).getNextStartedActivity();
    }

    /** A finger dragged dy pixels over the refresh layout: down refreshes, up loads more. */
    private static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // All three events share down time t and land dy pixels from the centre, so a negative dy
        // is an upward swipe (load more) and a positive one a pull down (refresh).
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Opens what the home starts for the form row (a form with status "1" is edited). */
    private <T extends Activity> T openForm(Class<T> screen, int position) {
        Intent intent = tapRow(R.id.form_recycler, position);
        // Fails on the screen class before building it, so a wrong target is reported as such and
        // not as a later lookup error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started Intent is passed on so the screen receives the row's extras, such as formid.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theHomeListsFormsAndOrdersPageByPageAndOpensTheirRows() {
        // Ten status "2" forms join the three seeded ones: 13 in all, so the first page is full
        // and one more page exists.
        for (int i = 0; i < 10; i++) {
            JsonObject extra = new JsonObject();
            extra.addProperty("id", "T" + i);
            extra.addProperty("status", "2");
            Backend.store().array("forms").add(extra);
        }
        openHome();
        // Ten rows although thirteen forms exist, so a page holds ten.
        assertTrue(Backend.await(() -> rows(R.id.form_recycler, 10)));
        // Row 0 is the seeded form F1, opened for editing; row 1, F2, opens the dispatch detail
        // instead.
        Intent edit = tapRow(R.id.form_recycler, 0);
        assertEquals(ApplyV2Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ApplyV2Activity.TYPE_EDIT, edit.getIntExtra("type", 0));
        assertEquals("F1", edit.getStringExtra("formid"));
        Intent detail = tapRow(R.id.form_recycler, 1);
        assertEquals(ServiceDispatchOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F2", detail.getStringExtra("id"));

        RecyclerView forms = list(R.id.form_recycler);
        forms.scrollToPosition(9);
        // Waiting until the list cannot scroll further down puts it at its bottom, where the drag
        // counts as load more.
        assertTrue(Backend.await(() -> !forms.canScrollVertically(1)));
        // Load more appends the rest: 10 + 3 = 13 rows.
        drag(home.findViewById(R.id.refresh_form), -300);
        assertTrue(Backend.await(() -> rows(R.id.form_recycler, 13)));
        forms.scrollToPosition(0);
        assertTrue(Backend.await(() -> !forms.canScrollVertically(-1)));
        // At the top a pull down refreshes, replacing the list with the first page again: back to
        // 10 rows.
        drag(home.findViewById(R.id.refresh_form), 300);
        assertTrue(Backend.await(() -> rows(R.id.form_recycler, 10)));

        // The order tab shows its own container and loads its own list, here four seeded orders.
        click(home.findViewById(R.id.rb_order));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_order).getVisibility());
        assertTrue(Backend.await(() -> rows(R.id.order_recycler, 4)));
        Intent order = tapRow(R.id.order_recycler, 0);
        assertEquals(DepositOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("D2026001", order.getStringExtra("orderid"));
        // An order row passes its id as orderid and type 1 to the deposit order detail.
        assertEquals(1, order.getIntExtra("type", 0));
    }

    @Test
    public void eachListsSearchButtonOpensTheSearchScreenInItsMode() {
        openHome();
        click(home.findViewById(R.id.btn_search_form));
        Intent forms = shadowOf(home).getNextStartedActivity();
        assertEquals(ClerkCustomerSearchActivity.class.getName(), forms.getComponent().getClassName());
        // One search screen serves both lists, told apart by type: 2 for forms, 3 for orders.
        assertEquals(2, forms.getIntExtra("type", 0));
        // The order search button sits in the order tab, so that tab is selected first.
        click(home.findViewById(R.id.rb_order));
        click(home.findViewById(R.id.btn_search_order));
        assertEquals(3, shadowOf(home).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void quitSignsOutAndGoesHome() {
        openHome();
        click(home.findViewById(R.id.tv_quit));
        assertEquals("com.elvino.jiumao.ui.MainActivityV2", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Quitting starts the launcher, empties the saved token, drops the signed-in flag and
        // finishes the home.
        assertEquals("", AppSettings.getInstance().getToken());
        assertFalse(YabeiApp.isLoggedIn());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theStatusIsReadAndSwitchedOff() {
        openHome();
        CompoundButton status = home.findViewById(R.id.sw_status);
        // The label comes from the server's reply; the seeded service user is on duty, so the
        // switch ends up checked.
        assertTrue(Backend.await(() -> "接单中".equals(text(home, R.id.tv_status))));
        assertTrue(status.isChecked());
        click(status);
        assertTrue(Backend.await(() -> "休息中".equals(text(home, R.id.tv_status))));
        assertFalse(status.isChecked());
        // Switching off is written through to the server: the user's dutyStatus becomes "0".
        assertEquals("0", Store.str(Backend.store().find("users", "userType", "C"), "dutyStatus"));
    }

    @Test
    public void aStatusSwitchedOffAndOnIsWhatTheNextHomeReads() {
        openHome();
        CompoundButton status = home.findViewById(R.id.sw_status);
        // Waits until the loaded status has checked the switch, so the click turns it off rather
        // than on.
        assertTrue(Backend.await(status::isChecked));
        click(status);
        assertTrue(Backend.await(() -> "休息中".equals(text(home, R.id.tv_status))));
        // A fresh home reads the status from the server, so the off label there proves the change
        // was stored, not only shown.
        openHome();
        assertTrue(Backend.await(() -> "休息中".equals(text(home, R.id.tv_status))));
        click(home.findViewById(R.id.sw_status));
        assertTrue(Backend.await(() -> "接单中".equals(text(home, R.id.tv_status))));
        openHome();
        assertTrue(Backend.await(() -> "接单中".equals(text(home, R.id.tv_status))));
        // Ending on "1" shows the second toggle went back to on.
        assertEquals("1", Store.str(Backend.store().find("users", "userType", "C"), "dutyStatus"));
    }

    @Test
    public void anUnhandledFormIsEditedAndTheBackEndStoresTheChange() {
        openHome();
        // The three seeded forms; waiting for them ensures row 0 exists before openForm taps it.
        assertTrue(Backend.await(() -> rows(R.id.form_recycler, 3)));
        ApplyV2Activity edit = openForm(ApplyV2Activity.class, 0);
        // The editor loads the form by formid; its seeded amount is 3000 and its day count 30.
        assertTrue(Backend.await(() -> "3000".equals(text(edit, R.id.et_fee))));
        assertEquals("iPhone 13", text(edit, R.id.et_product_name));
        assertEquals("30天", text(edit, R.id.et_select_day));
        // What updateForm cannot carry is shown, not changeable; the phone is the customer's.
        for (int id : new int[]{R.id.et_product_name, R.id.et_current_location, R.id.iv_select_location, R.id.et_location_street}) {
            assertFalse(edit.findViewById(id).isEnabled());
        }
        // Checks the customer's phone number the editor displays.
        assertEquals("13800000001", text(edit, R.id.tv_user_tel));
        ((EditText) edit.findViewById(R.id.et_fee)).setText("3500");
        // Only the amount changes, from 3000 to 3500.
        click(edit.findViewById(R.id.btn_apply_now));

        // The save reaches the store: amount 3500, and the day count stays 30, stored without the
        // unit the field shows.
        assertTrue(Backend.await(() -> "3500".equals(Store.str(form("F1"), "depositAmount"))));
        assertEquals("30", Store.str(form("F1"), "depositDay"));
        // After a successful save the editor finishes and shows a toast.
        assertTrue(Backend.await(edit::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditMissingTheAmountIsNotSaved() {
        openHome();
        assertTrue(Backend.await(() -> rows(R.id.form_recycler, 3)));
        ApplyV2Activity edit = openForm(ApplyV2Activity.class, 0);
        assertTrue(Backend.await(() -> "3000".equals(text(edit, R.id.et_fee))));
        ((EditText) edit.findViewById(R.id.et_fee)).setText("");
        click(edit.findViewById(R.id.btn_apply_now));

        // The empty amount is refused on the spot with a toast.
        assertEquals("请输入寄存金额", ShadowToast.getTextOfLatestToast());
        // Always false, so this just idles for about 300 ms, giving any request time to land
        // before the store is checked.
        Backend.await(() -> false, 300);
        // The store keeps 3000 and the editor stays open.
        assertEquals("3000", Store.str(form("F1"), "depositAmount"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aFormWithNoClerkInItsAreaOffersNone() {
        openHome();
        assertTrue(Backend.await(() -> rows(R.id.form_recycler, 3)));
        // Row 1, the seeded form F2, opens the dispatch detail.
        ServiceDispatchOrderDetailActivity detail = openForm(ServiceDispatchOrderDetailActivity.class, 1);
        // The prefixed clerk label shows the detail has loaded before its clerk field is tapped.
        assertTrue(Backend.await(() -> text(detail, R.id.tv_clerk).startsWith("店员: ")));
        click(detail.findViewById(R.id.tv_clerk));

        assertTrue(Backend.await(() -> "该地区暂无店员".equals(ShadowToast.getTextOfLatestToast())));
        // With no clerk in the form's area the screen answers with a toast and opens no
        // DataPickerDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DataPickerDialog);
    }
}
