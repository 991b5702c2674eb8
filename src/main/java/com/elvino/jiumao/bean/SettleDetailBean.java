/*
 * Under data it holds a settlement's id and orderId, its status, amount and type, the product and
 * member names, an image and two times, all as Strings with no setters.
 */
package com.elvino.jiumao.bean;

/** Reply of Settlement/getSettlementOrderDetail: one order's settlement. */
public class SettleDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Two ids are kept apart: id, and orderId for the order.
         */
        private String id;
        private String orderId;
        /**
         * settlementStatus and settlementType are plain Strings, and their codes are not
         * interpreted anywhere in this bean.
         */
        private String settlementStatus;
        private String settlementAmount;
        private String productName;
        private String memberName;
        private String settlementType;
        private String img;
        private String createTime;
        /**
         * settlementTime is a separate field from createTime, and neither is derived from the
         * other here.
         */
        private String settlementTime;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSettlementStatus() {
            return settlementStatus;
        }

        public String getSettlementAmount() {
            return settlementAmount;
        }

        public String getProductName() {
            return productName;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getSettlementType() {
            return settlementType;
        }

        public String getImg() {
            return img;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSettlementTime() {
            return settlementTime;
        }
    }
}
