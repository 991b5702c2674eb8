package com.elvino.jiumao.bean;

/** Generic reply with a success flag and a String payload. */
public class DataBean {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
