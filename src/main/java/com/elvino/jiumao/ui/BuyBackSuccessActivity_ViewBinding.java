/*
 * Wires BuyBackSuccessActivity to its layout. The constructor fills header and tvResult from
 * source and hooks up btn_done, and unbind() undoes both, after which the binding cannot be used
 * again.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the result text of BuyBackSuccessActivity; btn_done clicks go to onClick.
 */
public class BuyBackSuccessActivity_ViewBinding implements Unbinder {
  private BuyBackSuccessActivity target;

  private View viewBtnDone;

  public BuyBackSuccessActivity_ViewBinding(final BuyBackSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that message.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyBackSuccessActivity target = this.target;
    // A second unbind() fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvResult = null;

    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
