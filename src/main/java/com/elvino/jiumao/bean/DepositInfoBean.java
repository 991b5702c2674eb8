/*
 * Read-only record of one deposit: its id, day count, amounts and fees as text, and its start and
 * expiry times. The deposit-order, deposit-order-list and member-order-detail beans in this
 * package embed it as depositInfo.
 */
package com.elvino.jiumao.bean;

/** Amounts and dates of one deposit. */
public class DepositInfoBean {

    private String id;
    private String depositDay;
    /**
     * Amounts and fees are Strings, so any sum must parse them first and deal with null or
     * non-numeric text.
     */
    private String depositAmount;
    private String depositFee;
    private String expireFee;
    private String overdueFee;
    private String orderAmount;
    private String startTime;
    private String expireTime;

    public String getId() {
        return id;
    }

    public String getDepositDay() {
        return depositDay;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getDepositFee() {
        return depositFee;
    }

    public String getExpireFee() {
        return expireFee;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
