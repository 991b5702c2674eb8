/*
 * Fills StrategyDetailActivity's header and recycler from the source view, failing at once if
 * either id is missing or of another type.
 */
package com.elvino.jiumao.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds header and recycler of StrategyDetailActivity; unbind clears both.
 */
public class StrategyDetailActivity_ViewBinding implements Unbinder {
  private StrategyDetailActivity target;

  /**
   * Both fields must be set here before the activity's onCreate uses them right after
   * setContentView.
   */
  public StrategyDetailActivity_ViewBinding(StrategyDetailActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StrategyDetailActivity target = this.target;
    // Only one unbind() is allowed; the second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recycler = null;
  }
}
