/*
 * Shows the payment-process screen with a header, a title image and text, and three payment-method
 * radio buttons. onCreate installs the layout and then gives the header this activity and its
 * title. Clicks on the btn_contact_kefu button are delivered to onClick.
 */
package com.elvino.jiumao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class PayProcessActivity extends BaseActivity {
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rb_zhifubao)
    RadioButton rbZhifubao;
    @BindView(R.id.rb_bank)
    RadioButton rbBank;
    @BindView(R.id.header)
    BlueHeaderView header;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // header is used right after this call, so the annotated fields must already be bound when
        // setContentView returns.
        setContentView(R.layout.activity_pay_process);
        header.bind(this);
        header.setTitle("支付流程");
    }


    /**
     * This is the only view id routed here, so the handler needs no switch on the id.
     */
    @OnClick(R.id.btn_contact_kefu)
    public void onClick(View view) {

    }


}
