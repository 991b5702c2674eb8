/*
 * One page of guides: rows holds the StrategyBean entries, and total holds the overall count as an
 * int.
 */
package com.elvino.jiumao.bean;

import java.util.List;

public class StrategyListBean extends BaseBean {

    private int total;
    private List<StrategyBean> rows;

    public int getTotal() {
        return total;
    }

    public List<StrategyBean> getRows() {
        return rows;
    }
}
