/*
 * Extends BaseBean with a list of ReMarkBean rows, which stays null until filled.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class ReMarkListBean extends BaseBean {

    private List<ReMarkBean> rows;

    public List<ReMarkBean> getRows() {
        return rows;
    }
}
