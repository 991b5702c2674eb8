/*
 * Wraps the detail of one deposit order in a nested DataBean. That bean gathers the contract link
 * (FadadaBean), the deposit amounts (DepositInfoBean) and the payment history (a list of
 * DepositRecordBean). It also holds flat text fields for status, address, product, people and
 * bank. The outer class does not extend BaseBean, so data is its only member, and nothing in this
 * code sets any field.
 */
package com.elvino.jiumao.bean;

import com.elvino.jiumao.bean.common.FadadaBean;

import java.util.List;

public class DepositOrderBean {

    /**
     * Inside this file the name DataBean means the nested class below, which shadows the package's
     * top-level DataBean, so getData returns the order detail and not a success flag.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so it holds no reference to an outer bean and can be built or read on its own.
     */
    public static class DataBean {

        private FadadaBean fadada;
        private DepositInfoBean depositInfo;
        /**
         * Holds each payment record of the order; since nothing here initialises it, it can be
         * null as well as empty.
         */
        private List<DepositRecordBean> depositRecords;
        /**
         * Status, type, the fadada status and isOld are plain Strings with no enum or check, so
         * comparisons must match the exact text sent.
         */
        private String orderStatus;
        private String orderType;
        private String memberFadadaStatus;
        private String isOld;
        /**
         * fullAddress sits beside separate province, city and area names, and nothing here keeps
         * them consistent with each other.
         */
        private String fullAddress;
        private String provinceName;
        private String cityName;
        private String areaName;
        private String productType;
        private String productBrand;
        private String productModel;
        private String productColor;
        private String productSize;
        private String productImei;
        private String remark;
        private String orderRemark;
        /**
         * Three separate people are held, customer, servicer and member, each with its own name
         * and phone fields.
         */
        private String customerName;
        private String customerPhone;
        private String saveAddress;
        private String servicerPhone;
        private String servicerName;
        private String memberName;
        private String memberPhone;
        /**
         * Only the account name and the bank name are carried here; this bean has no account
         * number field.
         */
        private String bankAccountName;
        private String bankName;

        public FadadaBean getFadada() {
            return fadada;
        }

        public DepositInfoBean getDepositInfo() {
            return depositInfo;
        }

        public List<DepositRecordBean> getDepositRecords() {
            return depositRecords;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getMemberFadadaStatus() {
            return memberFadadaStatus;
        }

        public String getIsOld() {
            return isOld;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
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

        public String getOrderRemark() {
            return orderRemark;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getSaveAddress() {
            return saveAddress;
        }

        public String getServicerPhone() {
            return servicerPhone;
        }

        public String getServicerName() {
            return servicerName;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
