/*
 * Searches brands and models by keyword and lists the hits; tapping a hit opens GujiaActivity with
 * its name, id and a category label. The keyboard's search action and the search text both call
 * search. search trims the keyword, sends it to searchBrands and replaces the list with the
 * answer's items. The activity receives hit clicks itself through onBrandClick.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.CommonUtils;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BrandSearchResultBean;

import java.util.ArrayList;
import java.util.List;

import adapter.BrandSearchAdapter;
import rx.Subscriber;

/**
 * Brand search: the keyword goes to the valuation service, which answers the models whose model or
 * brand name holds it; a hit opens GujiaActivity for that model. An empty keyword is not sent.
 */
public class ProductSearchActivity extends BaseActivity implements BrandSearchAdapter.OnBrandClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * The list is handed to the adapter at creation; search refills it and then notifies the
     * adapter.
     */
    private final List<BrandSearchResultBean.DataBean.ItemsBean> hits = new ArrayList<>();
    private BrandSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrandSearchAdapter(hits, this);
        adapter.setOnBrandClickListener(this);
        recycler.setAdapter(adapter);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is consumed; other actions return false and keep their
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // Because the keyword is trimmed first, one made only of spaces is rejected too, and no
        // request is sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入品牌或型号", Toast.LENGTH_SHORT);
            return;
        }
        CommonUtils.hideKeyboard(this);
        ApiClient.getInstance().searchBrands(keyword, 1, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            // A failed request keeps the previous hits on screen.
            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ProductSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                BrandSearchResultBean bean = (BrandSearchResultBean) o;
                // The list is cleared before the status check, so an answer with a status other
                // than 200, or without items, empties the list and shows the empty text.
                hits.clear();
                if (bean.getStatus() == 200 && bean.getData() != null && bean.getData().getItems() != null) {
                    hits.addAll(bean.getData().getItems());
                }
                adapter.notifyDataSetChanged();
                // The empty text shows exactly when no hit is listed.
                tvEmpty.setVisibility(hits.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onBrandClick(BrandSearchResultBean.DataBean.ItemsBean item) {
        Intent intent = new Intent(this, GujiaActivity.class);
        intent.putExtra("name", item.getName());
        intent.putExtra("id", item.getId());
        // A cateType of 0 gives "手机"; any other value gives "平板".
        intent.putExtra("typeName", item.getCateType() == 0 ? "手机" : "平板");
        startActivity(intent);
    }
}
