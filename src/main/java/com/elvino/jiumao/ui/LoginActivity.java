/*
 * Runs the login screen in two modes that showMode swaps by visibility, with phoneMode recording
 * which inputs login() reads. In phone mode, getSmsCode checks the number and asks the server for
 * a code. On success it starts a 60-second countdown that blocks another request until it ends.
 * login() checks the protocol box and the mode's two inputs, then calls ApiClient.login. A 200
 * answer stores the user, login flag, user id and token, posts the user on RxBus and finishes with
 * RESULT_OK.
 */
package com.elvino.jiumao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.SmsCodeBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.view.MyTextView;

import api.ApiClient;
import butterknife.BindView;
import config.AppConfig;
import config.AppSettings;
import rx.Subscriber;
import util.CommonUtils;
import util.RxBus;
import util.ToastUtil;

/**
 * Account login: account + password, or phone + SMS code (with a 60 s countdown before another
 * code can be asked for). The protocol box must be ticked. A successful login is saved like the
 * one-tap login's, posted on RxBus and returned as RESULT_OK.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The countdown length, which is also the first number shown, because tv_countdown is set
     * before the timer's first tick.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    @BindView(R.id.fl_logo)
    FrameLayout flLogo;
    @BindView(R.id.ll_phone_selected)
    LinearLayout llPhoneSelected;
    @BindView(R.id.et_input_account)
    EditText etInputAccount;
    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.tv_get_code)
    MyTextView tvGetCode;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_account_tips)
    TextView tvAccountTips;
    @BindView(R.id.tv_phone_tips)
    TextView tvPhoneTips;
    @BindView(R.id.ll_account_selected)
    LinearLayout llAccountSelected;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.root)
    RelativeLayout root;

    /** True: phone + SMS code; false: account + password. */
    private boolean phoneMode;

    /**
     * Kept so that onDestroy can cancel a running countdown. It is null until the first code is
     * sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A tap anywhere on the background dismisses the keyboard.
        root.setOnClickListener(v -> CommonUtils.hideKeyboard(this));
        // The screen opens in account + password mode.
        showMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's ticks from writing to views after the activity is gone. The
        // timer is null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Dispatches on the clicked view's id. The protocol links and the mode switches work the same
     * in either mode.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_account_unselected:
                showMode(false);
                break;
            case R.id.btn_phone_unselected:
                showMode(true);
                break;
            case R.id.tv_get_code:
                getSmsCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_exit:
                // Reports RESULT_CANCELED explicitly when the user leaves by the exit icon.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_user_protocol:
                openPage(AppConfig.URLS[0], "旧猫用户协议");
                break;
            case R.id.tv_privacy_protocol:
                openPage(AppConfig.URLS[1], "旧猫隐私服务协议");
                break;
            default:
                // btn_account_selected, btn_phone_selected: the mode already shown.
                break;
        }
    }

    private void showMode(boolean phone) {
        phoneMode = phone;
        // Each mode has three views (inputs, tips and the selected-tab row), and after this call
        // exactly one set is visible.
        llAccount.setVisibility(phone ? View.GONE : View.VISIBLE);
        tvAccountTips.setVisibility(phone ? View.GONE : View.VISIBLE);
        llAccountSelected.setVisibility(phone ? View.GONE : View.VISIBLE);
        llPhone.setVisibility(phone ? View.VISIBLE : View.GONE);
        tvPhoneTips.setVisibility(phone ? View.VISIBLE : View.GONE);
        llPhoneSelected.setVisibility(phone ? View.VISIBLE : View.GONE);
    }

    private void openPage(String url, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void getSmsCode() {
        String phone = etInputPhone.getText().toString().trim();
        // The whole string must be "1" plus ten more digits. A 10-digit number, inner spaces or a
        // "+86" prefix all fail.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.show(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        // Disabled before the request so that repeated taps cannot send several. It is re-enabled
        // on an error or a non-200 code, and after a success only when the countdown ends.
        tvGetCode.setEnabled(false);
        ApiClient.getInstance().getSmsCode(phone, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                tvGetCode.setEnabled(true);
                ToastUtil.show(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                SmsCodeBean bean = (SmsCodeBean) o;
                if ("200".equals(bean.getCode())) {
                    ToastUtil.show(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT);
                    startCountdown();
                } else {
                    tvGetCode.setEnabled(true);
                    ToastUtil.show(LoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /** Hides tv_get_code and counts down in tv_countdown; at the end a new code can be asked for. */
    private void startCountdown() {
        tvGetCode.setVisibility(View.GONE);
        tvCountdown.setVisibility(View.VISIBLE);
        tvCountdown.setText(COUNTDOWN_SECONDS + "秒后重新获取");
        countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 59 400 ms shows 60 and 1 200 ms
                // shows 2.
                tvCountdown.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Swaps the views back and re-enables the button that getSmsCode disabled.
                tvCountdown.setVisibility(View.GONE);
                tvGetCode.setVisibility(View.VISIBLE);
                tvGetCode.setEnabled(true);
            }
        }.start();
    }

    private void login() {
        // The protocol box is checked before any input, so an unticked box takes priority over
        // empty fields.
        if (!cbProtocol.isChecked()) {
            ToastUtil.show(this, "请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT);
            return;
        }
        String account;
        String secret;
        int type;
        if (phoneMode) {
            account = etInputPhone.getText().toString().trim();
            secret = etInputCode.getText().toString().trim();
            type = ApiClient.LOGIN_SMS_CODE;
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(secret)) {
                ToastUtil.show(this, "请输入手机号码和验证码", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            account = etInputAccount.getText().toString().trim();
            // The password is not trimmed, so leading or trailing spaces are sent as typed, while
            // the account and the SMS code are trimmed.
            secret = etInputPwd.getText().toString();
            type = ApiClient.LOGIN_PASSWORD;
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(secret)) {
                ToastUtil.show(this, "请输入账号和密码", Toast.LENGTH_SHORT);
                return;
            }
        }
        // The empty string and YabeiApp.appId are passed the same way in both modes; only account,
        // secret and type differ.
        ApiClient.getInstance().login(account, secret, type, "", YabeiApp.appId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                UserInfoBean user = (UserInfoBean) o;
                if ("200".equals(user.getCode())) {
                    // saveUser runs before the user id is read back through
                    // YabeiApp.getLoginUserId.
                    YabeiApp.saveUser(user);
                    AppSettings.getInstance().setLoggedIn(true);
                    AppSettings.getInstance().setUserId(YabeiApp.getLoginUserId());
                    ApiClient.getInstance().saveToken(user.getData().getUser().getToken());
                    // Posting on RxBus lets other subscribers react to the new login. The result
                    // intent carries no extras.
                    RxBus.getInstance().post(user);
                    ToastUtil.show(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT);
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    // On a non-200 code the server's message is shown and the screen stays open
                    // for another try.
                    ToastUtil.show(LoginActivity.this, user.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
