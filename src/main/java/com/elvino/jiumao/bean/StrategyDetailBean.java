package com.elvino.jiumao.bean;

public class StrategyDetailBean {

    public static class DataBean {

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
