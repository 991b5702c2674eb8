/*
 * Wraps brands under data.items, each with an int id and a name; unlike BaseBean replies it
 * carries no code or msg.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class BrandBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reaching a brand means getData().getItems(), and either step may be null.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
