/*
 * Fills the activity's header and voucher image from the source view. Taps on the image and on the
 * submit button go through debouncing listeners to the one onClick, which branches on the view id.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the voucher image of SubmitCertificateActivity; iv_voucher and btn_submit clicks go to onClick.
 */
public class SubmitCertificateActivity_ViewBinding implements Unbinder {
  private SubmitCertificateActivity target;

  /**
   * Both clickable views are kept so unbind() can remove their listeners; only the image also has
   * an activity field.
   */
  private View viewIvVoucher;
  private View viewBtnSubmit;

  public SubmitCertificateActivity_ViewBinding(final SubmitCertificateActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    // Found once as a View and then cast, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.iv_voucher, "field 'ivVoucher' and method 'onClick'");
    target.ivVoucher = Utils.castView(view, R.id.iv_voucher, "field 'ivVoucher'", ImageView.class);
    viewIvVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitCertificateActivity target = this.target;
    // A second unbind() throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.ivVoucher = null;

    // Detaching the listeners drops the anonymous classes that reference the activity.
    viewIvVoucher.setOnClickListener(null);
    viewIvVoucher = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
