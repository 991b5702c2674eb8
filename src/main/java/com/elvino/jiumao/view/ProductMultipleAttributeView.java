/*
 * Shows one product attribute as a title row with a collapsible list of checkboxes, one per
 * option, any number of which can be ticked. setData fills the title and the current content and
 * hands the options to addview, which rebuilds the checkboxes and registers this view as their
 * change listener. Every check change rebuilds selectItem from all checkboxes and passes it to
 * OnSelectChangedListener. open and close show or hide the option list and use the arrow's
 * selected state as the open flag.
 */
package com.elvino.jiumao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.DensityUtil;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.SkuCateBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;

/**
 * 父控件
 */
public class ProductMultipleAttributeView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private Context context;

    TextView tvItemName;

    ImageView ivOpenItem;

    RelativeLayout rlTitle;
    TextView tvSelectedContent;
    LinearLayout rgAttribute;
    LinearLayout llAttribute;

    private OnSelectChangedListener onSelectChangedListener;
    private SkuCateBean.DataBean.ListBean mProductAttrBean;
    /**
     * Maps option id to option name for every ticked checkbox. It is rebuilt on each check change
     * and emptied by addview.
     */
    private Map<Integer, String> selectItem = new HashMap<>();

    public ProductMultipleAttributeView(Context context) {
        super(context);
        initView(context);

    }

    public ProductMultipleAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductMultipleAttributeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this view, so
        // findViewById on this view finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.product_multiple_attribute_view, this, true);
        tvItemName = findViewById(R.id.tv_item_name);
        ivOpenItem = findViewById(R.id.iv_open_item);
        rlTitle = view.findViewById(R.id.rl_title);
        tvSelectedContent = findViewById(R.id.tv_selected_content);
        rgAttribute = findViewById(R.id.rg_attribute);
        llAttribute = findViewById(R.id.ll_attribute);
    }

    /**
     * 设置复选按钮属性
     *
     * @param btn 复选按钮
     */
    private void setRaidBtnAttribute(CheckBox btn, String name, int id, boolean isLast) {
        if (null == btn) {
            return;
        }
        btn.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        btn.setTextSize(14);
        btn.getPaint().setFakeBoldText(false);
        // The option id becomes the view id, which onCheckedChanged uses as the key in selectItem.
        // Two options sharing an id keep only one entry.
        btn.setId(id);
        btn.setText(name);
        btn.setIncludeFontPadding(false);
        btn.setButtonDrawable(this.getResources().getDrawable(android.R.color.transparent));
        btn.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.rb_selector), null, null, null);
        btn.setCompoundDrawablePadding(DensityUtil.dp2px(context, 6));
        // Every checkbox gets 15 dp of top padding, and only the last one also gets 21 dp at the
        // bottom.
        int bottomPadding = isLast ? DensityUtil.dp2px(context, 21) : 0;
        btn.setPadding(1, DensityUtil.dp2px(context, 15), 0, bottomPadding);
        btn.setGravity(Gravity.CENTER);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // addview casts these LinearLayout params after adding the checkbox.
        btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addview(List<SkuCateBean.DataBean.ListBean.ParamListBean> stringList) {
        // Clearing the views and selections first makes repeated calls replace the options instead
        // of appending. Null input leaves the list empty.
        rgAttribute.removeAllViews();
        selectItem.clear();
        if (null == stringList) {
            return;
        }
        int size = stringList.size();
        for (int i = 0; i < size; i++) {
            SkuCateBean.DataBean.ListBean.ParamListBean paramListBean = stringList.get(i);
            CheckBox rb = new CheckBox(context);
            setRaidBtnAttribute(rb, paramListBean.getName(), paramListBean.getId(), i == (size - 1));
            rgAttribute.addView(rb);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rb.getLayoutParams();
            params.setMargins(0, 0, DensityUtil.dp2px(context, 10), 0);
            rb.setLayoutParams(params);
            // New checkboxes start unchecked and get the listener only after being added, so
            // building the list reports nothing.
            rb.setOnCheckedChangeListener(this);
        }
    }

    public void close() {
        ivOpenItem.setSelected(false);
        llAttribute.setVisibility(GONE);
    }

    /**
     * @return 获取多选内容
     */
    public Map<Integer, String> getSelectItems() {
        // Returns the live map, not a copy. Later check changes clear and refill this same
        // instance.
        return selectItem;
    }

    public boolean isOpen() {
        return ivOpenItem.isSelected();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The changed button is ignored and the map is rebuilt from all children. For example,
        // ticking ids 3 and 5 and then unticking 3 leaves only 5 with its name.
        selectItem.clear();
        for (int i = 0; i < rgAttribute.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) rgAttribute.getChildAt(i);
            if (checkBox.isChecked()) {
                selectItem.put(checkBox.getId(), checkBox.getText().toString());
            }
        }
        if (null != onSelectChangedListener) {
            onSelectChangedListener.onSelected(selectItem);
        }
    }

    public void open() {
        ivOpenItem.setSelected(true);
        llAttribute.setVisibility(VISIBLE);
    }

    /**
     * productAttrBean must be non-null. The content text is shown as given and does not check any
     * checkbox.
     */
    public void setData(SkuCateBean.DataBean.ListBean productAttrBean) {
        mProductAttrBean = productAttrBean;
        tvItemName.setText(productAttrBean.getName());
        tvSelectedContent.setText(productAttrBean.getContent());
        addview(productAttrBean.getParamList());
    }

    public interface OnSelectChangedListener {
        void onSelected(Map<Integer, String> selectItem);
    }

}
