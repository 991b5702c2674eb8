/*
 * Runs the four-tab main screen. A splash image fades out over the tab content. Check changes on
 * the tab RadioButtons go through onCheckedChanged to switchTab, which creates a tab fragment on
 * first use, adds it to the container once, and shows it while hiding every other fragment in the
 * tracked list. The fragments list is the state that showOnlyFragment walks, so each fragment must
 * enter it through addFragment or trackFragment. On a normal start, onCreate sends the user to a
 * guide or to privacy consent, and onActivityResult continues that chain into permission requests.
 * The activity listens on RxBus for back-home, message-click and new-message events and drops
 * those subscriptions in onDestroy.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import auth.AuthHelper;
import auth.AuthListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import callback.Action;

import com.jaeger.library.StatusBarUtil;
import com.elvino.jiumao.ExitAppReceiver;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.MsgListBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.fragment.GuJiaFragment;
import com.elvino.jiumao.fragment.HomeV2Fragment;
import com.elvino.jiumao.fragment.MsgFragment;
import com.elvino.jiumao.fragment.WodeV2Fragment;
import com.elvino.jiumao.ui.clerk.ClerkMainActivity;
import com.elvino.jiumao.ui.service.ServiceMainActivity;
import com.umeng.analytics.MobclickAgent;

import config.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

import util.AppStateUtil;
import util.CommonUtils;
import util.PermissionRequest;
import util.RxBus;
import util.ToastUtil;

public class MainActivityV2 extends FragmentActivity {
    /**
     * Used both as the log tag and as the RxBus key that groups this activity's subscriptions, so
     * onDestroy can release them with unsubscribe(tag).
     */
    public final String tag = getClass().getSimpleName();

    //启动页
    @BindView(R.id.iv_splan)
    ImageView ivSplan;

    //四个 tab
    @BindView(R.id.home_tab)
    RadioButton rbHomeTab;
    @BindView(R.id.gujia_tab)
    RadioButton rbGujiaTab;
    @BindView(R.id.msg_tab)
    RadioButton rbMsgTab;
    @BindView(R.id.wode_tab)
    RadioButton rbWodeTab;

    //四个页面
    HomeV2Fragment homeFragment;
    GuJiaFragment guJiaFragment;
    MsgFragment msgFragment;
    WodeV2Fragment wodeFragment;

    //消息
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;

    private long lastBackPressTime; // 记录第一次按返回键的时间
    private AuthHelper authHelper;

    /**
     * Fragments added or recovered by this activity; showOnlyFragment hides every entry except the
     * chosen one, so a fragment that never entered this list would not be hidden when another tab
     * is shown.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Given to ApiClient in onCreate; the data passed in is ignored and each call starts a fresh
     * auth flow.
     */
    private Action<Object> loginCallback = data -> onLoginRequired(data);

    /**
     * Adds and records the fragment only when it is not yet added, so picking the same tab again
     * does not add it to fl_fragment a second time.
     */
    private void addFragment(Fragment f) {
        if (!f.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_fragment, f)
                    .commit();
            fragments.add(f);
        }
    }

    /**
     * 由于当前界面的fragment是FragmentManager管理的 当进行一些特殊操作时需要恢复、从而恢复的fragment无法被管理
     *
     * @param fragment 需要添加追踪的fragment
     */
    private void trackFragment(Fragment fragment) {
        // Only records the fragment, with no transaction, because a recovered fragment is already
        // held by the FragmentManager; null is skipped so a tab never saved does not enter the
        // list.
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Runs only on API 23 (Android 6.0) or later, where runtime permissions exist, and only
        // after privacy consent; 1091 is the request code handed to PermissionRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppSettings.getInstance().isPrivacyAgreed()) {
            new PermissionRequest(this) {
                @Override
                public void permissionSuccess() {
                    Log.d("HLD", "permissionSuccess");
                }

                @Override
                public void permissionFail() {
                    super.permissionFail();
                }
            }.request(1091);
        }
    }


    private void loadUnreadCount() {
        // When logged out no request is made and the badge keeps whatever visibility it had.
        if (!YabeiApp.isLoggedIn()) return;
        // Errors and completion are ignored, so a failed request leaves the badge unchanged; only
        // onNext updates it.
        ApiClient.getInstance().getMessageList(1, false, 1, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The badge shows only whether messages exist: a total of 0 hides it, and any
                // other total, for example 3, shows it without a number.
                MsgListBean bean = (MsgListBean) o;
                if (bean.getTotal() == 0) {
                    tvMsgCount.setVisibility(View.GONE);
                } else {
                    tvMsgCount.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void onLoginRequired(Object data) {
        startAuthFlow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 判断是否是从桌面点击图标重启而来 */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought
            // forward, so this instance finishes at once and skips all setup, including
            // registering the exit receiver.
            finish();
            return;
        }

        setContentView(R.layout.activity_main_v2);
        // Binding must come before startSplashFade and any tab work, because it fills ivSplan, the
        // tab RadioButtons and tvMsgCount and connects their listeners.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageView(this, null);

        //启动页动画
        startSplashFade();

        // A fresh home fragment is built first; on recreation it is replaced by the restored one,
        // which is null if it was not saved.
        homeFragment = new HomeV2Fragment();

        // On recreation the FragmentManager has already restored the fragments, so they are
        // fetched by the keys onSaveInstanceState wrote and only tracked, not added a second time.
        if (savedInstanceState != null) {
            //系统重建activity
            homeFragment = (HomeV2Fragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "homeFragment");
            wodeFragment = (WodeV2Fragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "wodeFragment");
            guJiaFragment = (GuJiaFragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "guJiaFragment");
            msgFragment = (MsgFragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "msgFragment");

            if (homeFragment != null)
                this.trackFragment(homeFragment);

            if (guJiaFragment != null)
                this.trackFragment(guJiaFragment);

            if (msgFragment != null)
                this.trackFragment(msgFragment);
            if (wodeFragment != null)
                this.trackFragment(wodeFragment);

        } else {
            //正常的activity创建 正常创建首页
            addFragment(homeFragment); //没有addFragment的show和hide是无效的
            showOnlyFragment(homeFragment);
        }

        // From here on, ApiClient can trigger startAuthFlow through loginCallback.
        ApiClient.getInstance().setAuthCallback(loginCallback);

        //返回首页事件监听
        Subscription subscription = RxBus.getInstance().subscribe(String.class, s -> onBackHomeEvent(s), throwable -> onBackHomeError(throwable));
        // Both String subscriptions receive every String posted to the bus: this one reacts only
        // to "backhome" and the message one only to "message", each ignoring the other's strings.
        RxBus.getInstance().addSubscription(tag, subscription);

        //点击通知并打开新界面
        Subscription messageClickSubscription = RxBus.getInstance().subscribe(MsgListBean.RowsBean.class, item -> openMessageDetail(item), throwable -> onMessageClickError(throwable));

        //收到消息事件
        Subscription messageSubscription = RxBus.getInstance().subscribe(String.class, s -> onMessageEvent(s), throwable -> onMessageBusError(throwable));

        RxBus.getInstance().addSubscription(tag, messageClickSubscription);
        // The message subscription lives under its own "message" key, which onDestroy releases
        // separately from tag.
        RxBus.getInstance().addSubscription("message", messageSubscription);


        //判断是否第一次启动
        if (!AppSettings.getInstance().getVersion().equals(CommonUtils.getVersionName(this))) {
            //版本号不同显示指导页
            startActivityForResult(new Intent(this, GuideActivity.class), 3);
            // Applies a fade to the guide launch just started; the guide reports back with request
            // code 3, and onActivityResult carries on from there.
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        } else {
            // With the same stored version, consent already given goes straight to permissions;
            // otherwise PrivacyActivity opens with request code 2.
            if (AppSettings.getInstance().isPrivacyAgreed()) {
                //同意隐私协议
                requestPermissions();
            } else {
                startActivityForResult(new Intent(this, PrivacyActivity.class), 2);
            }
        }

        // Reached only when onCreate did not finish early, which is why the receiver's
        // registration is tracked by a flag.
        registerExitReceiver();

    }

    private ExitAppReceiver exitReceiver = new ExitAppReceiver();
    /**
     * Set when the receiver is registered and cleared when it is unregistered, so onDestroy
     * unregisters only a receiver that was really registered.
     */
    private boolean exitReceiverRegistered;

    private void onBackHomeEvent(String s) {
        // Checking the home tab fires onCheckedChanged and so switchTab("首页"); any other string
        // does nothing here.
        switch (s) {
            case "backhome":
                rbHomeTab.setChecked(true);
                break;
        }
    }

    private static void onBackHomeError(Throwable throwable) {
    }

    private void openMessageDetail(MsgListBean.RowsBean item) {

        Intent intent;
        // Type "1" opens the payment message screen and any other type opens the notice detail;
        // both receive the whole item as the "msg" extra.
        if (item.getType().equals("1")) {
            intent = new Intent(this, MsgForPayActivity.class);
            intent.putExtra("msg", item);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else {
            intent = new Intent(this, MsgForNoticeDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("msg", item);
        }
        startActivity(intent);
    }

    private static void onMessageClickError(Throwable throwable) {
    }

    private void onMessageEvent(String s) {
        // Only "message" triggers a reload; loadUnreadCount checks login again itself.
        if (s.equals("message")) {
            if (YabeiApp.isLoggedIn()) {
                this.loadUnreadCount();
            }
        }
    }

    private static void onMessageBusError(Throwable throwable) {
    }


    private void showBackgroundToast() {
        /* 检测是否处于后台运行 */
        boolean isRunning = AppStateUtil.isRunning(getApplicationContext());
        boolean isAppRunning = AppStateUtil.isAppRunning(getApplicationContext());
        boolean isRunningTasks = AppStateUtil.hasRunningTask(getApplicationContext());

        if (!isRunning && !isAppRunning && !isRunningTasks) {
            runOnUiThread(() ->
                    Toast.makeText(getApplicationContext(), "旧猫已进入后台运行", Toast.LENGTH_LONG).show());
        }
    }

    private void registerExitReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elvino.jiumao.EXIT_APP_ACTION");
        registerReceiver(exitReceiver, filter);
        exitReceiverRegistered = true;
    }

    /**
     * Takes the tab label chosen in onCheckedChanged. For that label it creates the fragment if
     * needed, adds it and shows only it, logs an analytics event with a one-entry map, and sets a
     * dark status bar for the home tab and a light one for the other tabs; an unknown label does
     * nothing.
     */
    private void switchTab(String cur) {

        Map<String, Object> map;
        String event;
        switch (cur) {
            case "首页":
                if (homeFragment == null) {
                    homeFragment = new HomeV2Fragment();
                }
                addFragment(homeFragment);
                showOnlyFragment(homeFragment);
                map = new HashMap<>();
                map.put("click", "homepage");
                event = "event-homepage-click";
                MobclickAgent.onEventObject(this, event, map);
                StatusBarUtil.setDarkMode(this);
                break;
            case "估价":
                if (guJiaFragment == null) {
                    guJiaFragment = new GuJiaFragment();
                }
                addFragment(guJiaFragment);
                showOnlyFragment(guJiaFragment);

                map = new HashMap<>();
                map.put("click", "gujia");
                event = "event-gujiapage-click";

                MobclickAgent.onEventObject(this, event, map);
                StatusBarUtil.setLightMode(this);
                break;
            case "消息":
                if (msgFragment == null) {
                    msgFragment = new MsgFragment();
                }
                addFragment(msgFragment);
                showOnlyFragment(msgFragment);
                map = new HashMap<>();
                map.put("click", "msg");
                event = "event-orderpage-click";

                MobclickAgent.onEventObject(this, event, map);
                StatusBarUtil.setLightMode(this);
                break;
            case "我的":
                if (wodeFragment == null) {
                    wodeFragment = new WodeV2Fragment();
                }
                addFragment(wodeFragment);
                showOnlyFragment(wodeFragment);
                map = new HashMap<>();
                map.put("click", "wode");
                event = "event-wodepage-click";

                MobclickAgent.onEventObject(this, event, map);
                StatusBarUtil.setLightMode(this);
                break;

        }
    }


    /**
     * The view is faded from opaque to transparent over 1500 ms; setAnimation attaches it to
     * ivSplan so it runs when the view is next drawn.
     */
    private void startSplashFade() {
        // 渐隐：从完全不透明到完全透明
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1500);        // 动画持续1.5秒
        alphaAnimation.setFillAfter(true);      // 动画结束时停留在最终状态

        // 设置动画监听器，在动画结束时隐藏视图
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once faded, GONE removes the splash view from layout so it no longer covers the
                // tabs or takes touches.
                ivSplan.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 启动动画
        ivSplan.setAnimation(alphaAnimation);
    }

    /**
     * 只显示一个 隐藏其余的 fragment
     * 仅仅只是执行show hide
     */
    private void showOnlyFragment(Fragment f) {
        // Each hide and the final show is its own transaction; commitAllowingStateLoss lets this
        // run even after state was saved, for example from a bus event. With home, gujia and msg
        // tracked and gujia chosen, home and msg are hidden and gujia is shown.
        for (Fragment fragment : fragments) {
            if (fragment != f) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager().beginTransaction().show(f).commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both RxBus keys used in onCreate, then the auth helper and the exit receiver.
        RxBus.getInstance().unsubscribe("message");
        RxBus.getInstance().unsubscribe(tag);

        if (authHelper != null) authHelper.release();
        unregisterExitReceiver();
    }

    private void unregisterExitReceiver() {
        // Returns early when onCreate finished before registering, or when the receiver is already
        // unregistered.
        if (!exitReceiverRegistered) {
            return;
        }
        this.unregisterReceiver(exitReceiver);
        exitReceiverRegistered = false;
    }

    /**
     * 双击返回键退出程序
     */
    public void handleBackPress() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at 10000 ms stores 10000; a press at 11500 ms is 1500 ms later, at most 2000, so
        // the app exits; a press at 12500 ms is 2500 ms later, so the toast shows again and the
        // timer restarts.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show(this, "再按一次退出", Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Analytics is told before System.exit ends the process.
            MobclickAgent.onKillProcess(this);
            this.finish();
            System.exit(0);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听 BACK 键按下事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first Back event of a press, with repeat count 0, is handled, so holding
            // Back down does not count as a second press; other keys go to the default handling.
            handleBackPress(); // 触发退出程序逻辑
            return true; // 返回 true 表示事件已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动认证流程
     */
    public void startAuthFlow() {
        // A helper from an earlier flow is released before it is replaced, so only one AuthHelper
        // is ever held; its listener callbacks only log.
        if (authHelper != null) {
            authHelper.release(); // 释放之前的资源
        }
        authHelper = new AuthHelper(this, new AuthListener() {
            @Override
            public void onSuccess() {
                Log.d(tag, "onSuccess");
            }

            @Override
            public void onSwitch() {
                Log.d(tag, "onSwitch");
            }

            @Override
            public void onCancel(String resultCode) {
                Log.d(tag, "onCancel：" + resultCode);
            }
        });
        authHelper.start(); // 启动认证流程
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理 AuthHelper 返回结果
        if (requestCode == 2001) {
            // Results for request code 2001 are only logged.
            if (resultCode == RESULT_OK) {
                Log.d(tag, "onSuccess");
            } else if (resultCode == RESULT_CANCELED) {
                Log.d(tag, "onCancel");
            }
        } else if (requestCode == 2) {
            // Privacy consent result: OK initialises the app and asks for permissions, and cancel
            // closes the activity; any other result code does nothing.
            switch (resultCode) {
                //处理权限
                case RESULT_OK:
                    YabeiApp.init();
                    requestPermissions();
                    break;
                case RESULT_CANCELED:
                    finish();
                    break;
            }

        } else if (requestCode == 3) {
            // Guide result: cancel closes the activity, as a cancelled consent does.
            switch (resultCode) {
                case RESULT_OK:
                    // After the guide comes the consent, as on any launch without it.
                    if (AppSettings.getInstance().isPrivacyAgreed()) {
                        YabeiApp.init();
                        requestPermissions();
                    } else {
                        startActivityForResult(new Intent(this, PrivacyActivity.class), 2);
                    }
                    break;
                case RESULT_CANCELED:
                    finish();
                    break;
            }
        }
    }

    // 首页、估价、消息、我的 点击回调
    @OnCheckedChanged({
            R.id.home_tab,
            R.id.gujia_tab,
            R.id.msg_tab,
            R.id.wode_tab,
    })
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // The listener fires for both checking and unchecking, and only checked events act. The
        // tabs are unchecked by hand here, and each setChecked(false) re-enters this method with
        // isChecked false, which returns at once. Example: tapping the msg tab unchecks home,
        // gujia and wode, then calls switchTab("消息").
        String cur;
        if (isChecked) {
            switch (view.getId()) {
                case R.id.home_tab:
                    rbGujiaTab.setChecked(false);
                    rbMsgTab.setChecked(false);
                    rbWodeTab.setChecked(false);
                    cur = "首页";
                    break;
                case R.id.gujia_tab:
                    rbHomeTab.setChecked(false);
                    rbMsgTab.setChecked(false);
                    rbWodeTab.setChecked(false);
                    cur = "估价";
                    break;
                case R.id.msg_tab:
                    rbHomeTab.setChecked(false);
                    rbGujiaTab.setChecked(false);
                    rbWodeTab.setChecked(false);
                    cur = "消息";
                    break;
                case R.id.wode_tab:
                    rbHomeTab.setChecked(false);
                    rbGujiaTab.setChecked(false);
                    rbMsgTab.setChecked(false);
                    cur = "我的";
                    break;
                default:
                    return;
            }
            this.switchTab(cur);
        }
    }

    // 我要申请 点击回调
    @OnClick(R.id.sign_iv)
    public void onClick(View view) {
        // The sign button opens ApplyV2Activity; its listener ignores rapid repeat taps.
        this.startActivity(new Intent(this, ApplyV2Activity.class));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For a logged-in user the token is handed to ApiClient first. A user type of "S" or "C",
        // in any case, opens the clerk or service main screen and finishes this one; any other
        // type stays here. loadUnreadCount runs in every case.
        UserInfoBean data = YabeiApp.getUserInfo();
        if (YabeiApp.isLoggedIn()) {
            ApiClient.getInstance().setToken(data.getData().getUser().getToken());

            if (data.getData().getUserType().equalsIgnoreCase("S")) {
                Intent intent = new Intent(this, ClerkMainActivity.class);
                startActivity(intent);
                finish();
            } else if (data.getData().getUserType().equalsIgnoreCase("C")) {
                Intent intent = new Intent(this, ServiceMainActivity.class);
                startActivity(intent);
                finish();
            }
        }

        loadUnreadCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that exist are saved, under the same keys onCreate reads back when the
        // activity is recreated.
        if (homeFragment != null)
            getSupportFragmentManager().putFragment(outState, "homeFragment", homeFragment);
        if (guJiaFragment != null)
            getSupportFragmentManager().putFragment(outState, "guJiaFragment", guJiaFragment);
        if (msgFragment != null)
            getSupportFragmentManager().putFragment(outState, "msgFragment", msgFragment);
        if (wodeFragment != null)
            getSupportFragmentManager().putFragment(outState, "wodeFragment", wodeFragment);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The AppStateUtil checks run off the main thread; showBackgroundToast posts the toast
        // back to the main thread itself.
        new Thread(() -> showBackgroundToast()).start();
    }

}
