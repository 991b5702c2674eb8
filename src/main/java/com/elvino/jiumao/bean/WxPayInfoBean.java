package com.elvino.jiumao.bean;

public class WxPayInfoBean extends BaseBean {
}
