/*
 * Hosts the app's main screen: a bottom bar with four tabs switches among four fragments that
 * share R.id.fl_fragment and are shown or hidden rather than replaced. onCreate sets up a
 * transparent status bar, a fading splash image, the tabs and the starting fragment, then
 * subscribes to RxBus events and registers an exit broadcast receiver. onDestroy undoes the
 * subscriptions and the receiver, using the same simpleName key. onResume checks the privacy flag
 * in AppSettings: without it, PrivacyActivity is started with request code 2, and its result
 * either enables permissions and deferred app setup or finishes this activity. With the flag set,
 * a logged-in user of type S or C is sent to another main activity, and the back key needs two
 * presses within two seconds to exit.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import callback.Action;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import util.AppStateUtil;
import util.PermissionRequest;
import util.RxBus;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.hld.bottomnavigationbar.BottomNavBar;
import com.elvino.jiumao.ExitAppReceiver;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.MsgListBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.fragment.DingDanFragment;
import com.elvino.jiumao.fragment.GuJiaFragment;
import com.elvino.jiumao.fragment.HomeV2Fragment;
import com.elvino.jiumao.fragment.WodeV2Fragment;
import com.elvino.jiumao.ui.clerk.ClerkMainActivity;
import com.elvino.jiumao.ui.service.ServiceMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tab.TabItem;

import rx.Subscription;

import config.AppSettings;

public class MainActivity extends FragmentActivity implements BottomNavBar.OnTabSelectListener {
    /**
     * Key under which both RxBus subscriptions are stored, so onDestroy can unsubscribe them
     * together.
     */
    public final String simpleName = getClass().getSimpleName();
    @BindView(R.id.bottom_navigation_bar2)
    BottomNavBar bottomNavigationBar2;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.iv_splan)
    ImageView ivSplan;
    /**
     * Fragments added to the container so far. showFragment hides every entry except the chosen
     * one, so a fragment missing from this list would stay visible beneath the others.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The tab fragments are created on their first selection, except the home fragment, which
     * onCreate makes. onSaveInstanceState saves each one under a key equal to its field name.
     */
    HomeV2Fragment homeFragment;
    WodeV2Fragment wodeFragment;
    GuJiaFragment guJiaFragment;
    DingDanFragment dingDanFragment;


    /**
     * Adds the fragment to the container once and records it in fragmentList. The isAdded check
     * stops a reselected tab from adding the same fragment again, which the FragmentManager would
     * reject.
     */
    private void addFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commit();
            fragmentList.add(fragment);
        }
    }

    /**
     * Used after recreation, when the FragmentManager has already re-attached the fragments, so
     * only the list is rebuilt. Fragments that were never created come back null and are skipped.
     */
    private void restoreFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launching intent only brings an existing task to the front, this instance
        // finishes at once, without layout, binding or receiver registration.
        // unregisterExitReceiver relies on exitReceiverRegistered for this case.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // From Lollipop on, content is laid out behind a transparent status bar, and from Pie on
        // the window is also kept out of the display cutout area. On KitKat only the translucent
        // status flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                window.setAttributes(lp);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) //19
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Binding must come before startSplashAnimation and the tab setup, which read ivSplan and
        // bottomNavigationBar2.
        ButterKnife.bind(this);
        startSplashAnimation();

        //check permission
        if (AppSettings.getInstance().isPrivacyAgreed()) {
            requestPermissions();
        }

        // Each TabItem's title is the same string that onTabSelected switches on, so renaming a
        // tab means changing both places.
        bottomNavigationBar2.setOnTabSelectListener(this);
        bottomNavigationBar2
                .addItem(new TabItem("首页", R.drawable.icon_home_selected, R.drawable.icon_home_unselected, getResources().getColor(R.color.light_black_text), getResources().getColor(R.color.gray_text)))
                .addItem(new TabItem("估价", R.drawable.icon_gujia_selected, R.drawable.icon_gujia_unselected, getResources().getColor(R.color.light_black_text),  getResources().getColor(R.color.gray_text)))
                .addItem(new TabItem("订单", R.drawable.icon_order_selected, R.drawable.icon_order_unselected, getResources().getColor(R.color.light_black_text), getResources().getColor(R.color.gray_text)))
                .addItem(new TabItem("我的", R.drawable.icon_wode_selected, R.drawable.icon_wode_unselected, getResources().getColor(R.color.light_black_text), getResources().getColor(R.color.gray_text)))
                .build();

        // This new instance is replaced by the saved one when state is restored. Otherwise it is
        // added and shown as the starting tab.
        homeFragment = new HomeV2Fragment();
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            homeFragment = (HomeV2Fragment) getSupportFragmentManager().getFragment(savedInstanceState, "homeFragment");
            wodeFragment = (WodeV2Fragment) getSupportFragmentManager().getFragment(savedInstanceState, "wodeFragment");
            guJiaFragment= (GuJiaFragment) getSupportFragmentManager().getFragment(savedInstanceState, "guJiaFragment");
            dingDanFragment = (DingDanFragment) getSupportFragmentManager().getFragment(savedInstanceState, "dingDanFragment");
            restoreFragment(homeFragment);
            restoreFragment(guJiaFragment);
            restoreFragment(dingDanFragment);
            restoreFragment(wodeFragment);
        } else {
            addFragment(homeFragment);
            showFragment(homeFragment);
        }

        // Gives ApiClient an action that opens LoginActivity with request code 1.
        ApiClient.getInstance().setAuthCallback(loginCallback);
        // Every String posted on RxBus reaches this action. Only "backhome" is acted on, by
        // selecting the first tab; every other tag is ignored.
        Subscription tagSubscription = RxBus.getInstance().subscribe(String.class, new Action<String>() {
            @Override
            public void call(String tag) {
                switch (tag) {
                    case "backhome":
                        bottomNavigationBar2.selectTab(0);
                        break;
                }
            }
        }, MainActivity::handleTagError);
        RxBus.getInstance().addSubscription(simpleName, tagSubscription);

        // Message rows posted on RxBus open a screen for that row, passed as the "msg" extra. Type
        // "1" opens MsgForPayActivity, and any other type opens MsgForNoticeDetailActivity.
        Subscription subscription = RxBus.getInstance().subscribe(MsgListBean.RowsBean.class, new Action<MsgListBean.RowsBean>() {
            @Override
            public void call(MsgListBean.RowsBean value) {
                Intent intent;
                if (value.getType().equals("1")) {
                    intent = new Intent(MainActivity.this, MsgForPayActivity.class);
                    intent.putExtra("msg",value);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(MainActivity.this, MsgForNoticeDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("msg",value);
                }
                startActivity(intent);
            }
        }, MainActivity::handleMessageError);
        RxBus.getInstance().addSubscription(simpleName, subscription);

        // Registered last, after all of the setup above. onDestroy unregisters the receiver only
        // if this call ran.
        registerExitReceiver();
    }

    /**
     * Wraps goToLogin as the Action type that ApiClient accepts. The object passed to it is not
     * read.
     */
    private Action<Object> loginCallback = o -> goToLogin(o);

    private static void handleTagError(Throwable th) {

    }

    private static void handleMessageError(Throwable th) {

    }

    /**
     * Request code 1 is matched in onActivityResult, where it leads to no further action.
     */
    private void goToLogin(Object object) {
        startActivityForResult(new Intent(MainActivity.this, LoginActivity.class),1);
    }

    /**
     * Hides every tracked fragment other than the target, each in its own transaction, then shows
     * the target. commitAllowingStateLoss lets a switch made after state was saved go through
     * instead of throwing, though that change may be lost if the activity is restored.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment tmp : fragmentList) {
            if (tmp != fragment) {
                getSupportFragmentManager().beginTransaction().hide(tmp).commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onTabSelected(String tab) {
        Map<String, Object> map = new HashMap<String, Object>();
        switch (tab) {
            case "首页":
                if (homeFragment == null) {
                    homeFragment = new HomeV2Fragment();
                }
                addFragment(homeFragment);
                showFragment(homeFragment);
                map.put("click", "homepage");
                MobclickAgent.onEventObject(this, "event-homepage-click", map);
                break;
            case "估价":
                if (guJiaFragment == null) {
                    guJiaFragment = new GuJiaFragment();
                }
                addFragment(guJiaFragment);
                showFragment(guJiaFragment);
                map.put("click","gujia");
                MobclickAgent.onEventObject(this,"event-gujiapage-click",map);
                break;
            case "订单":
                if (dingDanFragment == null) {
                    dingDanFragment = new DingDanFragment();
                }
                addFragment(dingDanFragment);
                showFragment(dingDanFragment);
                map.put("click", "order");
                MobclickAgent.onEventObject(this, "event-orderpage-click", map);
                break;
            case "我的":
                if (wodeFragment == null) {
                    wodeFragment = new WodeV2Fragment();
                }
                addFragment(wodeFragment);
                showFragment(wodeFragment);
                map.put("click", "wode");
                MobclickAgent.onEventObject(this, "event-wodepage-click", map);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that were created are saved, which is why restoreFragment must accept
        // nulls.
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState, "homeFragment", homeFragment);
        }
        if (guJiaFragment != null) {
            getSupportFragmentManager().putFragment(outState, "guJiaFragment", guJiaFragment);
        }
        if (dingDanFragment != null) {
            getSupportFragmentManager().putFragment(outState, "dingDanFragment", dingDanFragment);
        }
        if (wodeFragment != null) {
            getSupportFragmentManager().putFragment(outState, "wodeFragment", wodeFragment);
        }
        // The fragments are written into outState before super saves the rest of the state.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result Code == 0 -> cancel , == -1 -> success
        switch (requestCode) {
            case 1:
                break;
            case 2:
                // Accepting privacy stores the flag before YabeiApp.initAfterPrivacy and
                // requestPermissions run, because requestPermissions checks that flag. Declining
                // finishes the activity, and any other result code changes nothing.
                if(resultCode == RESULT_OK) {
                    AppSettings.getInstance().setPrivacyAgreed(true);
                    YabeiApp.initAfterPrivacy();
                    requestPermissions();
                }else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    private void requestPermissions() {
        // Runtime permissions exist from Marshmallow on, so nothing is requested below that level.
        // The privacy flag is checked again here because this method is reached from two places.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppSettings.getInstance().isPrivacyAgreed()) {//隐私同意后
                //动态权限申请
                PermissionRequest permissionRequest = new PermissionRequest(this) {

                    @Override
                    public void permissionFail() {
                        super.permissionFail();
                    }

                    @Override
                    public void permissionSuccess() {
                        Log.d("HLD", "permissionSuccess");
                    }

                };
                permissionRequest.request(1091);
            }

        }
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;
    private ExitAppReceiver exitAppReceiver = new ExitAppReceiver();
    private boolean exitReceiverRegistered;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exitApp() {
        // Example: a press at t=10000 shows the hint and stores 10000. A second press at 11500 is
        // 1500 later, not over 2000, so the app exits. At 12500 the hint would show again and the
        // two-second window would restart.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show(this,"再按一次退出", Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            //友盟统计 - 杀进程 -- 此时退出APP
            MobclickAgent.onKillProcess(this);

            //退出程序
            finish();
            System.exit(0);
        }
    }

    /**
     * Listens for the app's exit action broadcast. What happens on receipt is decided by
     * ExitAppReceiver.
     */
    private void registerExitReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elvino.jiumao.EXIT_APP_ACTION"); // 设置接收的广播Action
        registerReceiver(exitAppReceiver, intentFilter);
        exitReceiverRegistered = true;
    }

    private void unregisterExitReceiver() {
        // onCreate may have finished early without registering
        if (!exitReceiverRegistered) {
            return;
        }
        unregisterReceiver(exitAppReceiver);
        exitReceiverRegistered = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterExitReceiver(); // 取消注册 BroadcastReceiver
        // Drops both RxBus subscriptions stored under simpleName, so their actions no longer start
        // activities from a destroyed activity.
        RxBus.getInstance().unsubscribe(simpleName);
    }


    /**
     * 应用闪屏
     */
    private void startSplashAnimation() {
        // Fades ivSplan from opaque to transparent over 1.5 seconds. fillAfter holds the
        // transparent end state until onAnimationEnd sets the view to GONE, so it stops covering
        // the screen. setAnimation attaches the animation, which runs when the view is drawn.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        //设置动画持续时间
        animation.setDuration(1500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivSplan.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivSplan.setAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so these checks repeat after PrivacyActivity or LoginActivity
        // returns.
        if (AppSettings.getInstance().isPrivacyAgreed()){
            UserInfoBean infoBean = YabeiApp.getUserInfo();
            if(YabeiApp.isLoggedIn()){
                // The stored token is handed to ApiClient before any redirect. User type "S" goes
                // to ClerkMainActivity and "C" goes to ServiceMainActivity, each finishing this
                // activity; any other type stays on this screen.
                ApiClient.getInstance().setToken(infoBean.getData().getUser().getToken());
                String userType = infoBean.getData().getUserType();

                if(userType.equalsIgnoreCase("S")){
                    Intent intent = new Intent(MainActivity.this, ClerkMainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (userType.equalsIgnoreCase("C")) {
                    Intent intent = new Intent(MainActivity.this, ServiceMainActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        }else{
            // Request code 2 sends the consent result to onActivityResult.
            startActivityForResult(new Intent(this, PrivacyActivity.class), 2);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The background-state checks run on a new thread each time the activity stops.
        new Thread(() -> {
            showBackgroundToast();
        }).start();
    }

    private void showBackgroundToast() {
        boolean stackState = AppStateUtil.isInStack( this.getApplicationContext());
        boolean isHide = AppStateUtil.isHidden(getApplicationContext());
        boolean isKill = AppStateUtil.isKilled(this.getApplicationContext());
        // The message is shown only when all three AppStateUtil checks return false.
        if (!stackState&&!isHide&&!isKill){
            // A Toast needs a Looper on the calling thread, so it is shown on the main thread and
            // this worker thread ends.
            runOnUiThread(() ->
                    Toast.makeText(getApplicationContext(),"旧猫已进入后台运行",Toast.LENGTH_LONG).show());
        }
    }


}
