/*
 * Shows the outcome of a buy-back: the intent's "type" chooses between the paid and the submitted
 * wording, for both the header title and the result line.
 */
package com.elvino.jiumao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Shown after a buy-back is paid (extra "type" 1: paid by WeChat) or submitted; its button closes
 * it with RESULT_OK.
 */
public class BuyBackSuccessActivity extends BaseActivity {
    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_back_success);
        header.bind(this);
        // A missing extra reads as 0, so any value other than 1, including none, gets the
        // submitted wording.
        boolean paid = getIntent().getIntExtra("type", 0) == 1;
        header.setTitle(paid ? "支付成功" : "提交成功");
        tvResult.setText(paid ? "支付成功，我们会尽快为您办理" : "提交成功，我们会尽快为您办理");
    }

    @OnClick(R.id.btn_done)
    public void onClick(View view) {
        // Leaving by back keeps the default RESULT_CANCELED, so only this button reports
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
