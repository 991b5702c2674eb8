/*
 * Extends BaseBean with a list of form rows. Each row describes a deposit (amount, days, fee), the
 * product with its IMEI, a contact name, phone and address, and the courier details. Every row
 * field is read-only except expressCompany and expressNo, which have setters so they can be filled
 * in after the row is received.
 */
package com.elvino.jiumao.bean;

import java.io.Serializable;
import java.util.List;

public class ExpressFormBean extends BaseBean {

    /**
     * Null unless filled from outside; check it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Serializable, so a whole row can be passed on where Java serialization is used; every field
     * is a String, which is itself serializable.
     */
    public static class RowsBean implements Serializable {

        private String expressId;
        private String depositAmount;
        private String depositDay;
        private String depositFee;
        private String productType;
        private String productBrand;
        private String productModel;
        private String productSize;
        private String productColor;
        private String productImei;
        private String formRemark;
        private String createTime;
        private String expressTime;
        private String username;
        private String phone;
        private String address;
        /**
         * type is an unchecked code string, and nothing here limits its values.
         */
        private String type;
        private String expressCompany;
        private String expressNo;

        public String getExpressId() {
            return expressId;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public String getDepositDay() {
            return depositDay;
        }

        public String getDepositFee() {
            return depositFee;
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

        public String getFormRemark() {
            return formRemark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpressTime() {
            return expressTime;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getType() {
            return type;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        /**
         * Stores the value as given, null included; this field and expressNo are the only two
         * mutable fields in the row.
         */
        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }

        public String getExpressNo() {
            return expressNo;
        }

        /**
         * Like setExpressCompany, this makes no check, so an empty or null number is kept as
         * given.
         */
        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }
    }
}
