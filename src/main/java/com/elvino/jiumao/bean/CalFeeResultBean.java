package com.elvino.jiumao.bean;

/** Reply of order/calFee: the service fee of a deposit and the amount with it. */
public class CalFeeResultBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String depositFee;
        private String orderAmount;

        public String getDepositFee() {
            return depositFee;
        }

        public String getOrderAmount() {
            return orderAmount;
        }
    }
}
