package com.elvino.jiumao.bean;

public class StrategyListBean extends BaseBean {
}
