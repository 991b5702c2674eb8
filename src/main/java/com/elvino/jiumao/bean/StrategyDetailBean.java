/*
 * Carries one guide's detail: a title and an ordered list of items, each with its own title,
 * content and images. images is a single String, not a list, so any split into several images
 * happens outside this bean.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class StrategyDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String title;
            private String content;
            private String images;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
