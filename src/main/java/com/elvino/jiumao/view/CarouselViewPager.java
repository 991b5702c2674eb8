/*
 * Shows a looping image carousel in which each URL becomes a Glide-loaded ImageView. The list is
 * padded with a copy of the last image in front and a copy of the first image at the end. Landing
 * on either copy triggers a silent jump to the matching real page, while currentPosition tracks
 * the 0-based real index used for click and selection callbacks. A self-rescheduling runnable
 * advances one page per interval and is paused while a finger is down.
 */
package com.elvino.jiumao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import adapter.ViewPagerAdapter;

public class CarouselViewPager extends ViewPager{

    private List<View> mDatasource = new ArrayList<>();
    private Context mContext;
    /**
     * Delay between automatic steps in milliseconds; a new value applies from the next scheduled
     * step.
     */
    private long interval = 3000;

    private int currentPosition = 0;
    private SimpleOnPageChangeListener onPageChangeListener;

    private ScrollRunnable rollRunnable;
    private ViewPagerAdapter pageAdapter;
    private OnItemClick onItemClick;

    class ScrollRunnable implements Runnable{
        @Override
        public void run() {
            // Moving forward and then rescheduling through startAutoScroll keeps the loop running;
            // the wrap-around listener turns a step onto the trailing copy into a jump back to
            // page 1.
            setCurrentItem(getCurrentItem() + 1);
            startAutoScroll();
        }
    }

    public CarouselViewPager(Context context) {
        this(context, null);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The first and last pages are copies; jump back to the real page once they are reached
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example with three images a, b, c: the pages are c a b c a, so count is 5.
                // Selecting 0 sets currentPosition to 5 - 2 - 1 = 2 and jumps to page 3; selecting
                // 4 sets it to 0 and jumps to page 1. The copies notify no listener here, but the
                // follow-up jump selects a real page, and that selection does notify.
                if(position == 0){
                    currentPosition = getAdapter().getCount() - 2 - 1;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentItem(getAdapter().getCount() - 2, false);
                        }
                    }, 200);
                }else if(position == getAdapter().getCount() - 1){
                    currentPosition = 0;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentItem(1, false);
                        }
                    }, 200);
                }
                else{
                    currentPosition = position - 1;
                    if(onPageChangeListener != null){
                        onPageChangeListener.onPageSelected(currentPosition);
                    }
                }
            }
        });
        this.rollRunnable = new ScrollRunnable();

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Auto-scroll pauses while a finger is down and resumes on release or cancel.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setDatasource(List<String> pics){
        List<String> pics_extra = new ArrayList<>();
        // pics must be non-empty, since both ends are read; BannerView filters out empty lists
        // before calling this.
        pics_extra.add(pics.get(pics.size()-1));
        pics_extra.addAll(pics);
        pics_extra.add(pics.get(0));
        mDatasource.clear();

        for(String pic:pics_extra){
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClick != null){
                        // Reports the real image index, not the adapter position.
                        onItemClick.onItemClick(getCurrentPosition());
                    }
                }
            });
            Glide.with(mContext).load(pic).into(iv);
            mDatasource.add(iv);
        }
        pageAdapter = new ViewPagerAdapter(mDatasource);
        setAdapter(pageAdapter);
        // Starts on page 1, the first real image, so the leading copy can be reached by swiping
        // back.
        setCurrentItem(1);
    }

    public void setInterval(long interval){
        this.interval = interval;
    }

    public void setMyOnPageChangeListener(SimpleOnPageChangeListener onPageChangeListener){
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public void startAutoScroll(){
        // Fewer than four pages means a single image plus its two copies, so nothing scrolls.
        // Stopping before posting keeps at most one pending step.
        if(mDatasource.size() < 4){
            return;
        }
        stopAutoScroll();
        postDelayed(rollRunnable, this.interval);
    }

    public void stopAutoScroll(){
        removeCallbacks(rollRunnable);
    }

    public static interface OnItemClick{
        void onItemClick(int index);
    }
}
