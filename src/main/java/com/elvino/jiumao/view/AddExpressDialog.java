/*
 * Builds a bottom-anchored dialog for entering a shipment's tracking number and carrier. The
 * nested Builder holds optional preset values and three callbacks. create() inflates the layout,
 * wires the click handlers, sizes the window and applies the presets. The setters may be called
 * before or after create(). Tapping the carrier field only fires the select-company callback, so a
 * chosen carrier reaches the field only through setExpressCompany, which writes into it directly
 * once create() has run.
 */
package com.elvino.jiumao.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import util.DensityUtil;
import util.ToastUtil;

import com.elvino.jiumao.R;

public class AddExpressDialog extends Dialog {
    public AddExpressDialog(Context context, int themestyle){
        super(context,themestyle);
    }

    /**
     * Callbacks are read from these fields at click time, so setting them after create() still
     * takes effect; each one is null-checked and may be left unset.
     */
    public static class Builder{
        private OnConfirm onConfirm = null;
        private OnSelectCompany onSelectCompany = null;
        private OnCancel onCancel = null;

        private final Context context;
        private AddExpressDialog dialog;
        private String expressCompany;
        private String expressNo;
        private EditText etExpressNo;
        private EditText etExpressCompany;
        private TextView btnConfirm;
        private ImageView btnCancel;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Each call makes a new dialog and re-binds the view fields, so later setExpressCompany or
         * setExpressNo calls update only the most recently created dialog.
         */
        public AddExpressDialog create(){
            dialog = new AddExpressDialog(context, R.style.Theme_Light_NoTitle_Dialog);

            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_add_express, null);

            etExpressNo = layout.findViewById(R.id.et_express_no);
            etExpressCompany = layout.findViewById(R.id.et_express_company);
            btnConfirm = layout.findViewById(R.id.btn_confirm);
            btnCancel = layout.findViewById(R.id.iv_cancel);

            // The tracking number is checked before the carrier, both trimmed, so a blank or
            // whitespace-only number is reported first even when the carrier is also empty. Only
            // when both are filled does the dialog close and pass the trimmed values on.
            btnConfirm.setOnClickListener(view -> {
                        if (TextUtils.isEmpty(etExpressNo.getText().toString().trim())){
                            ToastUtil.show(context, "请填写物流单号", Toast.LENGTH_LONG);
                        }else if (TextUtils.isEmpty(etExpressCompany.getText().toString().trim())){
                            ToastUtil.show(context, "请选择物流公司", Toast.LENGTH_LONG);
                        }else{
                            dialog.dismiss();
                            if (onConfirm != null){
                                // Argument order is carrier first, then tracking number, matching
                                // OnConfirm.
                                onConfirm.onConfirm(etExpressCompany.getText().toString().trim(), etExpressNo.getText().toString().trim());
                            }
                        }
                    });

            btnCancel.setOnClickListener(view -> {
                        dialog.dismiss();
                        if (onCancel != null){
                            onCancel.onCancel();
                        }
                    });

            etExpressCompany.setOnClickListener(view -> {
                        if (onSelectCompany != null){
                            onSelectCompany.onSelectCompany();
                        }
                    });

            // Sizes the window as a full-width panel of fixed 385 dp height pinned to the screen
            // bottom; clearing the decor padding lets the layout reach the screen edges.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.dp2px(context, 385);

            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            // Presets set before create() are applied here; null or empty values leave the field
            // as inflated.
            if (!TextUtils.isEmpty(expressCompany)){
                etExpressCompany.setText(expressCompany);
            }
            if (!TextUtils.isEmpty(expressNo)){
                 etExpressNo.setText(expressNo);
            }

            return dialog;
        }

        public void dismiss(){
             dialog.dismiss();
        }

        public Builder setExpressCompany(String expressCompany){
            this.expressCompany = expressCompany;
            if (this.etExpressCompany != null){
                this.etExpressCompany.setText(expressCompany);
            }
            return this;
        }

        public Builder setExpressNo(String expressNo){
            this.expressNo = expressNo;
            if (this.etExpressNo != null){
                this.etExpressNo.setText(expressNo);
            }
            return this;
        }

        public Builder setOnCancel(OnCancel onCancel){
            this.onCancel = onCancel;
            return this;
        }

        public Builder setOnConfirm(OnConfirm onConfirm){
            this.onConfirm = onConfirm;
            return this;
        }

        public Builder setOnSelectCompany(OnSelectCompany onSelectCompany){
            this.onSelectCompany = onSelectCompany;
            return this;
        }
    }

    public interface OnCancel{
        void onCancel();
    }

    public interface OnConfirm{
        void onConfirm(String expressCompany, String expressNo);
    }

    public interface OnSelectCompany{
        void onSelectCompany();
    }
}
