/*
 * Pages through fixed guide texts in a ViewPager, with each page a centered TextView built on
 * demand. The start button shows only on the last page, and it is the only path that saves the
 * version and reports RESULT_OK.
 */
package com.elvino.jiumao.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvino.jiumao.R;

import config.AppSettings;
import util.CommonUtils;

/**
 * Guide pages shown on a first launch or after an update. "立即体验" stores the current version
 * and returns RESULT_OK; leaving with back returns RESULT_CANCELED.
 */
public class GuideActivity extends Activity {

    private static final String[] PAGES = {
            "在线估价\n几步选好机型，马上知道值多少",
            "寄存周转\n手机寄存，资金快速到账",
            "随时赎回\n到期前随时赎回，流程透明"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Set up front so that any exit other than the start button reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        View btnStart = findViewById(R.id.btn_start);
        ViewPager pager = findViewById(R.id.vp_guide);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own TextView, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are created in code, not inflated, and destroyItem removes them again when
                // the pager drops them.
                TextView page = new TextView(GuideActivity.this);
                page.setText(PAGES[position]);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(20);
                page.setTextColor(getResources().getColor(R.color.light_black_text));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button. Before the first page
                // change, the button keeps whatever visibility the layout gives it.
                btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnStart.setOnClickListener(v -> {
            // The version is stored before finishing, in the same tap that returns RESULT_OK.
            AppSettings.getInstance().setVersion(CommonUtils.getVersionName(this));
            setResult(RESULT_OK);
            finish();
        });
    }
}
