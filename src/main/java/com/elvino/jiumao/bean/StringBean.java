package com.elvino.jiumao.bean;

/** Reply whose data is a single String (e.g. a URL). */
public class StringBean {

    private String data;

    public String getData() {
        return data;
    }
}
