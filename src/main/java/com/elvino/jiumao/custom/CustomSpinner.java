package com.elvino.jiumao.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down of strings: it shows the chosen one (the first after setItems); a tap opens the
 * list, and choosing an item shows it and tells the listener.
 */
public class CustomSpinner extends TextView {

    /** Told the chosen item and its position. */
    public interface OnItemSelectedListener {
        void onItemSelected(String value, int position);
    }

    private final List<String> items = new ArrayList<>();
    private int position = -1;
    private OnItemSelectedListener listener;

    public CustomSpinner(Context context) {
        this(context, null);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showList());
    }

    /** Shows the first item, without telling the listener. */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        position = items.isEmpty() ? -1 : 0;
        setText(getValue());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The chosen item, "" when there are none. */
    public String getValue() {
        return position < 0 ? "" : items.get(position);
    }

    private void showList() {
        if (items.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> select(which))
                .show();
    }

    private void select(int which) {
        position = which;
        setText(items.get(which));
        if (listener != null) {
            listener.onItemSelected(items.get(which), which);
        }
    }
}
