/*
 * Holds a list of account rows, each with an id, a type, an account name, a bank name, a code and
 * a dicId, and it can wrap a single row as such a list. The outer bean and its rows both implement
 * Serializable, so the whole structure can be serialized as one object.
 */
package com.elvino.jiumao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBankInfoBean implements Serializable {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /** A list of the one row (null for none), as BankCardListActivity shows it. */
    public static UserBankInfoBean of(RowsBean row) {
        // A null row gives a null result rather than a bean with an empty list, so callers must
        // check the result.
        if (row == null) {
            return null;
        }
        UserBankInfoBean bean = new UserBankInfoBean();
        // The list is built fresh, so of(r).getRows() always holds exactly that one row, and its
        // size is 1.
        bean.rows = new ArrayList<>();
        bean.rows.add(row);
        return bean;
    }

    public static class RowsBean implements Serializable {

        private String id;
        private String type;
        private String accountName;
        private String bankName;
        private String code;
        private String dicId;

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

        public String getCode() {
            return code;
        }

        public String getDicId() {
            return dicId;
        }
    }
}
