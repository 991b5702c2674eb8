/*
 * Extends the notice screen with an expense to pay. showMessage records the expense id and amount,
 * onClick opens PayDialog, and pay picks the channel, whose request is built from the stored
 * expense id. WeChat's result comes back through payCallback, which is the only place here that
 * turns the button to paid after loading; the Alipay path only opens the payment page.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.MessageBean;
import com.elvino.jiumao.bean.StringBean;
import com.elvino.jiumao.bean.WxPayInfoBean;
import com.elvino.jiumao.view.PayDialog;

import pay.PayCallback;
import pay.WxPayManager;
import rx.Subscriber;
import util.CommonUtils;
import util.ToastUtil;

/**
 * A payment message (type "1"): shown and marked read like a notice, with the amount of the
 * expense it is about. 立即支付 offers PayDialog: Alipay opens the payment page member/toPay answers
 * in WebActivity; WeChat pays through WxPayManager. The screen shows the expense as paid only when
 * the back-end says so or WeChat's answer is a success.
 */
public class MsgForPayActivity extends MsgForNoticeDetailActivity {
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * Both are set by showMessage and stay null until the message loads; the pay button's click
     * reads them.
     */
    private String expensesId;
    private String amount;

    @Override
    protected int layoutId() {
        return R.layout.activity_msg_for_pay;
    }

    @Override
    protected void showMessage(MessageBean.DataBean message) {
        super.showMessage(message);
        expensesId = message.getExpensesId();
        amount = message.getAmount();
        // A message with no expense id hides the amount and button and skips showPaid, so the
        // button state is never set for it.
        if (TextUtils.isEmpty(expensesId)) {
            tvAmount.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
            return;
        }
        // An amount of "88.50" shows as "￥88.50".
        tvAmount.setText("￥" + amount);
        // A payStatus of "1" disables the button and labels it paid; any other value, null
        // included, leaves it enabled as 立即支付.
        showPaid("1".equals(message.getPayStatus()));
    }

    private void showPaid(boolean paid) {
        btnPay.setEnabled(!paid);
        btnPay.setText(paid ? "已支付" : "立即支付");
    }

    @OnClick(R.id.btn_pay)
    public void onClick(View view) {
        PayDialog.Builder builder = new PayDialog.Builder(this)
                .setOnPayClickListener((type, fee) -> pay(type));
        PayDialog dialog = builder.create();
        builder.setFee(amount);
        dialog.show();
    }

    /** type 1 Alipay, 2 WeChat (PayDialog's). */
    private void pay(int type) {
        // Only type 1 takes the Alipay path; every other type is treated as WeChat and first needs
        // the WeChat app installed.
        if (type == 1) {
            payByAlipay();
        } else if (CommonUtils.isWxInstalled(this)) {
            payByWx();
        } else {
            ToastUtil.show(this, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    private void payByAlipay() {
        ApiClient.getInstance().payMember(expensesId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(MsgForPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                StringBean bean = (StringBean) o;
                // An empty page address counts as a failure. Otherwise the page opens in
                // WebActivity and this screen's button is left as it was.
                if (TextUtils.isEmpty(bean.getData())) {
                    ToastUtil.show(MsgForPayActivity.this, "支付失败", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(MsgForPayActivity.this, WebActivity.class);
                intent.putExtra("url", bean.getData());
                intent.putExtra("title", "支付宝支付");
                startActivity(intent);
            }
        });
    }

    private void payByWx() {
        ApiClient.getInstance().payMemberWx(expensesId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(MsgForPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                WxPayInfoBean bean = (WxPayInfoBean) o;
                // A code other than "200" stops before any WeChat call and shows the server's
                // message.
                if (!"200".equals(bean.getCode())) {
                    ToastUtil.show(MsgForPayActivity.this, bean.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }
                WxPayManager.getInstance().pay(MsgForPayActivity.this, bean, payCallback);
            }
        });
    }

    /**
     * The field is created with the activity, so it exists before any payByWx call reads it.
     * onSuccess disables the button; failure and cancel only show a toast and leave the button
     * enabled for another try.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            showPaid(true);
            ToastUtil.show(MsgForPayActivity.this, "支付成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailure() {
            ToastUtil.show(MsgForPayActivity.this, "支付失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel() {
            ToastUtil.show(MsgForPayActivity.this, "支付已取消", Toast.LENGTH_SHORT);
        }
    };
}
