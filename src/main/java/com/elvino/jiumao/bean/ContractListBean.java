package com.elvino.jiumao.bean;

import java.util.List;

public class ContractListBean extends BaseBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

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
