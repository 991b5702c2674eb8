package com.elvino.jiumao.bean;

import java.util.List;

public class SkuCateBean {

    public static class DataBean {

        public static class ListBean {

            private String name;
            private String content;
            private int contentId;
            private List<ParamListBean> paramList;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public int getContentId() {
                return contentId;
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
