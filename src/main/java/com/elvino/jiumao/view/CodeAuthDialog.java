/*
 * Builds a centred dialog that requests an SMS verification code for a phone number and collects
 * the code the user types. create() inflates the layout, sets up a 60-second resend countdown and
 * immediately requests a code through ApiClient, so setTel must be called before create(). A
 * failed request cancels the countdown and re-enables the resend label. Confirming with a
 * non-blank code passes it to OnFinished, and any dismissal cancels the countdown.
 */
package com.elvino.jiumao.view;

import api.ApiClient;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import util.CommonUtils;
import util.DensityUtil;
import util.ToastUtil;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.SmsCodeBean;

import rx.Subscriber;

public class CodeAuthDialog extends Dialog{

    public CodeAuthDialog(Context context, int themestyle){
        super(context, themestyle);
    }

    public static class Builder{
        private final Context context;
        private OnFinished onFinished;
        private String title = "";
        /**
         * Defaults to empty; in that case create() only shows a toast and no code is requested.
         */
        private String tel = "";
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvCountdown;
        private EditText etCode;
        private Button btnCancel;
        private Button btnConfirm;

        private CountDownTimer countDownTimer;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * The countdown starts and the resend label is made unclickable before the request goes
         * out, so further taps are ignored until the countdown finishes or the request fails.
         */
        private void getCode(String tel){
            if (TextUtils.isEmpty(tel)){
                ToastUtil.show(context, "请输入手机号码", Toast.LENGTH_LONG);
            }else{
                // Needs countDownTimer to exist already, which is why create() builds the timer
                // before its first call here.
                countDownTimer.start();
                this.tvCountdown.setClickable(false);
                this.tvContent.setText("验证码已发送到您的手机" + CommonUtils.maskMiddle(3, 7, tel));

                ApiClient.getInstance()
                        .getSmsCode(tel
                                , new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Cancelling stops the countdown so onFinish does not run,
                                        // and the resend label is restored at once.
                                        if (countDownTimer != null){
                                            countDownTimer.cancel();
                                        }
                                        tvCountdown.setText("获取验证码");
                                        tvCountdown.setClickable(true);
                                        tvContent.setText("验证码获取失败");
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        etCode.requestFocus();
                                        // A response code other than "200" only shows the server's
                                        // message; the dialog stays open and the countdown keeps
                                        // running.
                                        SmsCodeBean result = (SmsCodeBean)o;
                                        if(!result.getCode().equals("200")){
                                            ToastUtil.show(context, result.getMsg(), Toast.LENGTH_LONG);
                                        }
                                    }
                                });
            }
        }

        public CodeAuthDialog create(){
            final CodeAuthDialog dialog = new CodeAuthDialog(context, R.style.Theme_Light_NoTitle_Dialog);

            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_code_auth_layout, null);

            tvTitle = layout.findViewById(R.id.tv_title);
            tvContent = layout.findViewById(R.id.tv_content);
            tvCountdown = layout.findViewById(R.id.tv_countdown);
            etCode = layout.findViewById(R.id.et_code);
            btnCancel = layout.findViewById(R.id.btn_cancel);
            btnConfirm = layout.findViewById(R.id.btn_confirm);

            // tvContent first shows the phone number; getCode replaces it with the masked-number
            // notice when the number is non-empty.
            this.tvTitle.setText(this.title);
            this.tvContent.setText(this.tel);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String word = etCode.getText().toString().trim();
                    if(TextUtils.isEmpty(word)){
                        ToastUtil.show(context, "您未输入验证码！", Toast.LENGTH_LONG);
                    }else{
                        // Unlike the cancel button, confirm runs the callback before dismissing
                        // the dialog. A blank or whitespace-only code only shows a toast and keeps
                        // the dialog open.
                        if(onFinished != null){
                            onFinished.onFinished(word);
                        }
                        dialog.dismiss();
                    }
                }
            });

            this.tvCountdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tel field at tap time, so a later setTel changes the number used
                    // for resends.
                    getCode(tel);
                }
            });

            // Ticks every 500 ms and shows the whole seconds left, truncated; for example, 59,600
            // ms remaining shows "59s".
            this.countDownTimer = new CountDownTimer(60000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvCountdown.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    tvCountdown.setText("获取验证码");
                    tvCountdown.setClickable(true);
                }
            };

            getCode(tel);

            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dp2px(context, 270);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Cancelling on every dismissal stops ticks from updating the label after the dialog
            // closes.
            dialog.setOnDismissListener(d -> countDownTimer.cancel());

            return dialog;
        }

        public Builder setOnFinished(OnFinished onFinished){
            this.onFinished = onFinished;
            return this;
        }

        public Builder setTel(String tel){
            this.tel = tel;
            return this;
        }

        /**
         * Applied during create(); after create() it also updates the visible title.
         */
        public Builder setTitle(String title){
            this.title = title;
            if (this.tvTitle != null){
                this.tvTitle.setText(title);
            }
            return this;
        }
    }

    public interface OnFinished{
        void onFinished(String text);
    }
}
