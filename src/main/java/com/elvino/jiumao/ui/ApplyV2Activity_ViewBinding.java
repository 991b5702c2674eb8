/*
 * Binds an ApplyV2Activity to its layout. The constructor finds each required view by id in the
 * source view and casts it into the activity's field. Clickable views get a debounced listener
 * that forwards to the activity's single onClick(View), and those views are also kept in this
 * object's own fields. unbind uses them to detach the listeners after it has nulled the activity's
 * fields. The constructor runs first, unbind may run only once afterwards, and a second call
 * throws IllegalStateException.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;

public class ApplyV2Activity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which also uses it to tell whether unbinding has already happened.
     */
    private ApplyV2Activity target;

    /**
     * Each view field exists only so unbind can remove that view's listener; the activity's own
     * reference to the view is already null by then.
     */
    private View viewEtSelectDay;

    private View viewEtSelectType;

    private View viewEtCurrentLocation;

    private View viewIvSelectLocation;

    private View viewBtnApplyNow;

    private View viewBtnBack;

    private View viewIvTel;

    private View viewTvAddRemark;

    public ApplyV2Activity_ViewBinding(final ApplyV2Activity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws when the id is absent from the source view, and
        // puts this description string into the error message.
        view = Utils.findRequiredView(source, R.id.et_select_day, "field 'etSelectDay' and method 'onClick'");
        target.etSelectDay = Utils.castView(view, R.id.et_select_day, "field 'etSelectDay'", EditText.class);
        viewEtSelectDay = view;
        // A debounced listener ignores a click that arrives while an earlier debounced click is
        // still pending, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Every clickable view routes to the same onClick, so the activity must tell them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.et_select_type, "field 'etSelectType' and method 'onClick'");
        target.etSelectType = Utils.castView(view, R.id.et_select_type, "field 'etSelectType'", EditText.class);
        viewEtSelectType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_current_location, "field 'etCurrentLocation' and method 'onClick'");
        target.etCurrentLocation = Utils.castView(view, R.id.et_current_location, "field 'etCurrentLocation'", EditText.class);
        viewEtCurrentLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_location, "field 'ivSelectLocation' and method 'onClick'");
        target.ivSelectLocation = Utils.castView(view, R.id.iv_select_location, "field 'ivSelectLocation'", ImageView.class);
        viewIvSelectLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The apply button is bound like the other clickable views: one lookup, then a cast for
        // the field and a listener on the same view.
        view = Utils.findRequiredView(source, R.id.btn_apply_now, "field 'btnApplyNow' and method 'onClick'");
        target.btnApplyNow = Utils.castView(view, R.id.btn_apply_now, "field 'btnApplyNow'", Button.class);
        viewBtnApplyNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are looked up and cast in one call, so no extra reference to
        // them is kept here.
        target.etFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'etFee'", EditText.class);
        target.etLocationStreet = Utils.findRequiredViewAsType(source, R.id.et_location_street, "field 'etLocationStreet'", EditText.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.etProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'etProductName'", EditText.class);
        target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tvUserTel'", TextView.class);
        target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
        // rlTelLine stays a plain View with no cast, so its activity field can hold any widget
        // type.
        target.rlTelLine = Utils.findRequiredView(source, R.id.rl_tel_line, "field 'rlTelLine'");
        // The back button, iv_tel and tv_add_remark have a listener but no activity field, which
        // is why their description names only the method.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tel, "method 'onClick'");
        viewIvTel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_remark, "method 'onClick'");
        viewTvAddRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyV2Activity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to views that are no longer shown.
        target.etSelectDay = null;
        target.etSelectType = null;
        target.etCurrentLocation = null;
        target.ivSelectLocation = null;
        target.btnApplyNow = null;
        target.etFee = null;
        target.etLocationStreet = null;
        target.tvRemark = null;
        target.etProductName = null;
        target.tvUserTel = null;
        target.rlTel = null;
        target.rlTelLine = null;

        // The listeners capture target, so they are removed to stop the views from keeping the
        // activity reachable.
        viewEtSelectDay.setOnClickListener(null);
        viewEtSelectDay = null;
        viewEtSelectType.setOnClickListener(null);
        viewEtSelectType = null;
        viewEtCurrentLocation.setOnClickListener(null);
        viewEtCurrentLocation = null;
        viewIvSelectLocation.setOnClickListener(null);
        viewIvSelectLocation = null;
        viewBtnApplyNow.setOnClickListener(null);
        viewBtnApplyNow = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewIvTel.setOnClickListener(null);
        viewIvTel = null;
        viewTvAddRemark.setOnClickListener(null);
        viewTvAddRemark = null;
    }
}
