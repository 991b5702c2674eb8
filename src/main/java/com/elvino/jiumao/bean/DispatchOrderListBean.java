/*
 * Holds a list of FormOrderBean rows and nothing else.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class DispatchOrderListBean {

    private List<FormOrderBean> rows;

    public List<FormOrderBean> getRows() {
        return rows;
    }
}
