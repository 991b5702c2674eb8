/*
 * Holds the values of one deposit form: the product's name, model, IMEI, brand, size, color and
 * type, the address with its province, city and area names, the deposit amount and days, and a
 * remark. Every field has both a setter and a getter, so an instance can be built up field by
 * field and read back. Unlike ServicerFormBean, it has no id, no fee, no region ids and no member
 * or servicer details. It is Serializable, so a filled instance can be serialized as one object.
 */
package com.elvino.jiumao.bean.common;

import java.io.Serializable;

/** Prefilled data for a new deposit application. */
public class UserFormBean implements Serializable {

    private String productName;
    private String productModel;
    private String productImei;
    private String productBrand;
    private String productSize;
    private String productColor;
    private String productType;
    private String fullAddress;
    /**
     * The amount and days are kept as Strings, so they are not checked as numbers here, and an
     * unset one reads null.
     */
    private String depositAmount;
    private String depositDay;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String remark;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductImei(String productImei) {
        this.productImei = productImei;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * The full address is set separately from the province, city and area names, and no setter
     * keeps them in step.
     */
    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setDepositDay(String depositDay) {
        this.depositDay = depositDay;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductImei() {
        return productImei;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getProductType() {
        return productType;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getDepositDay() {
        return depositDay;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getRemark() {
        return remark;
    }
}
