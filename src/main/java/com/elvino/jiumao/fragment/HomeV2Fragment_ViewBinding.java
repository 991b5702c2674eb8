/*
 * Wires HomeV2Fragment's banner and recycler fields to the views found by id under the given root,
 * and clears them again on unbind. It holds the fragment only until then.
 */
package com.elvino.jiumao.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BannerView;

/**
 * Binds the two view fields of HomeV2Fragment by id, and unbind sets them back to null.
 */
public class HomeV2Fragment_ViewBinding implements Unbinder {
    private HomeV2Fragment target;

    public HomeV2Fragment_ViewBinding(HomeV2Fragment target, View source) {
        this.target = target;

        // Butter Knife's required lookup fails with an exception naming the field when the view is
        // missing or has the wrong type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeV2Fragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.recycler = null;
    }
}
