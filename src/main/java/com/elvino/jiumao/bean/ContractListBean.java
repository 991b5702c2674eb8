package com.elvino.jiumao.bean;

public class ContractListBean {

    public static class RowsBean {

        private String fadadaContractId;
        private String productName;
        private String fadadaDateTime;

        public String getFadadaContractId() {
            return fadadaContractId;
        }

        public String getProductName() {
            return productName;
        }

        public String getFadadaDateTime() {
            return fadadaDateTime;
        }
    }
}
