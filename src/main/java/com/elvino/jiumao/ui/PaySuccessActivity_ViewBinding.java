/*
 * Binds a PaySuccessActivity to its layout by assigning the required header view. It also sends
 * clicks on btn_pay_success to the activity's onClick. unbind clears the header field and the
 * button listener and may be called only once. A second call throws because target is already
 * null.
 */
package com.elvino.jiumao.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind to mark the binding as released.
   */
  private PaySuccessActivity target;

  /**
   * The button is not an activity field, so this is held only so its listener can be removed in
   * unbind.
   */
  private View viewBtnPaySuccess;

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_success, "method 'onClick'");
    viewBtnPaySuccess = view;
    // The debouncing listener ensures a rapid double tap triggers goHome once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;

    viewBtnPaySuccess.setOnClickListener(null);
    viewBtnPaySuccess = null;
  }
}
