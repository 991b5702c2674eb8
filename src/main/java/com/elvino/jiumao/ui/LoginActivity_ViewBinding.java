/*
 * Wires a LoginActivity to its inflated layout. The constructor looks up each required view under
 * the given root and stores it in the activity's fields. It also attaches debounced click
 * listeners that all forward to the activity's single onClick(View) handler. Views that carry a
 * click handler are kept in private fields so unbind can detach their listeners later. unbind is
 * meant to run once after construction: it nulls the activity's view fields and the listener
 * holders, and a second call throws.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.MyTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, and that null then marks the
   * bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Each of these fields holds a view whose click listener was set in the constructor, so unbind
   * can clear that listener. The get-code view is also stored in the activity's tvGetCode field.
   */
  private View viewGetCode;

  private View viewAccountSelected;

  private View viewAccountUnselected;

  private View viewPhoneSelected;

  private View viewPhoneUnselected;

  private View viewLogin;

  private View viewExit;

  private View viewUserProtocol;

  private View viewPrivacyProtocol;

  /**
   * Every lookup here is required. If an id is missing under source, the Utils call throws, and
   * its message uses the description string to name the field or method that needed the view.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.flLogo = Utils.findRequiredViewAsType(source, R.id.fl_logo, "field 'flLogo'", FrameLayout.class);
    target.llPhoneSelected = Utils.findRequiredViewAsType(source, R.id.ll_phone_selected, "field 'llPhoneSelected'", LinearLayout.class);
    target.etInputAccount = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'etInputAccount'", EditText.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    // The view is fetched once as a plain View because it serves two roles: it is cast to
    // MyTextView for the field and also used as a click source.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", MyTextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick. doClick
    // hands the clicked view to target.onClick, which is shared by every bound button and so must
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvAccountTips = Utils.findRequiredViewAsType(source, R.id.tv_account_tips, "field 'tvAccountTips'", TextView.class);
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phone_tips, "field 'tvPhoneTips'", TextView.class);
    target.llAccountSelected = Utils.findRequiredViewAsType(source, R.id.ll_account_selected, "field 'llAccountSelected'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // This view has no activity field; only the view itself is kept, in viewAccountSelected, so
    // its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.btn_account_selected, "method 'onClick'");
    viewAccountSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_unselected, "method 'onClick'");
    viewAccountUnselected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_selected, "method 'onClick'");
    viewPhoneSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_unselected, "method 'onClick'");
    viewPhoneUnselected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onClick'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two protocol text views are bound like the buttons, so their taps also reach the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "method 'onClick'");
    viewPrivacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the method can still null
    // the activity's fields while this binding already reads as unbound.
    LoginActivity target = this.target;
    // A null target means unbind already ran. A second call throws instead of touching the views
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree, so views from a
    // torn-down layout are not reached through them afterwards.
    target.flLogo = null;
    target.llPhoneSelected = null;
    target.etInputAccount = null;
    target.etInputPwd = null;
    target.etInputPhone = null;
    target.tvGetCode = null;
    target.etInputCode = null;
    target.llAccount = null;
    target.llPhone = null;
    target.tvAccountTips = null;
    target.tvPhoneTips = null;
    target.llAccountSelected = null;
    target.tvCountdown = null;
    target.cbProtocol = null;
    target.root = null;

    // Each listener is removed before its holder is nulled. The anonymous listeners capture
    // target, so a listener left on a view would keep the activity reachable from that view.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewAccountSelected.setOnClickListener(null);
    viewAccountSelected = null;
    viewAccountUnselected.setOnClickListener(null);
    viewAccountUnselected = null;
    viewPhoneSelected.setOnClickListener(null);
    viewPhoneSelected = null;
    viewPhoneUnselected.setOnClickListener(null);
    viewPhoneUnselected = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewPrivacyProtocol.setOnClickListener(null);
    viewPrivacyProtocol = null;
  }
}
