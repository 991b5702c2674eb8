/*
 * Shows the payment page. Pressing the pay button opens a PayDialog built for this activity.
 * onCreate sets the layout and titles the header, and onClick sends taps on btn_paying to
 * showPayDialog.
 */
package com.elvino.jiumao.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;
import com.elvino.jiumao.view.PayDialog;

public class PayingActivity extends BaseActivity {
    @BindView(R.id.btn_paying)
    Button btnPaying;
    @BindView(R.id.header)
    BlueHeaderView header;
    /**
     * This holds the most recently shown dialog. It stays null until the first tap.
     */
    private Dialog payDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paying);
        header.bind(this);
        header.setTitle("支付页面");
    }


    @OnClick(R.id.btn_paying)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_paying:
                showPayDialog();
                break;
        }
    }

    /**
     * Each call builds and shows a new dialog and overwrites the previous reference. Tapping again
     * while a dialog is open therefore stacks a second one.
     */
    private void showPayDialog() {
        payDialog = new PayDialog.Builder(this)
                .create();
        payDialog.show();
    }
}
