package com.elvino.jiumao.bean;

public class ClerkListBean extends BaseBean {
}
