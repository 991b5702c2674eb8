/*
 * Extends BaseBean with the detail of one member order in a nested DataBean. It holds the id,
 * status, isOld flag, product description with IMEI, remark, save address and creation time, plus
 * a DepositInfoBean for the amounts and dates. Fields are only read through getters.
 */
package com.elvino.jiumao.bean;

public class MemberOrderDetailBean extends BaseBean {

    /**
     * Within this file the name DataBean means the nested class, which shadows the package's
     * top-level DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderId;
        private String orderStatus;
        private String isOld;
        private String productType;
        private String productBrand;
        private String productModel;
        private String productColor;
        private String productSize;
        private String productImei;
        private String remark;
        private String saveAddress;
        private String createTime;
        /**
         * Can be null; read amounts through it only after a null check.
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

        public String getProductImei() {
            return productImei;
        }

        public String getRemark() {
            return remark;
        }

        public String getSaveAddress() {
            return saveAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        public DepositInfoBean getDepositInfo() {
            return depositInfo;
        }
    }
}
