/*
 * Static helpers with no shared state: the installed version name, masking and grouping strings
 * for display, hiding the soft keyboard, and asking the WXAPI SDK, built with YabeiApp.appId,
 * whether its app is installed.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvino.jiumao.YabeiApp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Small text, version and device helpers. */
public class CommonUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string, not null.
            return "";
        }
    }

    /** Replaces the characters from start (inclusive) to end (exclusive) with '*'. */
    public static String mask(int start, int end, String text) {
        if (text == null) {
            return "";
        }
        // Bounds are clamped to the text; e.g. mask(3, 7, "13800138000") gives "138****8000",
        // while mask(5, 99, "abc") clamps end to 3 and returns "abc" unchanged.
        start = Math.max(0, start);
        end = Math.min(text.length(), end);
        if (start >= end) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        for (int i = start; i < end; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    public static String maskMiddle(int start, int end, String text) {
        return mask(start, end, text);
    }

    /** Groups an 11-digit mobile number as 3-4-4; other text is returned as it is. */
    public static CharSequence formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        // E.g. 13800138000 becomes "138 0013 8000".
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** Null becomes an empty string. */
    public static String formatText(String text) {
        return text == null ? "" : text;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static boolean isWxInstalled(Context context) {
        // A new API object is created on every call.
        return WXAPIFactory.createWXAPI(context, YabeiApp.appId).isWXAppInstalled();
    }
}
