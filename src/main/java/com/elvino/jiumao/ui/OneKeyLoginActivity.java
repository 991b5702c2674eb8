/*
 * Runs a one-tap phone-number login screen. onCreate sets up the auth helper with a secret and
 * warms up the login page, then shows a LoginPage and asks the helper for a login token. The token
 * result arrives in tokenListener: a token is sent to the server for verification, and the
 * credential that comes back is exchanged through oneKeyLogin for user info, which is stored
 * before the activity returns RESULT_OK. Token failures and a failed verification close the auth
 * page and usually open LoginActivity. initAuthHelper must run before startOneKeyLogin, because
 * every later step uses the authHelper field it assigns.
 */
package com.elvino.jiumao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import api.ApiClient;
import util.RxBus;
import util.ToastUtil;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.DataBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import rx.Subscriber;

import config.AppSettings;

import authui.LoginPage;

public class OneKeyLoginActivity extends Activity {
    private static final String TAG = OneKeyLoginActivity.class.getSimpleName();

    private LoginPage loginPage;
    private PhoneNumberAuthHelper authHelper;
    private TokenResultListener tokenListener;

    private void startOneKeyLogin() {
        // The isOneKeyEnabled setting is passed to LoginPage.create as its debug flag.
        boolean isDebugEnabled = AppSettings.getInstance().isOneKeyEnabled();
        loginPage = LoginPage.create(this, authHelper, isDebugEnabled);
        loginPage.show();
        // The 5000 ms timeout covers the token request; the result arrives later in tokenListener,
        // not as a return value here.
        requestLoginToken(5000);
    }

    // 凭证登录
    public void loginWithCredential(String credential) {
        String token = AppSettings.getInstance().getToken();
        // The server response reaches the subscriber below; the token sent is the one already held
        // in AppSettings, not the auth token.
        ApiClient.getInstance().oneKeyLogin(credential, token, YabeiApp.appId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.show(OneKeyLoginActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                UserInfoBean user = (UserInfoBean) o;
                if (user.getCode().equals("200")) {
                    // The login flag and user data are saved before the RxBus post, so they are in
                    // place when listeners receive the posted UserInfoBean.
                    AppSettings.getInstance().setLoggedIn(true);
                    saveUserInfo(user);
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    authHelper.quitLoginPage();
                    RxBus.getInstance().post(user);
                    finish();
                    ToastUtil.show(OneKeyLoginActivity.this, "登录成功", Toast.LENGTH_SHORT);
                } else {
                    // Any code other than "200" only shows the server message and leaves the auth
                    // page and this activity open.
                    ToastUtil.show(OneKeyLoginActivity.this, user.getMsg(), Toast.LENGTH_LONG);
                }
            }
        });
    }

    // 发送取号请求
    public void requestLoginToken(int timeoutMS) {
        authHelper.getLoginToken(this, timeoutMS);
    }

    // 使用取号凭证验证
    public void verifyToken(String token) {
        ApiClient.getInstance().verifyLoginToken(token, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.show(OneKeyLoginActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                DataBean data = (DataBean) o;
                // A failed check hands off to LoginActivity; a successful one passes
                // data.getData() as the credential, chaining into the second request.
                if (!data.isSuccess()) {
                    ToastUtil.show(OneKeyLoginActivity.this, "快速登录失败, 请使用其他登录方式", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                    startActivity(intent);
                    authHelper.quitLoginPage();
                    finish();
                } else {
                    loginWithCredential(data.getData());
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Because this runs after super.finish, every finish path in this class, including the
        // network and token callbacks, uses the bottom slide animation.
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    public void saveUserInfo(UserInfoBean info) {
        // The user is saved first, so getLoginUserId is read only after the new user is stored;
        // the nested user token is then handed to ApiClient.
        YabeiApp.saveUser(info);
        AppSettings.getInstance().setUserId(YabeiApp.getLoginUserId());
        ApiClient.getInstance().saveToken(info.getData().getUser().getToken());
    }

    public void initAuthHelper(String secret) {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 is only logged; the flow waits for a later callback carrying
                    // 600000.
                    if ("600001".equals(tokenRet.getCode())) {
                        // 唤起授权页成功回调
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        // 获取token成功回调
                        Log.i(TAG, "获取token成功");
                        verifyToken(tokenRet.getToken());
                        // The listener is detached after the first usable token, so no later
                        // callback to it can start a second verification.
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "获取token失败：" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Only this code closes the page without a fallback. Any other failure code
                    // opens LoginActivity first.
                    if ("700000".equals(tokenRet.getCode())) {
                        authHelper.quitLoginPage();
                        finish();
                    } else {
                        Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                        startActivity(intent);
                        authHelper.quitLoginPage();
                        finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // This sits outside the try block, so the listener is detached even when parsing
                // the failure JSON throws.
                authHelper.setAuthListener(null);
            }
        };

        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener);
        authHelper.setAuthSDKInfo(secret);
        // Both pre-warm results are ignored, so a failure here surfaces only later, through
        // getLoginToken and tokenListener.
        authHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
            }
        });
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // Only request code 2001 is handled: result code 1 shows the "result" extra, and any other
        // result closes the auth page and this activity.
        if (req == 2001) {
            if (res == 1) {
                String result = data.getStringExtra("result");
                ToastUtil.show( this, "登录成功：" + result, Toast.LENGTH_LONG);
            } else {
                authHelper.quitLoginPage();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekey_login);
        // initAuthHelper must come first, because it creates the authHelper that startOneKeyLogin
        // and requestLoginToken use.
        String secret = "YOUR_AUTH_SECRET";
        initAuthHelper(secret);
        startOneKeyLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authHelper != null) {
            // The null check covers a destroy before initAuthHelper assigned the helper; detaching
            // stops token callbacks from reaching this listener afterwards.
            authHelper.setAuthListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first, non-repeated back press is consumed, so back does not close this screen; only
        // repeat events reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
