/*
 * Connects WodeV2Fragment's three TextView fields to its layout. It attaches a debouncing click
 * listener to each of eight entry views, and every listener forwards the clicked view to the
 * fragment's single onClick, which tells them apart by id. The eight views are kept in fields only
 * so that unbind can detach their listeners. ButterKnife.bind creates this object in onCreateView,
 * and the fragment's onDestroyView undoes it through unbind.
 */
package com.elvino.jiumao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;

/**
 * Binds WodeV2Fragment's three texts and routes its eight entries to onClick.
 */
public class WodeV2Fragment_ViewBinding implements Unbinder {
  private WodeV2Fragment target;
  /**
   * These eight view fields exist only for unbind. The fragment holds no fields for the clickable
   * entries except tvLogout.
   */
  private View llUserView;
  private View tvAuthenticationView;
  private View tvPayTypeView;
  private View tvMyFormsView;
  private View tvMyExpressView;
  private View tvMyContractsView;
  private View tvServicePhoneView;
  private View tvLogoutView;

  public WodeV2Fragment_ViewBinding(final WodeV2Fragment target, View source) {
    this.target = target;

    // This one local is reused for each clickable view in turn. Each view is also copied into its
    // own field before the next lookup replaces it.
    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAuthState = Utils.findRequiredViewAsType(source, R.id.tv_auth_state, "field 'tvAuthState'", TextView.class);
    // tv_logout is bound as a field here and looked up again below as a click source, so the same
    // id is resolved twice.
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onClick'");
    llUserView = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts. That flag is shared by all such listeners, so a quick double tap on any entry reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, because onClick dispatches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authentication, "method 'onClick'");
    tvAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_type, "method 'onClick'");
    tvPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_forms, "method 'onClick'");
    tvMyFormsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_express, "method 'onClick'");
    tvMyExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_contracts, "method 'onClick'");
    tvMyContractsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_phone, "method 'onClick'");
    tvServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WodeV2Fragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvAuthState = null;
    target.tvLogout = null;

    // Removing each listener drops the anonymous listeners, which capture the fragment, from views
    // that may outlive this binding.
    llUserView.setOnClickListener(null);
    llUserView = null;
    tvAuthenticationView.setOnClickListener(null);
    tvAuthenticationView = null;
    tvPayTypeView.setOnClickListener(null);
    tvPayTypeView = null;
    tvMyFormsView.setOnClickListener(null);
    tvMyFormsView = null;
    tvMyExpressView.setOnClickListener(null);
    tvMyExpressView = null;
    tvMyContractsView.setOnClickListener(null);
    tvMyContractsView = null;
    tvServicePhoneView.setOnClickListener(null);
    tvServicePhoneView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
