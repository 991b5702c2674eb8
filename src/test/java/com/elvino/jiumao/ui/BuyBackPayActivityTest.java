/*
 * Robolectric tests for the buy-back payment screen of order D2026001 and the screens it starts:
 * voucher upload, address entry, WeChat payment and the success page. openPay opens the screen
 * with a type extra and waits until the order has loaded. Each test then chooses a payment or
 * delivery method with click, follows the started intent with next, builds that screen from it
 * with start, and hands its result back to the pay screen with receiveResult. Payment rows the
 * test back end writes for the order are read through payments(), and await allows up to 20 s for
 * each asynchronous step.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;
import config.AppSettings;
import testutil.Backend;
import testutil.WeChat;

@RunWith(RobolectricTestRunner.class)
public class BuyBackPayActivityTest {

    /**
     * Set by openPay; a test can reassign it when it reopens the screen.
     */
    private BuyBackPayActivity pay;

    @Before
    public void signIn() {
        Backend.start();
        Backend.signIn("M");
    }

    /** The buy-back screen of order D2026001 (an old order of 3000元, not overdue). */
    private BuyBackPayActivity openPay(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyBackPayActivity.class)
                .putExtra("orderid", "D2026001").putExtra("isOld", "1").putExtra("type", type);
        pay = Robolectric.buildActivity(BuyBackPayActivity.class, intent).setup().get();
        // The end time is filled only once the order reply arrives, so after this wait the amounts
        // are already shown.
        assertTrue(await(() -> text(pay, R.id.tv_end_time).length() > 0));
        return pay;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view between runs of the main looper (ButterKnife ignores a click until it has run). */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity starts next (expected: its class, null for any). */
    private static Intent next(Activity activity, Class<?> expected) {
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] started = new Intent[1];
        // Each poll takes the next started activity off the queue; polling stops at the first one
        // that is not null.
        assertTrue(await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        if (expected != null) {
            assertEquals(expected.getName(), started[0].getComponent().getClassName());
        }
        return started[0];
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Backend.await with room for a busy machine. */
    private static boolean await(BooleanSupplier condition) {
        return Backend.await(condition, 20000);
    }

    private static List<JsonObject> payments() {
        return Backend.store().where("payments", "orderId", "D2026001");
    }

    @Test
    public void feesAndAccountsThenAlipayVoucher() throws IOException {
        openPay(-1);
        assertEquals("3000元", text(pay, R.id.tv_deposit_amount));
        assertEquals("3000元", text(pay, R.id.tv_total_fee));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_ali_pay).getVisibility());
        click(pay, R.id.rb_bank);
        // Choosing bank transfer reveals the receiving account, whose number the copy button puts
        // on the clipboard.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_bank_info).getVisibility());
        assertEquals("中国工商银行北京朝阳支行", text(pay, R.id.tv_bank_name));
        click(pay, R.id.btn_copy_account_number);
        ClipboardManager clipboard = (ClipboardManager) pay.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6222020200000000088", clipboard.getText().toString());
        click(pay, R.id.btn_zflc);
        assertEquals("支付流程", next(pay, WebActivity.class).getStringExtra("title"));
        ((ImageView) pay.findViewById(R.id.iv_ali_qrcode)).setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // true means the long-click handler consumed the press.
        assertTrue(pay.findViewById(R.id.iv_ali_qrcode).performLongClick());
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());

        click(pay, R.id.rb_zhifubao);
        click(pay, R.id.btn_submit);
        Intent upload = next(pay, SubmitCertificateActivity.class);
        // The upload screen receives payType 0 for Alipay and redeemType 1 from this screen.
        assertEquals(0, upload.getIntExtra("payType", -1));
        assertEquals(1, upload.getIntExtra("redeemType", -1));
        SubmitCertificateActivity voucher = start(SubmitCertificateActivity.class, upload);
        click(voucher, R.id.iv_voucher);
        // The voucher image is chosen through ACTION_GET_CONTENT; the test answers it with a file
        // URI.
        Intent pick = shadowOf(voucher).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real PNG is written to the cache so the upload screen can decode the picked image.
        File image = new File(voucher.getCacheDir(), "transfer.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(voucher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        click(voucher, R.id.btn_submit);
        assertTrue(await(voucher::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(voucher).getResultCode());
        JsonObject payment = payments().get(0);
        // payType, redeemType and payStatus are compared as one list so a failure shows all three
        // values together.
        assertEquals(Arrays.asList("0", "2", "0"), Arrays.asList(Store.str(payment, "payType"),
                Store.str(payment, "redeemType"), Store.str(payment, "payStatus")));
        // The voucher URL points into the test server's upload path, under a U-prefixed numeric
        // folder.
        assertTrue(Store.str(payment, "payVoucher").matches("http://.*/api/upload/U\\d+/voucher.jpg"));

        // An OK result from the upload finishes the pay screen with OK as well.
        shadowOf(pay).receiveResult(upload, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /** Picks the named item in the list picker that opens next. */
    private static void pickArea(Dialog before, String name) {
        // Waits for a dialog other than before, since confirming one picker opens the next one.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker picker = (NumberPicker) root.getChildAt(1);
        // Selects the entry by its displayed name rather than by a fixed index.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(name));
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
    }

    @Test
    public void deliveryAsksForAnAddressFirst() {
        openPay(-1);
        click(pay, R.id.rb_delivery);
        click(pay, R.id.btn_submit);
        // Choosing delivery with no saved address sends the user to the address screen first.
        Intent ask = next(pay, AddAddressActivity.class);
        assertEquals("您还未填写收货地址，请先填写收货地址", ShadowToast.getTextOfLatestToast());

        AddAddressActivity address = start(AddAddressActivity.class, ask);
        ((TextView) address.findViewById(R.id.et_name)).setText("张三");
        ((TextView) address.findViewById(R.id.et_phone)).setText("13800000001");
        click(address, R.id.btn_save);
        // Name and phone alone are refused until an area and street are filled in.
        assertEquals("请填写完整的收货地址", ShadowToast.getTextOfLatestToast());
        click(address, R.id.tv_area);
        // Province, city and district pickers open one after another; each call passes the current
        // dialog so it waits for the next.
        pickArea(ShadowDialog.getLatestDialog(), "北京市");
        pickArea(ShadowDialog.getLatestDialog(), "北京市");
        pickArea(ShadowDialog.getLatestDialog(), "朝阳区");
        assertEquals("北京市 北京市 朝阳区", text(address, R.id.tv_area));
        ((TextView) address.findViewById(R.id.et_full_address)).setText("建外街道1号");
        click(address, R.id.btn_save);
        assertTrue(await(address::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        JsonObject saved = Backend.store().user("1").getAsJsonObject("address");
        // The saved address keeps the area id together with the district name and the street.
        assertEquals("110105 朝阳区 建外街道1号", Store.str(saved, "areaId") + " " + Store.str(saved, "areaName")
                + " " + Store.str(saved, "fullAddress"));

        shadowOf(pay).receiveResult(ask, Activity.RESULT_OK, null);
        // With the address saved, submitting again goes on to the voucher upload with redeemType 0
        // for delivery.
        assertEquals(0, next(pay, SubmitCertificateActivity.class).getIntExtra("redeemType", -1));
    }

    @Test
    public void weChatPaymentNeedsWeChatAndItsAnswer() {
        // newPayMode set in the back-end config turns on in-app WeChat payment and its fee.
        Backend.store().config().addProperty("newPayMode", true);
        openPay(-1);
        click(pay, R.id.rb_weixin);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_wx_pay).getVisibility());
        assertEquals("18元", text(pay, R.id.tv_wx_charge_fee));
        // The WeChat fee is added to the deposit: 3000 + 18 gives 3018.0, shown with one decimal
        // place.
        assertEquals("3018.0元", text(pay, R.id.tv_total_fee));

        click(pay, R.id.btn_submit);
        // Without WeChat installed only a toast appears and no screen is started.
        assertTrue(await(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        WeChat.install();
        click(pay, R.id.btn_submit);
        Intent request = next(pay, null);
        assertEquals(WeChat.PACKAGE, request.getComponent().getPackageName());
        // The pay request carries "wx" plus the id of the order's second payment row, whose amount
        // is the 3018 total.
        assertEquals("wx" + Store.str(payments().get(1), "id"), request.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("3018", Store.str(payments().get(1), "amount"));
        // WeChat answer -2 cancels: a toast appears and the pay screen stays open.
        WeChat.answer(-2);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        click(pay, R.id.btn_submit);
        next(pay, null);
        // A fresh submit sends a new request, and answer 0 counts as success and opens the success
        // page.
        WeChat.answer(0);
        Intent success = next(pay, BuyBackSuccessActivity.class);
        assertEquals(1, success.getIntExtra("type", 0));
        BuyBackSuccessActivity done = start(BuyBackSuccessActivity.class, success);
        assertEquals("支付成功，我们会尽快为您办理", text(done, R.id.tv_result));
        click(done, R.id.btn_done);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(pay).receiveResult(success, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
        // Every payment row for the order shows payStatus "0" after the WeChat success.
        payments().forEach(p -> assertEquals("0", Store.str(p, "payStatus")));
    }

    @Test
    public void aPayMethodPickedBeforeTheFeeArrivesOrWithoutItStillSwitches() {
        Backend.store().config().addProperty("newPayMode", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyBackPayActivity.class)
                .putExtra("orderid", "D2026001").putExtra("isOld", "1");
        // Only create has run, so this click on WeChat lands before the fee reply arrives.
        ActivityController<BuyBackPayActivity> early = Robolectric.buildActivity(BuyBackPayActivity.class, intent).create();
        early.get().findViewById(R.id.rb_weixin).performClick();
        pay = early.start().resume().visible().get();
        // Once the fee arrives, the earlier WeChat choice still shows its panel and the total with
        // the fee.
        assertTrue(await(() -> text(pay, R.id.tv_wx_charge_fee).length() > 0));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_wx_pay).getVisibility());
        assertEquals("3018.0元", text(pay, R.id.tv_total_fee));

        // The fee request fails: WeChat takes the voucher path.
        AppSettings.getInstance().setApiUrl("http://127.0.0.1:1/api/");
        pay = start(BuyBackPayActivity.class, intent);
        // The failed request shows a toast; waiting for it ensures the failure has been handled
        // before switching.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        click(pay, R.id.rb_bank);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_bank_info).getVisibility());
        click(pay, R.id.rb_weixin);
        // Without a fee, WeChat shows the QR code panel instead of in-app payment.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_wx_qr_pay).getVisibility());
        click(pay, R.id.btn_submit);
        // Submitting on that path leads to the voucher upload with payType 1.
        assertEquals(1, next(pay, SubmitCertificateActivity.class).getIntExtra("payType", -1));
    }

    @Test
    public void typeZeroIsReadOnly() {
        openPay(0);
        assertEquals("3000元", text(pay, R.id.tv_total_fee));
        // In type 0 the submit button, the buy-back choice and the payment-steps button are all
        // hidden.
        for (int id : new int[]{R.id.btn_submit, R.id.ll_buyback_type, R.id.btn_zflc}) {
            assertEquals(View.GONE, pay.findViewById(id).getVisibility());
        }
    }
}
