package com.cjj;

/**
 * Stand-in for the refresh library's listener (not served by any registry): pull-down calls
 * onRefresh, pull-up at the end of the list calls onRefreshLoadMore, finishRefresh calls onfinish.
 */
public abstract class MaterialRefreshListener {

    public void onfinish() {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
