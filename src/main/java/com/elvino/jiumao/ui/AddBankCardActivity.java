/*
 * Adds or edits a bank-card entry, of type "3", among the user's payment accounts, and lets the
 * user pick the bank from a dictionary list. Each tap on the bank row fetches the list through
 * ApiClient.getBankDic, and the chosen entry's id is kept in dicId. When editing,
 * PaymentAccounts.load fills the holder name, card number, bank name and dicId. Submit requires
 * the holder, the number and a dicId, then posts through addBankCard. On code "200" it reloads
 * with the typed number and returns that row under "bankinfo".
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
import com.elvino.jiumao.bean.DicListBean;
import com.elvino.jiumao.view.BlueHeaderView;
import com.example.liangmutian.mypicker.DataPickerDialog;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import util.LoadingDialog;
import util.ToastUtil;

/**
 * Adds the user's bank card, or edits the one whose id is the "bankcardid" extra, through
 * bankAccount/addBank (the bank is picked from the bank dictionary); returns the saved card
 * (UserBankInfoBean.RowsBean) under "bankinfo".
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /** "" adds a card. */
    private String bankCardId;

    /** The chosen bank's dictionary id. */
    private String dicId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        header.bind(this);
        header.setTitle("银行卡");
        // Null and empty extras both become "", which is the value addBankCard gets for a new
        // card.
        bankCardId = TextUtils.isEmpty(getIntent().getStringExtra("bankcardid")) ? "" : getIntent().getStringExtra("bankcardid");
        if (YabeiApp.isLoggedIn()) {
            etAccountName.setText(YabeiApp.getLoginInfo().getData().getUser().getRealName());
        }
        if (!bankCardId.isEmpty()) {
            PaymentAccounts.load(this, "3", bankCardId, null, row -> {
                etAccountName.setText(row.getAccountName());
                etCardNumber.setText(row.getCode());
                tvBank.setText(row.getBankName());
                // Restoring dicId lets an edit pass the bank check without picking the bank again.
                dicId = row.getDicId();
            });
        }
    }

    @OnClick({R.id.tv_bank, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bank:
                chooseBank();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void chooseBank() {
        // The dictionary is fetched again on every tap; no list is kept between taps.
        ApiClient.getInstance().getBankDic(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(AddBankCardActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                List<DicListBean.RowsBean> banks = ((DicListBean) o).getRows();
                // Null rows end the call with no picker and no message.
                if (banks == null) {
                    return;
                }
                List<String> names = new ArrayList<>();
                for (DicListBean.RowsBean bank : banks) {
                    names.add(bank.getCodeText());
                }
                LoadingDialog.showList(AddBankCardActivity.this, "请选择开户银行", names, new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // position indexes banks directly, because names was built from banks in
                        // the same order.
                        dicId = banks.get(position).getId();
                        tvBank.setText(itemValue);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    private void submit() {
        String accountName = etAccountName.getText().toString().trim();
        String cardNumber = etCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(accountName)) {
            ToastUtil.show(this, "请输入持卡人姓名", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            ToastUtil.show(this, "请输入银行卡号", Toast.LENGTH_SHORT);
            return;
        }
        // The check is on dicId and not on tvBank's text, so the bank counts as chosen only after
        // a pick or a load.
        if (TextUtils.isEmpty(dicId)) {
            ToastUtil.show(this, "请选择开户银行", Toast.LENGTH_SHORT);
            return;
        }
        LoadingDialog.show(this, "正在提交...");
        ApiClient.getInstance().addBankCard(cardNumber, dicId, accountName, bankCardId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtil.show(AddBankCardActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                BaseBean bean = (BaseBean) o;
                // A non-"200" code dismisses the dialog here. On success the dismiss waits for the
                // reload callback.
                if (!"200".equals(bean.getCode())) {
                    LoadingDialog.dismiss();
                    ToastUtil.show(AddBankCardActivity.this, bean.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }
                // The typed card number and bankCardId are passed to the reload, and the row it
                // delivers becomes the result.
                PaymentAccounts.load(AddBankCardActivity.this, "3", bankCardId, cardNumber, row -> {
                    LoadingDialog.dismiss();
                    ToastUtil.show(AddBankCardActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    setResult(RESULT_OK, new Intent().putExtra("bankinfo", row));
                    finish();
                });
            }
        });
    }
}
