package com.elvino.jiumao.bean;

/** Reply of customer/getStatus and customer/updateStatus: data "1" on duty, "0" off duty. */
public class CustomerStatusBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
