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

        public String getId() {
            return id;
        }

        public String getSettlementStatus() {
            return settlementStatus;
        }
    }
}
