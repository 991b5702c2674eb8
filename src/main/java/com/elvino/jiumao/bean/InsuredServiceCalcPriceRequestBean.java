package com.elvino.jiumao.bean;

import java.util.List;

/** Request body listing the chosen price category ids. */
public class InsuredServiceCalcPriceRequestBean {

    private List<Integer> skuCategoryIds;

    public List<Integer> getSkuCategoryIds() {
        return skuCategoryIds;
    }

    public void setSkuCategoryIds(List<Integer> skuCategoryIds) {
        this.skuCategoryIds = skuCategoryIds;
    }
}
