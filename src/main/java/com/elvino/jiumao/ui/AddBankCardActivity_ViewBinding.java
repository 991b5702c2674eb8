/*
 * Connects AddBankCardActivity's views to its fields when it is built from the activity and the
 * root view, and undoes that in unbind. Every field is found by id in the constructor. The bank
 * text and the submit button also pass their clicks to the activity's onClick, so their views are
 * kept here until unbind removes the listeners. unbind clears the target first, which lets it run
 * only once.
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
 * Binds AddBankCardActivity's views; tv_bank and btn_submit are both fields and onClick sources.
 */
public class AddBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already gone.
   */
  private AddBankCardActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's fields have been
   * nulled.
   */
  private View viewTvBank;

  private View viewBtnSubmit;

  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    // The one view found here fills the tvBank field and also takes the click listener. The quoted
    // text names both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onClick'");
    target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
    viewTvBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.etAccountName = null;
    target.etCardNumber = null;
    target.tvBank = null;
    target.btnSubmit = null;

    // The listeners capture the activity through target, so removing them stops the views from
    // holding on to it.
    viewTvBank.setOnClickListener(null);
    viewTvBank = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
