/*
 * Mutable record of one deposit receipt to be printed. It holds the order id, the deposit name and
 * phone, product and IMEI, amounts and fees, term and expiry, the clerk and customer with their
 * phones, remarks and the isOld flag. Every field has a getter and a setter, so the record is
 * filled field by field in code and then read back. No setter checks its input.
 */
package com.elvino.jiumao.bean;

/** Fields of one printed deposit receipt. */
public class PrintInfoBean {

    private String orderid;
    /**
     * depositName and depositTel are held apart from customer and customerTel, so the receipt
     * carries two named parties besides the clerk.
     */
    private String depositName;
    private String depositTel;
    private String product;
    private String remark;
    private String depositDay;
    private String expiretime;
    /**
     * Amounts and fees are free text that nothing here formats or checks, so the receipt shows
     * whatever string was set.
     */
    private String depositAmount;
    private String depositFee;
    private String clerk;
    private String dealTime;
    private String customerTel;
    private String customer;
    private String orderRemark;
    private String clerkTel;
    private String imei;
    private String orderAmount;
    /**
     * isOld is a String flag whose values are not checked here.
     */
    private String isOld;

    public String getOrderid() {
        return orderid;
    }

    /**
     * Stores the value as given; null and empty text are kept unchanged and returned by
     * getOrderid.
     */
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getDepositName() {
        return depositName;
    }

    public void setDepositName(String depositName) {
        this.depositName = depositName;
    }

    public String getDepositTel() {
        return depositTel;
    }

    public void setDepositTel(String depositTel) {
        this.depositTel = depositTel;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDepositDay() {
        return depositDay;
    }

    public void setDepositDay(String depositDay) {
        this.depositDay = depositDay;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getDepositFee() {
        return depositFee;
    }

    public void setDepositFee(String depositFee) {
        this.depositFee = depositFee;
    }

    public String getClerk() {
        return clerk;
    }

    public void setClerk(String clerk) {
        this.clerk = clerk;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getClerkTel() {
        return clerkTel;
    }

    public void setClerkTel(String clerkTel) {
        this.clerkTel = clerkTel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getIsOld() {
        return isOld;
    }

    /**
     * Like every setter here, this assigns directly, so a later call simply overwrites the earlier
     * value.
     */
    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }
}
