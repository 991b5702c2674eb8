/*
 * Builds a centered dialog that cannot be cancelled and shows a formatted phone number with
 * cancel, call and copy buttons. Builder holds the number and an OnCallBack. create inflates the
 * layout, wires each button to dismiss the dialog and then invoke the matching callback, and sizes
 * the window. Call and copy receive the raw number, not the formatted text.
 */
package com.elvino.jiumao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import util.CommonUtils;
import util.DensityUtil;

import com.elvino.jiumao.R;

public class PhoneCallDialog extends Dialog {

    public PhoneCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnCallBack {
        void onCancel();
        void onCall( String phone);
        void onCopy( String phone);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to an empty string, so create does not pass null to formatPhone unless
         * setPhone(null) was called.
         */
        private String phone = "";
        private OnCallBack onCallBack;
        private TextView tv_tel;
        private TextView btn_copy;
        private TextView btn_cancel;
        private TextView btn_call;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Before create this only stores the number. Afterwards it also refreshes the label of the
         * last dialog built, and later taps report the new number because the handlers read this
         * builder field.
         */
        public Builder setPhone(String phone) {
            this.phone = phone;
            if (null != tv_tel) {
                tv_tel.setText(CommonUtils.formatPhone(phone));
            }
            return this;
        }

        public Builder setOnCallBack(OnCallBack onCallBack) {
            this.onCallBack = onCallBack;
            return this;
        }

        public PhoneCallDialog create() {
            final PhoneCallDialog dialog = new PhoneCallDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_phone_call_layout, null);
            tv_tel = layout.findViewById(R.id.tv_tel);
            btn_copy = layout.findViewById(R.id.btn_copy);
            btn_cancel = layout.findViewById(R.id.btn_cancel);
            btn_call = layout.findViewById(R.id.btn_call);
            // Each handler dismisses first, then calls back only if a callback has been set.
            btn_cancel.setOnClickListener(view -> {
                dialog.dismiss();
                if (null != onCallBack) {
                    onCallBack.onCancel();
                }
            });
            btn_call.setOnClickListener(view -> {
                dialog.dismiss();
                if (null != onCallBack) {
                    onCallBack.onCall(phone);
                }
            });
            btn_copy.setOnClickListener(view -> {
                dialog.dismiss();
                if (null != onCallBack) {
                    onCallBack.onCopy(phone);
                }
            });

            tv_tel.setText(CommonUtils.formatPhone(phone));

            Window window = dialog.getWindow();
            //设置padding消除子布局和屏幕连接处的空白
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            // A fixed 315 dp width, converted to pixels for the device density; the height follows
            // the content.
            wl.width = DensityUtil.dp2px(context, 315);
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.CENTER);//设置dialog居中显示
            dialog.setContentView(layout);
            // With both cancel flags off, only the three buttons close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
