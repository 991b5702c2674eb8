/*
 * Fills AddAlipayActivity's header, two input fields and submit button from the layout. Submit
 * clicks are debounced and passed to onClick. unbind clears all four fields and the listener, and
 * can run only once.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds AddAlipayActivity's views; btn_submit is both a field and the onClick source.
 */
public class AddAlipayActivity_ViewBinding implements Unbinder {
  private AddAlipayActivity target;

  private View viewBtnSubmit;

  public AddAlipayActivity_ViewBinding(final AddAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
    // A single lookup provides both the btnSubmit field and the click source. castView confirms
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    // Debouncing ignores a second tap before the main thread resets the shared flag, so one quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.etAccount = null;
    target.etAccountName = null;
    target.btnSubmit = null;

    // The listener is removed through the kept reference, since the activity's btnSubmit field was
    // just set to null.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
