/*
 * Runs two independent paged lists, the forms and the deposit orders, through one shared page
 * subscriber class; they differ only in the call, the reply type and the adapter they refresh.
 * Each list keeps its own last shown page and its own pending Subscription. A new load of a list
 * first cancels that list's pending call, so only the latest answer changes its rows. The radio
 * group only switches which list's container is visible and reloads nothing. The on-duty switch
 * goes through a status subscriber that reads or writes the status and redraws the switch and
 * label from the reply.
 */
package com.elvino.jiumao.ui.service;

import adapter.DepositOrderAdapter;
import adapter.FormListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.CustomerStatusBean;
import com.elvino.jiumao.bean.DepositOrderListBean;
import com.elvino.jiumao.bean.DispatchOrderListBean;
import com.elvino.jiumao.bean.FormOrderBean;
import com.elvino.jiumao.ui.ApplyV2Activity;
import com.elvino.jiumao.ui.BaseActivity;
import com.elvino.jiumao.ui.clerk.ClerkCustomerSearchActivity;
import com.elvino.jiumao.ui.clerk.DepositOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import refresh.RefreshCallback;
import rx.Subscriber;
import rx.Subscription;
import util.ToastUtil;

/**
 * The service role's ("C") home: the customers' forms and the customers' orders, each a paged list
 * with pull-to-refresh, load-more and a search button (ClerkCustomerSearchActivity in mode 2 or 3);
 * the on-duty status, read and switched; quit signs out and goes home. Both lists reload their
 * first page on every resume, so what was changed in a screen opened from here shows on return.
 */
public class ServiceMainActivity extends BaseActivity implements FormListAdapter.FormItemListener,
        DepositOrderAdapter.OnDepositOrderActionListener, RadioGroup.OnCheckedChangeListener {

    /** ClerkCustomerSearchActivity's modes: forms and orders. */
    private static final int SEARCH_FORMS = 2;
    private static final int SEARCH_ORDERS = 3;
    /** DepositOrderDetailActivity's mode of an order seen by the service role. */
    private static final int DETAIL_CUSTOMER_ORDER = 1;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.sw_status)
    CompoundButton swStatus;
    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;
    @BindView(R.id.rb_form)
    RadioButton rbForm;
    @BindView(R.id.ll_form)
    LinearLayout llForm;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.refresh_form)
    MaterialRefreshLayout refreshForm;
    @BindView(R.id.refresh_order)
    MaterialRefreshLayout refreshOrder;
    @BindView(R.id.form_recycler)
    RecyclerView formRecycler;
    @BindView(R.id.order_recycler)
    RecyclerView orderRecycler;

    /**
     * Both lists are final and only cleared and appended in place by PageSubscriber, because the
     * adapters were built with these instances.
     */
    private final List<FormOrderBean> formList = new ArrayList<>();
    private final List<DepositOrderListBean.RowsBean> orderList = new ArrayList<>();
    private FormListAdapter formAdapter;
    private DepositOrderAdapter orderAdapter;
    /**
     * The last page that showed rows for each list; load-more asks for one past it.
     */
    private int formPage = 1;
    private int orderPage = 1;
    /**
     * Each list's pending request, kept so that a newer load or onDestroy can unsubscribe it; it
     * is null until the first load.
     */
    private Subscription formCall;
    private Subscription orderCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_main);
        formRecycler.setLayoutManager(new LinearLayoutManager(this));
        formAdapter = new FormListAdapter(formList, this, false);
        formAdapter.setOnFormItemListener(this);
        formRecycler.setAdapter(formAdapter);
        orderRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new DepositOrderAdapter(orderList, this, false);
        orderAdapter.setOnDepositOrderActionListener(this);
        orderRecycler.setAdapter(orderAdapter);
        // Pull-down always restarts at page 1, and pull-up asks for the page after the last one
        // that showed rows.
        refreshForm.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout layout) {
                loadForms(1);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout layout) {
                loadForms(formPage + 1);
            }
        });
        refreshOrder.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout layout) {
                loadOrders(1);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout layout) {
                loadOrders(orderPage + 1);
            }
        });
        // The listener is attached before the check so that, when the check changes the group's
        // selection, onCheckedChanged sets the visibility of both containers.
        rgMenu.setOnCheckedChangeListener(this);
        rbForm.setChecked(true);
        // Only the status loads here; onResume, which always follows onCreate, loads the first
        // page of both lists.
        loadStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts both lists at page 1 and cancels each list's pending call, so a
        // load-more still in flight is dropped.
        loadForms(1);
        loadOrders(1);
    }

    @Override
    protected void onDestroy() {
        // The pending page calls are cancelled before the activity goes, so a late reply is not
        // delivered to the refresh layouts or adapters.
        unsubscribe(formCall);
        unsubscribe(orderCall);
        super.onDestroy();
    }

    private static void unsubscribe(Subscription call) {
        if (call != null) {
            call.unsubscribe();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_form, including -1 when the group is cleared, shows the
        // orders container instead.
        llForm.setVisibility(checkedId == R.id.rb_form ? View.VISIBLE : View.GONE);
        llOrder.setVisibility(checkedId == R.id.rb_form ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_quit, R.id.btn_search_form, R.id.btn_search_order, R.id.sw_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quit:
                logout();
                goHome();
                finish();
                break;
            case R.id.btn_search_form:
                startActivity(new Intent(this, ClerkCustomerSearchActivity.class).putExtra("type", SEARCH_FORMS));
                break;
            case R.id.btn_search_order:
                startActivity(new Intent(this, ClerkCustomerSearchActivity.class).putExtra("type", SEARCH_ORDERS));
                break;
            case R.id.sw_status:
                // The click has turned the switch already; it shows what the back-end stores once it answers.
                switchStatus(swStatus.isChecked() ? "1" : "0");
                break;
        }
    }

    private void loadStatus() {
        // Each status call gets a new subscriber, because an RxJava Subscriber stays unsubscribed
        // once it has finished and cannot be used again.
        ApiClient.getInstance().getCustomerStatus(new StatusSubscriber());
    }

    private void switchStatus(String status) {
        ApiClient.getInstance().updateCustomerStatus(status, new StatusSubscriber());
    }

    /** Shows the status the back-end answers; after a failure the stored one is read again. */
    private class StatusSubscriber extends Subscriber<Object> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show(ServiceMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            // After a network error, null shows off duty, whatever the user turned the switch to.
            showStatus(null);
        }

        @Override
        public void onNext(Object o) {
            CustomerStatusBean reply = (CustomerStatusBean) o;
            if ("200".equals(reply.getCode())) {
                showStatus(reply.getData());
            } else {
                ToastUtil.show(ServiceMainActivity.this, reply.getMsg(), Toast.LENGTH_LONG);
                // Any answer other than "200" reads the stored status again, so the switch, which
                // the click already turned, goes back to what the back-end holds.
                loadStatus();
            }
        }
    }

    /** "1" on duty; anything else (null: unknown) off. */
    private void showStatus(String status) {
        // Only the exact string "1" counts as on duty: for example "0", "" or null all show 休息中 in
        // gray.
        boolean onDuty = "1".equals(status);
        // setChecked does not go through the click listener, so redrawing the switch here sends no
        // new update.
        swStatus.setChecked(onDuty);
        tvStatus.setText(onDuty ? "接单中" : "休息中");
        tvStatus.setTextColor(getResources().getColor(onDuty ? R.color.blue_v2 : R.color.gray_text));
    }

    private void loadForms(int page) {
        // The pending form call is cancelled first, so a slow earlier page cannot append its rows
        // after a newer page 1 has replaced them.
        unsubscribe(formCall);
        formCall = ApiClient.getInstance().getFormList("", "", page,
                new PageSubscriber<FormOrderBean>(page, formList, refreshForm) {
                    @Override
                    List<FormOrderBean> rowsOf(Object answer) {
                        return ((DispatchOrderListBean) answer).getRows();
                    }

                    @Override
                    void shown(int page) {
                        formAdapter.refreshData();
                        formPage = page;
                    }
                });
    }

    private void loadOrders(int page) {
        // The pending order call is cancelled for the same reason, so a reply that comes late
        // cannot mix old rows into a new first page.
        unsubscribe(orderCall);
        orderCall = ApiClient.getInstance().getDepositOrders("", "", page,
                new PageSubscriber<DepositOrderListBean.RowsBean>(page, orderList, refreshOrder) {
                    @Override
                    List<DepositOrderListBean.RowsBean> rowsOf(Object answer) {
                        return ((DepositOrderListBean) answer).getRows();
                    }

                    @Override
                    void shown(int page) {
                        orderAdapter.refreshData();
                        orderPage = page;
                    }
                });
    }

    /** One page of a list: page 1 replaces its rows, an empty later page says there are no more. */
    private abstract class PageSubscriber<T> extends Subscriber<Object> {
        /**
         * The page is fixed per request, so each reply is judged against the page that was asked
         * for.
         */
        private final int page;
        private final List<T> list;
        private final MaterialRefreshLayout layout;

        PageSubscriber(int page, List<T> list, MaterialRefreshLayout layout) {
            this.page = page;
            this.list = list;
            this.layout = layout;
        }

        abstract List<T> rowsOf(Object answer);

        /** The list holds the page's rows: show them and keep the page. */
        abstract void shown(int page);

        @Override
        public void onCompleted() {
            // Both finish calls run whichever gesture started the load, because the same
            // subscriber serves pull-down, pull-up and the resume reload.
            layout.finishRefresh();
            layout.finishRefreshLoadMore();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show(ServiceMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            // onCompleted is reused here only to stop the indicators; a failed page 1 keeps the
            // rows already shown.
            onCompleted();
        }

        @Override
        public void onNext(Object o) {
            List<T> rows = rowsOf(o);
            if (rows == null) {
                // A reply without rows counts as an empty page: on page 1 it empties the list, and
                // on a later page it means there is no more data.
                rows = new ArrayList<>();
            }
            // Example: page 3 is asked for and comes back empty, so only the toast shows; the rows
            // and formPage or orderPage stay at 2, and the next pull-up asks for page 3 again.
            if (page > 1 && rows.isEmpty()) {
                ToastUtil.show(ServiceMainActivity.this, "没有更多数据了", Toast.LENGTH_SHORT);
            } else {
                // Page 1 replaces the rows instead of adding to them, so the reload on every
                // resume does not duplicate the list.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(rows);
                // shown runs only after the list holds the page's rows, so the page counter moves
                // forward only for pages that added something.
                shown(page);
            }
        }
    }

    /** An unhandled form ("1") opens for editing, a handled one its detail (as the search screen's mode 2). */
    @Override
    public void onFormClick(FormOrderBean form) {
        Intent intent;
        if ("1".equals(form.getStatus())) {
            intent = new Intent(this, ApplyV2Activity.class)
                    .putExtra("type", ApplyV2Activity.TYPE_EDIT)
                    .putExtra("formid", form.getId());
        } else {
            // The detail screen takes the form id under "id", while the edit screen takes it under
            // "formid".
            intent = new Intent(this, ServiceDispatchOrderDetailActivity.class).putExtra("id", form.getId());
        }
        startActivity(intent);
    }

    @Override
    public void onDial(String phone) {
        // The forms' dial callback and the orders' onCall both go to the same phone helper.
        YabeiApp.callPhone(this, phone);
    }

    @Override
    public void onDetail(DepositOrderListBean.RowsBean row) {
        startActivity(new Intent(this, DepositOrderDetailActivity.class)
                .putExtra("orderid", row.getOrderId())
                .putExtra("type", DETAIL_CUSTOMER_ORDER));
    }

    @Override
    public void onCall(String phone) {
        YabeiApp.callPhone(this, phone);
    }

    @Override
    public void onPhoneLongClick(String phone) {
        copyToClipboard("已添加到剪贴板", phone);
    }

    /** Copying and printing are the clerk's: the order rows here show neither button. */
    @Override
    public void onCopyOrderId(DepositOrderListBean.RowsBean row) {
    }

    @Override
    public void onPrint(DepositOrderListBean.RowsBean row) {
    }
}
