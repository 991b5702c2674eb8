package com.elvino.jiumao.bean;

/** One remark on an order: its text, who wrote it and when. */
public class ReMarkBean {

    private String id;
    private String remark;
    private String userName;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
