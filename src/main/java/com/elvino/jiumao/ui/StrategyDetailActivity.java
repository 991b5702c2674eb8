/*
 * onCreate wires a vertical list to an adapter over items, then requests the article. The reply
 * replaces the header title and refills items in place. The activity also serves as the adapter's
 * listener and handles the image taps it reports.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.StrategyDetailBean;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import adapter.StrategyGuideAdapter;
import rx.Subscriber;
import util.ToastUtil;

/**
 * A guide's steps (article/getDetail of the "id" extra). Tapping a step's title opens or closes
 * it; tapping one of its images opens the image in ImageActivity.
 */
public class StrategyDetailActivity extends BaseActivity implements StrategyGuideAdapter.StrategyGuideListener {
    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Handed to the adapter in onCreate; loadDetail clears and refills this same object instead of
     * replacing it, then notifies the adapter.
     */
    private final List<StrategyDetailBean.DataBean.ItemsBean> items = new ArrayList<>();
    private StrategyGuideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);
        header.bind(this);
        header.setTitle("攻略详情");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StrategyGuideAdapter(items, this);
        // Registered before the data arrives, so rows bound later report their clicks here.
        adapter.setOnStrategyGuideListener(this);
        recycler.setAdapter(adapter);
        loadDetail(getIntent().getStringExtra("id"));
    }

    private void loadDetail(String id) {
        ApiClient.getInstance().getArticleDetail(id, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(StrategyDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                StrategyDetailBean bean = (StrategyDetailBean) o;
                // Any code other than "200" only toasts; the list stays empty and the title keeps
                // its placeholder.
                if (!"200".equals(bean.getCode())) {
                    ToastUtil.show(StrategyDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }
                // The placeholder title set in onCreate is replaced by the article's own title.
                header.setTitle(bean.getData().getTitle());
                items.clear();
                items.addAll(bean.getData().getItems());
                // The whole list was replaced, so the whole data set is announced as changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStrategyClick(StrategyDetailBean.DataBean.ItemsBean item) {
    }

    @Override
    public void onImageClick(String url) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("image", url);
        startActivity(intent);
    }
}
