package com.elvino.jiumao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvino.jiumao.bean.ContractListBean;

import java.util.List;

import adapter.ContractAdapter;
import api.ApiClient;
import rx.Subscriber;
import rx.Subscription;
import util.ToastUtil;

/**
 * My contracts: the contracts the customer signed for orders (fadada/getOrderContracts), paged,
 * with pull-to-refresh and load-more. An empty list or a failed load shows the retry state. A tap
 * opens the contract's page.
 */
public class ContractListActivity extends PagedListActivity<ContractListBean.RowsBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContractAdapter adapter = new ContractAdapter(rows);
        adapter.setOnContractClickListener(contract -> {
            if (TextUtils.isEmpty(contract.getViewpdf_url())) {
                ToastUtil.show(this, "暂未有合同", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "寄存回收合同");
                intent.putExtra("url", contract.getViewpdf_url());
                startActivity(intent);
            }
        });
        show("我的合同", adapter);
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
