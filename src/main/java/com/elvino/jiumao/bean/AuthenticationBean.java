package com.elvino.jiumao.bean;

/** Real-name authentication reply; data is the updated user. */
public class AuthenticationBean {

    private UserInfoBean.DataBean.UserBean data;

    public UserInfoBean.DataBean.UserBean getData() {
        return data;
    }
}
