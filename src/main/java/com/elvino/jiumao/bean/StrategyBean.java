package com.elvino.jiumao.bean;

public class StrategyBean {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
