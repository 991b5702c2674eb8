/*
 * Binds ClerkCustomerSearchActivity's views from a source view and clears them again on unbind.
 * The constructor fills the target's fields and sends search-button clicks to target.onClick.
 * unbind() undoes this, and after it the binder cannot be used again. A view the layout lacks, or
 * one of the wrong type, fails while binding rather than leaving a field null.
 */
package com.elvino.jiumao.ui.clerk;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.custom.CustomSpinner;
import com.elvino.jiumao.view.BlueHeaderView;

/**
 * Binds the search screen's box, button, list, status filter and header into
 * ClerkCustomerSearchActivity's fields; btn_search is also the onClick source, so its view is kept
 * in viewBtnSearch for unbind.
 */
public class ClerkCustomerSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind reads it as the "still bound" flag.
   */
  private ClerkCustomerSearchActivity target;

  /**
   * Kept because the click listener has to be removed from this exact view in unbind.
   */
  private View viewBtnSearch;

  public ClerkCustomerSearchActivity_ViewBinding(final ClerkCustomerSearchActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception text when the id is absent or the view
    // has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Found once and then cast, so the field and the click source are the same view object.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    viewBtnSearch = view;
    // The debouncing listener drops a tap that comes while an earlier one is still pending, so
    // onClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.orderSpinner = Utils.findRequiredViewAsType(source, R.id.order_spinner, "field 'orderSpinner'", CustomSpinner.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BlueHeaderView.class);
    target.ll_status_layout = Utils.findRequiredViewAsType(source, R.id.ll_status_layout, "field 'll_status_layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvNomoreData = Utils.findRequiredViewAsType(source, R.id.tv_nomore_data, "field 'tvNomoreData'", TextView.class);
  }

  @Override
  public void unbind() {
    ClerkCustomerSearchActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that an unbind during the clearing sees null and throws.
    this.target = null;

    target.etSearch = null;
    target.btnSearch = null;
    target.recycler = null;
    target.refresh = null;
    target.orderSpinner = null;
    target.header = null;
    target.ll_status_layout = null;
    target.scrollView = null;
    target.tvNomoreData = null;

    // Detaching the listener drops the anonymous class's hold on target, so the activity is no
    // longer reachable through the button.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
