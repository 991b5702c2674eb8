/*
 * Carries a numeric status and, under data, a list of categories; each has a name, a list of
 * options (each a name and an int id) and a multiple flag. content and contentId are the only
 * fields with setters, so a category's text and id can be changed after parsing while everything
 * else stays as received.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class SkuCateBean {

    /**
     * status is an int rather than a String code, and this class extends nothing, so it is checked
     * through this field alone.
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;
            private String content;
            private int contentId;
            /**
             * multiple is a primitive boolean, so it reads false when never set.
             */
            private boolean multiple;
            private List<ParamListBean> paramList;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * contentId is an int that is 0 until it is set, which matches the int type of an
             * option's id.
             */
            public int getContentId() {
                return contentId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public boolean isMultiple() {
                return multiple;
            }

            public List<ParamListBean> getParamList() {
                return paramList;
            }

            public static class ParamListBean {

                private String name;
                private int id;

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }
            }
        }
    }
}
