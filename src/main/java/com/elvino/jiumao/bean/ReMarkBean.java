package com.elvino.jiumao.bean;

public class ReMarkBean {
}
