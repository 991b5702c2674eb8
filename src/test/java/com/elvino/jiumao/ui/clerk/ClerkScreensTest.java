/*
 * Robolectric tests that drive the staff screens through their views, mostly as the clerk signed
 * in as "S"; one test signs in as "C" to use the form search in mode 2. Each test starts Backend,
 * opens ClerkMainActivity through home(), then clicks, types, picks spinner items and pulls the
 * refresh layout. It asserts on view text, on the intents the screens start, on toasts and on the
 * JSON records in Backend.store(). Checks on data that loads after a click poll through
 * Backend.await inside assertTrue. Printing is observed by reading, on a background thread, the
 * output sink of the shadow Bluetooth socket for the printer's address.
 */
package com.elvino.jiumao.ui.clerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.custom.CustomSpinner;
import com.elvino.jiumao.ui.ApplyV2Activity;
import com.elvino.jiumao.ui.BuyBackPayActivity;
import com.elvino.jiumao.ui.CalculatorActivity;
import com.elvino.jiumao.ui.RenewalActivity;
import com.elvino.jiumao.ui.service.ServiceDispatchOrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import backend.Store;
import config.AppSettings;
import printer.PrinterManager;
import testutil.Backend;

/** The clerk's screens against the back-end stand-in, signed in as the seeded clerk. */
@RunWith(RobolectricTestRunner.class)
public class ClerkScreensTest {

    /**
     * The order the deposit tab lists all four orders with no filter. The settle tab shows the
     * same ids in another order, so the settle tests spell their list out.
     */
    private static final List<String> ALL_ORDERS = Arrays.asList("D2026001", "D2026004", "D2026002", "D2026003");

    /**
     * Runs before every test, so each test begins with Backend.start, the "S" sign-in and the
     * default adapter enabled. The print paths need the adapter on; the Bluetooth-off test turns
     * it off itself.
     */
    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("S");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * setup() drives the activity through create, start and resume. The await then requires the
     * dispatch tab's yesterday count and an adapter holding at least three items. rows counts
     * items that are not laid out too, so the size check is on the adapter, not on visible rows.
     */
    private static ClerkMainActivity home() {
        ClerkMainActivity home = Robolectric.buildActivity(ClerkMainActivity.class).setup().get();
        assertTrue(Backend.await(() -> text(home, R.id.tv_dispatch_yesterday_count).equals("昨日订单数: 1")
                && rows(home, R.id.form_recycler, R.id.tv_status).size() >= 3));
        return home;
    }

    /** The tab's rows once they are the expected order ids. */
    private static void tab(ClerkMainActivity home, int tab, int recycler, List<String> ids) {
        // click does not wait for the tab's list to change, so the comparison below must poll.
        click(home, tab);
        // The failure message is read once, before waiting, so a failing run shows the list as it
        // stood right after the tab click.
        assertTrue(String.valueOf(orderIds(home, recycler)), Backend.await(() -> ids.equals(orderIds(home, recycler))));
    }

    /** Opens the activity the screen started last, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the polling lambda keep the intent it found, because a lambda
        // can only capture effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(Backend.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        // Comparing the class name fails here with a clear message if the screen started a
        // different activity, before anything is built from the intent.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Building with the started intent hands the new activity the same extras the screen put
        // in, such as orderid or type.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the view's listener synchronously.
        activity.findViewById(id).performClick();
        // The result of await is ignored, so click never fails by itself; callers that need the
        // outcome of the click wait on it again.
        Backend.await(() -> true);
    }

    private static View row(Activity activity, int recycler, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and reading
        // itemView then throws NullPointerException. Tests call row only after a wait has seen the
        // rows.
        return ((RecyclerView) activity.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's text in the view textId (null while a row is not laid out). */
    private static List<String> rows(Activity activity, int recycler, int textId) {
        RecyclerView list = activity.findViewById(recycler);
        List<String> texts = new ArrayList<>();
        // The guard checks the adapter on every pass, so a recycler with no adapter yet gives an
        // empty list instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A null stands in for each unlaid row, so the list size always equals the adapter's
            // item count, which home() and the paging test count on.
            texts.add(holder == null ? null : ((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> orderIds(Activity activity, int recycler) {
        List<String> ids = new ArrayList<>();
        // Strips the label prefix, so "订单号: D2026001" becomes "D2026001". A null for an unlaid row
        // stays null, which makes equality with an expected id list fail and keeps an await
        // polling.
        rows(activity, recycler, R.id.tv_order_id).forEach(t -> ids.add(t == null ? null : t.replace("订单号: ", "")));
        return ids;
    }

    private static void choose(Activity activity, int spinner, int position) {
        ((CustomSpinner) activity.findViewById(spinner)).performClick();
        // Relies on the spinner's click showing an AlertDialog; clickOnItem picks by zero-based
        // position in that dialog. Only the latest alert dialog is used, so no other dialog may
        // open in between.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
    }

    private static void search(Activity activity, String keyword) {
        type(activity, R.id.et_search, keyword);
        // Typing comes before the click because the search button reads the field when clicked.
        click(activity, R.id.btn_search);
    }

    private static boolean toast(String text) {
        // Only the most recent toast is compared, so a match followed by any other toast reads as
        // false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** A pull gesture on the refresh layout: up (dy < 0) at the end of the list loads more, down refreshes. */
    private static void pull(Activity activity, int refresh, int scroll, int dy) {
        ((ScrollView) activity.findViewById(scroll)).scrollTo(0, dy < 0 ? 1_000_000 : 0);
        // Before this, the scroll view was moved to its bottom for an upward pull (dy < 0) or to
        // its top for a downward one. That matches the layout's load-more and refresh ends.
        View layout = activity.findViewById(refresh);
        long t = SystemClock.uptimeMillis();
        // Coordinates are x = 100 and y starting at 200. With dy = -160 the finger goes down at
        // 200, moves to 120 then 40, and lifts at 40; with dy = 160 it runs 200, 280, 360, 360.
        int y = 200;
        // Each entry pairs an action with its y offset from the start. The half-way move gives the
        // layout two move events to track the drag.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}};
        for (int[] move : moves) {
            // Every event uses the same down time and event time t, and meta state 0.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, y + move[1], 0));
        }
    }

    private static JsonObject order(String orderId) {
        // Tests change an order by editing the object this returns, before the app next asks for
        // that order.
        return Backend.store().find("orders", "orderId", orderId);
    }

    private static JsonObject lastOrder() {
        // The last element of the orders array is the order just created by the submit before it.
        // An empty array would throw here.
        return Backend.store().array("orders").get(Backend.store().array("orders").size() - 1).getAsJsonObject();
    }

    private static String printCount(String orderId) {
        // Reads printCount from the order's first deposit entry. The failed-print test expects an
        // empty string when nothing was recorded.
        return Store.str(order(orderId).getAsJsonArray("deposits").get(0).getAsJsonObject(), "printCount");
    }

    /** What the printer (the seeded clerk's printer address) receives, read while the app writes. */
    private static Future<String> printer() throws Exception {
        // A socket to the same remote address and the PrinterManager.SPP service uuid, so its sink
        // collects the bytes written for that device.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(PrinterManager.SPP);
        // The sink is an InputStream of whatever is written to the socket's output stream.
        InputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
        // readAllBytes blocks until the stream ends, so the future only completes then; callers
        // bound it with get(5, SECONDS). Decoding as GBK makes the Chinese receipt text comparable
        // with the expected strings.
        return Executors.newSingleThreadExecutor().submit(() -> new String(sink.readAllBytes(), Charset.forName("GBK")));
    }

    @Test
    public void homeShowsThreeTabsWithCountsAndPagedListsAndItsHeaderOpensTheirScreens() {
        // Twelve copies of form F1 with ids FX0 to FX11 and an old createTime. With the three
        // seeded forms that makes 15: a first page of 10, a load-more page bringing the list to
        // 15, and a further pull that finds nothing more.
        JsonObject f1 = Backend.store().find("forms", "id", "F1");
        for (int i = 0; i < 12; i++) {
            JsonObject copy = f1.deepCopy();
            copy.addProperty("id", "FX" + i);
            copy.addProperty("createTime", "2020-01-01 00:00:00");
            Backend.store().array("forms").add(copy);
        }
        ClerkMainActivity home = home();
        assertEquals("我的派单", text(home, R.id.tv_header_title));
        // Asserted without waiting: home() returned once the adapter held at least three items,
        // and the first page must already be whole.
        assertEquals(10, rows(home, R.id.form_recycler, R.id.tv_status).size());
        pull(home, R.id.refresh, R.id.sv_form, -160);
        assertTrue(Backend.await(() -> rows(home, R.id.form_recycler, R.id.tv_status).size() == 15));
        pull(home, R.id.refresh, R.id.sv_form, -160);
        assertTrue(Backend.await(() -> home.findViewById(R.id.tv_nomore_data).getVisibility() == View.VISIBLE));
        // A downward pull refreshes and starts paging over, so the list drops back to the first
        // 10.
        pull(home, R.id.refresh, R.id.sv_form, 160);
        assertTrue(Backend.await(() -> rows(home, R.id.form_recycler, R.id.tv_status).size() == 10));

        tab(home, R.id.rb_deposit, R.id.deposit_recycler, ALL_ORDERS);
        assertEquals("订单列表", text(home, R.id.tv_header_title));
        // Switching to the deposit tab hides the dispatch form scroll view.
        assertEquals(View.GONE, home.findViewById(R.id.sv_form).getVisibility());
        assertTrue(Backend.await(() -> text(home, R.id.tv_deposit_yesterday_count).equals("昨日订单数: 1")));

        tab(home, R.id.rb_settle, R.id.settle_recycler, Arrays.asList("D2026001", "D2026003", "D2026004", "D2026002"));
        assertEquals("结算列表", text(home, R.id.tv_header_title));
        assertTrue(Backend.await(() -> text(home, R.id.tv_settle_all_count).equals("全部结算订单数: 4")));
        // No wait is needed here, because the all-count await above has already seen the settle
        // counts load.
        assertEquals("待结算订单数: 1", text(home, R.id.tv_unsettle_count));

        click(home, R.id.iv_add);
        assertEquals(AddDispatchOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.iv_calculator);
        assertEquals(CalculatorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Quitting starts the main screen, given by class name, clears the stored token to an
        // empty string, and finishes the home.
        click(home, R.id.iv_quit);
        assertEquals("com.elvino.jiumao.ui.MainActivityV2", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppSettings.getInstance().getToken());
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachStatusFilterListsItsOrdersAndSettlements() {
        ClerkMainActivity home = home();
        tab(home, R.id.rb_deposit, R.id.deposit_recycler, ALL_ORDERS);
        // 全部, 退款期内, 逾期中, 退款退货中, 已过期, 已退款
        List<List<String>> byStatus = Arrays.asList(ALL_ORDERS, Arrays.asList("D2026001", "D2026003"),
                Arrays.asList("D2026002"), Arrays.asList("D2026004"), Arrays.asList(), Arrays.asList());
        // Walking from the last status back to index 0 makes the first choice differ from the
        // default 全部, and ends on 全部 so the full list must come back. Index 4 expects the same
        // empty list as index 5, so that step passes at once.
        for (int i = byStatus.size() - 1; i >= 0; i--) {
            choose(home, R.id.order_spinner, i);
            List<String> expected = byStatus.get(i);
            assertTrue("status " + i, Backend.await(() -> expected.equals(orderIds(home, R.id.deposit_recycler))));
        }
        tab(home, R.id.rb_settle, R.id.settle_recycler, Arrays.asList("D2026001", "D2026003", "D2026004", "D2026002"));
        // Each settlement filter is paired by index with the one order it shows, e.g.
        // rb_settle_examine_count with D2026002.
        int[] filters = {R.id.rb_unsettle_count, R.id.rb_settle_examine_count, R.id.rb_settle_examine2_count, R.id.rb_settle_count};
        String[] settlements = {"D2026001", "D2026002", "D2026004", "D2026003"};
        for (int i = 0; i < filters.length; i++) {
            tab(home, filters[i], R.id.settle_recycler, Arrays.asList(settlements[i]));
        }
    }

    @Test
    public void searchFindsByKeywordInModes015AndOpensTheRowsAndAnEmptySearchListsNothing() {
        ClerkMainActivity home = home();
        // Searching from the dispatch tab opens the search in form mode, titled 我的派单搜索; the later
        // searches open from the deposit and settle tabs.
        click(home, R.id.iv_header_search);
        ClerkCustomerSearchActivity forms = next(home, ClerkCustomerSearchActivity.class);
        assertEquals("我的派单搜索", text(forms, R.id.tv_header_title));
        search(forms, "华为");
        assertTrue(Backend.await(() -> Arrays.asList("物品: 手机/华为/Mate 50/白色/256G")
                .equals(rows(forms, R.id.recycler, R.id.tv_product_name))));
        // A form row opens the dispatch detail with the form id as the "id" extra.
        row(forms, R.id.recycler, 0).performClick();
        assertEquals("F2", next(forms, ClerkDispatchOrderDetailActivity.class).getIntent().getStringExtra("id"));

        tab(home, R.id.rb_deposit, R.id.deposit_recycler, ALL_ORDERS);
        click(home, R.id.iv_header_search);
        ClerkCustomerSearchActivity orders = next(home, ClerkCustomerSearchActivity.class);
        // The status layout shows in the deposit-order mode of the search screen.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_status_layout).getVisibility());
        search(orders, "赵六");
        assertTrue(Backend.await(() -> Arrays.asList("D2026004", "D2026002").equals(orderIds(orders, R.id.recycler))));
        row(orders, R.id.recycler, 1).performClick();
        Intent detail = next(orders, DepositOrderDetailActivity.class).getIntent();
        assertEquals("D2026002", detail.getStringExtra("orderid"));
        // A row opened from the deposit search carries type 0.
        assertEquals(0, detail.getIntExtra("type", -1));
        search(orders, "没有这个客户");
        assertTrue(Backend.await(() -> orderIds(orders, R.id.recycler).isEmpty()));
        // With no results the no-more-data label stays hidden.
        assertEquals(View.GONE, orders.findViewById(R.id.tv_nomore_data).getVisibility());

        tab(home, R.id.rb_settle, R.id.settle_recycler, Arrays.asList("D2026001", "D2026003", "D2026004", "D2026002"));
        click(home, R.id.iv_header_search);
        ClerkCustomerSearchActivity settlements = next(home, ClerkCustomerSearchActivity.class);
        assertEquals("结算列表搜索", text(settlements, R.id.tv_header_title));
        search(settlements, "张三");
        assertTrue(Backend.await(() -> Arrays.asList("D2026001", "D2026003").equals(orderIds(settlements, R.id.recycler))));
        row(settlements, R.id.recycler, 0).performClick();
        detail = next(settlements, DepositOrderDetailActivity.class).getIntent();
        // Rows from the settlement search carry type 2 and the settlement's settleStatus, "1" for
        // the first row.
        assertEquals(2, detail.getIntExtra("type", -1));
        assertEquals("1", detail.getStringExtra("settleStatus"));
        // The settle-detail view inside the row opens SettleDetailActivity, not the order detail
        // the row itself opens.
        row(settlements, R.id.recycler, 0).findViewById(R.id.tv_settle_detail).performClick();
        assertEquals("D2026001", next(settlements, SettleDetailActivity.class).getIntent().getStringExtra("orderid"));
    }

    @Test
    public void orderDetailInModes012TakesRemarksAndSendsTheReturnCode() {
        ClerkMainActivity home = home();
        tab(home, R.id.rb_deposit, R.id.deposit_recycler, ALL_ORDERS);
        row(home, R.id.deposit_recycler, 0).performClick();
        DepositOrderDetailActivity detail = next(home, DepositOrderDetailActivity.class);
        // The detail and its remark list load separately, so both are awaited together.
        assertTrue(Backend.await(() -> text(detail, R.id.tv_user_name).equals("张三")
                && Arrays.asList("机身轻微磨损").equals(rows(detail, R.id.mark_recycler, R.id.tv_remark))));
        assertEquals("寄存中", text(detail, R.id.tv_order_status));
        assertEquals("3000元", text(detail, R.id.tv_deposit_amount));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_order_print).getVisibility());
        type(detail, R.id.et_order_remark, "屏幕已贴膜");
        click(detail, R.id.btn_remark);
        // After sending, the new remark is appended as the second row and the input is cleared.
        assertTrue(Backend.await(() -> rows(detail, R.id.mark_recycler, R.id.tv_remark).size() == 2));
        assertEquals("屏幕已贴膜", rows(detail, R.id.mark_recycler, R.id.tv_remark).get(1));
        assertEquals("", text(detail, R.id.et_order_remark));
        assertEquals("退货码", text(detail, R.id.tv_header_btn));
        // The header button (退货码) sends the return code; the store then holds a redeem code for
        // the order.
        click(detail, R.id.tv_header_btn);
        assertTrue(Backend.await(() -> toast("已发送")));
        assertNotNull(Backend.store().redeemCode("D2026001"));
        click(detail, R.id.btn_renewal);
        // Renewal and buyback start for a result, so they are read from the for-result queue, not
        // the plain one.
        assertEquals(RenewalActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(detail, R.id.btn_buyback);
        assertEquals(BuyBackPayActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(detail, R.id.btn_check_contract);
        // The contract page url is the server's api url plus h5/contract.html.
        assertEquals(Backend.server().apiUrl() + "h5/contract.html", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
        click(detail, R.id.btn_download_contract);
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
        click(detail, R.id.btn_copy_verify);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied verify link ends with the order id as a query parameter.
        assertTrue(Backend.await(() -> clipboard.getText() != null && clipboard.getText().toString().endsWith("verify.html?orderId=D2026001")));

        // An order the back-end does not have (its detail has no data) shows nothing.
        int toasts = ShadowToast.shownToastCount();
        // Built without a type extra. Whether it shows a toast is checked below, together with the
        // mode 1 screen.
        Robolectric.buildActivity(DepositOrderDetailActivity.class, new Intent().putExtra("orderid", "D2026999")).setup();
        // Mode 1, a customer's order (the service role's screens open it): no return code, no print.
        // Its member is verified and it has no contract info yet: the contract buttons ask to sign it.
        order("D2026002").remove("fadada");
        // With the fadada info removed and memberFadadaStatus "2", both contract buttons lead to
        // signing: copy puts the sign link on the clipboard and verify opens a page titled 合同签署.
        order("D2026002").addProperty("memberFadadaStatus", "2");
        Intent customerOrder = new Intent(home, DepositOrderDetailActivity.class).putExtra("orderid", "D2026002").putExtra("type", 1);
        DepositOrderDetailActivity mode1 = Robolectric.buildActivity(DepositOrderDetailActivity.class, customerOrder).setup().get();
        assertTrue(Backend.await(() -> text(mode1, R.id.tv_user_name).equals("赵六")));
        // The toast count is unchanged since before the missing order, so neither the order with
        // no data nor mode 1 showed a toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(mode1, R.id.btn_copy_contract);
        assertTrue(Backend.await(() -> clipboard.getText().toString().endsWith("sign.html?orderId=D2026002")));
        click(mode1, R.id.btn_verify);
        Intent[] sign = new Intent[1];
        // The started intent is polled until one with the signing title appears.
        assertTrue(Backend.await(() -> (sign[0] = shadowOf(mode1).getNextStartedActivity()) != null && "合同签署".equals(sign[0].getStringExtra("title"))));
        assertEquals("逾期中", text(mode1, R.id.tv_order_status));
        assertEquals(View.GONE, mode1.findViewById(R.id.tv_header_btn).getVisibility());
        // Mode 1 hides both the return-code header button and the print action.
        assertEquals(View.GONE, mode1.findViewById(R.id.tv_order_print).getVisibility());

        tab(home, R.id.rb_settle, R.id.settle_recycler, Arrays.asList("D2026001", "D2026003", "D2026004", "D2026002"));
        row(home, R.id.settle_recycler, 0).performClick();
        DepositOrderDetailActivity mode2 = next(home, DepositOrderDetailActivity.class);
        assertTrue(Backend.await(() -> text(mode2, R.id.tv_user_name).equals("张三")));
        assertEquals("结算", text(mode2, R.id.bt_settle));
        click(mode2, R.id.bt_settle);
        ShadowActivity.IntentForResult settle = shadowOf(mode2).getNextStartedActivityForResult();
        // The settle button starts for a result with request code 3, passing the order id.
        assertEquals(3, settle.requestCode);
        assertEquals("D2026001", settle.intent.getStringExtra("orderid"));
    }

    @Test
    public void aPrintFromTheListWritesTheReceiptToThePrinterAndIsRecorded() throws Exception {
        ClerkMainActivity home = home();
        tab(home, R.id.rb_deposit, R.id.deposit_recycler, ALL_ORDERS);
        // The sink is opened before the click so the reader is in place when the app writes.
        Future<String> printed = printer();
        row(home, R.id.deposit_recycler, 0).findViewById(R.id.tv_order_print).performClick();
        assertTrue(Backend.await(() -> toast(PrinterManager.SUCCESS)));
        String receipt = printed.get(5, TimeUnit.SECONDS);
        assertTrue(receipt, receipt.contains("寄存单"));
        assertTrue(receipt, receipt.contains("订单编号: D2026001\n"));
        assertTrue(receipt, receipt.contains("寄存人: 张三\n电话: 13800000001\n"));
        assertTrue(receipt, receipt.contains("寄存物品: 手机/苹果/iPhone 13/黑色/128G\n"));
        // The receipt holds the deposit and service fee lines in this order; a change in line
        // order or separator breaks the match.
        assertTrue(receipt, receipt.contains("寄存金额: 3000元\n服务费: 180元\n"));
        assertTrue(receipt, receipt.contains("经办人: 李店员 13800000002\n"));
        assertTrue(receipt, receipt.contains("客服: 王客服 13800000003\n"));
        // A successful print is recorded by raising the first deposit's printCount to "1".
        assertTrue(Backend.await(() -> printCount("D2026001").equals("1")));

        // Next an order without deposit info: the first order's deposit is not reported again; then an
        // order gone from the back-end (its detail has no data): nothing prints and nothing is shown.
        order("D2026004").getAsJsonArray("deposits").remove(0);
        // The shadow device is reset before opening a second sink, since the first was already
        // read to its end.
        ShadowBluetoothDevice.reset();
        printed = printer();
        int toasts = ShadowToast.shownToastCount();
        row(home, R.id.deposit_recycler, 1).findViewById(R.id.tv_order_print).performClick();
        // Exactly one new toast, and it is the success text: printing an order without deposit
        // info reports nothing else.
        assertTrue(Backend.await(() -> ShadowToast.shownToastCount() == toasts + 1 && toast(PrinterManager.SUCCESS)));
        assertTrue(printed.get(5, TimeUnit.SECONDS).contains("订单编号: D2026004\n"));
        // D2026002 is dropped from the store while its row, index 2, stays in the list.
        Backend.store().array("orders").remove(order("D2026002"));
        row(home, R.id.deposit_recycler, 2).findViewById(R.id.tv_order_print).performClick();
        // await is expected to time out after 1000 ms. Neither a second recorded print of D2026001
        // nor any further toast may appear.
        assertFalse(Backend.await(() -> printCount("D2026001").equals("2") || ShadowToast.shownToastCount() > toasts + 1, 1000));
    }

    @Test
    public void withBluetoothOffThePrintAsksToTurnItOnAndPrintsOnceItIsOn() throws Exception {
        ClerkMainActivity home = home();
        tab(home, R.id.rb_deposit, R.id.deposit_recycler, ALL_ORDERS);
        row(home, R.id.deposit_recycler, 0).performClick();
        DepositOrderDetailActivity detail = next(home, DepositOrderDetailActivity.class);
        assertTrue(Backend.await(() -> text(detail, R.id.tv_user_name).equals("张三")));
        // Turned off only after the detail has loaded, so only the print path sees the adapter
        // off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(detail, R.id.tv_order_print);
        ShadowActivity.IntentForResult ask = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // The enable request is started for a result with request code 99.
        assertEquals(99, ask.requestCode);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth is on again and the sink opened before the RESULT_OK is delivered, because the
        // print runs on that result.
        Future<String> printed = printer();
        shadowOf(detail).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(printed.get(5, TimeUnit.SECONDS).contains("寄存人: 张三\n"));
        assertTrue(Backend.await(() -> printCount("D2026001").equals("1")));
    }

    @Test
    public void aPrintThatFailsIsShownAndNotRecorded() throws Exception {
        ClerkMainActivity home = home();
        tab(home, R.id.rb_deposit, R.id.deposit_recycler, ALL_ORDERS);
        click(home, R.id.iv_header_search);
        ClerkCustomerSearchActivity search = next(home, ClerkCustomerSearchActivity.class);
        search(search, "张三");
        assertTrue(Backend.await(() -> Arrays.asList("D2026001", "D2026003").equals(orderIds(search, R.id.recycler))));
        // The printer does not answer: its connection is closed.
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55").createRfcommSocketToServiceRecord(PrinterManager.SPP).close();
        row(search, R.id.recycler, 0).findViewById(R.id.tv_order_print).performClick();
        // The toast carries the socket's own error text after the failure prefix.
        assertTrue(Backend.await(() -> "打印失败: socket closed".equals(ShadowToast.getTextOfLatestToast())));
        // An order gone from the back-end (its detail has no data): nothing prints and nothing is shown.
        Backend.store().array("orders").remove(order("D2026003"));
        // Counted after the failure toast, so only toasts from the next click would raise it.
        int toasts = ShadowToast.shownToastCount();
        row(search, R.id.recycler, 1).findViewById(R.id.tv_order_print).performClick();
        // The condition never holds, so this only waits 500 ms for any late toast.
        Backend.await(() -> false, 500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The failed print of D2026001 left no print count.
        assertEquals("", printCount("D2026001"));
    }

    @Test
    public void aCopyCarriesTheOrderRemarkIntoTheNewOrderAndALongPressCopiesTheBarePhone() {
        // Set before home() builds the list, so row 2 (D2026002) is shown with status "6".
        order("D2026002").addProperty("orderStatus", "6");
        ClerkMainActivity home = home();
        tab(home, R.id.rb_deposit, R.id.deposit_recycler, ALL_ORDERS);
        View row = row(home, R.id.deposit_recycler, 2);
        row.findViewById(R.id.tv_phone).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // A long press copies the bare number, without the label the row shows.
        assertEquals("13800000004", clipboard.getText().toString());
        row.findViewById(R.id.iv_copy).performClick();
        AddDispatchOrderActivity copy = next(home, AddDispatchOrderActivity.class);
        assertEquals("复制订单", text(copy, R.id.tv_header_title));
        // The copy screen is prefilled from the source order, its remark included.
        assertEquals("客户要求短信提醒", text(copy, R.id.et_order_remark));
        assertEquals("13800000004", text(copy, R.id.et_member_phone));
        assertEquals("Mate 50", text(copy, R.id.et_product_model));
        click(copy, R.id.btn_submit);
        assertTrue(Backend.await(copy::isFinishing));
        JsonObject made = lastOrder();
        assertEquals("客户要求短信提醒", Store.str(made, "orderRemark"));
        // The new order keeps the source order's member, id "4".
        assertEquals("4", Store.str(made, "memberId"));
    }

    @Test
    public void aNewOrderTakesTheCustomerAndTheFeeAndTheCalculatorComputesIt() {
        ClerkMainActivity home = home();
        click(home, R.id.iv_add);
        AddDispatchOrderActivity add = next(home, AddDispatchOrderActivity.class);
        type(add, R.id.et_member_phone, "13800000001");
        click(add, R.id.btn_query);
        assertTrue(Backend.await(() -> text(add, R.id.tv_member_name).equals("客户: 张三")));
        type(add, R.id.et_product_type, "手机");
        type(add, R.id.et_product_brand, "小米");
        type(add, R.id.et_product_model, "小米 13");
        type(add, R.id.et_deposit_amount, "2000");
        type(add, R.id.et_deposit_day, "10");
        click(add, R.id.btn_cal_fee);
        // 2000 for 10 days gives a fee of 40. The calculator's 1000 for 30 days gives 60, so both
        // cases fit one daily rate of 0.2% (2000×10×0.002 = 40, 1000×30×0.002 = 60).
        assertTrue(Backend.await(() -> text(add, R.id.et_deposit_fee).equals("40")));
        choose(add, R.id.sp_pay_type, 1);
        click(add, R.id.btn_submit);
        assertTrue(Backend.await(add::isFinishing));
        JsonObject made = lastOrder();
        assertEquals("小米 13", Store.str(made, "productModel"));
        // Spinner position 1 is stored as payType "2".
        assertEquals("2", Store.str(made, "payType"));
        // A new order's first deposit starts with payStatus "0".
        assertEquals("0", Store.str(made.getAsJsonArray("deposits").get(0).getAsJsonObject(), "payStatus"));

        click(home, R.id.iv_calculator);
        CalculatorActivity calculator = next(home, CalculatorActivity.class);
        type(calculator, R.id.et_deposit_amount, "1000");
        type(calculator, R.id.et_deposit_day, "30");
        click(calculator, R.id.btn_calculate);
        // The total adds the fee to the amount: 1000 + 60 = 1060.
        assertTrue(Backend.await(() -> text(calculator, R.id.tv_order_amount).equals("合计: 1060元")));
        assertEquals("服务费: 60元", text(calculator, R.id.tv_deposit_fee));
        type(calculator, R.id.et_deposit_day, "");
        click(calculator, R.id.btn_calculate);
        // An empty day count makes the calculator show the input error toast instead of a result.
        assertTrue(Backend.await(() -> toast("请输入正确的金额和天数")));
    }

    @Test
    public void aDispatchFormOpensEditableAndSavesAndItsPhoneDials() {
        ClerkMainActivity home = home();
        row(home, R.id.form_recycler, 0).findViewById(R.id.tv_phone).performClick();
        // Tapping the phone in a form row starts a dial intent with a tel: uri.
        assertEquals(Uri.parse("tel:13800000001"), shadowOf(home).getNextStartedActivity().getData());
        row(home, R.id.form_recycler, 0).performClick();
        ClerkDispatchOrderDetailActivity form = next(home, ClerkDispatchOrderDetailActivity.class);
        assertTrue(Backend.await(() -> text(form, R.id.et_product_model).equals("iPhone 13")));
        assertEquals("客户: 张三 13800000001", text(form, R.id.tv_member));
        type(form, R.id.et_product_imei, "356700000000099");
        click(form, R.id.btn_save);
        assertTrue(Backend.await(form::isFinishing));
        // Saving writes the edited IMEI back onto form F1 in the store.
        assertEquals("356700000000099", Store.str(Backend.store().find("forms", "id", "F1"), "productImei"));
    }

    @Test
    public void settlingUploadsTheVoucherAndSendsItWithTheType() {
        ClerkMainActivity home = home();
        tab(home, R.id.rb_settle, R.id.settle_recycler, Arrays.asList("D2026001", "D2026003", "D2026004", "D2026002"));
        row(home, R.id.settle_recycler, 0).findViewById(R.id.tv_settle_detail).performClick();
        SettleDetailActivity settle = next(home, SettleDetailActivity.class);
        assertTrue(Backend.await(() -> text(settle, R.id.tv_status).equals("待结算")));
        click(settle, R.id.btn_settle);
        // Checked at once with no wait: the missing-voucher check runs in the click itself.
        assertTrue(toast("请上传结算凭证"));
        click(settle, R.id.btn_pick_voucher);
        ShadowActivity.IntentForResult pick = shadowOf(settle).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri image = Uri.parse("content://media/voucher.jpg");
        // The three registered bytes are what the content resolver returns for the picked image
        // uri.
        shadowOf(settle.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(settle).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The upload must be stored and the latest dialog no longer showing before a settlement
        // type is chosen.
        assertTrue(Backend.await(() -> Backend.store().array("uploads").size() == 1 && !ShadowDialog.getLatestDialog().isShowing()));
        choose(settle, R.id.sp_settle_type, 2);
        click(settle, R.id.btn_settle);
        assertTrue(Backend.await(() -> text(settle, R.id.tv_status).equals("待审核")));
        JsonObject settled = Backend.store().find("settlements", "id", "D2026001");
        // Spinner position 2 is stored as settlementType "3", and the image field holds the
        // uploaded file's path.
        assertEquals("3", Store.str(settled, "settlementType"));
        assertTrue(Store.str(settled, "img").contains("/upload/"));
        // The settle screen sets RESULT_OK for the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(settle).getResultCode());
    }

    @Test
    public void theServiceRolesFormSearchOpensTheApplicationOrGivesTheFormToAClerkOfItsArea() {
        // Signing in as "C" runs the search under the service role.
        Backend.signIn("C");
        JsonObject f1 = Backend.store().find("forms", "id", "F1");
        // Status "2" with an empty servicerId leaves F1 processed but with no clerk, so its detail
        // asks for one.
        f1.addProperty("status", "2");
        f1.addProperty("servicerId", "");
        // A bare set-up Activity only serves as the intent's context; type 2 selects the service
        // form search.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), ClerkCustomerSearchActivity.class).putExtra("type", 2);
        ClerkCustomerSearchActivity search = Robolectric.buildActivity(ClerkCustomerSearchActivity.class, intent).setup().get();
        // An empty keyword lists every form: two processed and F3 unprocessed.
        search(search, "");
        assertTrue(Backend.await(() -> rows(search, R.id.recycler, R.id.tv_status).equals(Arrays.asList("已处理", "已处理", "未处理"))));
        row(search, R.id.recycler, 2).performClick();
        Intent edit = shadowOf(search).getNextStartedActivity();
        assertEquals(ApplyV2Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(3, edit.getIntExtra("type", 0));
        // The unprocessed row opens the application screen with type 3 and the form id in formid.
        assertEquals("F3", edit.getStringExtra("formid"));
        row(search, R.id.recycler, 0).performClick();
        ServiceDispatchOrderDetailActivity form = next(search, ServiceDispatchOrderDetailActivity.class);
        assertTrue(Backend.await(() -> text(form, R.id.tv_clerk).equals("店员: 请选择")));
        click(form, R.id.btn_submit);
        assertTrue(toast("请选择店员"));
        click(form, R.id.tv_clerk);
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The dialog's confirm button is found by its text in the dialog's view tree.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("店员: 李店员", text(form, R.id.tv_clerk));
        click(form, R.id.btn_submit);
        assertTrue(Backend.await(form::isFinishing));
        // Confirming the selected clerk and submitting stores that clerk's id, "2", on F1.
        assertEquals("2", Store.str(f1, "servicerId"));
    }

    /**
     * Depth-first search for the first TextView whose text matches; clicking it returns
     * performClick's result. A match whose click returns false lets the search go on in later
     * siblings.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
