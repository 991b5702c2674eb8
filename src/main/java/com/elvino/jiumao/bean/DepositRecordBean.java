/*
 * Read-only record of one payment against a deposit order, listed in DepositOrderBean's
 * depositRecords. It holds the pay, type and redeem states, the amounts and fees charged, the term
 * in days and four timestamps, all kept as text.
 */
package com.elvino.jiumao.bean;

/** One payment record of a deposit order. */
public class DepositRecordBean {

    /**
     * payStatus, type and redeemStatus are raw codes with no check here; compare them as exact
     * strings.
     */
    private String payStatus;
    private String type;
    private String redeemStatus;
    private String overdueFee;
    private String depositAmount;
    private String orderAmount;
    private String expireFee;
    private String depositFee;
    /**
     * renewalPrice appears here but not in DepositInfoBean, so it can only be read per record.
     */
    private String renewalPrice;
    private String depositDay;
    private String startTime;
    private String expireTime;
    private String payTime;
    private String createTime;

    public String getPayStatus() {
        return payStatus;
    }

    public String getType() {
        return type;
    }

    public String getRedeemStatus() {
        return redeemStatus;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExpireFee() {
        return expireFee;
    }

    public String getDepositFee() {
        return depositFee;
    }

    public String getRenewalPrice() {
        return renewalPrice;
    }

    public String getDepositDay() {
        return depositDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
