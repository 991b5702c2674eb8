/*
 * Connects GuJiaFragment's annotated fields and click handler to the views of its inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the fragment; the search button, every product tab and the service button also get a debounced
 * listener that forwards to the fragment's onClick. unbind reverses this once, clearing the
 * fragment's fields and the listeners through the view references kept here.
 */
package com.elvino.jiumao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.RoundTextView;

public class GuJiaFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private GuJiaFragment target;

    /**
     * References to the clickable views, kept so unbind can remove their listeners after the
     * fragment's own fields are cleared.
     */
    private View viewBtnGoSearch;
    private View viewTvPhone;
    private View viewTvPad;
    private View viewTvLaptops;
    private View viewTvCamera;
    private View viewTvLuxuries;
    private View viewTvGold;
    private View viewBtnKefu;

    public GuJiaFragment_ViewBinding(final GuJiaFragment target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout has no view with this id, so a missing id
        // shows up while binding, not later as a null field.
        view = Utils.findRequiredView(source, R.id.btn_go_search, "field 'btnGoSearch' and method 'onClick'");
        target.btnGoSearch = Utils.castView(view, R.id.btn_go_search, "field 'btnGoSearch'", LinearLayout.class);
        viewBtnGoSearch = view;
        // Wrapping the forward call in a debouncing listener lets rapid repeated taps trigger
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These views have no click handler, so they are looked up and cast in one step and no
        // separate reference is kept.
        target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'recyclerMenu'", RecyclerView.class);
        target.recyclerItem = Utils.findRequiredViewAsType(source, R.id.recycler_item, "field 'recyclerItem'", RecyclerView.class);
        target.btnApplyNow = Utils.findRequiredViewAsType(source, R.id.btn_apply_now, "field 'btnApplyNow'", TextView.class);
        // Stored as a plain View, since the field's declared type needs no cast.
        target.fake_status_bar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");

        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", RoundTextView.class);
        viewTvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_pad, "field 'tvPad' and method 'onClick'");
        target.tvPad = Utils.castView(view, R.id.tv_pad, "field 'tvPad'", RoundTextView.class);
        viewTvPad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_laptops, "field 'tvLaptops' and method 'onClick'");
        target.tvLaptops = Utils.castView(view, R.id.tv_laptops, "field 'tvLaptops'", RoundTextView.class);
        viewTvLaptops = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
        target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", RoundTextView.class);
        viewTvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_luxuries, "field 'tvLuxuries' and method 'onClick'");
        target.tvLuxuries = Utils.castView(view, R.id.tv_luxuries, "field 'tvLuxuries'", RoundTextView.class);
        viewTvLuxuries = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gold, "field 'tvGold' and method 'onClick'");
        target.tvGold = Utils.castView(view, R.id.tv_gold, "field 'tvGold'", RoundTextView.class);
        viewTvGold = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The service button is also passed by the fragment as the popup's anchor.
        view = Utils.findRequiredView(source, R.id.btn_kefu, "field 'btn_kefu' and method 'onClick'");
        target.btn_kefu = Utils.castView(view, R.id.btn_kefu, "field 'btn_kefu'", ImageView.class);
        viewBtnKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GuJiaFragment target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGoSearch = null;
        target.recyclerMenu = null;
        target.recyclerItem = null;
        target.btnApplyNow = null;
        target.fake_status_bar = null;

        target.tvPhone = null;
        target.tvPad = null;
        target.tvLaptops = null;
        target.tvCamera = null;
        target.tvLuxuries = null;
        target.tvGold = null;
        target.btn_kefu = null;

        // The local view references are used here because the fragment's matching fields were set
        // to null just above.
        viewBtnGoSearch.setOnClickListener(null);
        viewBtnGoSearch = null;

        viewTvPhone.setOnClickListener(null);
        viewTvPhone = null;

        viewTvPad.setOnClickListener(null);
        viewTvPad = null;

        viewTvLaptops.setOnClickListener(null);
        viewTvLaptops = null;

        viewTvCamera.setOnClickListener(null);
        viewTvCamera = null;

        viewTvLuxuries.setOnClickListener(null);
        viewTvLuxuries = null;

        viewTvGold.setOnClickListener(null);
        viewTvGold = null;

        viewBtnKefu.setOnClickListener(null);
        viewBtnKefu = null;
    }
}
