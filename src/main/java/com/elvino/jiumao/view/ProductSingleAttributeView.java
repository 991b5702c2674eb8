/*
 * Shows one product attribute as a tappable title row that expands a radio list of its options,
 * allowing one choice. setData fills the title and the current content, records the preset id and
 * calls addview, which rebuilds the radio buttons with their positions as ids and then attaches
 * the group listener. Picking a button updates the shown content and selectId from the bean's
 * option list, notifies OnSelectChangedListener and collapses the list. The arrow's selected state
 * is the open flag used by open, close and the expand toggle.
 */
package com.elvino.jiumao.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.DensityUtil;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.SkuCateBean;

import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * 父控件
 */
public class ProductSingleAttributeView extends LinearLayout {

    private Context context;

    TextView tvItemName;

    ImageView ivOpenItem;

    RelativeLayout rlTitle;
    TextView tvSelectedContent;
    RadioGroup rgAttribute;
    LinearLayout llAttribute;

    private OnSelectChangedListener onSelectChangedListener;
    private SkuCateBean.DataBean.ListBean mProductAttrBean;
    /**
     * Option id of the current choice: the bean's contentId after setData, then the id of each
     * option picked.
     */
    private int selectId;

    public ProductSingleAttributeView(Context context) {
        super(context);
        initView(context);
    }

    public ProductSingleAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductSingleAttributeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.product_single_attribute_view, this, true);
        tvItemName = findViewById(R.id.tv_item_name);
        ivOpenItem = findViewById(R.id.iv_open_item);
        // onExpandClickListener is a field initializer. It runs right after super() and before the
        // constructor body calls initView, so it is already set here.
        ivOpenItem.setOnClickListener(onExpandClickListener);
        rlTitle = view.findViewById(R.id.rl_title);
        rlTitle.setOnClickListener(onExpandClickListener);
        tvSelectedContent = findViewById(R.id.tv_selected_content);
        rgAttribute = findViewById(R.id.rg_attribute);
        llAttribute = findViewById(R.id.ll_attribute);
    }

    /**
     * 设置单选按钮属性
     *
     * @param rb RaidBtn按钮
     */
    private void setRaidBtnAttribute(RadioButton rb, String name, int id, boolean isLast) {
        if (null == rb) {
            return;
        }
        rb.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        rb.setTextSize(14);
        rb.getPaint().setFakeBoldText(false);
        // The view id is the button's position from addview, not the option id.
        rb.setId(id);
        rb.setText(name);
        rb.setIncludeFontPadding(false);
        // Preselects the button whose name equals the content text that setData has already shown,
        // so setData must set that text before calling addview.
        if (name.equals(getSelectContent())) {
            rb.setChecked(true);
        }
        rb.setButtonDrawable(this.getResources().getDrawable(android.R.color.transparent));
        rb.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.rb_selector), null, null, null);
        rb.setCompoundDrawablePadding(DensityUtil.dp2px(context, 6));
        int bottomPadding = isLast ? DensityUtil.dp2px(context, 21) : 0;
        rb.setPadding(1, DensityUtil.dp2px(context, 15), 0, bottomPadding);
        rb.setGravity(Gravity.CENTER);
        rb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addview(List<SkuCateBean.DataBean.ListBean.ParamListBean> stringList) {
        rgAttribute.removeAllViews();
        // Adding an already checked button makes the RadioGroup record it as checked, which would
        // reach any attached listener. Removing the listener keeps the preselection from firing
        // onSelected or collapsing the list.
        rgAttribute.setOnCheckedChangeListener(null);
        if (null == stringList) {
            return;
        }
        int size = stringList.size();
        // ids counts 0 to size-1 alongside i, so each button's id equals its index in the list.
        int ids = 0;
        for (int i = 0; i < size; i++) {
            SkuCateBean.DataBean.ListBean.ParamListBean paramListBean = stringList.get(i);
            RadioButton rb = new RadioButton(context);
            setRaidBtnAttribute(rb, paramListBean.getName(), ids, i == (size - 1));
            rgAttribute.addView(rb);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rb.getLayoutParams();
            params.setMargins(0, 0, DensityUtil.dp2px(context, 10), 0);
            rb.setLayoutParams(params);
            ids++;
        }

        rgAttribute.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The checked id is the position. This relies on
                // mProductAttrBean.getParamList() being the list passed to addview.
                tvSelectedContent.setText(mProductAttrBean.getParamList().get(checkedId).getName());
                // Example: options [A id 7, B id 9] become buttons 0 and 1. Picking B shows B,
                // sets selectId to 9 and reports (B, 9).
                selectId = mProductAttrBean.getParamList().get(checkedId).getId();
                if (null != onSelectChangedListener) {
                    onSelectChangedListener.onSelected(mProductAttrBean.getParamList().get(checkedId).getName(), selectId);
                }
                // Collapses after each pick, so choosing an option also hides the list.
                close();
            }
        });
    }

    public void close() {
        ivOpenItem.setSelected(false);
        llAttribute.setVisibility(GONE);
    }

    /**
     * @return 获取单选内容
     */
    public String getSelectContent() {
        // Reads the label rather than stored state, so it returns whatever setData or the last
        // pick wrote.
        return tvSelectedContent.getText().toString();
    }

    public int getSelectId() {
        return selectId;
    }

    public boolean isOpen() {
        return ivOpenItem.isSelected();
    }

    public void open() {
        ivOpenItem.setSelected(true);
        llAttribute.setVisibility(VISIBLE);
    }

    public void setData(SkuCateBean.DataBean.ListBean productAttrBean) {
        mProductAttrBean = productAttrBean;
        tvItemName.setText(productAttrBean.getName());
        tvSelectedContent.setText(productAttrBean.getContent());
        // Empty content hides the arrow and the current value and makes the title unclickable.
        // Otherwise all three are restored, since the same view may be given new data.
        if (TextUtils.isEmpty(productAttrBean.getContent())) {
            ivOpenItem.setVisibility(INVISIBLE);
            tvSelectedContent.setVisibility(INVISIBLE);
            rlTitle.setClickable(false);
        } else {
            rlTitle.setClickable(true);
            ivOpenItem.setVisibility(VISIBLE);
            tvSelectedContent.setVisibility(VISIBLE);
        }
        // Seeds getSelectId with the preset choice before any tap.
        selectId = productAttrBean.getContentId();
        addview(productAttrBean.getParamList());
    }

    private View.OnClickListener onExpandClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles on the arrow's selected state, the same flag that isOpen reports.
            if (ivOpenItem.isSelected()) {
                close();
            } else {
                open();
            }
        }
    };

    public interface OnSelectChangedListener {
        void onSelected(String content, int selectId);
    }

}
