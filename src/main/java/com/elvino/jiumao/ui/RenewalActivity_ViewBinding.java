/*
 * Resolves the activity's ten views from the source view into its fields, failing at once if any
 * id is missing or has the wrong type. unbind() nulls all ten fields and detaches the pay
 * listener, and it may be called only once.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the fee, notice and payment views of RenewalActivity; btn_pay clicks go to onClick.
 */
public class RenewalActivity_ViewBinding implements Unbinder {
  private RenewalActivity target;

  /**
   * The pay view is kept here as well as in target.btnPay, because unbind() clears the activity's
   * field before it removes the listener.
   */
  private View viewBtnPay;

  public RenewalActivity_ViewBinding(final RenewalActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.rgDays = Utils.findRequiredViewAsType(source, R.id.rg_days, "field 'rgDays'", RadioGroup.class);
    target.tvRenewalFee = Utils.findRequiredViewAsType(source, R.id.tv_renewal_fee, "field 'tvRenewalFee'", TextView.class);
    target.tvOverdueFee = Utils.findRequiredViewAsType(source, R.id.tv_overdue_fee, "field 'tvOverdueFee'", TextView.class);
    target.tvAllFee = Utils.findRequiredViewAsType(source, R.id.tv_all_fee, "field 'tvAllFee'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    // btn_pay is both a field and a click target, so it is found once as a plain View and then
    // cast, keeping the same view for the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    viewBtnPay = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it has re-enabled itself,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenewalActivity target = this.target;
    // A second unbind() throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.rgDays = null;
    target.tvRenewalFee = null;
    target.tvOverdueFee = null;
    target.tvAllFee = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTip = null;
    target.rbWeixin = null;
    target.btnPay = null;

    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
