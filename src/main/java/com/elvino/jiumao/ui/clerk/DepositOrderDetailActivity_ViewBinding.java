/*
 * Wires the views of a deposit order detail screen to DepositOrderDetailActivity through
 * ButterKnife. The constructor looks up every required view in the given root and stores it in the
 * activity's fields. It also attaches one debounced click listener per clickable view, and each
 * listener forwards to the activity's single onClick. unbind later clears those fields and
 * listeners. Construction must come first, and unbind may run only once, because a second call
 * throws.
 */
package com.elvino.jiumao.ui.clerk;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Implements ButterKnife's Unbinder so the caller can release every binding with one unbind call,
 * typically at the end of the activity's lifecycle.
 */
public class DepositOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; unbind sets it to null, and that null
   * value is how a repeated unbind is detected.
   */
  private DepositOrderDetailActivity target;
  /**
   * Each of these view fields holds a view that received a click listener, so unbind can remove
   * that listener later; views bound only for display are not kept here.
   */
  private View orderPrintView;
  private View settleView;
  private View userTel2View;
  private View userTelView;
  private View buybackView;
  private View renewalView;
  private View checkContractView;
  private View downloadContractView;
  private View remarkView;
  private View verifyView;
  private View copyContractView;
  private View copyVerifyView;

  /**
   * Fills target's fields in a fixed sequence from the view tree under source. If any id is
   * absent, or its view is not of the requested class, the lookup throws. The remaining fields
   * then stay unassigned, so the layout must contain every id listed here.
   */
  public DepositOrderDetailActivity_ViewBinding(DepositOrderDetailActivity target, View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is found into it, cast into the activity
    // field, saved for unbind and then given its listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast; the quoted text only describes the
    // field and appears in the exception message when the lookup fails.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvDealType = Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tvDealType'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.tvOrderTel = Utils.findRequiredViewAsType(source, R.id.tv_order_tel, "field 'tvOrderTel'", TextView.class);
    target.tvOrderHandler = Utils.findRequiredViewAsType(source, R.id.tv_order_handler, "field 'tvOrderHandler'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tvUserTel'", TextView.class);
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tvUserAccount'", TextView.class);
    target.tvUserBankName = Utils.findRequiredViewAsType(source, R.id.tv_user_bank_name, "field 'tvUserBankName'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    // The id here carries an et_ prefix but is bound as TextView. The cast succeeds for a TextView
    // or any subclass of it, including EditText.
    target.tvProductSerialNumber = Utils.findRequiredViewAsType(source, R.id.et_product_serial_number, "field 'tvProductSerialNumber'", TextView.class);
    target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tvDepositAmount'", TextView.class);
    target.tvDepositFee = Utils.findRequiredViewAsType(source, R.id.tv_deposit_fee, "field 'tvDepositFee'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // Like the serial number field, this id is requested as a plain TextView, so any TextView
    // subclass in the layout satisfies the cast.
    target.tvProductRemark = Utils.findRequiredViewAsType(source, R.id.et_product_remark, "field 'tvProductRemark'", TextView.class);
    target.etOrderRemark = Utils.findRequiredViewAsType(source, R.id.et_order_remark, "field 'etOrderRemark'", EditText.class);
    target.tvDepositDay = Utils.findRequiredViewAsType(source, R.id.tv_deposit_day, "field 'tvDepositDay'", TextView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvCustomerTel = Utils.findRequiredViewAsType(source, R.id.tv_customer_tel, "field 'tvCustomerTel'", TextView.class);
    // Clickable views take two steps. findRequiredView locates the view with no cast, and castView
    // then converts it for the field. This keeps the raw View for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_order_print, "field 'tvOrderPrint' and method 'onClick'");
    target.tvOrderPrint = Utils.castView(view, R.id.tv_order_print, "field 'tvOrderPrint'", TextView.class);
    orderPrintView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled. It turns clicks back on with a post to the main thread, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick, so the activity must
        // tell the sources apart, for example by v.getId().
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.markRecycler = Utils.findRequiredViewAsType(source, R.id.mark_recycler, "field 'markRecycler'", RecyclerView.class);
    // The settle control follows the same find, cast, store and listen pattern as the print view
    // above.
    view = Utils.findRequiredView(source, R.id.bt_settle, "field 'btSettle' and method 'onClick'");
    target.btSettle = Utils.castView(view, R.id.bt_settle, "field 'btSettle'", TextView.class);
    settleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIconStatus = Utils.findRequiredViewAsType(source, R.id.iv_icon_status, "field 'ivIconStatus'", ImageView.class);
    target.tvStaticOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_static_order_status, "field 'tvStaticOrderStatus'", TextView.class);
    target.ivIconAddress = Utils.findRequiredViewAsType(source, R.id.iv_icon_address, "field 'ivIconAddress'", ImageView.class);
    target.tvStaticOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_static_order_address, "field 'tvStaticOrderAddress'", TextView.class);
    target.tvStaticOrderTel = Utils.findRequiredViewAsType(source, R.id.tv_static_order_tel, "field 'tvStaticOrderTel'", TextView.class);
    // A second user phone icon, separate from ivUserTel further down; both route to the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_user_tel2, "field 'ivUserTel2' and method 'onClick'");
    target.ivUserTel2 = Utils.castView(view, R.id.iv_user_tel2, "field 'ivUserTel2'", ImageView.class);
    userTel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStaticOrderHandler = Utils.findRequiredViewAsType(source, R.id.tv_static_order_handler, "field 'tvStaticOrderHandler'", TextView.class);
    target.tvStaticCustomer = Utils.findRequiredViewAsType(source, R.id.tv_static_customer, "field 'tvStaticCustomer'", TextView.class);
    target.tvStaticCustomerTel = Utils.findRequiredViewAsType(source, R.id.tv_static_customer_tel, "field 'tvStaticCustomerTel'", TextView.class);
    target.tvStaticProductTitleUserinfo = Utils.findRequiredViewAsType(source, R.id.tv_static_product_title_userinfo, "field 'tvStaticProductTitleUserinfo'", TextView.class);
    // Bound after the static customer labels, yet it shares the click path of ivUserTel2, so
    // onClick's id check decides which number is used.
    view = Utils.findRequiredView(source, R.id.iv_user_tel, "field 'ivUserTel' and method 'onClick'");
    target.ivUserTel = Utils.castView(view, R.id.iv_user_tel, "field 'ivUserTel'", ImageView.class);
    userTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStaticProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_static_product_title, "field 'tvStaticProductTitle'", TextView.class);
    target.tvProductNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_name_title, "field 'tvProductNameTitle'", TextView.class);
    target.tvStaticJicunTitle = Utils.findRequiredViewAsType(source, R.id.tv_static_jicun_title, "field 'tvStaticJicunTitle'", TextView.class);
    target.tvStaticTitleRemark = Utils.findRequiredViewAsType(source, R.id.tv_static_title_remark, "field 'tvStaticTitleRemark'", TextView.class);
    target.llMarkrecycler = Utils.findRequiredViewAsType(source, R.id.ll_markrecycler, "field 'llMarkrecycler'", RelativeLayout.class);
    // The buyback and renewal controls are cast to FrameLayout rather than a button class, so any
    // clickable container layout in the layout file works.
    view = Utils.findRequiredView(source, R.id.btn_buyback, "field 'btnBuyback' and method 'onClick'");
    target.btnBuyback = Utils.castView(view, R.id.btn_buyback, "field 'btnBuyback'", FrameLayout.class);
    buybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_renewal, "field 'btnRenewal' and method 'onClick'");
    target.btnRenewal = Utils.castView(view, R.id.btn_renewal, "field 'btnRenewal'", FrameLayout.class);
    renewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layouts from here on are bound only so the activity can change them, such as hiding or
    // showing them; none gets a listener.
    target.rlDepositFee = Utils.findRequiredViewAsType(source, R.id.rl_deposit_fee, "field 'rlDepositFee'", RelativeLayout.class);
    target.tvDepositDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_day_title, "field 'tvDepositDayTitle'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.rlOrderAmount = Utils.findRequiredViewAsType(source, R.id.rl_order_amount, "field 'rlOrderAmount'", RelativeLayout.class);
    target.rlDepositAmount = Utils.findRequiredViewAsType(source, R.id.rl_deposit_amount, "field 'rlDepositAmount'", RelativeLayout.class);
    // Bound with findRequiredView and no type argument, so any View subclass with this id is
    // accepted and the field has type View.
    target.contract_border = Utils.findRequiredView(source, R.id.contract_border, "field 'contract_border'");
    target.rl_contract_layout = Utils.findRequiredViewAsType(source, R.id.rl_contract_layout, "field 'rl_contract_layout'", RelativeLayout.class);
    target.tv_contract_id = Utils.findRequiredViewAsType(source, R.id.tv_contract_id, "field 'tv_contract_id'", TextView.class);
    target.tv_contract_status = Utils.findRequiredViewAsType(source, R.id.tv_contract_status, "field 'tv_contract_status'", TextView.class);
    target.rl_contract_id = Utils.findRequiredViewAsType(source, R.id.rl_contract_id, "field 'rl_contract_id'", RelativeLayout.class);
    // The check and download contract controls are both stored in activity fields and also get
    // listeners, so the activity can change them and also react to taps.
    view = Utils.findRequiredView(source, R.id.btn_check_contract, "field 'btn_check_contract' and method 'onClick'");
    target.btn_check_contract = Utils.castView(view, R.id.btn_check_contract, "field 'btn_check_contract'", TextView.class);
    checkContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download_contract, "field 'btn_download_contract' and method 'onClick'");
    target.btn_download_contract = Utils.castView(view, R.id.btn_download_contract, "field 'btn_download_contract'", TextView.class);
    downloadContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for clicks only: no activity field receives this view, so remarkView is the only
    // reference kept to it for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_remark, "method 'onClick'");
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the remark view, the verify control exists here only as a click source routed into
    // onClick.
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onClick'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both copy actions are click-only bindings. The activity never holds these views, so it
    // cannot reach them from its fields.
    view = Utils.findRequiredView(source, R.id.btn_copy_contract, "method 'onClick'");
    copyContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding in the constructor; a missing copy verify id makes construction fail after
    // every earlier field has already been set.
    view = Utils.findRequiredView(source, R.id.btn_copy_verify, "method 'onClick'");
    copyVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases what the constructor set up. After it returns, the activity's bound fields are null,
   * and using them throws a NullPointerException.
   */
  @Override
  public void unbind() {
    DepositOrderDetailActivity target = this.target;
    // Guards against a second call: once this.target is null, unbind throws an
    // IllegalStateException instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call, even one following a failure further
    // down, hits the guard above.
    this.target = null;

    // Only fields the constructor assigned are reset. The four click-only views never had activity
    // fields, so they do not appear in this list.
    target.header = null;
    target.tvDealType = null;
    target.tvOrderStatus = null;
    target.tvOrderAddress = null;
    target.tvOrderTel = null;
    target.tvOrderHandler = null;
    target.tvUserName = null;
    target.tvUserTel = null;
    target.tvUserAccount = null;
    target.tvUserBankName = null;
    target.tvProductName = null;
    target.tvProductSerialNumber = null;
    target.tvDepositAmount = null;
    target.tvDepositFee = null;
    target.tvStartTime = null;
    target.tvExpireTime = null;
    target.recycler = null;
    target.tvProductRemark = null;
    target.etOrderRemark = null;
    target.tvDepositDay = null;
    target.tvCustomer = null;
    target.tvCustomerTel = null;
    target.tvOrderPrint = null;
    target.llBottom = null;
    target.markRecycler = null;
    target.btSettle = null;
    target.ivIconStatus = null;
    target.tvStaticOrderStatus = null;
    target.ivIconAddress = null;
    target.tvStaticOrderAddress = null;
    target.tvStaticOrderTel = null;
    target.ivUserTel2 = null;
    target.tvStaticOrderHandler = null;
    target.tvStaticCustomer = null;
    target.tvStaticCustomerTel = null;
    target.tvStaticProductTitleUserinfo = null;
    target.ivUserTel = null;
    target.tvStaticProductTitle = null;
    target.tvProductNameTitle = null;
    target.tvStaticJicunTitle = null;
    target.tvStaticTitleRemark = null;
    target.llMarkrecycler = null;
    target.btnBuyback = null;
    target.btnRenewal = null;
    target.rlDepositFee = null;
    target.tvDepositDayTitle = null;
    target.tvOrderAmount = null;
    target.rlOrderAmount = null;
    target.rlDepositAmount = null;
    target.contract_border = null;
    target.rl_contract_layout = null;
    target.tv_contract_id = null;
    target.tv_contract_status = null;
    target.rl_contract_id = null;
    target.btn_check_contract = null;
    target.btn_download_contract = null;

    // The listeners' doClick bodies refer to the constructor's target parameter, not this.target.
    // Each listener therefore keeps its own reference to the activity until it is detached from
    // its view here.
    orderPrintView.setOnClickListener(null);
    orderPrintView = null;
    settleView.setOnClickListener(null);
    settleView = null;
    userTel2View.setOnClickListener(null);
    userTel2View = null;
    userTelView.setOnClickListener(null);
    userTelView = null;
    buybackView.setOnClickListener(null);
    buybackView = null;
    renewalView.setOnClickListener(null);
    renewalView = null;
    checkContractView.setOnClickListener(null);
    checkContractView = null;
    downloadContractView.setOnClickListener(null);
    downloadContractView = null;
    // These four views have no activity fields, so removing their listeners and dropping the saved
    // references is all the cleanup they need.
    remarkView.setOnClickListener(null);
    remarkView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    copyContractView.setOnClickListener(null);
    copyContractView = null;
    // The saved view fields stay valid until unbind, because the constructor assigns all twelve
    // before the guarded single call can reach here.
    copyVerifyView.setOnClickListener(null);
    copyVerifyView = null;
  }
}
