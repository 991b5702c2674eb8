package com.elvino.jiumao.bean;

public class BannerBean extends BaseBean {
}
