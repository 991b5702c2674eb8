/*
 * Extends BaseBean with a page of messages: a total count and a list of Serializable rows. Each
 * row has an id, type, title, content, creation time and enable flag.
 */
package com.elvino.jiumao.bean;

import java.io.Serializable;
import java.util.List;

public class MsgListBean extends BaseBean {

    /**
     * total is an int that defaults to 0 and is kept apart from rows, so nothing here makes it
     * equal rows.size().
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Serializable, so a single row can be handed on as a whole; all of its fields are Strings.
     */
    public static class RowsBean implements Serializable {

        private String id;
        private String type;
        private String title;
        private String content;
        private String createTime;
        private String enable;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        /** "1" read, "0" unread. */
        public String getEnable() {
            return enable;
        }
    }
}
