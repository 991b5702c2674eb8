/*
 * Copies the activity's view references out of the inflated view tree and drops them again on
 * unbind, so MsgForNoticeDetailActivity's fields are set only between the two calls.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the header and the three texts of MsgForNoticeDetailActivity; unbind clears them.
 */
public class MsgForNoticeDetailActivity_ViewBinding implements Unbinder {
  private MsgForNoticeDetailActivity target;

  public MsgForNoticeDetailActivity_ViewBinding(MsgForNoticeDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without one of these ids fails at bind time.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgForNoticeDetailActivity target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
