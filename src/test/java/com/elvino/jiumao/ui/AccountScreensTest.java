/*
 * Robolectric tests for the account screens: real-name verification, the payment accounts list
 * with its Alipay form, and the bank card list with its add-card form. Every test runs signed in
 * as "M" against the test back end. Each test drives an activity through its views, waits with
 * Backend.await for asynchronous replies and dialogs, and checks both the views and the rows
 * written to the back end's store. Where one screen starts another for a result, the test builds
 * the second activity from the started intent and hands its result back with receiveResult to
 * check that the first screen updates.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.UserBankInfoBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() {
        Backend.start();
        // The tests below read and write store user "1" as the signed-in member.
        Backend.signIn("M");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper after the click so toasts and started screens it posted are
        // visible to the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view showing text in the tree under root, or null. */
    private static View find(View root, String text) {
        // Matches the whole text exactly; the root is checked before its children, so the first
        // match in depth-first order is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void realNameAuthenticationSavesNameAndIdNumber() {
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        type(activity, R.id.et_name, "张三");
        type(activity, R.id.et_idcard_number, "110101199003077777");
        click(activity, R.id.btn_submit);

        // Polls until the latest dialog holds the success text anywhere in its window, since the
        // reply to the submit arrives asynchronously.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名认证成功！") != null));
        // Confirming the success dialog is the step that finishes the activity with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Both the cached user in YabeiApp and the back-end store now hold the new id number.
        assertEquals("110101199003077777", YabeiApp.getUserInfo().getData().getUser().getIdCard());
        assertEquals("110101199003077777", Backend.store().user("1").get("idCard").getAsString());

        // With isAuth true the screen shows the stored id number with fields disabled and no
        // submit button.
        Intent readOnly = new Intent(activity, AuthenticationActivity.class).putExtra("isAuth", true);
        AuthenticationActivity shown = Robolectric.buildActivity(AuthenticationActivity.class, readOnly).setup().get();
        assertEquals("110101199003077777", text(shown, R.id.et_idcard_number));
        assertFalse(shown.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void anEmptyIdNumberIsRefused() {
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        type(activity, R.id.et_name, "张三");
        // Only spaces count as an empty id number, so the check ignores surrounding whitespace.
        type(activity, R.id.et_idcard_number, "  ");
        click(activity, R.id.btn_submit);

        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The stored idCard is still empty, showing no request reached the back end.
        assertEquals("", Backend.store().user("1").get("idCard").getAsString());
    }

    @Test
    public void theAlipayAccountIsEditedFromThePaymentAccounts() {
        PayTypeActivity payType = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        // The Alipay row is filled in only after the accounts load, hence the wait before clicking
        // it.
        assertTrue(Backend.await(() -> "张三".equals(text(payType, R.id.tv_alipay))));
        click(payType, R.id.tv_alipay);
        ShadowActivity.IntentForResult started = shadowOf(payType).getNextStartedActivityForResult();
        assertEquals(AddAlipayActivity.class.getName(), started.intent.getComponent().getClassName());
        // The existing account's id B1 is passed on, so the form edits that account rather than
        // adding a new one.
        assertEquals("B1", started.intent.getStringExtra("bankcardid"));

        AddAlipayActivity form = Robolectric.buildActivity(AddAlipayActivity.class, started.intent).setup().get();
        // The form first loads the existing account; typing before this wait could be overwritten
        // by the load.
        assertTrue(Backend.await(() -> "zhangsan@alipay.example".equals(text(form, R.id.et_account))));
        type(form, R.id.et_account, "13800000001");
        type(form, R.id.et_account_name, "张三丰先生");
        click(form, R.id.btn_submit);
        assertTrue(Backend.await(form::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The edit is checked on store row B1, whose code now holds the new account.
        JsonObject saved = Backend.store().find("bankAccounts", "id", "B1");
        assertEquals("13800000001", saved.get("code").getAsString());

        shadowOf(payType).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The payment screen masks the first character of the returned name: "张三丰先生" becomes
        // "*三丰先生".
        assertEquals("*三丰先生", text(payType, R.id.tv_alipay));
    }

    @Test
    public void aBankCardIsAddedFromMyBankCard() {
        BankCardListActivity cards = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        click(cards, R.id.tv_question);
        assertEquals(QuestionsActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        click(cards, R.id.btn_modify_bank_card);
        ShadowActivity.IntentForResult started = shadowOf(cards).getNextStartedActivityForResult();
        // An empty bankcardid opens the form for a new card instead of an edit.
        assertEquals("", started.intent.getStringExtra("bankcardid"));

        AddBankCardActivity form = Robolectric.buildActivity(AddBankCardActivity.class, started.intent).setup().get();
        // The account holder field is prefilled with the signed-in user's name.
        assertEquals("张三", text(form, R.id.et_account_name));
        type(form, R.id.et_card_number, "6217000000000000009");
        click(form, R.id.btn_submit);
        // Submitting with no bank chosen is refused with this toast, and the form stays open.
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tv_bank);
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null));
        // Confirming without moving the picker keeps its initial choice, which here is 中国工商银行.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("中国工商银行", text(form, R.id.tv_bank));
        click(form, R.id.btn_submit);
        assertTrue(Backend.await(form::isFinishing));

        Intent result = shadowOf(form).getResultIntent();
        UserBankInfoBean.RowsBean row = (UserBankInfoBean.RowsBean) result.getSerializableExtra("bankinfo");
        assertEquals("6217000000000000009", row.getCode());
        // User "1" now has two rows of type "3": the new card and the one the store already held.
        assertEquals(2, Backend.store().where("bankAccounts", "memberId", "1").stream()
                .filter(r -> "3".equals(r.get("type").getAsString())).count());
        shadowOf(cards).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("中国工商银行", text(cards, R.id.tv_bank_name));
        assertEquals("张三", text(cards, R.id.tv_card_number_tail));
    }
}
