package com.elvino.jiumao.bean;

public class CreateOrderResultBean extends BaseBean {
}
