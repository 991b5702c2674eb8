/*
 * Loads one order by the "orderid" extra and fills the screen from its data and its deposit info.
 * loadOrder treats a missing data object as a failure and shows the server's message; otherwise
 * showOrder writes every field in one pass. The isOld flag chooses both the amount label and which
 * deposit amount is shown.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import util.ToastUtil;

import adapter.OrderListAdapter;

import butterknife.BindView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.DepositInfoBean;
import com.elvino.jiumao.bean.MemberOrderDetailBean;
import com.elvino.jiumao.view.BlueHeaderView;

import rx.Subscriber;

/**
 * One of the customer's orders (extra "orderid"), from order/getMemberOrder: product, status and
 * the current deposit's amount, days, dates and overdue fee.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_imei)
    TextView tvImei;
    @BindView(R.id.tv_amount_title)
    TextView tvAmountTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_deposit_day)
    TextView tvDepositDay;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_expire_fee)
    TextView tvExpireFee;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        header.bind(this);
        header.setTitle("订单详情");
        loadOrder(getIntent().getStringExtra("orderid"));
    }

    private void loadOrder(String orderId) {
        ApiClient.getInstance().getMemberOrder(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors use a long toast and leave the fields as the layout set them.
                ToastUtil.show(OrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                MemberOrderDetailBean result = (MemberOrderDetailBean) o;
                // Success is judged by a non-null data object, not by a result code.
                if (result.getData() == null) {
                    ToastUtil.show(OrderDetailActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                    return;
                }
                showOrder(result.getData());
            }
        });
    }

    private void showOrder(MemberOrderDetailBean.DataBean order) {
        // "1" marks the order as old; null or any other value means not old.
        boolean old = "1".equals(order.getIsOld());
        DepositInfoBean deposit = order.getDepositInfo();
        tvOrderId.setText(order.getOrderId());
        tvStatus.setText(OrderListAdapter.statusLabel(order.getIsOld(), order.getOrderStatus()));
        // The five product fields are joined with "/"; for example, type "a", brand "b", model
        // "c", size "d" and color "e" give "a/b/c/d/e".
        tvProduct.setText(order.getProductType() + "/" + order.getProductBrand() + "/" + order.getProductModel()
                + "/" + order.getProductSize() + "/" + order.getProductColor());
        tvImei.setText(order.getProductImei());
        tvAmountTitle.setText(old ? "寄存金额" : "订单金额");
        // An old order shows depositAmount under 寄存金额 and a new one shows orderAmount under 订单金额;
        // a depositAmount of 30 on an old order reads "30元".
        tvAmount.setText((old ? deposit.getDepositAmount() : deposit.getOrderAmount()) + "元");
        // Days, dates and the overdue fee come from the deposit info whatever isOld is.
        tvDepositDay.setText(deposit.getDepositDay() + "天");
        tvStartTime.setText(deposit.getStartTime());
        tvEndTime.setText(deposit.getExpireTime());
        tvExpireFee.setText(deposit.getExpireFee() + "元");
        tvSaveAddress.setText(order.getSaveAddress());
        tvRemark.setText(order.getRemark());
    }
}
