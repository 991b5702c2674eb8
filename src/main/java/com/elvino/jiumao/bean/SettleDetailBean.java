package com.elvino.jiumao.bean;

public class SettleDetailBean extends BaseBean {
}
