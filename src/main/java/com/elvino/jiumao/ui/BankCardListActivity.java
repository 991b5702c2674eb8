/*
 * Shows one bank card: row 0 of the UserBankInfoBean passed under the extra "bankinfo". The modify
 * button opens AddBankCardActivity with request code 1 and passes the current card id. The result
 * returns a single RowsBean under "bankinfo", which is wrapped with UserBankInfoBean.of and
 * redisplayed. The card-type label is always set to empty text.
 */
package com.elvino.jiumao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.UserBankInfoBean;
import com.elvino.jiumao.view.BlueHeaderView;

public class BankCardListActivity extends BaseActivity {

   @BindView(R.id.header)
   BlueHeaderView header;
   @BindView(R.id.tv_bank_name)
   TextView tvBankName;
   @BindView(R.id.tv_card_number_tail)
   TextView tvCardNumberTail;
   @BindView(R.id.tv_card_type)
   TextView tvCardType;

   /**
    * Stays empty until onCreate reads the id from the passed card info, and is sent as the
    * "bankcardid" extra.
    */
   private String bankCardId = "";

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Code 1 matches the startActivityForResult call in onClick; other results are ignored here.
      if (resultCode == RESULT_OK && requestCode == 1) {  //刷新数据  //添加银行卡的请求
         UserBankInfoBean userBankInfoBean = UserBankInfoBean.of((UserBankInfoBean.RowsBean) data.getSerializableExtra("bankinfo"));
         if (userBankInfoBean != null) {
            // Only row 0 is shown. The account name goes into the card-number-tail label, both
            // here and in onCreate.
            tvBankName.setText(userBankInfoBean.getRows().get(0).getBankName());
            tvCardNumberTail.setText(userBankInfoBean.getRows().get(0).getAccountName());
            tvCardType.setText("");
         }
      }
   }

   @OnClick({R.id.btn_modify_bank_card, R.id.tv_question})
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.btn_modify_bank_card:
            Intent intent = new Intent(this, AddBankCardActivity.class);
            intent.putExtra("bankcardid", bankCardId);
            startActivityForResult(intent, 1);
            break;
         case R.id.tv_question:
            // startPage from BaseActivity opens the screen without expecting a result.
            startPage(QuestionsActivity.class);
            break;
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_bank_card_list);
      header.bind(this);
      header.setTitle("我的银行卡");

      UserBankInfoBean userBankInfoBean = (UserBankInfoBean) getIntent().getSerializableExtra("bankinfo");
      if(userBankInfoBean!=null) {
         // When no "bankinfo" extra is passed, nothing is shown and bankCardId remains the empty
         // string.
         bankCardId = userBankInfoBean.getRows().get(0).getId();
         tvBankName.setText(userBankInfoBean.getRows().get(0).getBankName());
         tvCardNumberTail.setText(userBankInfoBean.getRows().get(0).getAccountName());
         tvCardType.setText("");
      }
   }
}
