/*
 * Wraps a CarouselViewPager with a row of dot indicators and an optional bottom image inside an
 * inflated layout. setDatasource hands the image URLs to the pager, restarts its auto-scroll and
 * rebuilds one dot per image. The pager reports the selected real index back through the listener
 * registered in init, which enables only the matching dot. Setters that return this can be
 * chained.
 */
package com.elvino.jiumao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import util.DensityUtil;

import com.elvino.jiumao.R;

import java.util.List;

public class BannerView extends RelativeLayout {

    private Context mContext;
    private CarouselViewPager viewPager;
    private LinearLayout mIndicator;
    private ImageView ivBottom;

    public BannerView(Context context) {
        this(context,null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.banner,this,true);
        viewPager = view.findViewById(R.id.viewpager);
        mIndicator = view.findViewById(R.id.indicator);
        ivBottom = view.findViewById(R.id.iv_bottom);

        // The pager passes 0-based indexes of real images, not adapter positions, so they line up
        // one-to-one with the dots built in setPointIndicator.
        viewPager.setMyOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                int count = mIndicator.getChildCount();
                for (int index = 0; index < count; index++){

                    mIndicator.getChildAt(index).setEnabled(position == index);
                }
            }
        });
    }

    private void setPointIndicator(int count){
        mIndicator.removeAllViews();
        for (int i = 0; i < count; i++){
            View v = new View(mContext);
            // Each dot is 8 * 3 + 4 = 28 pixels square with a 15-pixel left gap; these are raw
            // pixels, not dp. Dot 0 starts enabled to match the pager's first real page.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8 * 3 + 4, 8 * 3 + 4);
            lp.setMargins(15,0,0,0);
            v.setLayoutParams(lp);
            v.setBackgroundResource(R.drawable.ad_indicator_bg);
            if(i == 0){
                v.setEnabled(true);
            }else{
                v.setEnabled(false);
            }
            mIndicator.addView(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBottomHide(){
        this.ivBottom.setVisibility(GONE);
    }

    public void setBottomShow(){
        this.ivBottom.setVisibility(VISIBLE);
    }

    public void setDatasource(List<String> datasource){
        // Null or empty lists are ignored, leaving any earlier pages and dots in place; this also
        // keeps the pager from reading the ends of an empty list.
        if(datasource == null || datasource.size() == 0){
            return;
        }
        // Stopping first drops any pending scroll step before the adapter is replaced;
        // startAutoScroll then schedules a fresh step after the current interval.
        viewPager.stopAutoScroll();
        viewPager.setDatasource(datasource);
        viewPager.startAutoScroll();
        setPointIndicator(datasource.size());
    }

    public BannerView setIndicatorHide(){
        mIndicator.setVisibility(GONE);
        return this;
    }

    public BannerView setIndicatorMarginBottom(int marginBottom){
        // Replaces the indicator's layout params outright, keeping it bottom-centred with the
        // margin converted from dp to pixels.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0, DensityUtil.dp2px(mContext, marginBottom));
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(params);
        return this;
    }

    public BannerView setIndicatorShow(){
        mIndicator.setVisibility(VISIBLE);
        return this;
    }

    public BannerView setInterval(long interval){
        viewPager.setInterval(interval);
        return this;
    }

    public void setOnItemClick(CarouselViewPager.OnItemClick onItemClick){
        this.viewPager.setOnItemClick(onItemClick);
    }
}
