/*
 * Fills CustomerFormDetailActivity's six view fields from the inflated layout in the constructor
 * and sets them to null in unbind(). There are no listeners, so unbinding only drops references.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds CustomerFormDetailActivity's header and the five texts of the form.
 */
public class CustomerFormDetailActivity_ViewBinding implements Unbinder {
  private CustomerFormDetailActivity target;

  public CustomerFormDetailActivity_ViewBinding(CustomerFormDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the field in
    // quotes, so the layout must hold all six ids.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerFormDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind() throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvProduct = null;
    target.tvAmount = null;
    target.tvDays = null;
    target.tvStatus = null;
    target.tvTime = null;
  }
}
