package com.elvino.jiumao.bean;

import java.io.Serializable;

public class MsgListBean {

    private int total;

    public int getTotal() {
        return total;
    }

    public static class RowsBean implements Serializable {

        private String type;

        public String getType() {
            return type;
        }
    }
}
