/*
 * Holds a list of settlement rows, each a summary with an id, a status, an order id, the product
 * and member names, an amount and a creation time. The detail bean's image, type and settlement
 * time are not among these fields. The class does not extend BaseBean, and rows stays null until
 * it is filled.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class SettleOrderListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String settlementStatus;
        private String orderId;
        private String productName;
        private String memberName;
        private String settlementAmount;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getSettlementStatus() {
            return settlementStatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getProductName() {
            return productName;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getSettlementAmount() {
            return settlementAmount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
