/*
 * Search results with an int status beside data.items; each item has an int id, a name and an int
 * cateType.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class BrandSearchResultBean {

    /**
     * The status is an int, not BaseBean's string code, so it is checked by number.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private int id;
            private String name;
            /**
             * Unset fields keep Java's default of 0.
             */
            private int cateType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCateType() {
                return cateType;
            }
        }
    }
}
