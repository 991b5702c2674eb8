/*
 * Binds an ExpressDetailV2Activity's view fields to views found under a given root, and wires its
 * two clickable views to the activity's onClick. The constructor fills every field and installs
 * debounced listeners. It keeps its own references to the two clicked views, because neither has a
 * field on the activity. unbind nulls the fields, detaches both listeners and drops the target,
 * throwing if it has already run.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class ExpressDetailV2Activity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set by the constructor and nulled by unbind, and that null is what
   * makes a second unbind throw.
   */
  private ExpressDetailV2Activity target;

  /**
   * btn_add_express and tv_shoujian_copy have no fields on the activity, so these two references
   * are the only way unbind can reach them.
   */
  private View btnAddExpressView;

  private View tvShoujianCopyView;

  /**
   * Each required lookup throws if the id is missing under source or the view has a different
   * type. The layout must therefore contain every id listed here, including iv_type, which the
   * activity never reads.
   */
  public ExpressDetailV2Activity_ViewBinding(final ExpressDetailV2Activity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_serial_number, "field 'tvProductSerialNumber'", TextView.class);
    target.tvProductRemark = Utils.findRequiredViewAsType(source, R.id.tv_product_remark, "field 'tvProductRemark'", TextView.class);
    target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tvDepositAmount'", TextView.class);
    target.tvDepositFee = Utils.findRequiredViewAsType(source, R.id.tv_deposit_fee, "field 'tvDepositFee'", TextView.class);
    target.tvDepositDay = Utils.findRequiredViewAsType(source, R.id.tv_deposit_day, "field 'tvDepositDay'", TextView.class);
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'tvExpressNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.rl_add_express = Utils.findRequiredViewAsType(source, R.id.rl_add_express, "field 'rl_add_express'", RelativeLayout.class);
    target.rl_express = Utils.findRequiredViewAsType(source, R.id.rl_express, "field 'rl_express'", RelativeLayout.class);
    target.rl_jichu = Utils.findRequiredViewAsType(source, R.id.rl_jichu, "field 'rl_jichu'", RelativeLayout.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.rl_shoujian = Utils.findRequiredViewAsType(source, R.id.rl_shoujian, "field 'rl_shoujian'", RelativeLayout.class);
    target.tv_shoujian_name = Utils.findRequiredViewAsType(source, R.id.tv_shoujian_name, "field 'tv_shoujian_name'", TextView.class);
    target.tv_shoujian_phone = Utils.findRequiredViewAsType(source, R.id.tv_shoujian_phone, "field 'tv_shoujian_phone'", TextView.class);
    target.tv_shoujian_address = Utils.findRequiredViewAsType(source, R.id.tv_shoujian_address, "field 'tv_shoujian_address'", TextView.class);
    target.tvJichuCompany = Utils.findRequiredViewAsType(source, R.id.tv_jichu_company, "field 'tvJichuCompany'", TextView.class);
    target.tvJichuNo = Utils.findRequiredViewAsType(source, R.id.tv_jichu_no, "field 'tvJichuNo'", TextView.class);
    target.rlJicun = Utils.findRequiredViewAsType(source, R.id.rl_jicun, "field 'rlJicun'", RelativeLayout.class);
    // The description names only the method, because this view is looked up for its click handler
    // and not stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_add_express, "method 'onClick'");
    btnAddExpressView = view;
    // Both listeners forward to the same onClick, which switches on the view id. The debounce
    // drops clicks that arrive too soon after one already delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoujian_copy, "method 'onClick'");
    tvShoujianCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before the fields are cleared, so any
    // later call hits the IllegalStateException.
    ExpressDetailV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields drops the activity's references to the view tree.
    target.header = null;
    target.tvProductName = null;
    target.tvProductSerialNumber = null;
    target.tvProductRemark = null;
    target.tvDepositAmount = null;
    target.tvDepositFee = null;
    target.tvDepositDay = null;
    target.tvExpressCompany = null;
    target.tvExpressNo = null;
    target.tvCreateTime = null;
    target.rl_add_express = null;
    target.rl_express = null;
    target.rl_jichu = null;
    target.iv_type = null;
    target.rl_shoujian = null;
    target.tv_shoujian_name = null;
    target.tv_shoujian_phone = null;
    target.tv_shoujian_address = null;
    target.tvJichuCompany = null;
    target.tvJichuNo = null;
    target.rlJicun = null;

    // The listeners are detached because each captures the activity. A view that lives longer
    // would otherwise keep it reachable.
    btnAddExpressView.setOnClickListener(null);
    btnAddExpressView = null;
    tvShoujianCopyView.setOnClickListener(null);
    tvShoujianCopyView = null;
  }
}
