/*
 * Shows the user's saved Alipay and bank-card payout accounts and lets the user edit them.
 * onCreate starts loadBankInfo, and its callback fills alipayInfo and bankInfo and shows each
 * account name masked, or 未设置 when none is found. Tapping a row opens the matching edit screen for
 * result, passing the existing record's id if there is one. onActivityResult then stores the
 * returned record in the same field and refreshes the row. A tap is handled only when the
 * logged-in user has a real name on file; otherwise the user is sent to AuthenticationActivity.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import util.CommonUtils;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.UserBankInfoBean;
import com.elvino.jiumao.view.BlueHeaderView;

import rx.Subscriber;

public class PayTypeActivity extends BaseActivity {

    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.header)
    BlueHeaderView header;

    /**
     * These hold the account records currently shown, one per kind. They stay null until a row of
     * that type arrives from the server or from an edit screen. When a field is non-null, its id
     * is sent on the next edit.
     */
    UserBankInfoBean.RowsBean alipayInfo, bankInfo;

    // Masks all but the last four characters of accounts of five or more characters
    private String maskAccount(String accountName) {
        if (TextUtils.isEmpty(accountName) || accountName.length() < 5)
            return accountName;
        // For example, a 16-character number calls mask(0, 12, number), which leaves indexes 12 to
        // 15 unmasked. A 4-character name is returned unchanged.
        return CommonUtils.mask(0, accountName.length() - 4, accountName);
    }

    private void loadBankInfo() {
        // The raw Subscriber gives onNext an Object, so the result is cast to UserBankInfoBean
        // below.
        ApiClient.getInstance().getUserBankInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Failures are only reported to the user. The rows keep whatever text they had
                // before the load.
                ToastUtil.show(PayTypeActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                UserBankInfoBean bean = (UserBankInfoBean) o;
                // A null bean, missing rows or an empty list all fall through to the else branch,
                // which shows 未设置 on both rows.
                if (bean != null && bean.getRows() != null && bean.getRows().size() > 0) {
                    // Type "1" rows are treated as Alipay and type "3" rows as bank cards. Other
                    // types are ignored. If several rows share a type, the last one in the list
                    // wins. The fields are not cleared first.
                    for (UserBankInfoBean.RowsBean rowsBean : bean.getRows()) {
                        if (rowsBean == null)
                            continue;
                        if ("1".equals(rowsBean.getType())) {
                            alipayInfo = rowsBean;
                        }
                        if ("3".equals(rowsBean.getType())) {
                            bankInfo = rowsBean;
                        }
                    }
                    // This is decided per kind, so a response that has only a bank card still
                    // shows 未设置 on the Alipay row.
                    if (alipayInfo != null) {
                        tvAlipay.setText(maskAccount(alipayInfo.getAccountName()));
                    } else {
                        tvAlipay.setText("未设置");
                    }
                    if (bankInfo != null) {
                        tvBank.setText(maskAccount(bankInfo.getAccountName()));
                    } else {
                        tvBank.setText("未设置");
                    }
                } else {
                    tvBank.setText("未设置");
                    tvAlipay.setText("未设置");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out of the edit screen, leave the
        // current record and text untouched.
        if (resultCode == RESULT_OK) {
            UserBankInfoBean.RowsBean bean;
            switch (requestCode) {
                // Request code 2 is the one onClick uses for AddBankCardActivity. The returned
                // record replaces bankInfo and is shown masked.
                case 2: {
                    if ((bean = (UserBankInfoBean.RowsBean) data.getSerializableExtra("bankinfo")) == null) {
                        return;
                    }

                    bankInfo = bean;
                    tvBank.setText(maskAccount(bean.getAccountName()));
                }
                break;
                // Request code 1 comes from AddAlipayActivity and updates the Alipay row the same
                // way.
                case 1: {
                    if ((bean = (UserBankInfoBean.RowsBean) data.getSerializableExtra("bankinfo")) == null) {
                        return;
                    }

                    alipayInfo = bean;
                    tvAlipay.setText(maskAccount(bean.getAccountName()));
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        header.bind(this);
        header.setTitle("付款方式");
        // The load is asynchronous, and its callback writes to the views. This is why it starts
        // only after the layout and header are set up.
        loadBankInfo();
    }


    /**
     * Both rows share this handler. The request code passed to startActivityForResult tells
     * onActivityResult which row to update.
     */
    @OnClick({R.id.tv_alipay, R.id.tv_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_alipay:
                // A non-empty real name means the user may edit. The case returns before reaching
                // the shared fallback below.
                if (!TextUtils.isEmpty(YabeiApp.getLoginInfo().getData().getUser().getRealName())) {
                    Intent intent = new Intent(PayTypeActivity.this, AddAlipayActivity.class);
                    if (alipayInfo != null) {
                        intent.putExtra("bankcardid", alipayInfo.getId());
                    }
                    startActivityForResult(intent, 1);
                    return;
                }
                // The break is reached only when the real name is empty, so it falls to the
                // authentication prompt after the switch.
                break;
            case R.id.tv_bank:
                if (!TextUtils.isEmpty(YabeiApp.getLoginInfo().getData().getUser().getRealName())) {
                    Intent intent = new Intent(PayTypeActivity.this, AddBankCardActivity.class);
                    if (bankInfo != null) {
                        intent.putExtra("bankcardid", bankInfo.getId());
                    }
                    startActivityForResult(intent, 2);
                    return;
                }
                break;
            default:
                // Unknown ids return here so they never trigger the authentication prompt.
                return;
        }
        // This is reached only from a tv_alipay or tv_bank tap by a user with no real name.
        ToastUtil.show(this, "您未实名认证，请先实名认证", Toast.LENGTH_LONG);
        startPage(AuthenticationActivity.class);
    }


}
