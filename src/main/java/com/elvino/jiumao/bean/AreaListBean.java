/*
 * Holds areas as rows, each with a string id and name; it does not extend BaseBean, so it has no
 * code or msg.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class AreaListBean {

    /**
     * Null until something fills it, so callers guard before looping.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
