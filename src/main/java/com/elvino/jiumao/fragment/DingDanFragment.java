/*
 * Shows the member's orders as a paged list that grows by load-more and resets on pull-to-refresh.
 * loadOrders is the single fetch path: it cancels the request saved under requestKey and asks
 * ApiClient for one page. On success it clears the shared orders list for page 1 or appends later
 * pages, advancing pageIndex only when rows arrive. The list reloads from page 1 after
 * pull-to-refresh, when the fragment becomes visible, on a UserInfoBean event on RxBus, and when
 * any child Activity returns RESULT_OK. Adapter callbacks open the apply, detail, renewal and
 * buy-back screens, and onDestroyView cancels both the bus subscription and the pending request.
 */
package com.elvino.jiumao.fragment;

import api.ApiClient;
import api.RequestManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.RxBus;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.MemberOderListBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.bean.common.UserFormBean;
import com.elvino.jiumao.ui.ApplyV2Activity;
import com.elvino.jiumao.ui.BuyBackPayActivity;
import com.elvino.jiumao.ui.OrderDetailActivity;
import com.elvino.jiumao.ui.RenewalActivity;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

import adapter.OrderListAdapter;

import refresh.RefreshCallback;

import callback.Action;

public class DingDanFragment extends Fragment implements OrderListAdapter.OnOrderActionListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.tv_nomore_data)
    TextView tvNomoreData;

    /**
     * Set by ButterKnife in onCreateView and used once in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    private OrderListAdapter adapter;
    /**
     * Handed to the adapter by reference, so loadOrders must clear and fill this same list rather
     * than replace it, then call notifyDataSetChanged.
     */
    private List<MemberOderListBean.RowsBean> orders = new ArrayList<>();
    /**
     * Groups this fragment's RxBus subscriptions so onDestroyView can drop them in one call.
     */
    private String tag = this.getClass().getSimpleName();
    /**
     * Each loadOrders cancels whatever is registered under this key first, so only the newest
     * order request stays tracked.
     */
    private String requestKey = "RQ_KEY_GET_ORDER_KEY";
    /**
     * Last page that actually returned rows; loadNextPage asks for the one after it.
     */
    private int pageIndex = 1;

    /**
     * Used as the RxBus error handler; bus errors are dropped without any action.
     */
    private static void ignoreError(Throwable e) {
    }

    public void loadOrders(final int page) {
        RequestManager.getInstance().cancel(requestKey);

        Subscription subscription = ApiClient.getInstance().getOrderList(page,
                new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        // Both spinners are stopped because the request may have come from either
                        // refresh or load-more.
                        refresh.finishRefresh();
                        refresh.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure orders and pageIndex stay as they were, so the next load-more
                        // retries the same page.
                        ToastUtil.show(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
                        refresh.finishRefresh();
                        refresh.finishRefreshLoadMore();
                    }

                    @Override
                    public void onNext(Object result) {
                        MemberOderListBean member = (MemberOderListBean) result;

                        // Clearing happens before the empty check, so an empty first page still
                        // ends in the else branch: nothing is added, the adapter is notified, the
                        // list shows empty and the label is hidden.
                        if (page == 1) {
                            orders.clear();
                        }
                        //如果是后面进一步浏览的，且拿到的是空记录，则提示没有更多
                        if (member.getRows().size() == 0 && page != 1) {
                            // Example: pageIndex is 2, load-more requests 3 and gets no rows; the
                            // label shows, pageIndex stays 2, and the next load-more asks for 3
                            // again.
                            tvNomoreData.setVisibility(View.VISIBLE);
                        } else {
                            orders.addAll(member.getRows());
                            adapter.notifyDataSetChanged();
                            pageIndex = page;
                            tvNomoreData.setVisibility(View.GONE);
                        }
                    }
                });

        RequestManager.getInstance().add(requestKey, subscription);
    }

    @Override
    public void onOrderAgain(MemberOderListBean.RowsBean order) {
        //拿出订单记录，填充后到租赁申请Activity
        Intent intent = new Intent(getActivity(), ApplyV2Activity.class);
        intent.putExtra("type", 1);
        UserFormBean form = new UserFormBean();

        // Rebuilds the product name as type/brand/model/size/color, joined with slashes in that
        // order.
        form.setProductName(order.getProductType() + "/" + order.getProductBrand()
                + "/" + order.getProductModel() + "/" + order.getProductSize()
                + "/" + order.getProductColor());

        form.setProductType(order.getProductType());
        form.setProductBrand(order.getProductBrand());
        form.setProductColor(order.getProductColor());
        form.setProductImei(order.getProductImei());
        form.setProductModel(order.getProductModel());
        form.setProductSize(order.getProductSize());
        form.setFullAddress("");
        String isold = order.getIsOld();
        // An isOld value of "1" copies the old deposit amount as the deposit; any other value uses
        // the order amount instead. The remark gets the same prefix either way.
        if (isold.equals("1")) {
            form.setRemark("【再来一单】" + order.getRemark());
            form.setDepositAmount(order.getOtherInfo().getDepositAmount());
        } else {
            form.setDepositAmount(order.getOtherInfo().getOrderAmount());
            form.setRemark("【再来一单】" + order.getRemark());
        }
        form.setDepositDay(order.getOtherInfo().getDepositDay());

        intent.putExtra("userform", form);
        startActivity(intent);
    }

    @Override
    public void onShowDetail(MemberOderListBean.RowsBean order) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderid", order.getOrderId());

        // onActivityResult ignores the request code, so results from this screen (1), buy-back (2)
        // and renewal (3) all reload page 1 when they return RESULT_OK.
        startActivityForResult(intent, 1);
    }

    public void loadNextPage() {
        // pageIndex moves only when the response has rows, so this does not skip pages after a
        // failed or empty load.
        loadOrders(pageIndex + 1);
    }

    public void loadFirstPage() {
        // Resetting first means a later load-more continues from page 2 even if this request
        // fails.
        pageIndex = 1;
        loadOrders(pageIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            loadFirstPage();
        }
    }

    @Override
    public void onCancelOrder(MemberOderListBean.RowsBean order) {

    }

    @Override
    public void onDeleteOrder(MemberOderListBean.RowsBean order) {

    }

    @Override
    public void onRenewal(MemberOderListBean.RowsBean order) {
        Intent intent = new Intent(getActivity(), RenewalActivity.class);
        intent.putExtra("orderid", order.getOrderId());
        intent.putExtra("isOld", order.getIsOld());
        startActivityForResult(intent, 3);
    }

    @Override
    public void onBuyBack(MemberOderListBean.RowsBean order) {
        Intent intent = new Intent(getActivity(), BuyBackPayActivity.class);
        intent.putExtra("orderid", order.getOrderId());
        intent.putExtra("isOld", order.getIsOld());
        startActivityForResult(intent, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dingdan, container, false);
        unbinder = ButterKnife.bind(this, view);
        header.setTitle("订单列表");
        //recycler
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setAnimation(null);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        adapter = new OrderListAdapter(orders, getActivity());
        adapter.setOnOrderActionListener(this);
        recycler.setAdapter(adapter);

        //加入refresh
        refresh.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadFirstPage();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                loadNextPage();
            }

            @Override
            public void onRefreshFinished() {
                super.onRefreshFinished();
            }
        });

        // The first load runs as soon as the views are bound, before any refresh gesture.
        loadFirstPage();
        //订阅用户信息变更事件，刷新当前页订单
        Subscription subscription = RxBus.getInstance().subscribe(UserInfoBean.class,
                new Action<UserInfoBean>() {
                    @Override
                    public void call(UserInfoBean bean) {
                        // Reloads only while the fragment is visible, from page 1, which
                        // replaces the list.
                        if (!isHidden()) {
                            loadFirstPage();
                        }
                    }
                },
                throwable -> DingDanFragment.ignoreError(throwable));
        RxBus.getInstance().addSubscription(tag, subscription);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        //取消订阅事件
        RxBus.getInstance().unSubscribe(tag);
        // Cancels the request registered under requestKey; its callbacks use refresh and
        // tvNomoreData, which unbind has just set to null.
        RequestManager.getInstance().cancel(requestKey);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the list reloads from page 1; becoming hidden does
        // nothing.
        if (!hidden) {
            loadFirstPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
