package com.hld.bottomnavigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tab.TabItem;

/**
 * The app's bottom bar: one icon-over-label cell per TabItem. Tapping a cell selects it, repaints
 * every cell with its selected or unselected icon and colour, and reports the label.
 */
public class BottomNavBar extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(String label);
    }

    private final List<TabItem> items = new ArrayList<>();
    private final List<TextView> cells = new ArrayList<>();
    private OnTabSelectListener listener;
    private int selected = -1;

    public BottomNavBar(Context context) {
        this(context, null);
    }

    public BottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public BottomNavBar addItem(TabItem item) {
        items.add(item);
        return this;
    }

    /** Makes the cells; the first tab starts selected. */
    public void build() {
        removeAllViews();
        cells.clear();
        for (int i = 0; i < items.size(); i++) {
            TextView cell = new TextView(getContext());
            cell.setText(items.get(i).getLabel());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            final int index = i;
            cell.setOnClickListener(v -> selectTab(index));
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            cells.add(cell);
        }
        selected = -1;
        if (!items.isEmpty()) {
            paint(0);
        }
    }

    public void selectTab(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        paint(index);
        if (listener != null) {
            listener.onTabSelected(items.get(index).getLabel());
        }
    }

    private void paint(int index) {
        selected = index;
        for (int i = 0; i < cells.size(); i++) {
            TabItem item = items.get(i);
            TextView cell = cells.get(i);
            cell.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(i == selected), 0, 0);
            cell.setTextColor(item.getColor(i == selected));
            cell.setSelected(i == selected);
        }
    }
}
