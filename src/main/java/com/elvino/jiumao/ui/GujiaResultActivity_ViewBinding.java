/*
 * Connects GujiaResultActivity's annotated fields to views in a layout and sends clicks on the
 * back and apply views to its onClick. The constructor looks up each view by id, fails on a
 * missing view or wrong type, and keeps the two clickable views so unbind can detach their
 * listeners. unbind clears all fields and listeners and may run only once.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.elvino.jiumao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import lecho.lib.hellocharts.view.LineChartView;

public class GujiaResultActivity_ViewBinding implements Unbinder {
  private GujiaResultActivity target;

  private View ivBackView;

  private View btnApplyNowView;

  public GujiaResultActivity_ViewBinding(final GujiaResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that come too close together, so a fast double tap does
    // not open the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
    target.mpLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_mp, "field 'mpLineChart'", LineChart.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_now, "field 'btnApplyNow' and method 'onClick'");
    target.btnApplyNow = Utils.castView(view, R.id.btn_apply_now, "field 'btnApplyNow'", TextView.class);
    btnApplyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GujiaResultActivity target = this.target;
    // A second unbind throws, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvFee = null;
    target.flowlayout = null;
    target.lineChart = null;
    target.mpLineChart = null;
    target.tvName = null;
    target.btnApplyNow = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnApplyNowView.setOnClickListener(null);
    btnApplyNowView = null;
  }
}
