/*
 * Builds the profile tab from the login state held by YabeiApp. showUser redraws the name, the
 * real-name badge and the sign-out entry each time the view is created, resumed or shown again.
 * All eight entries share one click handler. When signed out it starts AuthHelper; when signed in
 * it opens a screen, fetches the adviser phone through ApiClient, or signs out by storing an empty
 * UserInfoBean and an empty token. The unbinder field also tells late callbacks whether the bound
 * views still exist.
 */
package com.elvino.jiumao.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.MemberAdviserBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.ui.AuthenticationActivity;
import com.elvino.jiumao.ui.ContractListActivity;
import com.elvino.jiumao.ui.ExpressFormListActivity;
import com.elvino.jiumao.ui.FormListActivity;
import com.elvino.jiumao.ui.PayTypeActivity;
import com.elvino.jiumao.view.PhoneCallDialog;

import api.ApiClient;
import auth.AuthHelper;
import auth.AuthListener;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import config.AppSettings;
import rx.Subscriber;
import util.RxBus;
import util.ToastUtil;

/**
 * The "我的" tab, MainActivityV2's fourth: the signed-in user (name, else phone, and the real-name
 * state) or a sign-in entry; then real-name authentication, payment accounts, my forms, my
 * parcels, my contracts, the service phone (the adviser's number, to call or copy) and sign out.
 * Signed out, every entry starts the sign-in instead.
 */
public class WodeV2Fragment extends Fragment {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_auth_state)
    TextView tvAuthState;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Set in onCreateView and set back to null in onDestroyView. The sign-in callback tests it for
     * null before touching the TextViews.
     */
    Unbinder unbinder;
    /**
     * At most one helper is kept: signIn releases the previous helper before creating a new one,
     * and onDestroyView releases the last one.
     */
    private AuthHelper authHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wode_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
        showUser();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * Switching tabs with show/hide does not call onResume, so the login state is redrawn here
     * when the tab becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    /**
     * Returns null when signed out. Otherwise it reads YabeiApp's current user info on every call,
     * so the result reflects the latest stored user.
     */
    private UserInfoBean.DataBean.UserBean user() {
        return YabeiApp.isLoggedIn() ? YabeiApp.getUserInfo().getData().getUser() : null;
    }

    /** Real-name authentication is done once the ID number is stored. */
    private boolean isAuthenticated() {
        return user() != null && !TextUtils.isEmpty(user().getIdCard());
    }

    private void showUser() {
        UserInfoBean.DataBean.UserBean user = user();
        if (user == null) {
            tvUserName.setText("登录/注册");
            tvAuthState.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
            return;
        }
        // With an empty real name the name line falls back to the phone number. With both set, the
        // real name wins.
        tvUserName.setText(TextUtils.isEmpty(user.getRealName()) ? user.getPhone() : user.getRealName());
        tvAuthState.setText(isAuthenticated() ? "已实名" : "未实名");
        tvAuthState.setVisibility(View.VISIBLE);
        tvLogout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_user, R.id.tv_authentication, R.id.tv_pay_type, R.id.tv_my_forms, R.id.tv_my_express,
            R.id.tv_my_contracts, R.id.tv_service_phone, R.id.tv_logout})
    public void onClick(View view) {
        // When signed out, every entry, including ll_user, starts sign-in. When signed in, ll_user
        // matches no case below and the click does nothing.
        if (!YabeiApp.isLoggedIn()) {
            signIn();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_authentication:
                Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                // The flag tells AuthenticationActivity whether an ID number is already stored,
                // using the same test as the badge.
                intent.putExtra("isAuth", isAuthenticated());
                startActivity(intent);
                break;
            case R.id.tv_pay_type:
                startActivity(new Intent(getActivity(), PayTypeActivity.class));
                break;
            case R.id.tv_my_forms:
                startActivity(new Intent(getActivity(), FormListActivity.class));
                break;
            case R.id.tv_my_express:
                startActivity(new Intent(getActivity(), ExpressFormListActivity.class));
                break;
            case R.id.tv_my_contracts:
                startActivity(new Intent(getActivity(), ContractListActivity.class));
                break;
            case R.id.tv_service_phone:
                loadServicePhone();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /** Starts the sign-in, as BaseActivity.startSignIn does; a login redraws the tab. */
    private void signIn() {
        // Releasing the old helper first means repeated taps while signed out never leave two
        // sign-in flows listening.
        if (authHelper != null) {
            authHelper.release();
        }
        authHelper = new AuthHelper(getActivity(), new AuthListener() {
            @Override
            public void onSuccess() {
                // A login that finishes after onDestroyView would otherwise write to TextViews
                // that unbind has already set to null.
                if (unbinder != null) {
                    showUser();
                }
            }
        });
        authHelper.start();
    }

    private void loadServicePhone() {
        // The adviser is fetched fresh on every tap; nothing is cached between taps.
        ApiClient.getInstance().getMemberAdviser(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // isAdded guards against the response arriving after the fragment has left its
                // activity, when getActivity() would be null.
                if (isAdded()) {
                    ToastUtil.show(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onNext(Object o) {
                MemberAdviserBean bean = (MemberAdviserBean) o;
                if (!isAdded()) {
                    return;
                }
                // A missing data object, a missing user or an empty phone each produce the same
                // toast, and no dialog opens.
                if (bean.getData() == null || bean.getData().getUser() == null
                        || TextUtils.isEmpty(bean.getData().getUser().getPhone())) {
                    ToastUtil.show(getActivity(), "暂无客服电话", Toast.LENGTH_LONG);
                    return;
                }
                showPhone(bean.getData().getUser().getPhone());
            }
        });
    }

    private void showPhone(String phone) {
        new PhoneCallDialog.Builder(getActivity()).setPhone(phone).setOnCallBack(new PhoneCallDialog.OnCallBack() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onCall(String phone) {
                YabeiApp.callPhone(getActivity(), phone);
            }

            @Override
            public void onCopy(String phone) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(phone);
                ToastUtil.show(getActivity(), "已复制到剪贴板", Toast.LENGTH_LONG);
            }
        }).create().show();
    }

    /** Signs out as BaseActivity.logout does, then goes back to the home tab. */
    private void logout() {
        // Signing out overwrites both the saved copy and the in-memory copy of the user info with
        // a new empty bean, then clears the token used by ApiClient.
        UserInfoBean userInfo = new UserInfoBean();
        AppSettings.getInstance().save(userInfo);
        YabeiApp.setUserInfo(userInfo);
        ApiClient.getInstance().saveToken("");
        showUser();
        // The event is posted only after local state is cleared and redrawn, so whatever handles
        // it sees a signed-out app.
        RxBus.getInstance().post("backhome");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (authHelper != null) {
            authHelper.release();
        }
        // unbind nulls the bound fields. Setting unbinder to null afterwards is the signal the
        // sign-in callback checks.
        unbinder.unbind();
        unbinder = null;
    }
}
