/*
 * Builds a payment sheet anchored at the bottom of the screen that shows a fee and lets the user
 * pick one of two payment types before confirming. Builder collects the fee and the listener, then
 * create inflates the layout, wires the clicks and sets up the window. The chosen type lives on
 * the builder and is read when the pay button is tapped, which reports type and fee to
 * OnPayClickListener and dismisses the dialog.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvino.jiumao.R;

public class PayDialog extends Dialog {

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private ImageView ivCancel;
        private Button btnPay;
        private TextView tvFee;
        private ImageView ivAlipay;
        private ImageView ivWeXinPay;
        //2微信支付、1支付宝支付 默认2
        private int type = 2;
        /**
         * Raw fee string as given to setFee. It is passed to onPay without the currency prefix
         * that the label shows.
         */
        private String fee;
        private OnPayClickListener onPayClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Works before or after create. The value is always stored, but the label is updated only
         * once create has bound tvFee, and then only on the most recently created dialog.
         */
        public Builder setFee(String fee) {
            this.fee = fee;
            if (null != tvFee) {
                tvFee.setText("￥" + fee);
            }
            return this;
        }

        public Builder setOnPayClickListener(OnPayClickListener onPayClickListener) {
            this.onPayClickListener = onPayClickListener;
            return this;
        }

        /**
         * Each call makes a fresh dialog and layout and rebinds the view fields, while type, fee
         * and the listener stay shared on the builder.
         */
        public PayDialog create() {
            PayDialog dialog = new PayDialog(context, R.style.NoTittle_Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_pay_dialog, null);
            ivCancel = layout.findViewById(R.id.iv_cancel);
            tvFee = layout.findViewById(R.id.tv_fee);
            ivAlipay = layout.findViewById(R.id.iv_select_zhifubao);
            ivWeXinPay = layout.findViewById(R.id.iv_select_weixin);
            btnPay = layout.findViewById(R.id.btn_pay);

            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onPayClickListener) {
                        // Reports 1 or 2, as last set by an image tap or reset by create. The
                        // listener runs before the dialog is dismissed.
                        onPayClickListener.onPay(type, fee);
                    }
                    dialog.dismiss();
                }
            });
            ivAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two images act as a single choice: each tap sets type and marks only the
                    // tapped image as selected.
                    type = 1;
                    ivAlipay.setSelected(true);
                    ivWeXinPay.setSelected(false);
                }
            });
            ivWeXinPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = 2;
                    ivAlipay.setSelected(false);
                    ivWeXinPay.setSelected(true);
                }
            });

            // Back to the default type of 2, so the initial highlight agrees with what onPay will
            // report even when this builder made a dialog before.
            type = 2;
            ivWeXinPay.setSelected(true);
            // A null fee leaves the label empty instead of showing the prefix alone.
            tvFee.setText(null == fee ? null : "￥" + fee);

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            Window window = dialog.getWindow();
            //设置padding消除子布局和屏幕连接处的空白
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Full width, content height and bottom gravity make the sheet span the bottom edge of
            // the screen.
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);//设置dialog从底部弹出
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);//设置动画
            dialog.setContentView(layout);
            // A back press or a touch outside dismisses the dialog without calling onPay.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface OnPayClickListener {
        void onPay(int type, String fee);
    }
}
