/*
 * Binds the four views DingDanFragment needs by id from the inflated layout and clears them again
 * on unbind. A second unbind fails with IllegalStateException, since target is nulled on the
 * first.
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

public class DingDanFragment_ViewBinding implements Unbinder {
    private DingDanFragment target;

    public DingDanFragment_ViewBinding(DingDanFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here rather than
        // leaving a null field.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
        target.tvNomoreData = Utils.findRequiredViewAsType(source, R.id.tv_nomore_data, "field 'tvNomoreData'", TextView.class);
    }

    @Override
    public void unbind() {
        DingDanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its views while the fragment instance lives
        // on.
        target.recycler = null;
        target.refresh = null;
        target.header = null;
        target.tvNomoreData = null;
    }
}
