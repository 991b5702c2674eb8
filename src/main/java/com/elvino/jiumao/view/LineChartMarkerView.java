package com.elvino.jiumao.view;

import android.content.Context;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** The price trend chart's marker: the price of the tapped month, in yuan. */
public class LineChartMarkerView extends MarkerView {

    private final TextView tvContent;

    public LineChartMarkerView(Context context) {
        super(context, R.layout.layout_line_chart_marker);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText((int) e.getY() + "元");
        super.refreshContent(e, highlight);
    }
}
