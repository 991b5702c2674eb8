/*
 * Holds a list of contract rows on top of whatever BaseBean carries. Each row has a contract id, a
 * product name, a date-time string and a PDF view URL, and all of them are read only through
 * getters.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class ContractListBean extends BaseBean {

    /**
     * No code here assigns rows, so it stays null unless filled from outside; check it before
     * iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String fadadaContractId;
        private String productName;
        private String fadadaDateTime;
        private String viewpdf_url;

        public String getFadadaContractId() {
            return fadadaContractId;
        }

        public String getProductName() {
            return productName;
        }

        public String getFadadaDateTime() {
            return fadadaDateTime;
        }

        public String getViewpdf_url() {
            return viewpdf_url;
        }
    }
}
