/*
 * Renders a title bar from an inflated layout with a title, a back area, an optional text button
 * and an optional icon. The back area finishes whichever Activity was passed to bind(). Until
 * bind() is called the back click does nothing, and bind() is also what makes the back area
 * visible.
 */
package com.elvino.jiumao.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvino.jiumao.R;

public class BlueHeaderView extends RelativeLayout implements View.OnClickListener{

    private Activity activity = null;
    private TextView tvTitle;
    private RelativeLayout rlRoot;
    private ImageView ivBack;
    private TextView tvBtn;
    private ImageView ivIcon;
    private FrameLayout frBack;

    public BlueHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public BlueHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BlueHeaderView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here; inflating with this as root attaches the layout's views
     * directly to this view.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.blue_header_view, this);
        this.tvTitle = view.findViewById(R.id.tv_header_title);
        this.rlRoot = view.findViewById(R.id.rl_root);
        this.ivBack = view.findViewById(R.id.iv_back);
        this.frBack = view.findViewById(R.id.iv_header_back);
        this.frBack.setOnClickListener(this);
        this.tvBtn = view.findViewById(R.id.tv_header_btn);
        this.ivIcon = view.findViewById(R.id.icon);
    }

    public void bind(Activity activity){
        this.activity = activity;
        this.frBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Null when bind() was never called, in which case the back tap is ignored.
        if (this.activity != null){
            this.activity.finish();
        }
    }

    /**
     * A later setType call overwrites this colour, since both methods set the same root
     * background.
     */
    public void setBgColor(int bgColor){
        this.rlRoot.setBackgroundColor(bgColor);
    }

    public void setBtnOnClickListener(View.OnClickListener onClickListener){
        this.tvBtn.setOnClickListener(onClickListener);
    }

    /**
     * Setting text is what makes the button visible; a click listener alone does not show it.
     */
    public void setBtnText(String text){
        this.tvBtn.setText(text);
        this.tvBtn.setVisibility(VISIBLE);
    }

    /**
     * Like setBtnText, this shows the view as a side effect.
     */
    public void setIcon(int res){
        this.ivIcon.setVisibility(VISIBLE);
        this.ivIcon.setImageResource(res);
    }

    public void setTitle(String title){
        this.tvTitle.setText(title);
    }

    /**
     * Any value other than 1 selects a white title on the blue_v2 background with the white back
     * arrow.
     */
    public void setType(int type){
        //type=1 标题深色 背景白色
        if(type == 1){
            this.tvTitle.setTextColor(Color.argb(255, 49, 49, 49));
            this.ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_black));
            this.rlRoot.setBackgroundColor(this.getResources().getColor(R.color.white));
        }else{
            this.tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
            this.ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
            this.rlRoot.setBackgroundColor(this.getResources().getColor(R.color.blue_v2));
        }
    }

}
