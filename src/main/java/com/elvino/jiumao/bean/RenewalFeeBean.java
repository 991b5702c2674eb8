/*
 * Carries a renewal-fee reply: under data, the deposit days, the renewal, overdue and total fees,
 * and the start and expiry times, each a String as received. allFee is its own field and is not
 * summed here from renewalFee and overdueFee. With no setters, every value stays as parsed.
 */
package com.elvino.jiumao.bean;

public class RenewalFeeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String depositDay;
        private String renewalFee;
        private String overdueFee;
        private String allFee;
        private String startTime;
        private String expireTime;

        public String getDepositDay() {
            return depositDay;
        }

        public String getRenewalFee() {
            return renewalFee;
        }

        public String getOverdueFee() {
            return overdueFee;
        }

        public String getAllFee() {
            return allFee;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
