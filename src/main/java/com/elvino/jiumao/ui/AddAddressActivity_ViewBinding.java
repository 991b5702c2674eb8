/*
 * Fills AddAddressActivity's five view fields from the inflated layout. Clicks on the area text
 * and on the save button are debounced and sent to the activity's onClick. unbind clears the
 * fields and the two listeners, and throws if called again.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the address form of AddAddressActivity; tv_area and btn_save clicks go to onClick.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View viewTvArea;
  private View viewBtnSave;

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // One lookup serves both roles for tv_area. castView then checks that the found view is a
    // TextView before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFullAddress = Utils.findRequiredViewAsType(source, R.id.et_full_address, "field 'etFullAddress'", EditText.class);
    // btn_save has no field in the activity, so viewBtnSave is the only reference kept, and it is
    // used just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // target is set to null before anything else, so a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etFullAddress = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
