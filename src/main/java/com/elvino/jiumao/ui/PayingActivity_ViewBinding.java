/*
 * Binds a PayingActivity to its layout. It assigns the header and the pay button to the activity's
 * fields and sends clicks on that button to the activity's onClick. unbind clears both fields and
 * the listener and may run only once.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class PayingActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. It is nulled by unbind, and a second unbind
   * detects that null and throws.
   */
  private PayingActivity target;

  /**
   * This is held separately from target.btnPaying so the listener can still be removed after that
   * field is cleared.
   */
  private View viewBtnPaying;

  public PayingActivity_ViewBinding(final PayingActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    // This single lookup supplies both the btnPaying field and the click target. castView checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_paying, "field 'btnPaying' and method 'onClick'");
    target.btnPaying = Utils.castView(view, R.id.btn_paying, "field 'btnPaying'", Button.class);
    viewBtnPaying = view;
    // Debouncing keeps a quick double tap from opening two pay dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PayingActivity target = this.target;
    // The binding is released exactly once, and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.btnPaying = null;

    viewBtnPaying.setOnClickListener(null);
    viewBtnPaying = null;
  }
}
