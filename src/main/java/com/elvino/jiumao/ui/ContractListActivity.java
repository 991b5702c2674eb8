package com.elvino.jiumao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.ContractListBean;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import adapter.ContractAdapter;
import api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;
import refresh.RefreshCallback;
import rx.Subscriber;
import rx.Subscription;
import util.ToastUtil;

/**
 * My contracts: the contracts the customer signed for orders (fadada/getOrderContracts), paged,
 * with pull-to-refresh and load-more. An empty list or a failed load shows the retry state.
 */
public class ContractListActivity extends BaseActivity {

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

    private final List<ContractListBean.RowsBean> rows = new ArrayList<>();
    private ContractAdapter adapter;
    /** The last page that loaded rows. */
    private int pageIndex = 1;
    private Subscription request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        header.setTitle("我的合同");
        header.bind(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContractAdapter(rows);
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

    @OnClick(R.id.btn_refresh)
    public void onClick(View view) {
        ll_tips_layout.setVisibility(View.GONE);
        load(1);
    }

    private void load(final int page) {
        if (request != null) {
            request.unsubscribe();
        }
        request = ApiClient.getInstance().getOrderContracts(page, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                finishLoading();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ContractListActivity.this, e.getMessage(), 1);
                showLoaded();
                finishLoading();
            }

            @Override
            public void onNext(Object o) {
                ContractListBean bean = (ContractListBean) o;
                if (bean.getRows() == null) {
                    ToastUtil.show(ContractListActivity.this, bean.getMsg(), 1);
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
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.unsubscribe();
        }
    }
}
