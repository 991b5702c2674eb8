/*
 * Runs the real-name verification screen. onClick reads the trimmed name and ID card number, and
 * submit checks both are non-empty before sending them through ApiClient.authenticate. On success
 * the returned user replaces the cached one through BaseActivity.updateUser, and the screen
 * finishes with RESULT_OK once the user confirms the dialog. If started with the extra "isAuth"
 * set to true, the form becomes read-only and shows the logged-in user's saved details instead.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import util.LoadingDialog;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.AuthenticationBean;
import com.elvino.jiumao.view.BlueHeaderView;
import com.elvino.jiumao.view.TipsDialog;

import rx.Subscriber;

public class AuthenticationActivity extends BaseActivity {

   @BindView(R.id.header)
   BlueHeaderView header;
   @BindView(R.id.et_name)
   EditText etName;
   @BindView(R.id.et_idcard_number)
   EditText etIdcardNumber;
   @BindView(R.id.btn_submit)
   TextView btnSumbit;
   @BindView(R.id.tv_auth_status)
   TextView tvAuthStatus;

   @OnClick(R.id.btn_submit)
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.btn_submit:
            // Trimming means input made only of spaces counts as empty in submit.
            String name = etName.getText().toString().trim();
            String idcard = etIdcardNumber.getText().toString().trim();
            submit(name, idcard);
            break;
      }
   }

   private void submit(String name, String idcard) {
      // The name is checked first, so when both fields are empty only the name prompt is shown.
      if (TextUtils.isEmpty(name)) {
         ToastUtil.show(this, "请输入真实姓名", Toast.LENGTH_LONG);
         return;
      }
      if (TextUtils.isEmpty(idcard)) {
         ToastUtil.show(this, "请输入身份证号", Toast.LENGTH_LONG);
         return;
      }
      // The loading dialog is closed by whichever terminal callback runs: onCompleted on success,
      // onError on failure.
      LoadingDialog.show(this, "正在提交...");
      ApiClient.getInstance().authenticate(name, idcard, new Subscriber<Object>() {
         @Override
         public void onCompleted() {
            LoadingDialog.dismiss();
         }

         @Override
         public void onError(Throwable throwable) {
            LoadingDialog.dismiss();
            // The error message of the Throwable is shown unchanged in a tips dialog, and the
            // screen stays open for another try.
            LoadingDialog.showTips(AuthenticationActivity.this, throwable.getMessage(), null);
         }

         @Override
         public void onNext(Object o) {
            // The cast assumes the authenticate call emits an AuthenticationBean; any other type
            // would throw ClassCastException here.
            AuthenticationBean userInfoBean = (AuthenticationBean) o;
            updateUser(userInfoBean.getData());
            // The screen closes only after the user confirms this dialog, not as soon as the
            // request succeeds.
            LoadingDialog.showTips(AuthenticationActivity.this, "实名认证成功！", new TipsDialog.OnConfirm() {
               @Override
               public void onConfirm() {
                  Intent intent = new Intent();
                  // The returned intent carries no extras, so callers learn only the RESULT_OK
                  // code.
                  setResult(RESULT_OK, intent);
                  finish();
               }
            });
         }
      });
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_authentication);
      header.bind(this);
      header.setTitle("实名认证");
      // The extra defaults to false, so a caller that omits it gets an editable form.
      boolean isAuth = getIntent().getBooleanExtra("isAuth", false); //判断是否已经实名认证过

      if (isAuth) {
         etName.setEnabled(false);
         etIdcardNumber.setEnabled(false);
         btnSumbit.setVisibility(View.GONE);
         tvAuthStatus.setText("您已实名认证");
         // When no user is logged in, the fields stay disabled but empty.
         if(YabeiApp.isLogin()) {
            String realname = YabeiApp.getUserInfo().getData().getUser().getRealName();  //真实姓名
            String name = realname;
            // An empty real name falls back to the user name, so the name field is not left blank.
            if(TextUtils.isEmpty(realname)) {  //如果真实姓名为空
               name = YabeiApp.getUserInfo().getData().getUser().getUserName(); //显示用户名
            }
            etName.setText(name);
            etIdcardNumber.setText(YabeiApp.getUserInfo().getData().getUser().getIdCard());

         }
      }
   }
}
