/*
 * Connects BuyBackPayActivity's views to its fields when it is built from the activity and a root
 * view, and takes the connection down in unbind. The constructor finds each view by id. Views that
 * forward clicks or long presses are also stored in this object's own fields, because unbind nulls
 * the activity's fields first and then needs these references to detach the listeners. Each
 * listener calls the matching method on target. unbind works only once, since it clears target
 * before anything else.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the views of BuyBackPayActivity. Nine ids send their clicks to onClick and the two QR
 * images their long presses to onLongClick; each such view is also kept here for unbind.
 */
public class BuyBackPayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; null means the bindings are already
   * cleared.
   */
  private BuyBackPayActivity target;

  /**
   * This and the view fields below exist only for unbind. Each holds a view that got a click or
   * long-press listener, so the listener can be removed after the activity's field for it is
   * nulled.
   */
  private View viewIvWxQrcode;
  private View viewIvAliQrcode;
  private View viewBtnCopyAccountName;
  private View viewBtnCopyAccountNumber;
  private View viewBtnCopyWx;
  private View viewBtnCopyBank;
  private View viewBtnCopyAli;
  private View viewBtnSubmit;
  private View viewTvIllustration;
  private View viewBtnZflc;

  public BuyBackPayActivity_ViewBinding(final BuyBackPayActivity target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and takes a listener: it is found once with
    // findRequiredView, then cast for the field and stored for unbind.
    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.rbZhifubao = Utils.findRequiredViewAsType(source, R.id.rb_zhifubao, "field 'rbZhifubao'", RadioButton.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    // The description names both the field and the handler, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_wx_qrcode, "field 'ivWxQrcode' and method 'onLongClick'");
    target.ivWxQrcode = Utils.castView(view, R.id.iv_wx_qrcode, "field 'ivWxQrcode'", ImageView.class);
    viewIvWxQrcode = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's return value is passed back, so the activity decides whether the long
        // press is consumed.
        return target.onLongClick(p0);
      }
    });
    target.llWxQrPay = Utils.findRequiredViewAsType(source, R.id.ll_wx_qr_pay, "field 'llWxQrPay'", LinearLayout.class);
    // The only view with both listeners: a tap reaches onClick and a long press reaches
    // onLongClick, and unbind removes both.
    view = Utils.findRequiredView(source, R.id.iv_ali_qrcode, "field 'ivAliQrcode', method 'onClick', and method 'onLongClick'");
    target.ivAliQrcode = Utils.castView(view, R.id.iv_ali_qrcode, "field 'ivAliQrcode'", ImageView.class);
    viewIvAliQrcode = view;
    // Taps go through Butterknife's debouncing listener, which passes them to doClick and from
    // there to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_ali_pay, "field 'llAliPay'", LinearLayout.class);
    target.llWxPay = Utils.findRequiredViewAsType(source, R.id.ll_wx_pay, "field 'llWxPay'", LinearLayout.class);
    target.llBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'llBankInfo'", LinearLayout.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tvAccountNumber'", TextView.class);
    // The copy buttons, the submit button, the illustration text and btnZflc all send their clicks
    // to the same onClick, which has to tell them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.btn_copy_account_name, "field 'btnCopyAccountName' and method 'onClick'");
    target.btnCopyAccountName = Utils.castView(view, R.id.btn_copy_account_name, "field 'btnCopyAccountName'", TextView.class);
    viewBtnCopyAccountName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_account_number, "field 'btnCopyAccountNumber' and method 'onClick'");
    target.btnCopyAccountNumber = Utils.castView(view, R.id.btn_copy_account_number, "field 'btnCopyAccountNumber'", TextView.class);
    viewBtnCopyAccountNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_wx, "field 'btnCopyWx' and method 'onClick'");
    target.btnCopyWx = Utils.castView(view, R.id.btn_copy_wx, "field 'btnCopyWx'", TextView.class);
    viewBtnCopyWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_bank, "field 'btnCopyBank' and method 'onClick'");
    target.btnCopyBank = Utils.castView(view, R.id.btn_copy_bank, "field 'btnCopyBank'", TextView.class);
    viewBtnCopyBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_ali, "field 'btnCopyAli' and method 'onClick'");
    target.btnCopyAli = Utils.castView(view, R.id.btn_copy_ali, "field 'btnCopyAli'", TextView.class);
    viewBtnCopyAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without listeners are only looked up and cast; nothing for them is kept here.
    target.rbBank = Utils.findRequiredViewAsType(source, R.id.rb_bank, "field 'rbBank'", RadioButton.class);
    target.tvPayTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips, "field 'tvPayTips'", TextView.class);
    target.rlPayTips = Utils.findRequiredViewAsType(source, R.id.rl_pay_tips, "field 'rlPayTips'", RelativeLayout.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    // Found with findRequiredView because the same view is also stored for unbind and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvWxTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_wx_total, "field 'tvWxTotalFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_illustration, "field 'tvIllustration' and method 'onClick'");
    target.tvIllustration = Utils.castView(view, R.id.tv_illustration, "field 'tvIllustration'", TextView.class);
    viewTvIllustration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProcessTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_process_title2, "field 'tvProcessTitle2'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llBuybackType = Utils.findRequiredViewAsType(source, R.id.ll_buyback_type, "field 'llBuybackType'", LinearLayout.class);
    target.rbCityWide = Utils.findRequiredViewAsType(source, R.id.rb_city_wide, "field 'rbCityWide'", RadioButton.class);
    target.rgRedeemTpye = Utils.findRequiredViewAsType(source, R.id.rg_redeem_tpye, "field 'rgRedeemTpye'", RadioGroup.class);
    target.rbFaceToFace = Utils.findRequiredViewAsType(source, R.id.rb_face_to_face, "field 'rbFaceToFace'", RadioButton.class);
    target.rbDelivery = Utils.findRequiredViewAsType(source, R.id.rb_delivery, "field 'rbDelivery'", RadioButton.class);
    target.rlDepositAmount = Utils.findRequiredViewAsType(source, R.id.rl_deposit_amount, "field 'rlDepositAmount'", RelativeLayout.class);
    target.tvProcessTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_process_title3, "field 'tvProcessTitle3'", TextView.class);
    target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tvDepositAmount'", TextView.class);
    target.tvProcessTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_process_title4, "field 'tvProcessTitle4'", TextView.class);
    target.rlDepositFeetvDepositFee = Utils.findRequiredViewAsType(source, R.id.rl_deposit_feetv_deposit_fee, "field 'rlDepositFeetvDepositFee'", RelativeLayout.class);
    target.tvDepositFee = Utils.findRequiredViewAsType(source, R.id.tv_deposit_fee, "field 'tvDepositFee'", TextView.class);
    target.tvExpireFee = Utils.findRequiredViewAsType(source, R.id.tv_expire_fee, "field 'tvExpireFee'", TextView.class);
    target.rlOrderAmount = Utils.findRequiredViewAsType(source, R.id.rl_order_amount, "field 'rlOrderAmount'", RelativeLayout.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    // btnZflc is the last view given a listener; its stored view is the last one unbind detaches.
    view = Utils.findRequiredView(source, R.id.btn_zflc, "field 'btnZflc' and method 'onClick'");
    target.btnZflc = Utils.castView(view, R.id.btn_zflc, "field 'btnZflc'", TextView.class);
    viewBtnZflc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWxExpireFee = Utils.findRequiredViewAsType(source, R.id.tv_wx_expire_fee, "field 'tvWxExpireFee'", TextView.class);
    target.tvWxChargeFee = Utils.findRequiredViewAsType(source, R.id.tv_wx_charge_fee, "field 'tvWxChargeFee'", TextView.class);
    target.tvWxOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_wx_order_amount, "field 'tvWxOrderAmount'", TextView.class);
    target.tvRenewalProcessTitle = Utils.findRequiredViewAsType(source, R.id.tv_renewal_process_title, "field 'tvRenewalProcessTitle'", TextView.class);
    target.tvDepositDay = Utils.findRequiredViewAsType(source, R.id.tv_deposit_day, "field 'tvDepositDay'", TextView.class);
    target.rlDepositDay = Utils.findRequiredViewAsType(source, R.id.rl_deposit_day, "field 'rlDepositDay'", RelativeLayout.class);
    // The last field filled. A missing id throws from findRequiredViewAsType, and the error names
    // the field.
    target.tvMaihuifangshi1 = Utils.findRequiredViewAsType(source, R.id.tv_maihuifangshi_1, "field 'tvMaihuifangshi1'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the activity's fields can still be nulled after this object's reference
    // is cleared.
    BuyBackPayActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the activity is nulled here, so the activity no longer
    // holds the views.
    target.header = null;
    target.rbZhifubao = null;
    target.rbWeixin = null;
    target.rgType = null;
    target.ivWxQrcode = null;
    target.llWxQrPay = null;
    target.ivAliQrcode = null;
    target.llAliPay = null;
    target.llWxPay = null;
    target.llBankInfo = null;
    target.tvBankName = null;
    target.tvAccountName = null;
    target.tvAccountNumber = null;
    target.btnCopyAccountName = null;
    target.btnCopyAccountNumber = null;
    target.btnCopyWx = null;
    target.btnCopyBank = null;
    target.btnCopyAli = null;
    target.rbBank = null;
    target.tvPayTips = null;
    target.rlPayTips = null;
    target.tvTotalFee = null;
    target.btnSubmit = null;
    target.tvNote = null;
    target.tvWxTotalFee = null;
    target.tvIllustration = null;
    target.tvProcessTitle2 = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llBuybackType = null;
    target.rbCityWide = null;
    target.rgRedeemTpye = null;
    target.rbFaceToFace = null;
    target.rbDelivery = null;
    target.rlDepositAmount = null;
    target.tvProcessTitle3 = null;
    target.tvDepositAmount = null;
    target.tvProcessTitle4 = null;
    target.rlDepositFeetvDepositFee = null;
    target.tvDepositFee = null;
    target.tvExpireFee = null;
    target.rlOrderAmount = null;
    target.tvOrderAmount = null;
    target.btnZflc = null;
    target.tvWxExpireFee = null;
    target.tvWxChargeFee = null;
    target.tvWxOrderAmount = null;
    target.tvRenewalProcessTitle = null;
    target.tvDepositDay = null;
    target.rlDepositDay = null;
    target.tvMaihuifangshi1 = null;

    // The listeners capture target, so detaching them keeps the views from holding on to the
    // activity. Each stored view is then dropped.
    viewIvWxQrcode.setOnLongClickListener(null);
    viewIvWxQrcode = null;
    // This view had two listeners, so both are removed.
    viewIvAliQrcode.setOnClickListener(null);
    viewIvAliQrcode.setOnLongClickListener(null);
    viewIvAliQrcode = null;
    viewBtnCopyAccountName.setOnClickListener(null);
    viewBtnCopyAccountName = null;
    viewBtnCopyAccountNumber.setOnClickListener(null);
    viewBtnCopyAccountNumber = null;
    viewBtnCopyWx.setOnClickListener(null);
    viewBtnCopyWx = null;
    viewBtnCopyBank.setOnClickListener(null);
    viewBtnCopyBank = null;
    viewBtnCopyAli.setOnClickListener(null);
    viewBtnCopyAli = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvIllustration.setOnClickListener(null);
    viewTvIllustration = null;
    viewBtnZflc.setOnClickListener(null);
    viewBtnZflc = null;
  }
}
