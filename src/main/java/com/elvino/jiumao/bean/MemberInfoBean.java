/*
 * Extends BaseBean with a nested DataBean holding id, realName and phone. data is null until
 * filled from outside, so check it before calling its getters.
 */
package com.elvino.jiumao.bean;

/** Reply of servicer/getMemberInfo: the customer with the phone. */
public class MemberInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String realName;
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
