/*
 * Binds BankCardListActivity's header and three card labels. The modify button and the question
 * link get debounced listeners that forward to onClick but no activity field. unbind clears the
 * four fields and both listeners, and it throws if called a second time.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class BankCardListActivity_ViewBinding implements Unbinder {
  private BankCardListActivity target;

  private View viewBtnModifyBankCard;

  private View viewTvQuestion;

  public BankCardListActivity_ViewBinding(final BankCardListActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardNumberTail = Utils.findRequiredViewAsType(source, R.id.tv_card_number_tail, "field 'tvCardNumberTail'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    // This view has only a click handler, so just this binding keeps a reference to it, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_modify_bank_card, "method 'onClick'");
    viewBtnModifyBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The question link is bound like the modify button: a listener with no activity field.
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onClick'");
    viewTvQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before anything else is changed.
    this.target = null;

    target.header = null;
    target.tvBankName = null;
    target.tvCardNumberTail = null;
    target.tvCardType = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    viewBtnModifyBankCard.setOnClickListener(null);
    viewBtnModifyBankCard = null;
    viewTvQuestion.setOnClickListener(null);
    viewTvQuestion = null;
  }
}
