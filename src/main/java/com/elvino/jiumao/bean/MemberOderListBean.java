/*
 * Lists a member's orders as rows. Each row has an id, status, the isOld flag, a product
 * description with IMEI and a remark, plus a nested OtherInfoBean holding the deposit amount,
 * order amount and deposit days. The class does not extend BaseBean, and every field is read only
 * through getters.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class MemberOderListBean {

    /**
     * Null unless filled from outside; check it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String orderId;
        private String orderStatus;
        private String isOld;
        private String productType;
        private String productBrand;
        private String productModel;
        private String productSize;
        private String productColor;
        private String productImei;
        private String remark;
        /**
         * Amounts sit in this nested bean instead of the DepositInfoBean that the other order
         * beans use, and it carries only three of them.
         */
        private OtherInfoBean otherInfo;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getIsOld() {
            return isOld;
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

        public String getProductSize() {
            return productSize;
        }

        public String getProductColor() {
            return productColor;
        }

        public String getProductImei() {
            return productImei;
        }

        public String getRemark() {
            return remark;
        }

        public OtherInfoBean getOtherInfo() {
            return otherInfo;
        }

        /**
         * All three values are Strings, so parse them and handle null before arithmetic.
         */
        public static class OtherInfoBean {

            private String depositAmount;
            private String orderAmount;
            private String depositDay;

            public String getDepositAmount() {
                return depositAmount;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public String getDepositDay() {
                return depositDay;
            }
        }
    }
}
