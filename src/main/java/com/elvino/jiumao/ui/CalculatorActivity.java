/*
 * Takes a deposit amount, a day count and a product type, asks ApiClient.calculateFee for the fee,
 * and shows the fee and order total it returns. The spinner's items and the type code sent both
 * come from TYPES, so the two stay in step.
 */
package com.elvino.jiumao.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.CalFeeResultBean;
import com.elvino.jiumao.custom.CustomSpinner;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.Arrays;
import java.util.List;

import api.ApiClient;
import rx.Subscriber;
import util.ToastUtil;

/** The clerk's fee calculator: amount, days and product type in, the back-end's fee out. */
public class CalculatorActivity extends BaseActivity {

    /**
     * Order matters here: a type's position plus one is the code sent to the server.
     */
    static final List<String> TYPES = Arrays.asList("手机", "平板", "电脑");

    private EditText etAmount;
    private EditText etDay;
    private CustomSpinner spType;
    private TextView tvFee;
    private TextView tvOrderAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        BlueHeaderView header = findViewById(R.id.header);
        header.bind(this);
        header.setTitle("计算器");
        etAmount = findViewById(R.id.et_deposit_amount);
        etDay = findViewById(R.id.et_deposit_day);
        spType = findViewById(R.id.sp_type);
        spType.setItems(TYPES);
        tvFee = findViewById(R.id.tv_deposit_fee);
        tvOrderAmount = findViewById(R.id.tv_order_amount);
        findViewById(R.id.btn_calculate).setOnClickListener(v -> calculate());
    }

    private void calculate() {
        // Maps the chosen label to its 1-based position, so "平板" gives "2". A value not in TYPES
        // makes indexOf return -1, which becomes "0".
        String type = String.valueOf(TYPES.indexOf(spType.getValue()) + 1);
        // Amount and days are sent as trimmed text with no local check, so empty fields go out as
        // empty strings. The label is sent along with its code.
        ApiClient.getInstance().calculateFee(etAmount.getText().toString().trim(), etDay.getText().toString().trim(),
                type, spType.getValue(), new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call only shows a toast, and any earlier result stays on
                        // screen.
                        ToastUtil.show(CalculatorActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(Object o) {
                        CalFeeResultBean result = (CalFeeResultBean) o;
                        if ("200".equals(result.getCode())) {
                            tvFee.setText("服务费: " + result.getData().getDepositFee() + "元");
                            tvOrderAmount.setText("合计: " + result.getData().getOrderAmount() + "元");
                        } else {
                            // Both results are cleared so that a figure from an earlier run is not
                            // left beside the new error.
                            tvFee.setText("");
                            tvOrderAmount.setText("");
                            ToastUtil.show(CalculatorActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }
}
