package com.elvino.jiumao.bean;

import java.io.Serializable;
import java.util.List;

public class UserBankInfoBean implements Serializable {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {

        private String id;
        private String type;
        private String accountName;
        private String bankName;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
