/*
 * One guide in a list: its id and its image URL, with no BaseBean parent.
 */
package com.elvino.jiumao.bean;

public class StrategyBean {

    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
