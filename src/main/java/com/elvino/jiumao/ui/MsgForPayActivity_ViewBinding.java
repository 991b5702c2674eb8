/*
 * Binds the parent's views first through the superclass constructor, then the amount text and the
 * pay button, whose debounced click calls onClick. unbind clears this class's fields and listener
 * before handing over to the parent's unbind.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;

/**
 * Binds MsgForNoticeDetailActivity's views (super) and the amount and pay button of
 * MsgForPayActivity; btn_pay's click goes to onClick. unbind clears them all.
 */
public class MsgForPayActivity_ViewBinding extends MsgForNoticeDetailActivity_ViewBinding {
  private MsgForPayActivity target;

  /**
   * The view is kept so that unbind can remove the click listener from it.
   */
  private View viewBtnPay;

  public MsgForPayActivity_ViewBinding(final MsgForPayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgForPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.btnPay = null;

    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;

    // The parent clears the header and the three texts. Each class keeps its own target, so both
    // checks against a second unbind run.
    super.unbind();
  }
}
