/*
 * Fills QuestionsActivity.header from the source view, failing at once if the id is missing or is
 * not a BlueHeaderView, and clears it again on unbind().
 */
package com.elvino.jiumao.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds QuestionsActivity's header.
 */
public class QuestionsActivity_ViewBinding implements Unbinder {
  private QuestionsActivity target;

  public QuestionsActivity_ViewBinding(QuestionsActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
  }

  @Override
  public void unbind() {
    QuestionsActivity target = this.target;
    // unbind() works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
