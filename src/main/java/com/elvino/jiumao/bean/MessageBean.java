package com.elvino.jiumao.bean;

public class MessageBean extends BaseBean {
}
