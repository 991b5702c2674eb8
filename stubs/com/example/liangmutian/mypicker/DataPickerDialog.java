package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the list-picker dialog library (not served by any registry): a title, a wheel of
 * the given strings, and confirm / cancel buttons reporting to the listener.
 */
public class DataPickerDialog extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    private DataPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private List<String> data;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            DataPickerDialog dialog = new DataPickerDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (data != null && !data.isEmpty()) {
                picker.setMinValue(0);
                picker.setMaxValue(data.size() - 1);
                picker.setDisplayedValues(data.toArray(new String[0]));
            }
            root.addView(picker);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText("取消");
            Button confirm = new Button(context);
            confirm.setText("确定");
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
            root.addView(buttons);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            });
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null && data != null && !data.isEmpty()) {
                    int position = picker.getValue();
                    listener.onDataSelected(data.get(position), position);
                }
            });
            dialog.setContentView(root);
            return dialog;
        }
    }
}
