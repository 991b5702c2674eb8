package com.elvino.jiumao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import refresh.RefreshCallback;
import rx.Subscriber;
import rx.Subscription;
import util.ToastUtil;

/**
 * A titled list of the customer's rows on the list layout (activity_form_list), a page at a time,
 * with pull-to-refresh and load-more, "no more" after the last page, and the retry state while an
 * empty list or a failed load leaves no row. Each screen says what it asks for and where the rows
 * of the answer are.
 */
public abstract class PagedListActivity<T> extends BaseActivity {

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

    protected final List<T> rows = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    /** The last page that loaded rows. */
    private int pageIndex = 1;
    private Subscription request;

    /** Asks the back-end for the page (1-based). */
    protected abstract Subscription request(int page, Subscriber<Object> subscriber);

    /** The rows of an answer; null when it carries none. */
    protected abstract List<T> rowsOf(Object answer);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        header.bind(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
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
    }

    /** Titles the screen, shows the rows through the adapter and loads the first page. */
    protected void show(String title, RecyclerView.Adapter<?> adapter) {
        header.setTitle(title);
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        load(1);
    }

    @OnClick(R.id.btn_refresh)
    public void onClick(View view) {
        ll_tips_layout.setVisibility(View.GONE);
        load(1);
    }

    protected void load(final int page) {
        if (request != null) {
            request.unsubscribe();
        }
        request = request(page, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                finishLoading();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(PagedListActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                showLoaded();
                finishLoading();
            }

            @Override
            public void onNext(Object o) {
                List<T> answer = rowsOf(o);
                if (answer == null) {
                    ToastUtil.show(PagedListActivity.this, ((BaseBean) o).getMsg(), Toast.LENGTH_LONG);
                } else if (page > 1 && answer.isEmpty()) {
                    tvNomoreData.setVisibility(View.VISIBLE);
                } else {
                    if (page == 1) {
                        rows.clear();
                    }
                    rows.addAll(answer);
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
