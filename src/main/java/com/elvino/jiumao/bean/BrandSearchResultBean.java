package com.elvino.jiumao.bean;

public class BrandSearchResultBean {

    public static class DataBean {

        public static class ItemsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
