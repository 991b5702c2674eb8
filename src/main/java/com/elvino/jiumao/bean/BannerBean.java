/*
 * Extends BaseBean with a list of banners, each carrying only an image URL.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class BannerBean extends BaseBean {

    /**
     * Stays null unless filled; nothing shown sets it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
