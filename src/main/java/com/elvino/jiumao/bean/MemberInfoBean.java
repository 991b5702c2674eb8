package com.elvino.jiumao.bean;

public class MemberInfoBean extends BaseBean {
}
