package refresh;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

/**
 * The app's refresh listener: pull-down reaches onRefresh, pull-up onLoadMore, and the end of a
 * refresh onRefreshFinished.
 */
public abstract class RefreshCallback extends MaterialRefreshListener {

    public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onRefreshFinished() {
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        onLoadMore(materialRefreshLayout);
    }

    @Override
    public void onfinish() {
        onRefreshFinished();
    }
}
