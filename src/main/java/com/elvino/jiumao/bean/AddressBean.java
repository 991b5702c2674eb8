package com.elvino.jiumao.bean;

/** Address reply; callers only check data for null. */
public class AddressBean {

    private Object data;

    public Object getData() {
        return data;
    }
}
