package com.elvino.jiumao.bean;

/** Reply of servicer/createOrder: data is the new order's id. */
public class CreateOrderResultBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
