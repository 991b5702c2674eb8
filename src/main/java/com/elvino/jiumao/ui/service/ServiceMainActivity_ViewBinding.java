package com.elvino.jiumao.ui.service;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;

/**
 * Binds ServiceMainActivity's views; tv_quit, btn_search_form, btn_search_order and sw_status
 * (also a field) call its onClick.
 */
public class ServiceMainActivity_ViewBinding implements Unbinder {
  private ServiceMainActivity target;

  private View viewTvQuit;

  private View viewBtnSearchForm;

  private View viewBtnSearchOrder;

  private View viewSwStatus;

  public ServiceMainActivity_ViewBinding(final ServiceMainActivity target, View source) {
    this.target = target;

    View view;
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_status, "field 'swStatus' and method 'onClick'");
    target.swStatus = Utils.castView(view, R.id.sw_status, "field 'swStatus'", CompoundButton.class);
    viewSwStatus = view;
    view.setOnClickListener(click);
    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.rbForm = Utils.findRequiredViewAsType(source, R.id.rb_form, "field 'rbForm'", RadioButton.class);
    target.llForm = Utils.findRequiredViewAsType(source, R.id.ll_form, "field 'llForm'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.refreshForm = Utils.findRequiredViewAsType(source, R.id.refresh_form, "field 'refreshForm'", MaterialRefreshLayout.class);
    target.refreshOrder = Utils.findRequiredViewAsType(source, R.id.refresh_order, "field 'refreshOrder'", MaterialRefreshLayout.class);
    target.formRecycler = Utils.findRequiredViewAsType(source, R.id.form_recycler, "field 'formRecycler'", RecyclerView.class);
    target.orderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'orderRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClick'");
    viewTvQuit = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_search_form, "method 'onClick'");
    viewBtnSearchForm = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_search_order, "method 'onClick'");
    viewBtnSearchOrder = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    ServiceMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.swStatus = null;
    target.rgMenu = null;
    target.rbForm = null;
    target.llForm = null;
    target.llOrder = null;
    target.refreshForm = null;
    target.refreshOrder = null;
    target.formRecycler = null;
    target.orderRecycler = null;

    viewSwStatus.setOnClickListener(null);
    viewSwStatus = null;
    viewTvQuit.setOnClickListener(null);
    viewTvQuit = null;
    viewBtnSearchForm.setOnClickListener(null);
    viewBtnSearchForm = null;
    viewBtnSearchOrder.setOnClickListener(null);
    viewBtnSearchOrder = null;
  }
}
