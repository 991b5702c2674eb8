/*
 * Feeds a fixed list of prepared Views to a ViewPager, one page per View. Each View is the page
 * object itself: instantiateItem adds and returns it, and isViewFromObject matches by identity.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * 断定该Pager里面的布局数量
     * @return 分页数量
     */
    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * 回收无用的view布局
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page's View from the pager's container while the List keeps it, so
        // instantiateItem can add the same View again later.
        container.removeView(views.get(position));
    }

    /**
     * 初始化标签布局
     * @return 标签布局
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A View can only have one parent, and addView throws if it already has one. For that
        // reason, every child of the View's current parent is removed before the View is added to
        // the container.
        ViewGroup parent = (ViewGroup) views.get(position).getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    /**
     * 判断视图是否就是该对象
     * @return 是否对应
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the View itself as the key.
        return view == object;
    }
}
