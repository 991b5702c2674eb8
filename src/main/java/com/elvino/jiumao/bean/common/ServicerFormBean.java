/*
 * Holds the values of a dispatch form: the order id, the address with its region names and ids,
 * the deposit amount, days and fee, the product details, the member, the servicer, a status and a
 * type. Sixteen fields have setters and can be filled or edited after creation. The region ids,
 * the member and servicer details, status, type and productName have getters only, so they keep
 * whatever was parsed or deserialized. Being Serializable, a filled instance can be serialized as
 * one object.
 */
package com.elvino.jiumao.bean.common;

import java.io.Serializable;

/** Prefilled data for a dispatch order form. */
public class ServicerFormBean implements Serializable {

    private String id;
    private String fullAddress;
    /**
     * The deposit amount, days and fee are separate Strings, and nothing in this class derives the
     * fee from the amount and the days.
     */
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
    /**
     * The region names are settable, but provinceId, cityId and areaId are not, so setting a new
     * name leaves the matching id unchanged.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * status and type are plain Strings with no setters, and their values are not interpreted
     * here.
     */
    private String status;
    private String type;
    /**
     * The member and servicer fields have getters only, so they can't be changed in place the way
     * userName can.
     */
    private String memberName;
    private String memberPhone;
    private String servicerId;
    private String servicerName;
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * productName has a getter only, unlike the other product fields, which all have setters.
     */
    private String productName;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This sets only the address string; it does not update the province, city or area names or
     * ids.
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

    public String getId() {
        return id;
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

    public String getDepositFee() {
        return depositFee;
    }

    public String getUserName() {
        return userName;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getProductImei() {
        return productImei;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getProductType() {
        return productType;
    }

    public String getRemark() {
        return remark;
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

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getServicerId() {
        return servicerId;
    }

    public String getServicerName() {
        return servicerName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getProductName() {
        return productName;
    }
}
