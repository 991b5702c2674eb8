/*
 * Shows the price-estimate screen: a vertical list of brands for the selected product type beside
 * a two-column grid of that brand's models, plus a customer-service popup. onCreateView wires both
 * lists, selects phone and calls loadBrands(0); each brand response selects the first brand and
 * calls loadBrandItems, whose response fills the grid or shows the apply placeholder instead.
 * Requests are registered with RequestManager under fixed keys, so a new load cancels the one
 * still pending and onDestroyView cancels both. menuItems and cateItems are the lists the adapters
 * read, so responses refill them in place and then notify.
 */
package com.elvino.jiumao.fragment;

import api.ApiClient;
import api.RequestManager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.BrandBean;
import com.elvino.jiumao.bean.BrandCateBean;
import com.elvino.jiumao.bean.MemberAdviserBean;
import com.elvino.jiumao.custom.SpaceItemDecoration;
import com.elvino.jiumao.ui.ApplyV2Activity;
import com.elvino.jiumao.ui.GujiaActivity;
import com.elvino.jiumao.ui.ProductSearchActivity;
import com.elvino.jiumao.view.RoundTextView;
import com.elvino.jiumao.view.WeixinKefuDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

import adapter.BrandMenuAdapter;
import adapter.BrandItemAdapter;

import androidx.core.content.ContextCompat;
import util.DensityUtil;

public class GuJiaFragment extends Fragment implements BrandMenuAdapter.OnMenuSelectListener, BrandItemAdapter.OnItemSelectListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views
     * must not be used after that.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler_menu)
    RecyclerView recyclerMenu;
    @BindView(R.id.recycler_item)
    RecyclerView recyclerItem;

    @BindView(R.id.btn_apply_now)
    TextView btnApplyNow;


    @BindView(R.id.btn_go_search)
    LinearLayout btnGoSearch;

    @BindView(R.id.fake_status_bar)
    View fake_status_bar;

    @BindView(R.id.tv_phone)
    RoundTextView tvPhone;
    @BindView(R.id.tv_pad)
    RoundTextView tvPad;

    @BindView(R.id.tv_laptops)
    RoundTextView tvLaptops;
    @BindView(R.id.tv_camera)
    RoundTextView tvCamera;
    @BindView(R.id.tv_luxuries)
    RoundTextView tvLuxuries;
    @BindView(R.id.tv_gold)
    RoundTextView tvGold;
    @BindView(R.id.btn_kefu)
    ImageView btn_kefu;

    /**
     * Shared with menuAdapter, so loadBrands clears and refills this same list instead of
     * replacing it.
     */
    private BrandMenuAdapter menuAdapter;
    private List<BrandBean.DataBean.ItemsBean> menuItems = new ArrayList<>();


    private BrandItemAdapter itemAdapter;
    /**
     * Shared with itemAdapter; loadBrandItems clears and refills it in place.
     */
    private List<BrandCateBean.DataBean.ItemsBean> cateItems = new ArrayList<>();

    /**
     * Holds the customer-service popup while it is shown and is null otherwise, so
     * dismissKefuPopup can be called at any time.
     */
    PopupWindow kefuPopup;

    /**
     * Tapping layout1 of the popup only closes it.
     */
    private void onLayout1Click(View btn) {
        dismissKefuPopup();
    }

    /**
     * Each popup button starts its action and then closes the popup; the action's network reply
     * may arrive after the popup is gone.
     */
    private void onKefuPhoneClick(View btn) {
        callAdviser();
        dismissKefuPopup();
    }

    private void onKefuOnlineClick(View btn) {
        YabeiApp.openOnlineKefu(getContext());
        dismissKefuPopup();
    }

    private void onKefuWeixinClick(View btn) {
        showWeixinDialog();
        dismissKefuPopup();
    }

    /**
     * Tapping layout0 of the popup only closes it.
     */
    private void onLayout0Click(View btn) {
        dismissKefuPopup();
    }

    /**
     * Any popup still open is closed first, so at most one is shown and kefuPopup always refers to
     * the visible one.
     */
    private void showKefuPopup(View view) {
        dismissKefuPopup();
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_kefu, null);

        contentView.findViewById(R.id.layout0).setOnClickListener(this::onLayout0Click);

        contentView.findViewById(R.id.layout1).setOnClickListener(this::onLayout1Click);

        // 设置按钮的点击事件
        contentView.findViewById(R.id.btn_kefu_phone).setOnClickListener(this::onKefuPhoneClick);

        contentView.findViewById(R.id.btn_kefu_online).setOnClickListener(this::onKefuOnlineClick);

        contentView.findViewById(R.id.btn_kefu_weixin).setOnClickListener(this::onKefuWeixinClick);

        // The popup is 220 dp wide, as tall as its content, and focusable through the final true.
        kefuPopup = new PopupWindow(contentView,
                DensityUtil.dp2px(getContext(), 220), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        kefuPopup.setTouchable(true);

        kefuPopup.setBackgroundDrawable(null);

        // The -40 dp vertical offset pulls the popup up so it overlaps the bottom of the anchor
        // instead of starting right below it.
        kefuPopup.showAsDropDown(view, 0, DensityUtil.dp2px(getContext(), -40));
    }


    /**
     * Set only by switchProductType; onItemSelected reads it to tell the next screen whether the
     * model came from the phone or the pad list.
     */
    private boolean isPhoneSelected = true;

    @Override
    public void onMenuSelected(BrandBean.DataBean.ItemsBean item) {
        loadBrandItems(item);
    }

    @Override
    public void onItemSelected(BrandCateBean.DataBean.ItemsBean item) {

        // The model's name and id go to GujiaActivity, together with the product type chosen on
        // the tabs.
        Intent i = new Intent(getActivity(), GujiaActivity.class);

        i.putExtra("name", item.getName());
        i.putExtra("id", item.getId());
        i.putExtra("typeName", isPhoneSelected?"手机":"平板");

        startActivity(i);
    }

    @OnClick({R.id.tv_phone, R.id.tv_pad,
            R.id.btn_go_search, R.id.btn_kefu,
            R.id.tv_laptops, R.id.tv_camera, R.id.tv_luxuries, R.id.tv_gold
    })
    public void onClick(View v) {
        // One Intent variable is reused by every branch that starts an activity.
        Intent i = null;
        switch (v.getId()) {
            case R.id.tv_phone: // 手机
                // The flag is switched before the request starts, so models picked from the new
                // list are labelled with the new type.
                switchProductType(true);
                loadBrands(0);
                break;
            case R.id.tv_pad:   // 平板
                switchProductType(false);
                loadBrands(1);
                break;
            case R.id.btn_go_search:    // 品牌搜索
                i = new Intent(getActivity(), ProductSearchActivity.class);
                startActivity(i);
                break;
            case R.id.btn_kefu: // 客服
                showKefuPopup(btn_kefu);
                break;

            // Laptops, cameras, luxuries and gold have no brand list here; each goes straight to
            // the application form with its product type name.
            case R.id.tv_laptops:
                i = new Intent(getActivity(), ApplyV2Activity.class);
                i.putExtra("productType", "笔记本");
                startActivity(i);

                break;
            case R.id.tv_camera:
                i = new Intent(getActivity(), ApplyV2Activity.class);
                i.putExtra("productType", "相机");
                startActivity(i);

                break;
            case R.id.tv_luxuries:
                i = new Intent(getActivity(), ApplyV2Activity.class);
                i.putExtra("productType", "奢侈品");
                startActivity(i);
                break;
            case R.id.tv_gold:
                i = new Intent(getActivity(), ApplyV2Activity.class);
                i.putExtra("productType", "黄金");
                startActivity(i);
                break;
        }
    }

    /**
     * Highlights the chosen tab in app_main with white text and turns the other tab white with
     * black text; true selects phone, false selects pad.
     */
    private void switchProductType(boolean toPhone) {
        isPhoneSelected = toPhone;
        if (toPhone) {
            tvPhone.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_main));
            tvPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvPad.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvPad.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        } else {
            tvPhone.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            tvPad.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_main));
            tvPad.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to container, because the fragment manager adds
        // the returned view itself.
        View ret = inflater.inflate(R.layout.fragment_gu_jia, container, false);
        unbinder = ButterKnife.bind(this, ret);

        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), fake_status_bar);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerMenu.setLayoutManager(manager);
        recyclerMenu.setAnimation(null);
        menuAdapter = new BrandMenuAdapter(menuItems, getActivity());
        menuAdapter.setOnMenuSelectListener(this);
        recyclerMenu.setAdapter(menuAdapter);

        // The model grid has 2 columns.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2);
        recyclerItem.setLayoutManager(gridManager);
        recyclerItem.setAnimation(null);

        // 35 dp converted to pixels for the current screen, passed with 0 and 2 to the grid's
        // spacing decoration.
        int space = DensityUtil.dp2px(getActivity(), 35);
        recyclerItem.addItemDecoration(new SpaceItemDecoration(0, space, 2));

        itemAdapter = new BrandItemAdapter(cateItems, getActivity());
        itemAdapter.setOnItemSelectListener(this);
        recyclerItem.setAdapter(itemAdapter);

        // Characters 21 to 25 of this 25-character text are its last four, the link text; both
        // spans use that range, so changing the text means changing these offsets.
        Spannable span = Spannable.Factory.getInstance().newSpannable("暂时不支持此品牌在线估价，请直接提交表单，进入表单");
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the link opens the application form without a product type.
                Intent i = new Intent(getActivity(), ApplyV2Activity.class);
                getActivity().startActivity(i);
            }
        }, 21, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(Color.parseColor("#1089e6")), 21, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        btnApplyNow.setText(span);
        btnApplyNow.setMovementMethod(LinkMovementMethod.getInstance());

        // default to phone
        switchProductType(true);

        // The first load uses the phone type, matching the tab selected just above.
        loadBrands(0);

        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the requests are cancelled, so a callback that still runs in
        // between would find its view fields null.
        unbinder.unbind();
        // Uses the same keys as loadBrands and loadBrandItems, so a brand or model request still
        // pending is cancelled once the views are released.
        RequestManager.getInstance().cancel("getBrandByPage");
        RequestManager.getInstance().cancel("getBrandCates");
        // Closing the popup here stops it from outliving the fragment's view.
        dismissKefuPopup();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Loads the brand menu for a product type: 0 for phone, 1 for pad. Any earlier request under
     * the same key is cancelled first, so only the latest tab's request can answer.
     */
    private void loadBrands(int type) {
        RequestManager.getInstance().cancel("getBrandByPage");
        Subscription getBrandByPage = ApiClient.getInstance().getBrandByPage(type, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed brand request shows the exception message and leaves the previous menu
                // as it was.
                ToastUtil.show(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                // The subscriber receives Object, so the result is cast to the type this request
                // is expected to return.
                BrandBean resp = (BrandBean) o;
                menuItems.clear();
                menuItems.addAll(resp.getData().getItems());
                menuAdapter.notifyDataSetChanged();
                // After a reload, the first brand is selected, scrolled to and its models are
                // loaded. An empty brand list gets the same placeholder as a brand without models.
                menuAdapter.setSelectedPosition(0);
                recyclerMenu.scrollToPosition(0);
                if (menuItems.isEmpty()) {
                    btnApplyNow.setVisibility(View.VISIBLE);
                    recyclerItem.setVisibility(View.GONE);
                } else {
                    loadBrandItems(menuItems.get(0));
                }
            }
        });
        RequestManager.getInstance().add("getBrandByPage", getBrandByPage);
    }

    /**
     * A new adviser request is sent on each press; the phone number is not kept between presses.
     */
    private void callAdviser() {
        ApiClient.getInstance().getMemberAdviser(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup only shows a toast; no call is started.
                ToastUtil.show(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                MemberAdviserBean adviser = (MemberAdviserBean) o;
                // Only a response with an adviser user starts a call.
                if (adviser != null && adviser.getData() != null && adviser.getData().getUser() != null) {
                    YabeiApp.callPhone(getActivity(),
                            adviser.getData().getUser().getPhone());
                }
            }
        });
    }

    /**
     * Fetches the adviser the same way as callAdviser and shows a dialog whose content URL is the
     * adviser's getQq value.
     */
    private void showWeixinDialog() {
        ApiClient.getInstance().getMemberAdviser(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                MemberAdviserBean adviser = (MemberAdviserBean) o;
                if (adviser != null && adviser.getData() != null && adviser.getData().getUser() != null) {
                    // create weixin code dialog
                    new WeixinKefuDialog.Builder(getContext())
                            .setContentUrl(adviser.getData().getUser().getQq())
                            .setOnSaveClickListener(v -> {
                                // The save button passes the dialog's image view, which is written
                                // to the photo album.
                                saveImage(v);
                            }).create().show();
                }
            }
        });
    }

    private void saveImage(ImageView v) {
        YabeiApp.saveImageToAlbum(getActivity(), v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Safe to call repeatedly: after the first dismiss kefuPopup is null and later calls do
     * nothing.
     */
    private void dismissKefuPopup() {
        if (kefuPopup != null) {
            kefuPopup.dismiss();
            kefuPopup = null;
        }
    }

    /*
     * 加载品牌分类信息
     * */
    public void loadBrandItems(BrandBean.DataBean.ItemsBean brand) {
        // Only the latest brand's request can answer; an earlier one is cancelled.
        RequestManager.getInstance().cancel("getBrandCates");
        // The brand's id selects which models are returned.
        Subscription getBrandCates = ApiClient.getInstance().getBrandCates(brand.getId(), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // 网络请求错误时显示无品牌占位
                btnApplyNow.setVisibility(View.VISIBLE);
                recyclerItem.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Object o) {
                BrandCateBean resp = (BrandCateBean) o;
                cateItems.clear();
                cateItems.addAll(resp.getData().getItems());
                // With zero models the grid is hidden and the apply text shown instead.
                if (cateItems.size() == 0) {
                    // 无品牌型号显示申请此品牌占位
                    btnApplyNow.setVisibility(View.VISIBLE);
                    recyclerItem.setVisibility(View.GONE);
                } else {
                    btnApplyNow.setVisibility(View.GONE);

                    // The adapter is notified and scrolled to the top before the grid becomes
                    // visible, so it does not show the previous brand's models or scroll position.
                    itemAdapter.notifyDataSetChanged();
                    recyclerItem.scrollToPosition(0);

                    recyclerItem.setVisibility(View.VISIBLE);
                }
            }
        });
        RequestManager.getInstance().add("getBrandCates", getBrandCates);
    }
}
