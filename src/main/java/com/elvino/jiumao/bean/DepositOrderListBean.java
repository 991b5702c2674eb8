/*
 * Page of deposit orders for a list. Each row has an order id, status, member, expiry time and
 * product description, plus a nested DepositInfoBean for the amounts. The class does not extend
 * BaseBean, so rows is its only member.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class DepositOrderListBean {

    /**
     * Null unless filled from outside; callers must check it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String orderId;
        private String orderStatus;
        private String isOld;
        private String memberPhone;
        private String memberName;
        /**
         * expiryTime is a String separate from depositInfo's expireTime, and nothing here ties the
         * two together.
         */
        private String expiryTime;
        private String productType;
        private String productBrand;
        private String productModel;
        private String productColor;
        private String productSize;
        /**
         * May be null on a row, so reading amounts through it needs a null check first.
         */
        private DepositInfoBean depositInfo;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getIsOld() {
            return isOld;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductBrand() {
            return productBrand;
        }

        public String getProductModel() {
            return productModel;
        }

        public String getProductColor() {
            return productColor;
        }

        public String getProductSize() {
            return productSize;
        }

        public DepositInfoBean getDepositInfo() {
            return depositInfo;
        }
    }
}
