package com.elvino.jiumao.bean;

public class CustomerStatusBean extends BaseBean {
}
