package com.elvino.jiumao.bean;

/** Reply whose data is the printer address. */
public class PrintAddressBean {

    private String data;

    public String getData() {
        return data;
    }
}
