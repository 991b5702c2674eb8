package com.elvino.jiumao.ui;

import android.os.Bundle;

import com.elvino.jiumao.bean.ContractListBean;

import java.util.List;

import adapter.ContractAdapter;
import api.ApiClient;
import rx.Subscriber;
import rx.Subscription;

/**
 * My contracts: the contracts the customer signed for orders (fadada/getOrderContracts), paged,
 * with pull-to-refresh and load-more. An empty list or a failed load shows the retry state.
 */
public class ContractListActivity extends PagedListActivity<ContractListBean.RowsBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("我的合同", new ContractAdapter(rows));
    }

    @Override
    protected Subscription request(int page, Subscriber<Object> subscriber) {
        return ApiClient.getInstance().getOrderContracts(page, subscriber);
    }

    @Override
    protected List<ContractListBean.RowsBean> rowsOf(Object answer) {
        return ((ContractListBean) answer).getRows();
    }
}
