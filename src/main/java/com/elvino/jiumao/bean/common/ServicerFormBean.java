package com.elvino.jiumao.bean.common;

import java.io.Serializable;

/** Prefilled data for a dispatch order form. */
public class ServicerFormBean implements Serializable {

    private String id;
    private String fullAddress;
    private String depositAmount;
    private String depositDay;
    private String depositFee;
    private String userName;
    private String productBrand;
    private String productColor;
    private String productImei;
    private String productModel;
    private String productSize;
    private String productType;
    private String remark;
    private String provinceName;
    private String cityName;
    private String areaName;

    public void setId(String id) {
        this.id = id;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setDepositDay(String depositDay) {
        this.depositDay = depositDay;
    }

    public void setDepositFee(String depositFee) {
        this.depositFee = depositFee;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public void setProductImei(String productImei) {
        this.productImei = productImei;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
