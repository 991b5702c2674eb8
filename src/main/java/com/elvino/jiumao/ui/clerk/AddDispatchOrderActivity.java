/*
 * The clerk fills a form whose product, amount, day and fee fields are read through FormFields.
 * Three buttons drive the page. Query shows the customer's real name for the phone, calc fee
 * writes the server's fee into the fee field, and submit sends the form with the phone, the remark
 * and the two spinner choices. A copy passes its source's form id to FormFields.read on submit.
 */
package com.elvino.jiumao.ui.clerk;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.CalFeeResultBean;
import com.elvino.jiumao.bean.DispatchOrderBean;
import com.elvino.jiumao.bean.MemberInfoBean;
import com.elvino.jiumao.bean.common.ServicerFormBean;
import com.elvino.jiumao.custom.CustomSpinner;
import com.elvino.jiumao.ui.BaseActivity;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.Arrays;

import api.ApiClient;
import rx.Subscriber;
import util.ToastUtil;

/**
 * A new order of the clerk: the customer looked up by phone, the product, amount, days and fee
 * (computed by the back-end), address, remarks, pay and redeem type; sent with createOrder. A copy
 * arrives prefilled: extra "form" (DispatchOrderBean), "orderRemark" and "isCopy".
 */
public class AddDispatchOrderActivity extends BaseActivity {

    /**
     * Labels shown in the spinner; submit sends the 1-based position of the chosen one, so the
     * second entry sends "2".
     */
    static final String[] PAY_TYPES = {"微信", "支付宝", "现金"};
    /**
     * Same 1-based encoding: the first entry sends "1" and the second sends "2".
     */
    static final String[] REDEEM_TYPES = {"到店赎回", "邮寄赎回"};

    private EditText etMemberPhone;
    private TextView tvMemberName;
    private EditText etOrderRemark;
    private CustomSpinner spPayType;
    private CustomSpinner spRedeemType;
    /** The dispatch form the order comes from, "" for none. */
    private String formId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dispatch_order);
        BlueHeaderView header = findViewById(R.id.header);
        header.bind(this);
        // isCopy only changes the title; prefilling depends on the "form" extra alone.
        boolean isCopy = getIntent().getBooleanExtra("isCopy", false);
        header.setTitle(isCopy ? "复制订单" : "新增订单");
        etMemberPhone = findViewById(R.id.et_member_phone);
        tvMemberName = findViewById(R.id.tv_member_name);
        etOrderRemark = findViewById(R.id.et_order_remark);
        spPayType = findViewById(R.id.sp_pay_type);
        spPayType.setItems(Arrays.asList(PAY_TYPES));
        spRedeemType = findViewById(R.id.sp_redeem_type);
        spRedeemType.setItems(Arrays.asList(REDEEM_TYPES));

        DispatchOrderBean copy = (DispatchOrderBean) getIntent().getSerializableExtra("form");
        // Each level is checked because the extra, its data or its servicer form may each be
        // absent; without all three nothing is prefilled.
        if (copy != null && copy.getData() != null && copy.getData().getServicerForm() != null) {
            ServicerFormBean form = copy.getData().getServicerForm();
            FormFields.show(this, form);
            // A null id is stored as "", so formId keeps its empty meaning.
            formId = form.getId() == null ? "" : form.getId();
            // The form's userName goes into the phone field, which query and submit later read.
            etMemberPhone.setText(form.getUserName());
        }
        String orderRemark = getIntent().getStringExtra("orderRemark");
        etOrderRemark.setText(orderRemark == null ? "" : orderRemark);

        findViewById(R.id.btn_query).setOnClickListener(v -> queryMember());
        findViewById(R.id.btn_cal_fee).setOnClickListener(v -> calculateFee());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * Trimmed on each call, so a phone made only of spaces counts as empty.
     */
    private String phone() {
        return etMemberPhone.getText().toString().trim();
    }

    private void queryMember() {
        if (TextUtils.isEmpty(phone())) {
            ToastUtil.show(this, "请输入客户手机号", Toast.LENGTH_SHORT);
            return;
        }
        ApiClient.getInstance().getMemberInfo(phone(), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(AddDispatchOrderActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                MemberInfoBean member = (MemberInfoBean) o;
                if ("200".equals(member.getCode())) {
                    // On "200" the member's real name is shown. Otherwise the label is cleared, so
                    // no earlier customer's name stays next to a new phone.
                    tvMemberName.setText("客户: " + member.getData().getRealName());
                } else {
                    tvMemberName.setText("");
                    ToastUtil.show(AddDispatchOrderActivity.this, member.getMsg(), Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void calculateFee() {
        // Reads the form with an empty id, since the fee request uses only the amount, the days
        // and the product type.
        ServicerFormBean form = FormFields.read(this, "");
        // The third argument is always passed as an empty string here.
        ApiClient.getInstance().calculateFee(form.getDepositAmount(), form.getDepositDay(), "", form.getProductType(),
                new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(AddDispatchOrderActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(Object o) {
                        CalFeeResultBean fee = (CalFeeResultBean) o;
                        // Only on "200" is et_deposit_fee overwritten; a refusal leaves the
                        // previous fee in place.
                        if ("200".equals(fee.getCode())) {
                            ((EditText) findViewById(R.id.et_deposit_fee)).setText(fee.getData().getDepositFee());
                        } else {
                            ToastUtil.show(AddDispatchOrderActivity.this, fee.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    private void submit() {
        // The phone is the only field checked here; the rest is sent as FormFields.read returns
        // it.
        if (TextUtils.isEmpty(phone())) {
            ToastUtil.show(this, "请输入客户手机号", Toast.LENGTH_SHORT);
            return;
        }
        ServicerFormBean form = FormFields.read(this, formId);
        // indexOf gives -1 for a value not in the list, which would send "0". The second label
        // gives index 1 and sends "2".
        String payType = String.valueOf(Arrays.asList(PAY_TYPES).indexOf(spPayType.getValue()) + 1);
        String redeemType = String.valueOf(Arrays.asList(REDEEM_TYPES).indexOf(spRedeemType.getValue()) + 1);
        ApiClient.getInstance().createOrder(form, phone(), etOrderRemark.getText().toString().trim(), payType, redeemType,
                new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(AddDispatchOrderActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseBean result = (BaseBean) o;
                        if ("200".equals(result.getCode())) {
                            ToastUtil.show(AddDispatchOrderActivity.this, "下单成功", Toast.LENGTH_SHORT);
                            // The caller receives RESULT_OK only after the server answered "200".
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A refusal keeps the page and its inputs, so the clerk can correct
                            // them and resend.
                            ToastUtil.show(AddDispatchOrderActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }
}
