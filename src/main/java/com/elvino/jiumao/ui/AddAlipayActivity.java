/*
 * Edits one Alipay entry, of type "1", among the user's payment accounts. At start the name field
 * defaults to the logged-in user's real name. When editing, PaymentAccounts.load fills both fields
 * from the stored entry. Submit checks both fields, shows a loading dialog and posts through
 * ApiClient.addAlipay with bankCardId, which is "" for a new account. On code "200" it calls
 * PaymentAccounts.load again with the account just typed, and returns the row that load delivers.
 */
package com.elvino.jiumao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.view.BlueHeaderView;

import api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import util.LoadingDialog;
import util.ToastUtil;

/**
 * Adds the user's Alipay account, or edits the one whose id is the "bankcardid" extra, through
 * bankAccount/addAlipay; returns the saved account (UserBankInfoBean.RowsBean) under "bankinfo".
 */
public class AddAlipayActivity extends BaseActivity {

    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /** "" adds an account. */
    private String bankCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay);
        header.bind(this);
        header.setTitle("支付宝账号");
        // A null extra and an empty extra both become "", so the isEmpty test below and the
        // request treat them alike.
        bankCardId = TextUtils.isEmpty(getIntent().getStringExtra("bankcardid")) ? "" : getIntent().getStringExtra("bankcardid");
        if (YabeiApp.isLoggedIn()) {
            etAccountName.setText(YabeiApp.getLoginInfo().getData().getUser().getRealName());
        }
        // Only an existing id triggers a load. A new account keeps the empty account field and the
        // default name.
        if (!bankCardId.isEmpty()) {
            PaymentAccounts.load(this, "1", bankCardId, null, row -> {
                etAccount.setText(row.getCode());
                etAccountName.setText(row.getAccountName());
            });
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        String account = etAccount.getText().toString().trim();
        String accountName = etAccountName.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(this, "请输入支付宝账号", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(accountName)) {
            ToastUtil.show(this, "请输入真实姓名", Toast.LENGTH_SHORT);
            return;
        }
        // The dialog is dismissed on a network error, on a non-"200" code, or in the reload
        // callback after success.
        LoadingDialog.show(this, "正在提交...");
        ApiClient.getInstance().addAlipay(account, accountName, bankCardId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtil.show(AddAlipayActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                BaseBean bean = (BaseBean) o;
                // The failure path dismisses the dialog here itself, because on success the
                // dismiss waits until the reload returns a row.
                if (!"200".equals(bean.getCode())) {
                    LoadingDialog.dismiss();
                    ToastUtil.show(AddAlipayActivity.this, bean.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }
                // bankCardId and the typed account are passed so the reload can deliver the row
                // for what was just saved. That row becomes the result.
                PaymentAccounts.load(AddAlipayActivity.this, "1", bankCardId, account, row -> {
                    LoadingDialog.dismiss();
                    ToastUtil.show(AddAlipayActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    setResult(RESULT_OK, new Intent().putExtra("bankinfo", row));
                    finish();
                });
            }
        });
    }
}
