/*
 * Extends BaseBean with the clerks as a list, each having a string id, real name and phone.
 */
package com.elvino.jiumao.bean;

import java.util.List;

/** Reply of customer/getServicers: the clerks of an area. */
public class ClerkListBean extends BaseBean {

    /**
     * Stays null until filled, so callers check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String realName;
        /**
         * The phone is a String, the type YabeiApp.callPhone takes.
         */
        private String phone;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
