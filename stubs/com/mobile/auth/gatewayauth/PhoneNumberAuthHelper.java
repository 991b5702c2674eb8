package com.mobile.auth.gatewayauth;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

/**
 * Stand-in for the carrier one-tap sign-in SDK's PhoneNumberAuthHelper (a sign-in service that no
 * registry serves here). It asks no carrier: the device's number is the system property
 * {@code gatewayauth.phone} (empty or unset: no SIM). getLoginToken shows a small authorization
 * dialog with the number masked and answers the TokenResultListener with a TokenRet as JSON:
 * 600001 when the dialog shows, 600000 with the token "onetap-" + number when the user confirms,
 * 700000 when the user cancels, 600007 when there is no number, 600017 when no SDK info (the app's
 * secret) was set. Answers arrive on the main thread; the timeouts are not used (the dialog waits
 * for the user).
 */
public class PhoneNumberAuthHelper {

    public static final String PHONE_PROPERTY = "gatewayauth.phone";

    private static final String VENDOR = "gateway";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TokenResultListener listener;

    private AlertDialog dialog;

    private String sdkInfo = "";

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        PhoneNumberAuthHelper helper = new PhoneNumberAuthHelper();
        helper.listener = listener;
        return helper;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo == null ? "" : sdkInfo;
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        boolean hasNumber = !phone().isEmpty();
        mainHandler.post(() -> {
            if (hasNumber) {
                preLoginListener.onTokenSuccess(VENDOR);
            } else {
                preLoginListener.onTokenFailed(VENDOR, ret("600007", "未检测到sim卡", null));
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        if (sdkInfo.isEmpty()) {
            answer(false, ret("600017", "未设置SDK秘钥", null));
            return;
        }
        String phone = phone();
        if (phone.isEmpty()) {
            answer(false, ret("600007", "未检测到sim卡", null));
            return;
        }
        quitLoginPage();
        dialog = new AlertDialog.Builder(context)
                .setTitle("本机号码一键登录")
                .setMessage(mask(phone))
                .setCancelable(false)
                .setPositiveButton("一键登录", (d, which) -> answer(true, ret("600000", "获取token成功", "onetap-" + phone)))
                .setNegativeButton("取消", (d, which) -> answer(false, ret("700000", "用户取消登录", null)))
                .create();
        dialog.show();
        answer(true, ret("600001", "唤起授权页成功", null));
    }

    public void quitLoginPage() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static String phone() {
        return System.getProperty(PHONE_PROPERTY, "").trim();
    }

    /** 13800000001 shows as 138****0001. */
    private static String mask(String phone) {
        return phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String ret(String code, String msg, String token) {
        JsonObject ret = new JsonObject();
        ret.addProperty("vendorName", VENDOR);
        ret.addProperty("code", code);
        ret.addProperty("msg", msg);
        if (token != null) {
            ret.addProperty("token", token);
        }
        return ret.toString();
    }

    /** Sends the answer to the listener set at that moment (none: dropped). */
    private void answer(boolean success, String ret) {
        mainHandler.post(() -> {
            TokenResultListener current = listener;
            if (current == null) {
                return;
            }
            if (success) {
                current.onTokenSuccess(ret);
            } else {
                current.onTokenFailed(ret);
            }
        });
    }
}
