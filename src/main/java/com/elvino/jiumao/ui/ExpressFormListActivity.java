package com.elvino.jiumao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.ExpressFormBean;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import adapter.ExpressFormAdapter;
import api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;
import refresh.RefreshCallback;
import rx.Subscriber;
import rx.Subscription;
import util.ToastUtil;

/**
 * My parcels: the customer's express forms (depositForm/getExpressForms), paged, with
 * pull-to-refresh and load-more. A row opens ExpressDetailV2Activity with "bean"; coming back
 * reloads the list, so a courier number added there shows. An empty list or a failed load shows
 * the retry state.
 */
public class ExpressFormListActivity extends BaseActivity implements ExpressFormAdapter.OnExpressClickListener {

    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.ll_tips_layout)
    LinearLayout ll_tips_layout;
    @BindView(R.id.tv_nomore_data)
    TextView tvNomoreData;

    private final List<ExpressFormBean.RowsBean> rows = new ArrayList<>();
    private ExpressFormAdapter adapter;
    /** The last page that loaded rows. */
    private int pageIndex = 1;
    private Subscription request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        header.setTitle("我的快递");
        header.bind(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExpressFormAdapter(rows, 0);
        adapter.setOnExpressClickListener(this);
        recycler.setAdapter(adapter);
        refresh.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                load(1);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                load(pageIndex + 1);
            }
        });
        load(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        load(1);
    }

    @OnClick(R.id.btn_refresh)
    public void onClick(View view) {
        ll_tips_layout.setVisibility(View.GONE);
        load(1);
    }

    private void load(final int page) {
        if (request != null) {
            request.unsubscribe();
        }
        request = ApiClient.getInstance().getExpressForms("", page, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                finishLoading();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ExpressFormListActivity.this, e.getMessage(), 1);
                showLoaded();
                finishLoading();
            }

            @Override
            public void onNext(Object o) {
                ExpressFormBean bean = (ExpressFormBean) o;
                if (bean.getRows() == null) {
                    ToastUtil.show(ExpressFormListActivity.this, bean.getMsg(), 1);
                } else if (page > 1 && bean.getRows().isEmpty()) {
                    tvNomoreData.setVisibility(View.VISIBLE);
                } else {
                    if (page == 1) {
                        rows.clear();
                    }
                    rows.addAll(bean.getRows());
                    pageIndex = page;
                    tvNomoreData.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                showLoaded();
            }
        });
    }

    /** The retry state shows while there is no row. */
    private void showLoaded() {
        ll_tips_layout.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void finishLoading() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    @Override
    public void onExpressClick(ExpressFormBean.RowsBean item) {
        Intent intent = new Intent(this, ExpressDetailV2Activity.class);
        intent.putExtra("bean", item);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.unsubscribe();
        }
    }
}
