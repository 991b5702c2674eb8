/*
 * The constructor looks up each view by id in the source view and stores it in the activity,
 * failing at once if one is missing or of the wrong type. Taps on the two clickable views pass
 * through ButterKnife's debouncing listener and reach the same target.onClick with the tapped
 * view.
 */
package com.elvino.jiumao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvino.jiumao.R;

/** Binds ProductSearchActivity's views; back and search go to its onClick. unbind() reverses it. */
public class ProductSearchActivity_ViewBinding implements Unbinder {
    private ProductSearchActivity target;

    /**
     * Kept only so unbind() can remove the listener, since the activity holds no field for this
     * view.
     */
    private View viewIvBack;

    private View viewTvSearch;

    public ProductSearchActivity_ViewBinding(final ProductSearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProductSearchActivity target = this.target;
        // A second unbind() fails here, because the first has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.recycler = null;
        target.tvEmpty = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer reach it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
