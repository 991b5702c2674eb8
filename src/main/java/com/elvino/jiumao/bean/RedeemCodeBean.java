package com.elvino.jiumao.bean;

/** Reply of sending a return code; data is "true" when sent. */
public class RedeemCodeBean {

    private String data;

    public String getData() {
        return data;
    }
}
