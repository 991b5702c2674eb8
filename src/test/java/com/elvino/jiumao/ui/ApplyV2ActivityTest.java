/*
 * Robolectric tests for the deposit application form, opened with productType "相机" by signed-in
 * member "M". fillAllButAmount types a product name and uses pick to answer the day picker and
 * four successive location pickers, then completes the street. One test adds an amount and
 * submits, the other submits without it. The size of the store's "forms" array is read before
 * submitting, so the new row is found at that index, and a refused submit shows as an unchanged
 * size.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.elvino.jiumao.R;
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
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApplyV2ActivityTest {

    private ApplyV2Activity activity;
    /**
     * The picker confirmed last; pick waits for a different dialog, because the confirmed one can
     * still be the latest dialog.
     */
    private Dialog lastPicker;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("M");
        Intent intent = new Intent().putExtra("productType", "相机");
        activity = Robolectric.buildActivity(ApplyV2Activity.class, intent).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the next list picker, turns it to the index and confirms. */
    private void pick(int index) {
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof DataPickerDialog
                && ShadowDialog.getLatestDialog() != lastPicker && ShadowDialog.getLatestDialog().isShowing()));
        lastPicker = ShadowDialog.getLatestDialog();
        // Reaches into the picker's layout by position: child 1 is the NumberPicker and child 1 of
        // child 2 is the confirm button, so a change in that layout order breaks this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) lastPicker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(index);
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        // Confirming can post the next picker or a field update, so the looper is drained before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Everything but the amount, the way a user fills it in. */
    private void fillAllButAmount() {
        ((EditText) activity.findViewById(R.id.et_product_name)).setText("佳能 EOS R6");
        click(R.id.et_select_day);
        // Index 3 in the day picker is stored as depositDay "30", as the first test checks.
        pick(3);
        click(R.id.et_current_location);
        // Four pickers in turn, each left at index 0; afterwards the location reads "北京市 北京市 朝阳区"
        // and the street field holds 建外街道, so appending "1号" gives the stored fullAddress
        // "建外街道1号".
        pick(0);
        pick(0);
        pick(0);
        pick(0);
        ((EditText) activity.findViewById(R.id.et_location_street)).append("1号");
    }

    @Test
    public void anApplicationIsSentStoredAndConfirmedBackToMain() {
        assertEquals("相机", text(R.id.et_select_type));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tel).getVisibility());
        fillAllButAmount();
        ((EditText) activity.findViewById(R.id.et_fee)).setText("2000");
        assertEquals("北京市 北京市 朝阳区", text(R.id.et_current_location));
        // The new form will sit at this index in the store's array once it is saved.
        int before = Backend.store().array("forms").size();
        click(R.id.btn_apply_now);

        assertTrue(Backend.await(() -> Backend.store().array("forms").size() == before + 1));
        JsonObject form = Backend.store().array("forms").get(before).getAsJsonObject();
        assertEquals("1", Store.str(form, "memberId"));
        assertEquals("佳能 EOS R6", Store.str(form, "productName"));
        assertEquals("相机", Store.str(form, "productType"));
        assertEquals("30", Store.str(form, "depositDay"));
        assertEquals("2000", Store.str(form, "depositAmount"));
        assertEquals("朝阳区", Store.str(form, "areaName"));
        assertEquals("建外街道1号", Store.str(form, "fullAddress"));

        // The confirmation dialog appears only after the save reply, hence the wait for its
        // confirm button.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.elvino.jiumao.ui.MainActivityV2", main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anApplicationMissingARequiredFieldIsNotSent() {
        fillAllButAmount();
        int before = Backend.store().array("forms").size();
        click(R.id.btn_apply_now);

        assertEquals("请输入寄存金额", ShadowToast.getTextOfLatestToast());
        // The condition is never true, so this just waits 300 ms, giving any request still in
        // flight time to reach the store before the count is compared.
        Backend.await(() -> false, 300);
        assertEquals(before, Backend.store().array("forms").size());
    }
}
