package com.elvino.jiumao.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvino.jiumao.R;

/** A message with one confirm button; the optional OnConfirm runs when it is tapped. */
public class TipsDialog extends Dialog {

    public interface OnConfirm {
        void onConfirm();
    }

    public TipsDialog(Context context, String message, OnConfirm onConfirm) {
        super(context, R.style.NoTittle_Dialog);
        setContentView(R.layout.dialog_tips);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) {
                onConfirm.onConfirm();
            }
        });
    }
}
