/*
 * Checks one-tap login. The device's number is supplied through the gatewayauth.phone system
 * property before the screen is built, and the carrier's confirmation appears as an AlertDialog.
 * Confirming signs in that number's user and finishes with RESULT_OK. Cancelling finishes with
 * RESULT_CANCELED and starts nothing, and an empty number hands over to LoginActivity.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.elvino.jiumao.YabeiApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import config.AppSettings;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so the number is cleared after each test
        // to keep it from reaching the next one.
        System.clearProperty("gatewayauth.phone");
    }

    /** Opens the screen on a device whose number is phone; returns the carrier's dialog. */
    static OneKeyLoginActivity open(String phone) {
        // Set before the activity is built, so the number is in place when the screen starts.
        System.setProperty("gatewayauth.phone", phone);
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        // Runs queued main-looper work so the dialog, or the fallback for an empty number, is in
        // place before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must show the number masked to its first three and last four digits:
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void oneTapSignsInTheDevicesNumber() {
        OneKeyLoginActivity activity = open("13800000001");
        confirm();

        assertTrue(Backend.await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(YabeiApp.isLoggedIn());
        assertEquals("1", YabeiApp.getLoginUserId());
        assertEquals(YabeiApp.getUserInfo().getData().getUser().getToken(), AppSettings.getInstance().getToken());
    }

    @Test
    public void cancellingClosesWithoutSigningIn() {
        OneKeyLoginActivity activity = open("13800000001");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idled so the finish set off by the negative button has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(YabeiApp.isLoggedIn());
    }

    @Test
    public void withoutANumberItFallsBackToAccountLogin() {
        OneKeyLoginActivity activity = open("");

        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
