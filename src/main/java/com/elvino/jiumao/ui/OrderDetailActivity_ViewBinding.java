/*
 * Copies OrderDetailActivity's header and twelve text views out of the inflated tree when
 * constructed, and nulls them on unbind. The activity's fields are usable only between the two
 * calls.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the order fields of OrderDetailActivity.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this field, and its null value marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  /**
   * No click listeners are set, so the constructor only fills fields.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws when the id is absent or the view is not of the given
    // class. A field added here needs the matching id in activity_order_detail.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'tvImei'", TextView.class);
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'tvAmountTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDepositDay = Utils.findRequiredViewAsType(source, R.id.tv_deposit_day, "field 'tvDepositDay'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvExpireFee = Utils.findRequiredViewAsType(source, R.id.tv_expire_fee, "field 'tvExpireFee'", TextView.class);
    target.tvSaveAddress = Utils.findRequiredViewAsType(source, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the activity holds no view after unbinding. A new field
    // needs a line here as well as in the constructor.
    target.header = null;
    target.tvOrderId = null;
    target.tvStatus = null;
    target.tvProduct = null;
    target.tvImei = null;
    target.tvAmountTitle = null;
    target.tvAmount = null;
    target.tvDepositDay = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvExpireFee = null;
    target.tvSaveAddress = null;
    target.tvRemark = null;
  }
}
