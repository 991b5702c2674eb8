package com.elvino.jiumao.bean;

public class RenewalTipsBean extends BaseBean {
}
