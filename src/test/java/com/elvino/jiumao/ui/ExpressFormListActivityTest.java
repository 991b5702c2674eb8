/*
 * Robolectric tests for the courier flow: the parcel list loaded from the test back-end, the
 * detail screen a row opens, the add dialog with its company picker, and the retry state after a
 * failed load. setUp starts the back-end and signs in before each test, so every list load sees
 * the same seeded forms. openRow drives list, tap and detail in that order, because the detail
 * screen is built from the Intent that the row tap started. Submissions are checked both on screen
 * and in the back-end store.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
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

@RunWith(RobolectricTestRunner.class)
public class ExpressFormListActivityTest {

    /**
     * Set by openList and shared by the helpers within one test, so anything that reads them must
     * run after openList.
     */
    private ExpressFormListActivity list;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("M");
    }

    private void openList() {
        list = Robolectric.buildActivity(ExpressFormListActivity.class).setup().get();
        recycler = list.findViewById(R.id.recycler);
    }

    /** Opens the list, taps its row and opens the detail screen the row starts. */
    private ExpressDetailV2Activity openRow(int position) {
        openList();
        // Two rows are expected from the seeded data; waiting here keeps getChildAt from returning
        // null while the load is still in flight.
        assertTrue(Backend.await(() -> recycler.getChildCount() == 2));
        recycler.getChildAt(position).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ExpressDetailV2Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExpressDetailV2Activity.class, intent).setup().get();
    }

    /** A tap; then the main looper runs what it posted (ButterKnife's debounce re-enables taps). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string, visiting children in
     * index order. It returns null when nothing matches, so a caller that calls performClick on
     * the result gets a NullPointerException if the label is missing. contentEquals compares
     * against the CharSequence without turning it into a String first.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the add button and the company field: the picker of the dictionary comes up. */
    private Dialog openCompanyPicker(ExpressDetailV2Activity detail) {
        click(detail.findViewById(R.id.btn_add_express));
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.et_express_company).performClick();
        // The picker appears asynchronously, so the wait is for the latest dialog to stop being
        // the add dialog. The add dialog is returned because the company and number fields live
        // there, while callers read the picker through getLatestDialog.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != add));
        return add;
    }

    @Test
    public void aRowOpensItsParcelWhereTheCustomerAddsCourierAndNumberAndCopiesTheAddress() {
        ExpressDetailV2Activity detail = openRow(0);
        assertEquals("手机/苹果/iPhone 13/128G/黑色", text(list.findViewById(R.id.recycler), R.id.tv_product_info));
        assertEquals("添加快递", text(detail.findViewById(R.id.header), R.id.tv_header_title));
        assertEquals("180元", text(detail.getWindow().getDecorView(), R.id.tv_deposit_fee));
        assertEquals("旧猫寄存中心", text(detail.getWindow().getDecorView(), R.id.tv_shoujian_name));

        click(detail.findViewById(R.id.tv_shoujian_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("旧猫寄存中心 01088886666 北京市朝阳区建外街道8号旧猫寄存中心", clipboard.getText().toString());

        Dialog add = openCompanyPicker(detail);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Value 1 selects the second entry of the picker; the assertion below expects that entry
        // to fill the company field of the add dialog.
        findPicker(picker.getWindow().getDecorView()).setValue(1);
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("中通快递", ((EditText) add.findViewById(R.id.et_express_company)).getText().toString());
        ((EditText) add.findViewById(R.id.et_express_no)).setText("ZT1234567890");
        add.findViewById(R.id.btn_confirm).performClick();

        JsonObject form = Backend.store().find("forms", "id", "F1");
        // The header switching to the sent title signals that the submission finished, so the
        // store values below are checked only after this wait.
        assertTrue(Backend.await(() -> "邮寄详情".equals(text(detail.findViewById(R.id.header), R.id.tv_header_title))));
        assertEquals("ZT1234567890", Store.str(form, "expressNo"));
        assertEquals("中通快递", Store.str(form, "expressCompany"));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_add_express).getVisibility());
        assertEquals("中通快递", text(detail.getWindow().getDecorView(), R.id.tv_jichu_company));
    }

    /**
     * Same depth-first search as findText, but for the first NumberPicker; returns null when the
     * tree holds none.
     */
    static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aParcelAlreadySentIsReadOnlyAndOneComingBackShowsItsCourier() {
        // Giving form F1 a company and a number before the list opens makes its row open in the
        // read-only state.
        JsonObject form = Backend.store().find("forms", "id", "F1");
        form.addProperty("expressCompany", "顺丰速运");
        form.addProperty("expressNo", "SF100");
        ExpressDetailV2Activity sent = openRow(0);
        assertEquals("邮寄详情", text(sent.findViewById(R.id.header), R.id.tv_header_title));
        assertEquals(View.GONE, sent.findViewById(R.id.rl_add_express).getVisibility());
        assertEquals("SF100", text(sent.getWindow().getDecorView(), R.id.tv_jichu_no));

        ExpressDetailV2Activity back = openRow(1);
        assertEquals("收货详情", text(back.findViewById(R.id.header), R.id.tv_header_title));
        assertEquals(View.GONE, back.findViewById(R.id.rl_add_express).getVisibility());
        assertEquals("还未填写", text(back.getWindow().getDecorView(), R.id.tv_express_company));
    }

    @Test
    public void noCompanyChosenSendsNothing() {
        // Removing every express_company dictionary row leaves the picker empty, so confirming it
        // puts no company into the field.
        Backend.store().where("dictionary", "type", "express_company")
                .forEach(row -> Backend.store().array("dictionary").remove(row));
        ExpressDetailV2Activity detail = openRow(0);
        Dialog add = openCompanyPicker(detail);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) add.findViewById(R.id.et_express_no)).setText("ZT1");
        add.findViewById(R.id.btn_confirm).performClick();

        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        // The stored number stays empty and the add section stays visible, so the failed
        // validation must not reach the back-end.
        assertEquals("", Store.str(Backend.store().find("forms", "id", "F1"), "expressNo"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_add_express).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheRetryStateAndRetryLoads() {
        String api = AppSettings.getInstance().getApiUrl();
        // Port 1 on localhost makes the load fail. The previous URL is kept in api so that the
        // retry can reach the back-end again.
        AppSettings.getInstance().setApiUrl("http://127.0.0.1:1/api/");
        openList();
        View tips = list.findViewById(R.id.ll_tips_layout);
        assertTrue(Backend.await(() -> tips.getVisibility() == View.VISIBLE));

        AppSettings.getInstance().setApiUrl(api);
        click(list.findViewById(R.id.btn_refresh));
        assertTrue(Backend.await(() -> recycler.getChildCount() == 2));
        assertEquals(View.GONE, tips.getVisibility());
    }
}
