/*
 * Fills the message fragment's fields from its inflated view tree when built, and nulls them again
 * on unbind. It must be built after the layout is inflated, and unbind can run only once.
 */
package com.elvino.jiumao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the five view fields of MsgFragment by id, and unbind sets them back to null.
 */
public class MsgFragment_ViewBinding implements Unbinder {
    private MsgFragment target;

    /**
     * Each lookup throws if the id is missing from source or the view is not of the stated class.
     * The quoted text names the field in that error.
     */
    public MsgFragment_ViewBinding(MsgFragment target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvNomoreData = Utils.findRequiredViewAsType(source, R.id.tv_nomore_data, "field 'tvNomoreData'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgFragment target = this.target;
        // Clearing target first makes unbind single-use: a second call finds null and throws
        // instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.refresh = null;
        target.recycler = null;
        target.tvEmpty = null;
        target.tvNomoreData = null;
    }
}
