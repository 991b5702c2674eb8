/*
 * Injects tvTitle and llAttributes into GujiaActivity and routes clicks on iv_back and btn_gujia
 * to its onClick, which tells them apart by view id. unbind() sets the fields to null and detaches
 * both listeners.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;

/** Binds GujiaActivity's views; back and "估价" go to its onClick. unbind() reverses it. */
public class GujiaActivity_ViewBinding implements Unbinder {
    private GujiaActivity target;

    private View viewIvBack;

    private View viewBtnGujia;

    public GujiaActivity_ViewBinding(final GujiaActivity target, View source) {
        this.target = target;

        View view;
        // Lookups throw if an id is absent or the view has the wrong type, naming the field or
        // method in quotes.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llAttributes = Utils.findRequiredViewAsType(source, R.id.ll_attributes, "field 'llAttributes'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        // The debouncing listener drops a tap that follows another too quickly, so a fast double
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gujia, "method 'onClick'");
        viewBtnGujia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GujiaActivity target = this.target;
        // A second unbind() throws here, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llAttributes = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnGujia.setOnClickListener(null);
        viewBtnGujia = null;
    }
}
