/*
 * Robolectric tests for the "my account" tab fragment, run against the test back end that setUp
 * starts before each test. Each test either signs in through Backend first or stays signed out,
 * then calls open to attach the fragment to a bare FragmentActivity and reads the fragment's
 * views. tap clicks a view, drains the main looper and returns the next started activity, so an
 * entry's destination can be checked by class name with screen. The tests cover the signed-out
 * header, the signed-in entries, the service phone dialog and sign-out, which posts a string on
 * RxBus.
 */
package com.elvino.jiumao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.ui.AuthenticationActivity;
import com.elvino.jiumao.ui.ContractListActivity;
import com.elvino.jiumao.ui.ExpressFormListActivity;
import com.elvino.jiumao.ui.FormListActivity;
import com.elvino.jiumao.ui.OneKeyLoginActivity;
import com.elvino.jiumao.ui.PayTypeActivity;
import com.elvino.jiumao.view.PhoneCallDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import config.AppSettings;
import rx.Subscription;
import testutil.Backend;
import util.RxBus;

@RunWith(RobolectricTestRunner.class)
public class WodeV2FragmentTest {

    /**
     * Set by open; tap reads started activities from it, so open must run before any tap.
     */
    private FragmentActivity activity;
    /**
     * The fragment's root view, read right after commitNow so the view already exists.
     */
    private View tab;

    @Before
    public void setUp() {
        // Starts the fake back end before each test; every sign-in and store lookup below goes to
        // it.
        Backend.start();
    }

    /** Shows the tab in an activity, as MainActivityV2 does. */
    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WodeV2Fragment fragment = new WodeV2Fragment();
        // commitNow runs the transaction at once, so getView on the next line is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        tab = fragment.getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** Taps an entry; the main looper then runs what the tap posted. */
    private Intent tap(int id) {
        tab.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so a screen started from posted
        // work is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started; screen would then throw on getComponent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void signedOutTheTabOffersSignInAndASignInShowsTheUser() {
        open();
        // Signed out, the name slot shows the sign-in prompt, and the verification state and
        // logout entry stay hidden.
        assertEquals("登录/注册", text(R.id.tv_user_name));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_auth_state).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_logout).getVisibility());
        // Signed out, even the forms entry leads to the one-tap sign-in screen, just as tapping
        // the user header does.
        assertEquals(OneKeyLoginActivity.class.getName(), screen(tap(R.id.tv_my_forms)));
        assertEquals(OneKeyLoginActivity.class.getName(), screen(tap(R.id.ll_user)));

        // A sign-in event posted on RxBus updates the already open tab; idling delivers it on the
        // main thread.
        RxBus.getInstance().post(Backend.signIn("M"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三", text(R.id.tv_user_name));
        // The stored user has no idCard in this test, so the state reads unverified; the next test
        // adds one and gets the verified text.
        assertEquals("未实名", text(R.id.tv_auth_state));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void signedInEachEntryOpensItsScreen() {
        // An idCard and an empty realName are set before sign-in, so the tab shows the verified
        // state and, with no name, shows the phone number instead.
        Backend.store().user("1").addProperty("idCard", "110101199001011111");
        Backend.store().user("1").addProperty("realName", "");
        Backend.signIn("M");
        open();
        assertEquals("13800000001", text(R.id.tv_user_name));
        assertEquals("已实名", text(R.id.tv_auth_state));

        Intent authentication = tap(R.id.tv_authentication);
        assertEquals(AuthenticationActivity.class.getName(), screen(authentication));
        // Once verified, the entry passes isAuth true, which AccountScreensTest shows opens the
        // verification screen read-only.
        assertTrue(authentication.getBooleanExtra("isAuth", false));
        assertEquals(PayTypeActivity.class.getName(), screen(tap(R.id.tv_pay_type)));
        assertEquals(FormListActivity.class.getName(), screen(tap(R.id.tv_my_forms)));
        assertEquals(ExpressFormListActivity.class.getName(), screen(tap(R.id.tv_my_express)));
        assertEquals(ContractListActivity.class.getName(), screen(tap(R.id.tv_my_contracts)));
    }

    /** Taps the service phone and waits for the dialog with the adviser's number. */
    private Dialog servicePhone() {
        tap(R.id.tv_service_phone);
        // The dialog can appear only after background work, so this polls instead of checking
        // once.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof PhoneCallDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The number is displayed grouped 3-4-4 with spaces; the copy and call checks below expect
        // the bare digits.
        assertEquals("138 0000 0002", ((TextView) dialog.findViewById(R.id.tv_tel)).getText().toString());
        return dialog;
    }

    @Test
    public void theServicePhoneIsCopiedOrCalled() {
        Backend.signIn("M");
        open();
        // Each servicePhone call taps again and waits for a new dialog, so copy and call are tried
        // on separate dialogs.
        servicePhone().findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000002", clipboard.getText().toString());

        servicePhone().findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void signOutForgetsTheUserAndGoesBackToTheHomeTab() {
        Backend.signIn("M");
        open();
        List<String> posted = new ArrayList<>();
        // Subscribes before the tap so the string posted on sign-out is caught; unsubscribing
        // right after keeps this list out of later posts on the shared bus.
        Subscription s = RxBus.getInstance().subscribe(String.class, posted::add, e -> { });
        tap(R.id.tv_logout);
        s.unsubscribe();

        // Exactly one String, "backhome", is posted by the sign-out.
        assertEquals(List.of("backhome"), posted);
        assertFalse(YabeiApp.isLoggedIn());
        assertEquals("", AppSettings.getInstance().getToken());
        // load() reads the saved user info back; null data shows the saved user was cleared along
        // with the token.
        assertEquals(null, AppSettings.getInstance().load().getData());
        assertEquals("登录/注册", text(R.id.tv_user_name));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_logout).getVisibility());
    }
}
