/*
 * Text view that paints its own rounded fill and outline before the normal text drawing. Colors,
 * stroke width and corner radius come from XML attributes in init, and a color of 0 turns the fill
 * or the outline off. setBackgroundColor, setBgColor and setSingleSTROKEColor change these later.
 * setEnabled switches the outline and text to a fixed gray and back, using colors remembered from
 * init and the last stroke setter.
 */
package com.elvino.jiumao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.elvino.jiumao.R;

public class RoundTextView extends AppCompatTextView{
    int bgColor;

    int strokeColor;
    /**
     * Last stroke color set from XML or by setSingleSTROKEColor, and restored on enable. -1 marks
     * that none was set.
     */
    int strokeColorSet;

    float strokeWidth;

    float mRadius = 0;

    Paint mPaint;
    RectF fillRect,strokeRect;

    Integer mTextColorInit;
    public RoundTextView(Context context) {
        super(context);
        init(context,null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);

    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);

    }

    public int getSingleSTROKEColor() {
        return strokeColor;
    }

    void init(Context context,AttributeSet attributeSet){
        strokeColor=0;
        strokeColorSet=-1;
        strokeWidth=0;
        mRadius=0;
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet,
                    R.styleable.RoundTextView);
            bgColor = ta.getColor(R.styleable.RoundTextView_rtv_fillColor, 0);//背景色
            // Falls back to 1 when the attribute is absent, while a view built without attributes
            // keeps 0.
            strokeWidth = ta.getDimension(R.styleable.RoundTextView_rtv_strokeWidth, 1);
            strokeColor = ta.getColor(R.styleable.RoundTextView_rtv_strokeColor, 0);
            strokeColorSet =strokeColor;
            mRadius = ta.getDimension(R.styleable.RoundTextView_rtv_radius, 0);//圆角半径
            ta.recycle();
        }
        // Captured once after the superclass has applied any XML text color; setEnabled(true)
        // restores it.
        mTextColorInit = getCurrentTextColor();

        mPaint = new Paint();
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        setGravity(Gravity.CENTER);
        fillRect =new RectF();
        strokeRect=new RectF();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if(bgColor!=0){
            // The fill rect is rebuilt only when the measured size changes.
            if(fillRect.width()!=getMeasuredWidth()||fillRect.height()!=getMeasuredHeight()){
                fillRect.set(0,0,getMeasuredWidth(),getMeasuredHeight());
            }
            // draw content
            mPaint.setColor(bgColor);
            mPaint.setStyle(Paint.Style.FILL);//设置填满
            canvas.drawRoundRect(fillRect, mRadius, mRadius, mPaint);
        }
        if(strokeColor!=0){
            mPaint.setColor(strokeColor);
            mPaint.setStyle(Paint.Style.STROKE);//设置空心
            mPaint.setStrokeWidth(strokeWidth);
            // Insets by half the stroke width so the whole line stays inside the view. With width
            // 100 and stroke 4, the rect runs from 2 to 98.
            strokeRect.set(strokeWidth/2,strokeWidth/2,getMeasuredWidth()-strokeWidth/2,getMeasuredHeight()-strokeWidth/2);
            canvas.drawRoundRect(strokeRect, mRadius, mRadius, mPaint);

        }
        // Called last so the text is drawn over the fill and the outline.
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stores the color for onDraw instead of setting a background drawable, then redraws.
        setBgColor(color);
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled){
            if(strokeColorSet!=-1)
                strokeColor = strokeColorSet;
            // mTextColorInit is set only in init, so this guard stops a call made during
            // superclass construction from changing the text color.
            if(mTextColorInit==null)
                return;
            setTextColor(mTextColorInit);
        }else {
            int colorGray=Color.parseColor("#999999");
            if(strokeColorSet!=-1)
                strokeColor = colorGray;
            if(mTextColorInit==null)
                return;
            setTextColor(colorGray);
        }
    }

    public void setSingleSTROKEColor(int strokeColor) {
        this.strokeColor = strokeColor;
        strokeColorSet=strokeColor;
        // Clearing the fill leaves only the outline, which appears on the next redraw.
        this.bgColor=0;

    }
}
