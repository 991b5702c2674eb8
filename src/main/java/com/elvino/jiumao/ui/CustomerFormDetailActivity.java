/*
 * Fills the detail screen from the FormOrderBean passed in the intent. Nothing is fetched, so it
 * shows only what the bean carried. Any status other than "1", including null, is shown as
 * handled.
 */
package com.elvino.jiumao.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.FormOrderBean;
import com.elvino.jiumao.view.BlueHeaderView;

import butterknife.BindView;

/**
 * One of the customer's forms (extra "form", a FormOrderBean): its product, deposit amount and
 * days, status and time.
 */
public class CustomerFormDetailActivity extends BaseActivity {

    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_form_detail);
        header.bind(this);
        header.setTitle("表单详情");
        FormOrderBean form = (FormOrderBean) getIntent().getSerializableExtra("form");
        // Without the extra, the header is still titled but the texts keep their layout defaults.
        if (form == null) {
            return;
        }
        String product = form.getProductName();
        // An empty product name falls back to the type, brand and model joined with "/".
        if (TextUtils.isEmpty(product)) {
            product = form.getProductType() + "/" + form.getProductBrand() + "/" + form.getProductModel();
        }
        tvProduct.setText(product);
        // Amount and days are printed as the bean gives them, with the units appended.
        tvAmount.setText("寄存金额：" + form.getDepositAmount() + "元");
        tvDays.setText("寄存天数：" + form.getDepositDay() + "天");
        // Status "1" is unhandled, "2" to "4" handled, as in the list.
        tvStatus.setText("状态：" + ("1".equals(form.getStatus()) ? "未处理" : "已处理"));
        tvTime.setText("提交时间：" + form.getCreateTime());
    }
}
