package com.elvino.jiumao.bean;

public class UploadImageBean extends BaseBean {
}
