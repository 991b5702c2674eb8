/*
 * Serializable, read-only row of one form order. It holds the id, status, product name and
 * description, deposit amount and days, and the member's name and phone, all as Strings. It is the
 * row type of DispatchOrderListBean.
 */
package com.elvino.jiumao.bean;

import java.io.Serializable;

/** One form (dispatch order) row. */
public class FormOrderBean implements Serializable {

    private String id;
    /**
     * status is a raw code with no check here; compare it as exact text.
     */
    private String status;
    private String productName;
    private String createTime;
    private String productType;
    private String productBrand;
    private String productModel;
    private String productColor;
    private String productSize;
    /**
     * depositAmount and depositDay are Strings, so parse them and handle null before any
     * calculation.
     */
    private String depositAmount;
    private String depositDay;
    private String memberName;
    private String memberPhone;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getProductName() {
        return productName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getDepositDay() {
        return depositDay;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }
}
