/*
 * Shows a CodeAuthDialog for a phone number against the back end and reads the code the server
 * recorded for it. A confirm with nothing typed reports nothing and keeps the dialog open; a
 * confirm with the code reports the trimmed code and closes it.
 */
package com.elvino.jiumao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.elvino.jiumao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class CodeAuthDialogTest {

    @Test
    public void sendsTheCodeBySmsAndReportsWhatWasTyped() {
        // start resets the store, so no earlier test's SMS code can satisfy the wait below.
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> typed = new AtomicReference<>();
        CodeAuthDialog dialog = new CodeAuthDialog.Builder(activity)
                .setTel("13800000001")
                .setTitle("短信验证")
                .setOnFinished(typed::set)
                .create();
        dialog.show();

        // Showing the dialog sends the code request itself; the store holds a code once it
        // arrives.
        assertTrue(Backend.await(() -> Backend.store().smsCode("13800000001") != null));
        String code = Backend.store().smsCode("13800000001");
        assertEquals("短信验证", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("验证码已发送到您的手机"));

        dialog.findViewById(R.id.btn_confirm).performClick();
        assertNull(typed.get());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_code)).setText(" " + code + " ");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(code, typed.get());
        assertFalse(dialog.isShowing());
    }
}
