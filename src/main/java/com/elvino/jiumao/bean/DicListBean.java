/*
 * List of id and codeText pairs, read-only; rows stays null unless filled from outside.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class DicListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String codeText;

        public String getId() {
            return id;
        }

        public String getCodeText() {
            return codeText;
        }
    }
}
