package com.elvino.jiumao.bean;

public class RenewalFeeBean extends BaseBean {
}
