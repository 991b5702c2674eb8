/*
 * Draws the view's text in a horizontal two-color gradient, centered by its measured bounds. Each
 * onDraw call reads the current width and text, builds a new LinearGradient across the full width,
 * sets it on the TextView's own paint, and draws the text itself rather than calling super.onDraw.
 */
package com.elvino.jiumao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 渐变字体view
 * */
public class MyTextView extends TextView {
    private Paint mPaint;
    private int mViewWidth = 0;
    private Rect mTextBound = new Rect();
    private LinearGradient mLinearGradient;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        int[] colors= {0xff01D0FF,0xff3678D4};
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                colors, null, Shader.TileMode.REPEAT);
        mPaint.setShader(mLinearGradient);
        // Centers by the text's bounds using integer division. For a 200x60 view with 80x20
        // bounds, x = 100 - 40 = 60 and the baseline y = 30 + 10 = 40.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
    }

}
