/*
 * Binds a PayTypeActivity to its layout. It assigns the header and the two account rows to the
 * activity's fields and sends clicks on both rows to the activity's onClick. unbind clears the
 * three fields and both listeners once, and a second call throws.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class PayTypeActivity_ViewBinding implements Unbinder {
  private PayTypeActivity target;

  /**
   * This is kept beside the activity's own field, so unbind can remove the listener after that
   * field is nulled.
   */
  private View viewTvAlipay;

  private View viewTvBank;

  public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    // One required lookup serves both the field and the click handler. castView then checks that
    // the view is a TextView before storing it.
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onClick'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    viewTvAlipay = view;
    // The debouncing listener keeps a double tap from launching the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onClick'");
    target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
    viewTvBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeated unbind throw instead of running twice.
    PayTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvAlipay = null;
    target.tvBank = null;

    // The listeners are removed through the saved views, because the activity's fields were
    // already cleared above.
    viewTvAlipay.setOnClickListener(null);
    viewTvAlipay = null;
    viewTvBank.setOnClickListener(null);
    viewTvBank = null;
  }
}
