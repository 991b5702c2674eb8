/*
 * Binds an ExpressDetailActivity's view fields to views found under a given root, and sends clicks
 * on four of those views to the activity's single onClick method. The constructor fills the fields
 * and attaches debounced click listeners. It also keeps its own reference to each clicked view so
 * that unbind can detach the listener later. unbind clears the target's fields and those
 * listeners, and works only once: a second call throws.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class ExpressDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays set until unbind, and null afterwards marks the bindings as
   * already cleared.
   */
  private ExpressDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener. The target's own btnSumbit field is cleared
   * separately.
   */
  private View btnSubmitView;

  private View ivSelectCompanyView;

  private View rlBackhomeView;

  private View rlContactKefuView;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong type, so every
   * listed view must exist in the layout. The quoted description only feeds that error message.
   */
  public ExpressDetailActivity_ViewBinding(final ExpressDetailActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.etProductSerialNumber = Utils.findRequiredViewAsType(source, R.id.et_product_serial_number, "field 'etProductSerialNumber'", TextView.class);
    target.etProductRemark = Utils.findRequiredViewAsType(source, R.id.et_product_remark, "field 'etProductRemark'", TextView.class);
    target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tvDepositAmount'", TextView.class);
    target.tvDepositFee = Utils.findRequiredViewAsType(source, R.id.tv_deposit_fee, "field 'tvDepositFee'", TextView.class);
    target.tvDepositDay = Utils.findRequiredViewAsType(source, R.id.tv_deposit_day, "field 'tvDepositDay'", TextView.class);
    target.etExpressCompany = Utils.findRequiredViewAsType(source, R.id.et_express_company, "field 'etExpressCompany'", EditText.class);
    target.etExpressNo = Utils.findRequiredViewAsType(source, R.id.et_express_no, "field 'etExpressNo'", EditText.class);
    // The view is looked up once as a plain View and then cast, so the same instance fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = Utils.castView(view, R.id.btn_submit, "field 'btnSumbit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops clicks that arrive too soon after one it has already
    // delivered, then forwards to the activity's shared onClick, which tells the sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // jicunLine is bound as a plain View with no cast, so any view type with that id is accepted.
    target.jicunLine = Utils.findRequiredView(source, R.id.jicun_line, "field 'jicunLine'");
    target.rlJicun = Utils.findRequiredViewAsType(source, R.id.rl_jicun, "field 'rlJicun'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_company, "field 'ivSelectCompany' and method 'onClick'");
    target.ivSelectCompany = Utils.castView(view, R.id.iv_select_company, "field 'ivSelectCompany'", ImageView.class);
    ivSelectCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_backhome has a click handler but no field on the target, so rlBackhomeView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.rl_backhome, "method 'onClick'");
    rlBackhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact_kefu, "method 'onClick'");
    rlContactKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled first, so the null check at the start makes a
    // repeated unbind throw instead of running twice.
    ExpressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvProductName = null;
    target.etProductSerialNumber = null;
    target.etProductRemark = null;
    target.tvDepositAmount = null;
    target.tvDepositFee = null;
    target.tvDepositDay = null;
    target.etExpressCompany = null;
    target.etExpressNo = null;
    target.btnSumbit = null;
    target.llBottom = null;
    target.jicunLine = null;
    target.rlJicun = null;
    target.ivSelectCompany = null;

    // Removing the listeners matters because each anonymous listener captures the activity. A view
    // that outlives the activity would otherwise keep it reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivSelectCompanyView.setOnClickListener(null);
    ivSelectCompanyView = null;
    rlBackhomeView.setOnClickListener(null);
    rlBackhomeView = null;
    rlContactKefuView.setOnClickListener(null);
    rlContactKefuView = null;
  }
}
