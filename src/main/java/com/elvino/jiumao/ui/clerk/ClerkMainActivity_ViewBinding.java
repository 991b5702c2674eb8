/*
 * Binds ClerkMainActivity's views from a source view and later clears them. The constructor fills
 * thirty-five fields: three recyclers, the tab and settle-filter radio buttons and groups, the
 * dispatch, deposit and settle count texts, three refresh layouts, three no-more-data labels, the
 * header title and three scroll views. It then wires four header views to target.onClick. Those
 * four get no field on the activity; each is kept here only so unbind can detach its listener.
 * unbind() clears every field and listener, and calling it a second time throws.
 */
package com.elvino.jiumao.ui.clerk;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.custom.CustomSpinner;

/**
 * Binds the clerk home's lists, tabs, filters, counts and refresh layouts into ClerkMainActivity's
 * fields, and sends the four header buttons' clicks to its onClick.
 */
public class ClerkMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which is how a second unbind is
   * detected.
   */
  private ClerkMainActivity target;

  /**
   * One field per click-only view. These are the sole references to them, because the activity has
   * no fields for these four views.
   */
  private View viewIvHeaderSearch;
  private View viewIvCalculator;
  private View viewIvQuit;
  private View viewIvAdd;

  public ClerkMainActivity_ViewBinding(final ClerkMainActivity target, View source) {
    this.target = target;

    View view;
    // The layout ids do not always match the field names. form_recycler feeds dispatchRecycler,
    // and rb_form and sv_form further down feed rbDispatch and svDispatch.
    target.dispatchRecycler = Utils.findRequiredViewAsType(source, R.id.form_recycler, "field 'dispatchRecycler'", RecyclerView.class);
    target.depositRecycler = Utils.findRequiredViewAsType(source, R.id.deposit_recycler, "field 'depositRecycler'", RecyclerView.class);
    target.settleRecycler = Utils.findRequiredViewAsType(source, R.id.settle_recycler, "field 'settleRecycler'", RecyclerView.class);
    target.orderSpinner = Utils.findRequiredViewAsType(source, R.id.order_spinner, "field 'orderSpinner'", CustomSpinner.class);
    // rgMenu and its radio buttons are separate fields; this binder does not link them in any way.
    target.rbDispatch = Utils.findRequiredViewAsType(source, R.id.rb_form, "field 'rbDispatch'", RadioButton.class);
    target.rbDeposit = Utils.findRequiredViewAsType(source, R.id.rb_deposit, "field 'rbDeposit'", RadioButton.class);
    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.rbSettle = Utils.findRequiredViewAsType(source, R.id.rb_settle, "field 'rbSettle'", RadioButton.class);
    // The rb…Count and tv…Count ids are distinct views, so a count shown on a radio button and the
    // matching text view have to be updated separately.
    target.rbSettleAllCount = Utils.findRequiredViewAsType(source, R.id.rb_settle_all_count, "field 'rbSettleAllCount'", RadioButton.class);
    target.rbUnsettleCount = Utils.findRequiredViewAsType(source, R.id.rb_unsettle_count, "field 'rbUnsettleCount'", RadioButton.class);
    target.rbSettleExamineCount = Utils.findRequiredViewAsType(source, R.id.rb_settle_examine_count, "field 'rbSettleExamineCount'", RadioButton.class);
    target.rbSettleExamine2Count = Utils.findRequiredViewAsType(source, R.id.rb_settle_examine2_count, "field 'rbSettleExamine2Count'", RadioButton.class);
    target.rbSettleCount = Utils.findRequiredViewAsType(source, R.id.rb_settle_count, "field 'rbSettleCount'", RadioButton.class);
    target.rgSettle = Utils.findRequiredViewAsType(source, R.id.rg_settle, "field 'rgSettle'", RadioGroup.class);
    // Nine plain count labels: three for dispatch, three for deposit, and the settle counts below.
    target.tvDispatchLastmonthCount = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_lastmonth_count, "field 'tvDispatchLastmonthCount'", TextView.class);
    target.tvDispatchThismonthCount = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_thismonth_count, "field 'tvDispatchThismonthCount'", TextView.class);
    target.tvDispatchYesterdayCount = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_yesterday_count, "field 'tvDispatchYesterdayCount'", TextView.class);
    target.tvDepositLastmonthCount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_lastmonth_count, "field 'tvDepositLastmonthCount'", TextView.class);
    target.tvDepositThismonthCount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_thismonth_count, "field 'tvDepositThismonthCount'", TextView.class);
    target.tvDepositYesterdayCount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_yesterday_count, "field 'tvDepositYesterdayCount'", TextView.class);
    target.tvUnsettleCount = Utils.findRequiredViewAsType(source, R.id.tv_unsettle_count, "field 'tvUnsettleCount'", TextView.class);
    target.tvSettleExamineCount = Utils.findRequiredViewAsType(source, R.id.tv_settle_examine_count, "field 'tvSettleExamineCount'", TextView.class);
    target.tvSettleExamine2Count = Utils.findRequiredViewAsType(source, R.id.tv_settle_examine2_count, "field 'tvSettleExamine2Count'", TextView.class);
    target.tvSettleAllCount = Utils.findRequiredViewAsType(source, R.id.tv_settle_all_count, "field 'tvSettleAllCount'", TextView.class);
    target.tvSettleCount = Utils.findRequiredViewAsType(source, R.id.tv_settle_count, "field 'tvSettleCount'", TextView.class);
    // refresh, refresh2 and refresh3 are looked up independently, each by its own id. Nothing here
    // ties a numbered layout to a given recycler.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.refresh2 = Utils.findRequiredViewAsType(source, R.id.refresh2, "field 'refresh2'", MaterialRefreshLayout.class);
    target.refresh3 = Utils.findRequiredViewAsType(source, R.id.refresh3, "field 'refresh3'", MaterialRefreshLayout.class);
    // The three no-more-data labels likewise match only by their numbered ids.
    target.tvNomoreData = Utils.findRequiredViewAsType(source, R.id.tv_nomore_data, "field 'tvNomoreData'", TextView.class);
    target.tvNomoreData2 = Utils.findRequiredViewAsType(source, R.id.tv_nomore_data2, "field 'tvNomoreData2'", TextView.class);
    target.tvNomoreData3 = Utils.findRequiredViewAsType(source, R.id.tv_nomore_data3, "field 'tvNomoreData3'", TextView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.svDispatch = Utils.findRequiredViewAsType(source, R.id.sv_form, "field 'svDispatch'", ScrollView.class);
    target.svDeposit = Utils.findRequiredViewAsType(source, R.id.sv_deposit, "field 'svDeposit'", ScrollView.class);
    target.svSettle = Utils.findRequiredViewAsType(source, R.id.sv_settle, "field 'svSettle'", ScrollView.class);
    // The description names only the method, because this view is not assigned to any target
    // field.
    view = Utils.findRequiredView(source, R.id.iv_header_search, "method 'onClick'");
    viewIvHeaderSearch = view;
    // Each view gets its own listener instance, but all four call the same onClick. The activity
    // must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring as the search view: one debounced listener forwarding to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_calculator, "method 'onClick'");
    viewIvCalculator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring for the quit view.
    view = Utils.findRequiredView(source, R.id.iv_quit, "method 'onClick'");
    viewIvQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring for the add view.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClerkMainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind call fails at the guard.
    this.target = null;

    // Clears the same thirty-five fields the constructor set. A field added there must also be
    // cleared here or it will outlive the binding.
    target.dispatchRecycler = null;
    target.depositRecycler = null;
    target.settleRecycler = null;
    target.orderSpinner = null;
    target.rbDispatch = null;
    target.rbDeposit = null;
    target.rgMenu = null;
    target.rbSettle = null;
    target.rbSettleAllCount = null;
    target.rbUnsettleCount = null;
    target.rbSettleExamineCount = null;
    target.rbSettleExamine2Count = null;
    target.rbSettleCount = null;
    target.rgSettle = null;
    target.tvDispatchLastmonthCount = null;
    target.tvDispatchThismonthCount = null;
    target.tvDispatchYesterdayCount = null;
    target.tvDepositLastmonthCount = null;
    target.tvDepositThismonthCount = null;
    target.tvDepositYesterdayCount = null;
    target.tvUnsettleCount = null;
    target.tvSettleExamineCount = null;
    target.tvSettleExamine2Count = null;
    target.tvSettleAllCount = null;
    target.tvSettleCount = null;
    target.refresh = null;
    target.refresh2 = null;
    target.refresh3 = null;
    target.tvNomoreData = null;
    target.tvNomoreData2 = null;
    target.tvNomoreData3 = null;
    target.tvHeaderTitle = null;
    target.svDispatch = null;
    target.svDeposit = null;
    target.svSettle = null;

    // Each listener is removed before its reference is dropped, so none of the four views keeps
    // the activity alive through an anonymous listener.
    viewIvHeaderSearch.setOnClickListener(null);
    viewIvHeaderSearch = null;
    viewIvCalculator.setOnClickListener(null);
    viewIvCalculator = null;
    viewIvQuit.setOnClickListener(null);
    viewIvQuit = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
