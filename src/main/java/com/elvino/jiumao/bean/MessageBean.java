/*
 * Extends BaseBean with one message in a nested DataBean: id, title, content, creation time and
 * the enable flag, plus an expense id, amount and pay status linked to it.
 */
package com.elvino.jiumao.bean;

public class MessageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String content;
        private String createTime;
        private String enable;
        /**
         * Nothing here requires expensesId, amount or payStatus to be set, so each of them may be
         * null.
         */
        private String expensesId;
        private String amount;
        private String payStatus;

        public String getId() {
            return id;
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

        public String getExpensesId() {
            return expensesId;
        }

        public String getAmount() {
            return amount;
        }

        /** "1" paid, "0" unpaid. */
        public String getPayStatus() {
            return payStatus;
        }
    }
}
