/*
 * Builds a valuation form for one model. loadAttributes fetches the model's SKU attributes by
 * category id and adds one view per attribute, in the server's order. Single-choice answers are
 * written into the attribute beans kept in singles. Multiple-choice views are kept in multiples
 * and read only when 估价 is tapped. showResult checks that every single choice is filled, then
 * hands everything to GujiaResultActivity as extras.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.JsonUtil;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.SkuCateBean;
import com.elvino.jiumao.view.ProductMultipleAttributeView;
import com.elvino.jiumao.view.ProductSingleAttributeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Valuation of one model (extras "name", "id", "typeName"): its SKU attributes from the valuation
 * service, one choice each (ProductSingleAttributeView) or any number (ProductMultipleAttributeView).
 * Once every single-choice attribute is chosen, "估价" opens GujiaResultActivity with "data" (the
 * chosen attributes as JSON), "name", "categoryId", "typeName" and, when any box is ticked,
 * "otherdata" (ticked option id to name, as a JSON object).
 */
public class GujiaActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_attributes)
    LinearLayout llAttributes;

    private String name;
    private int categoryId;
    private String typeName;
    /**
     * Beans of the single-choice attributes. Their content and contentId hold the user's choice
     * and are what "data" serializes.
     */
    private final List<SkuCateBean.DataBean.ListBean> singles = new ArrayList<>();
    /**
     * These are views, not beans, because the ticked items are read from each view at submit time.
     */
    private final List<ProductMultipleAttributeView> multiples = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gujia);
        name = getIntent().getStringExtra("name");
        // A missing "id" gives 0, which is still sent to the service.
        categoryId = getIntent().getIntExtra("id", 0);
        typeName = getIntent().getStringExtra("typeName");
        tvTitle.setText(name);
        loadAttributes();
    }

    private void loadAttributes() {
        ApiClient.getInstance().getSkuCategories(categoryId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(GujiaActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                SkuCateBean bean = (SkuCateBean) o;
                // A non-200 status, missing data or an empty list adds no views, so singles stays
                // empty and 估价 then does nothing.
                if (bean.getStatus() != 200 || bean.getData() == null || bean.getData().getList() == null
                        || bean.getData().getList().isEmpty()) {
                    ToastUtil.show(GujiaActivity.this, "暂不支持此型号在线估价", Toast.LENGTH_LONG);
                    return;
                }
                for (SkuCateBean.DataBean.ListBean attr : bean.getData().getList()) {
                    addAttribute(attr);
                }
            }
        });
    }

    private void addAttribute(SkuCateBean.DataBean.ListBean attr) {
        if (attr.isMultiple()) {
            ProductMultipleAttributeView view = new ProductMultipleAttributeView(this);
            view.setData(attr);
            view.open();
            multiples.add(view);
            llAttributes.addView(view);
        } else {
            ProductSingleAttributeView view = new ProductSingleAttributeView(this);
            view.setData(attr);
            view.open();
            // The choice is kept in the attribute; once the view has closed, it shows the choice
            // and its title opens it again.
            view.setOnSelectChangedListener((content, selectId) -> {
                attr.setContent(content);
                attr.setContentId(selectId);
                // post runs setData after this listener has returned, not from inside the view's
                // own callback.
                view.post(() -> view.setData(attr));
            });
            singles.add(attr);
            llAttributes.addView(view);
        }
    }

    /**
     * Both ids share this handler, and any other id falls through the switch untouched.
     */
    @OnClick({R.id.iv_back, R.id.btn_gujia})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_gujia:
                showResult();
                break;
        }
    }

    private void showResult() {
        // If nothing loaded yet or the load failed, the tap is ignored without a message.
        if (singles.isEmpty()) {
            return;
        }
        // Checks the attributes in display order and stops at the first unchosen one, naming it in
        // the toast.
        for (SkuCateBean.DataBean.ListBean attr : singles) {
            if (TextUtils.isEmpty(attr.getContent())) {
                ToastUtil.show(this, "请选择" + attr.getName(), Toast.LENGTH_SHORT);
                return;
            }
        }
        // A LinkedHashMap keeps the ticked items in view order. If two views report the same id,
        // the later view's name wins.
        Map<Integer, String> ticked = new LinkedHashMap<>();
        for (ProductMultipleAttributeView view : multiples) {
            ticked.putAll(view.getSelectItems());
        }
        Intent intent = new Intent(this, GujiaResultActivity.class);
        intent.putExtra("data", JsonUtil.toJson(singles));
        intent.putExtra("name", name);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("typeName", typeName);
        // When nothing is ticked, "otherdata" is left out rather than sent as an empty object.
        if (!ticked.isEmpty()) {
            intent.putExtra("otherdata", JsonUtil.toJson(ticked));
        }
        startActivity(intent);
    }
}
