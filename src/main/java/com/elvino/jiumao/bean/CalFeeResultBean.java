package com.elvino.jiumao.bean;

public class CalFeeResultBean extends BaseBean {
}
