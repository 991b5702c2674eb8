/*
 * Nests the user under data: data holds the user and a userType String, and the user holds an id,
 * a token, a real name, a user name, an ID card number and a phone. All three levels implement
 * Serializable, so the nest can be written out as one object.
 */
package com.elvino.jiumao.bean;

import java.io.Serializable;

/** Login reply; also kept as the stored login state. An empty instance has null data. */
public class UserInfoBean extends BaseBean implements Serializable {

    private DataBean data;

    /**
     * The no-arg constructor sets nothing, so the instance starts with data null.
     */
    public UserInfoBean() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private UserBean user;
        private String userType;

        public UserBean getUser() {
            return user;
        }

        /**
         * This is the only setter in the nest; it replaces the whole UserBean and leaves userType
         * untouched.
         */
        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getUserType() {
            return userType;
        }

        public static class UserBean implements Serializable {

            private String id;
            /**
             * token has no setter, so a different token can only arrive with a new or re-parsed
             * UserBean.
             */
            private String token;
            private String realName;
            private String userName;
            private String idCard;
            private String phone;

            public String getId() {
                return id;
            }

            public String getToken() {
                return token;
            }

            public String getRealName() {
                return realName;
            }

            public String getUserName() {
                return userName;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
