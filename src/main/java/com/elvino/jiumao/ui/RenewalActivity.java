/*
 * Each change of the day choice drops the shown fee and fires two requests, one for the fee and
 * one for the notice, whose replies fill the views. The pay button acts only once a fee for the
 * current choice has arrived. Payment takes one of two routes depending on the WeChat radio
 * button. Outcomes arrive asynchronously through Subscribers and through payCallback.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import util.CommonUtils;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.RenewalFeeBean;
import com.elvino.jiumao.bean.RenewalTipsBean;
import com.elvino.jiumao.bean.StringBean;
import com.elvino.jiumao.bean.WxPayInfoBean;
import com.elvino.jiumao.view.BlueHeaderView;

import pay.PayCallback;
import pay.WxPayManager;

import rx.Subscriber;

/**
 * Renews an order (extra "orderid") by the days chosen: shows the fee from order/getRenewalFee,
 * with the pay/isNeedTip notice when it says so, and pays it by WeChat (pay/toWxPay, then the
 * WeChat SDK) or Alipay (pay/toAliPay, whose page opens in WebActivity). Only a WeChat payment the
 * callback reports successful shows PaySuccessActivity and returns RESULT_OK.
 */
public class RenewalActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.rg_days)
    RadioGroup rgDays;
    @BindView(R.id.tv_renewal_fee)
    TextView tvRenewalFee;
    @BindView(R.id.tv_overdue_fee)
    TextView tvOverdueFee;
    @BindView(R.id.tv_all_fee)
    TextView tvAllFee;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * Read once from the intent in onCreate and sent with every fee, notice and payment request.
     */
    private String orderId;
    /**
     * The day count now chosen, as the string the API expects; it is set only by onCheckedChanged.
     */
    private String depositDay;
    /**
     * Fee for depositDay, or null while none has arrived for it; onClick refuses to pay while it
     * is null.
     */
    private RenewalFeeBean.DataBean fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal);
        header.bind(this);
        header.setTitle("续期");
        orderId = getIntent().getStringExtra("orderid");
        // The listener is set before check(), so the default selection itself triggers the first
        // loadFee for 30 days.
        rgDays.setOnCheckedChangeListener(this);
        rgDays.check(R.id.rb_day_30);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the 15, 60 and 90 buttons maps to "30". For example, checking
        // rb_day_60 sets "60" and requests that fee.
        depositDay = checkedId == R.id.rb_day_15 ? "15" : checkedId == R.id.rb_day_60 ? "60"
                : checkedId == R.id.rb_day_90 ? "90" : "30";
        // Cleared before the request, so a tap on pay cannot use the previous choice's fee while
        // the new one loads.
        fee = null;
        loadFee(depositDay);
    }

    private void loadFee(final String days) {
        ApiClient.getInstance().getRenewalFee(orderId, days, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Fee errors only toast; fee stays null, so payment stays blocked until a later
                // choice yields a fee.
                ToastUtil.show(RenewalActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                RenewalFeeBean result = (RenewalFeeBean) o;
                if (result.getData() == null) {
                    ToastUtil.show(RenewalActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                } else if (days.equals(depositDay)) {
                    fee = result.getData();
                    tvRenewalFee.setText(fee.getRenewalFee() + "元");
                    tvOverdueFee.setText(fee.getOverdueFee() + "元");
                    tvAllFee.setText(fee.getAllFee() + "元");
                    tvStartTime.setText(fee.getStartTime());
                    tvEndTime.setText(fee.getExpireTime());
                }
            }
        });
        ApiClient.getInstance().getRenewalTips(orderId, days, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            // Errors here are ignored, so the notice keeps whatever it last showed.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                RenewalTipsBean result = (RenewalTipsBean) o;
                // The notice is shown only when data is present and isNeedTip is true; otherwise
                // it is emptied and removed from the layout with GONE.
                boolean show = result.getData() != null && result.getData().isNeedTip();
                tvTip.setText(show ? result.getData().getTip() : "");
                tvTip.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_pay)
    public void onClick(View view) {
        // Order of checks: a fee must exist first, then the WeChat button decides the route, and
        // WeChat also needs the client installed.
        if (fee == null) {
            ToastUtil.show(this, "正在计算续期费用", Toast.LENGTH_SHORT);
        } else if (!rbWeixin.isChecked()) {
            // Any state other than rbWeixin checked counts as Alipay.
            payByAli();
        } else if (CommonUtils.isWxInstalled(this)) {
            payByWx();
        } else {
            ToastUtil.show(this, "请先安装微信客户端", Toast.LENGTH_LONG);
        }
    }

    private void payByWx() {
        ApiClient.getInstance().payRenewalByWx(orderId, depositDay, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(RenewalActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                WxPayInfoBean bean = (WxPayInfoBean) o;
                // Null data means the server refused, so its message is shown and the WeChat SDK
                // is not called.
                if (bean.getData() == null) {
                    ToastUtil.show(RenewalActivity.this, bean.getMsg(), Toast.LENGTH_LONG);
                } else {
                    // The result comes back later through payCallback, not through this
                    // subscriber.
                    WxPayManager.getInstance().pay(RenewalActivity.this, bean, payCallback);
                }
            }
        });
    }

    private void payByAli() {
        ApiClient.getInstance().payRenewalByAli(orderId, depositDay, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(RenewalActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                StringBean bean = (StringBean) o;
                // An empty or null URL means Alipay cannot be used, and nothing is opened.
                if (TextUtils.isEmpty(bean.getData())) {
                    ToastUtil.show(RenewalActivity.this, "支付宝支付暂不可用", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(RenewalActivity.this, WebActivity.class);
                intent.putExtra("title", "支付宝支付");
                intent.putExtra("url", bean.getData());
                startActivity(intent);
            }
        });
    }

    /**
     * This field is initialised with the activity, so it is ready before any payByWx call hands it
     * to WxPayManager.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            startActivity(new Intent(RenewalActivity.this, PaySuccessActivity.class));
            // setResult must come before finish for the caller to receive RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure() {
            ToastUtil.show(RenewalActivity.this, "支付失败", Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel() {
            ToastUtil.show(RenewalActivity.this, "支付已取消", Toast.LENGTH_LONG);
        }
    };
}
