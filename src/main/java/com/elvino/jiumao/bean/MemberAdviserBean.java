/*
 * Reads a user's phone and qq through two nested levels, data and then user. Either level can be
 * null, so callers must check both before reaching the fields.
 */
package com.elvino.jiumao.bean;

public class MemberAdviserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String phone;
            private String qq;

            public String getPhone() {
                return phone;
            }

            public String getQq() {
                return qq;
            }
        }
    }
}
