/*
 * Fills PagedListActivity's five view fields from the list layout and attaches a debounced click
 * on btn_refresh that calls onClick; unbind reverses both. The target is typed with a wildcard, so
 * one binding serves every row type of the generic screen.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds PagedListActivity's views of the list layout (activity_form_list) and routes btn_refresh
 * to onClick.
 */
public class PagedListActivity_ViewBinding implements Unbinder {
  private PagedListActivity<?> target;

  /**
   * btn_refresh has no field in the activity, so this reference is the only way unbind can reach
   * it to drop the listener.
   */
  private View viewBtnRefresh;

  public PagedListActivity_ViewBinding(final PagedListActivity<?> target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvNomoreData = Utils.findRequiredViewAsType(source, R.id.tv_nomore_data, "field 'tvNomoreData'", TextView.class);
    target.ll_tips_layout = Utils.findRequiredViewAsType(source, R.id.ll_tips_layout, "field 'll_tips_layout'", LinearLayout.class);
    // The message names only the method, because this view is looked up for its click alone.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PagedListActivity<?> target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.header = null;
    target.tvNomoreData = null;
    target.ll_tips_layout = null;
    // Removing the listener stops a late click from calling onClick on an unbound screen.
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
