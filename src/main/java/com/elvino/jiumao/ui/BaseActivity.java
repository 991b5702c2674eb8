/*
 * Shared base for the app's screens. onCreate locks the screen to portrait and registers an exit
 * receiver that onDestroy unregisters. setContentView binds ButterKnife fields and styles the
 * status bar, so subclasses use their bound views only after calling it. Helpers cover navigation
 * to MainActivityV2, saving the user and token, the clipboard, and sign-in through AuthHelper.
 * Sign-in outcomes reach subclasses through the onResultOk and onResultCancelled hooks, either
 * from the AuthListener callbacks or from onActivityResult.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import util.AppStateUtil;
import util.RxBus;
import util.ToastUtil;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.elvino.jiumao.ExitAppReceiver;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.UserInfoBean;
import com.trello.rxlifecycle.components.RxActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import config.AppSettings;

import auth.AuthHelper;
import auth.AuthListener;

public class BaseActivity extends RxActivity {

    /**
     * One receiver per activity, registered in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private ExitAppReceiver exitReceiver = new ExitAppReceiver();

    /**
     * At most one helper is live: it is cancelled before being replaced and again in onDestroy.
     */
    private AuthHelper authHelper;

    private int requestCode = -1;

    /**
     * Reads the platform's internal Window styleable array by reflection and asks
     * ActivityInfo.isTranslucentOrFloating about it. Any exception returns false.
     */
    private boolean isWindowTranslucent() {
        boolean result = false;

        try {
            Class<?> styleableClass = Class
                    .forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyle = (int[]) windowField.get(null);
            TypedArray array = obtainStyledAttributes(windowStyle);

            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    new Class[]{TypedArray.class});
            method.setAccessible(true);
            result = (boolean) method.invoke(null, array);
            array.recycle();
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Android 8.0 (API 26), a translucent or floating activity that requests a fixed
        // orientation throws, so only those activities skip the portrait lock.
        if (!(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent())) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.registerExitReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check runs off the main thread. showBackgroundRunningToast posts the Toast to the
        // main thread, so this thread ends after the check.
        new Thread(() -> showBackgroundRunningToast()).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterExitReceiver();
        if (authHelper != null) {
            authHelper.cancel();
        }
    }

    private void showBackgroundRunningToast() {
        // The check runs on the background thread started in onStop.
        boolean isForeground = AppStateUtil.isForeground(getApplicationContext());
        boolean isScreenOn = AppStateUtil.isScreenOn(getApplicationContext());
        boolean isLocked = AppStateUtil.isLocked(getApplicationContext());

        // The toast appears only when the app is not in the foreground, the screen is off and the
        // device is not locked.
        if (!isForeground && !isScreenOn && !isLocked) {
            // Toasts must be shown from the main thread, so the call is posted there.
            runOnUiThread(() ->
                    Toast.makeText(getApplicationContext(), "旧猫已进入后台运行",Toast.LENGTH_LONG).show());
        }
    }

    private void registerExitReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ExitAppReceiver.ACTION);
        this.registerReceiver(this.exitReceiver, filter);
    }

    private void unregisterExitReceiver() {
        this.unregisterReceiver(this.exitReceiver);
    }

    public void goHome() {
        Intent intent = new Intent(BaseActivity.this, MainActivityV2.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivityV2 and
        // gives it the intent through onNewIntent instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Unlike backToMain, goHome also posts "backhome" on RxBus for any subscribers.
        RxBus.getInstance().post("backhome");
    }

    public void backToMain() {
        Intent intent = new Intent(BaseActivity.this, MainActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }



    public void logout() {
        // 清空token数据
        UserInfoBean userInfo = new UserInfoBean();
        // The empty bean replaces both the saved copy and the in-memory copy, so both show no
        // user.
        AppSettings.getInstance().save(userInfo);
        YabeiApp.setUserInfo(userInfo);
        ApiClient.getInstance().saveToken(""); //清空token
    }


    public void copyToClipboard(String msg, String value) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The value is copied to the clipboard first, then msg is shown as the confirmation toast.
        clipboardManager.setText(value);
        ToastUtil.show(BaseActivity.this, msg, Toast.LENGTH_LONG);
    }

    /**
     * Empty hook that subclasses override to react when sign-in fails or is cancelled.
     */
    protected void onResultCancelled(int requestCode) {

    }

    /**
     * Empty hook that subclasses override to react when sign-in succeeds.
     */
    protected void onResultOk(int requestCode) {

    }

    /**
     * The user is set in memory, then saved, then its token is stored. userInfo must contain data
     * and a user, or the token lookup throws.
     */
    public void saveUserInfo(UserInfoBean userInfo) {
        YabeiApp.setUserInfo(userInfo);
        AppSettings.getInstance().save(YabeiApp.getUserInfo());
        ApiClient.getInstance().saveToken(userInfo.getData().getUser().getToken());
    }

    protected void initStatusBar() {
        // Sets a white status bar, and setLightMode switches it to dark icons so they stay
        // visible.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here means every subclass's @BindView fields are set as soon as its own
        // setContentView call returns.
        ButterKnife.bind(this);  //ButterKnife必须要bind
        initStatusBar();
    }

    //启动其他activity
    public void startPage(Class<?> page) {
        Intent intent = new Intent(this, page);
        startActivity(intent);
    }

    public void startSignIn() {
        startSignIn(-1);
    }

    /**
     * The code is kept in a field, so callbacks report the code of the latest call. startSignIn()
     * passes -1. Any earlier AuthHelper is cancelled before it is replaced.
     */
    public void startSignIn(int requestCode) {
        this.requestCode = requestCode;

        if (authHelper != null) {
            authHelper.cancel();
        }

        authHelper = new AuthHelper(this, new AuthListener() {
            @Override
            public void onSuccess() {
                onResultOk(BaseActivity.this.requestCode);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(String msg) {
                onResultCancelled(BaseActivity.this.requestCode);
            }
        });
        authHelper.start();
    }

    public void updateUser(UserInfoBean.DataBean.UserBean user) {
        //重新加载本地缓存
        YabeiApp.setUserInfo(AppSettings.getInstance().load());
        // If nothing can be loaded, the new user and its token are not saved.
        if(YabeiApp.getUserInfo()!=null) {
            YabeiApp.getUserInfo().getData().setUser(user);
            AppSettings.getInstance().save(YabeiApp.getUserInfo());
            ApiClient.getInstance().saveToken(user.getToken());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for REQUEST_CODE are reported with the code stored by startSignIn, not with the
        // requestCode passed in here.
        if (requestCode == AuthHelper.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                onResultOk(BaseActivity.this.requestCode);
            } else {
                onResultCancelled(BaseActivity.this.requestCode);
            }
        }
    }
}
