/*
 * Injects InviteSuccessActivity's header from source and clears it again in unbind().
 */
package com.elvino.jiumao.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the header, the screen's only view.
 */
public class InviteSuccessActivity_ViewBinding implements Unbinder {
  private InviteSuccessActivity target;

  public InviteSuccessActivity_ViewBinding(InviteSuccessActivity target, View source) {
    this.target = target;

    // Throws, naming 'header', if the layout lacks that id or holds another view type there.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
  }

  @Override
  public void unbind() {
    InviteSuccessActivity target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
