/*
 * Binds a PayProcessActivity to its layout. The constructor assigns six required views (the title
 * image and text, the three payment radio buttons and the header) to the activity's fields. It
 * also sends clicks on the btn_contact_kefu button to the activity's onClick. unbind clears those
 * fields and that listener. It may run once, and any later call throws, so the activity releases
 * its views exactly once.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class PayProcessActivity_ViewBinding implements Unbinder {
  /**
   * When this is null, unbind has already run.
   */
  private PayProcessActivity target;

  /**
   * The button has no activity field, so this reference is kept only so unbind can remove its
   * listener.
   */
  private View viewBtnContactKefu;

  public PayProcessActivity_ViewBinding(final PayProcessActivity target, View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    target.rbZhifubao = Utils.findRequiredViewAsType(source, R.id.rb_zhifubao, "field 'rbZhifubao'", RadioButton.class);
    target.rbBank = Utils.findRequiredViewAsType(source, R.id.rb_bank, "field 'rbBank'", RadioButton.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact_kefu, "method 'onClick'");
    viewBtnContactKefu = view;
    // The debouncing listener stops a quick double tap from invoking onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are released, so a second unbind fails fast instead of
    // touching cleared state.
    PayProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.rbWeixin = null;
    target.rbZhifubao = null;
    target.rbBank = null;
    target.header = null;

    viewBtnContactKefu.setOnClickListener(null);
    viewBtnContactKefu = null;
  }
}
