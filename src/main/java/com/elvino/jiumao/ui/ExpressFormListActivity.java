package com.elvino.jiumao.ui;

import android.content.Intent;
import android.os.Bundle;

import com.elvino.jiumao.bean.ExpressFormBean;

import java.util.List;

import adapter.ExpressFormAdapter;
import api.ApiClient;
import rx.Subscriber;
import rx.Subscription;

/**
 * My parcels: the customer's express forms (depositForm/getExpressForms), paged, with
 * pull-to-refresh and load-more. A row opens ExpressDetailV2Activity with "bean"; coming back
 * reloads the list, so a courier number added there shows. An empty list or a failed load shows
 * the retry state.
 */
public class ExpressFormListActivity extends PagedListActivity<ExpressFormBean.RowsBean>
        implements ExpressFormAdapter.OnExpressClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExpressFormAdapter adapter = new ExpressFormAdapter(rows, 0);
        adapter.setOnExpressClickListener(this);
        show("我的快递", adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        load(1);
    }

    @Override
    protected Subscription request(int page, Subscriber<Object> subscriber) {
        return ApiClient.getInstance().getExpressForms("", page, subscriber);
    }

    @Override
    protected List<ExpressFormBean.RowsBean> rowsOf(Object answer) {
        return ((ExpressFormBean) answer).getRows();
    }

    @Override
    public void onExpressClick(ExpressFormBean.RowsBean item) {
        Intent intent = new Intent(this, ExpressDetailV2Activity.class);
        intent.putExtra("bean", item);
        startActivity(intent);
    }
}
