package com.elvino.jiumao.bean;

public class MemberOrderDetailBean extends BaseBean {
}
