/*
 * Draws everything in onDraw itself, where the library hands the work to separate axis and line
 * renderers and a viewport handler; the bounds and the content rectangle are worked out again on
 * each draw and on each touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart 3.1 (not served by any registry): LineChart, drawn on the Canvas:
 * the grid and the labels of the x axis (bottom) and of the left and right axes (when enabled),
 * the border, each data set's line (linear, stepped or curved), its fill (the fill drawable or
 * the fill colour), circles and values, the description and the marker at the highlighted entry.
 * Axis ranges follow the data (y with 10% space above and below). Dragging and scaling are
 * settings only: the stand-in neither drags nor zooms.
 */
public class LineChart extends Chart {

    private static final int Y_LABELS = 6;

    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = 1f;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private float mXMin, mXMax, mYMin, mYMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** In dp. */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        computeBounds();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        if (mDrawBorders) {
            stroke(mBorderColor, mBorderWidth);
            canvas.drawRect(mContent, mPaint);
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i));
        }
        drawDescription(canvas);
        drawMarker(canvas);
    }

    private void computeBounds() {
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        if (mXMax == mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float space = yMax == yMin ? Math.max(1f, Math.abs(yMax) * 0.1f) : (yMax - yMin) * 0.1f;
        mYMin = yMin - space;
        mYMax = yMax + space;
        float left = mAxisLeft.isEnabled() ? labelWidth(mAxisLeft) + dp(8) : dp(8);
        float right = mAxisRight.isEnabled() ? labelWidth(mAxisRight) + dp(8) : dp(8);
        float bottom = mXAxis.isEnabled() ? textPaint(mXAxis).getFontSpacing() + dp(6) : dp(6);
        float top = dp(10);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            if (set.isDrawValuesEnabled()) {
                top = Math.max(top, dp(set.getValueTextSize() + set.getCircleRadius() + 4));
            }
        }
        mContent.set(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
    }

    private float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private Paint textPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTypeface(axis.getTypeface());
        return mPaint;
    }

    private void stroke(int color, float widthDp) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(widthDp));
    }

    private float labelWidth(YAxis axis) {
        Paint paint = textPaint(axis);
        float width = 0;
        float yMin = mData.getYMin();
        float step = (mData.getYMax() - yMin) / (Y_LABELS - 1);
        for (int i = 0; i < Y_LABELS; i++) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(yMin + i * step, axis)));
        }
        return width;
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float step = Math.max(mXAxis.getGranularity(), (mXMax - mXMin) / 12f);
        for (float x = (float) Math.ceil(mXMin / step) * step; x <= mXMax + 1e-3f; x += step) {
            stroke(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
            canvas.drawLine(px(x), mContent.top, px(x), mContent.bottom, mPaint);
            Paint paint = textPaint(mXAxis);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis), px(x),
                    mContent.bottom + dp(4) - paint.ascent(), paint);
        }
        stroke(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth());
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = (mYMax - mYMin) / (Y_LABELS - 1);
        for (int i = 0; i < Y_LABELS; i++) {
            float y = mYMin + i * step;
            stroke(axis.getGridColor(), axis.getGridLineWidth());
            canvas.drawLine(mContent.left, py(y), mContent.right, py(y), mPaint);
            Paint paint = textPaint(axis);
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getValueFormatter().getAxisLabel(y, axis),
                    left ? mContent.left - dp(4) : mContent.right + dp(4), py(y) - paint.ascent() / 2, paint);
        }
        stroke(axis.getAxisLineColor(), axis.getAxisLineWidth());
        float x = left ? mContent.left : mContent.right;
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        Entry prev = set.getEntryForIndex(0);
        line.moveTo(px(prev.getX()), py(prev.getY()));
        for (int i = 1; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            switch (set.getMode()) {
                case STEPPED:
                    line.lineTo(px(e.getX()), py(prev.getY()));
                    line.lineTo(px(e.getX()), py(e.getY()));
                    break;
                case CUBIC_BEZIER:
                // Both curve modes get the library's horizontal-Bézier shape, with both control
                // points at the x midpoint; the library's cubic mode instead bends by the set's
                // cubic intensity and uses the neighbouring points.
                case HORIZONTAL_BEZIER:
                    float midX = (px(prev.getX()) + px(e.getX())) / 2;
                    line.cubicTo(midX, py(prev.getY()), midX, py(e.getY()), px(e.getX()), py(e.getY()));
                    break;
                default:
                    line.lineTo(px(e.getX()), py(e.getY()));
            }
            prev = e;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill always runs down to the bottom of the content area, while the library's
            // default fill formatter stops at zero when the data crosses zero.
            fill.lineTo(px(prev.getX()), mContent.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
        }
        stroke(set.getColor(), set.getLineWidth());
        canvas.drawPath(line, mPaint);
        // Point labels here are always whole numbers (2.5 prints as "2" under DecimalFormat's
        // half-even rounding), whereas the library picks the decimal count from the data's range
        // and lets a set carry its own formatter.
        DefaultValueFormatter values = new DefaultValueFormatter(0);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            mPaint.setStyle(Paint.Style.FILL);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleHoleRadius()), mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(dp(set.getValueTextSize()));
                mPaint.setTypeface(null);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(values.getPointLabel(e), px(e.getX()),
                        py(e.getY()) - dp(set.getCircleRadius()) - dp(2), mPaint);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()) {
            return;
        }
        Paint paint = textPaint(mXAxis);
        paint.setColor(mDescription.getTextColor());
        paint.setTextSize(dp(mDescription.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - dp(8), getHeight() - dp(8), paint);
    }

    private void drawMarker(Canvas canvas) {
        if (mHighlighted == null || mHighlighted.getDataSetIndex() >= mData.getDataSetCount()) {
            return;
        }
        LineDataSet set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        Entry entry = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == mHighlighted.getX()) {
                entry = set.getEntryForIndex(i);
            }
        }
        if (entry == null) {
            return;
        }
        float x = px(entry.getX());
        float y = py(entry.getY());
        if (Color.alpha(set.getHighLightColor()) > 0 && set.getHighlightLineWidth() > 0) {
            stroke(set.getHighLightColor(), set.getHighlightLineWidth());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        if (mMarker != null) {
            mMarker.refreshContent(entry, mHighlighted);
            mMarker.draw(canvas, x, y);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData.getEntryCount() == 0) {
            return null;
        }
        computeBounds();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Only horizontal distance counts and there is no distance limit, so a touch
                // anywhere selects the entry with the nearest x, with the first set winning ties;
                // the library measures the full on-screen distance and ignores touches beyond its
                // highlight distance.
                float distance = Math.abs(px(e.getX()) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
