/*
 * Binds MainActivityV2 to its layout. The constructor looks up each required view in source,
 * assigns the activity's fields and connects the four tab RadioButtons' check changes and the
 * sign_iv click to the activity's handlers. It keeps its own references to the listener views so
 * unbind can detach them after the activity's fields are cleared. unbind can run only once; a
 * second call throws.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;

public class MainActivityV2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MainActivityV2 target;

    /**
     * Held separately from the activity's fields so unbind can remove listeners after those fields
     * are nulled; sign_iv has no field, only this reference.
     */
    private View homeTabView;
    private View gujiaTabView;
    private View msgTabView;
    private View wodeTabView;
    private View signView;

    public MainActivityV2_ViewBinding(MainActivityV2 target, View source) {
        this.target = target;

        // The lookup fails if the layout lacks this id or the view is not an ImageView.
        target.ivSplan = Utils.findRequiredViewAsType(source, R.id.iv_splan, "field 'ivSplan'", ImageView.class);

        //四个TAB
        View view = Utils.findRequiredView(source, R.id.home_tab, "field 'rbHomeTab' and method 'onCheckedChanged'");
        // The same view object is stored in homeTabView so unbind can later remove its listener.
        target.rbHomeTab = Utils.castView(view, R.id.home_tab, "field 'rbHomeTab'", RadioButton.class);
        homeTabView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked and unchecked changes are both forwarded; the activity's
                // onCheckedChanged filters out the unchecked ones.
                target.onCheckedChanged(buttonView, isChecked);
            }
        });

        view = Utils.findRequiredView(source, R.id.gujia_tab, "field 'rbGujiaTab' and method 'onCheckedChanged'");
        target.rbGujiaTab = Utils.castView(view, R.id.gujia_tab, "field 'rbGujiaTab'", RadioButton.class);
        gujiaTabView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_tab, "field 'rbMsgTab' and method 'onCheckedChanged'");
        target.rbMsgTab = Utils.castView(view, R.id.msg_tab, "field 'rbMsgTab'", RadioButton.class);
        msgTabView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });

        view = Utils.findRequiredView(source, R.id.wode_tab, "field 'rbWodeTab' and method 'onCheckedChanged'");
        target.rbWodeTab = Utils.castView(view, R.id.wode_tab, "field 'rbWodeTab'", RadioButton.class);
        wodeTabView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });

        //消息
        target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);

        // sign_iv is looked up only to attach its click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.sign_iv, "method 'onClick'");
        signView = view;
        // A debouncing listener drops a second click that follows too closely, so a double tap
        // does not open the apply screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivityV2 mainActivityV2 = this.target;
        // A second unbind finds target already null and throws.
        if (mainActivityV2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        mainActivityV2.ivSplan = null;

        //四个tab
        mainActivityV2.rbHomeTab = null;
        mainActivityV2.rbGujiaTab = null;
        mainActivityV2.rbMsgTab = null;
        mainActivityV2.rbWodeTab = null;

        mainActivityV2.tvMsgCount = null;

        /*取消监听*/
        ((CompoundButton) this.homeTabView).setOnCheckedChangeListener(null);
        // Each listener is removed before the reference is dropped, so the views no longer call
        // back into the activity.
        this.homeTabView = null;
        ((CompoundButton) this.gujiaTabView).setOnCheckedChangeListener(null);
        this.gujiaTabView = null;
        ((CompoundButton) this.msgTabView).setOnCheckedChangeListener(null);
        this.msgTabView = null;
        ((CompoundButton) this.wodeTabView).setOnCheckedChangeListener(null);
        this.wodeTabView = null;
        this.signView.setOnClickListener(null);
        this.signView = null;
    }
}
