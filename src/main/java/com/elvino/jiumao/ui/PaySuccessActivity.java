/*
 * Confirms a completed payment. onCreate sets the layout and titles the header. The single button
 * on the page sends the user on through goHome.
 */
package com.elvino.jiumao.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.header)
    BlueHeaderView header;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        header.bind(this);
        header.setTitle("支付成功");
    }


    /**
     * Only btn_pay_success is routed here, so the switch has one case and other ids do nothing.
     */
    @OnClick(R.id.btn_pay_success)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_success:
                goHome();

                break;
        }
    }

}
