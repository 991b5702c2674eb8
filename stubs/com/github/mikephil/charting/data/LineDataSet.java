package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.1 (not served by any registry): LineDataSet, the entries of one
 * line and how it is drawn (colours, widths and radii in dp, text size in dp, fill, mode), with
 * the library's defaults.
 */
public class LineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private final List<Entry> entries;
    private final String label;

    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private int fillColor = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);
    private int valueTextColor = Color.BLACK;
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private float circleHoleRadius = 4f;
    private float highlightLineWidth = 0.5f;
    private float valueTextSize = 17f;
    private float formLineWidth = Float.NaN;
    private float formSize = Float.NaN;
    private boolean drawIcons = true;
    private boolean drawValues = true;
    private boolean drawFilled = false;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private Drawable fillDrawable;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** In dp, between 0.2 and 10. */
    public void setLineWidth(float width) {
        this.lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** In dp, at least 1. */
    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            this.circleRadius = radius;
        }
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    /** In dp, between 0 and 10. */
    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = Math.max(0f, Math.min(10f, width));
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /**
     * Form size, form line width and the icon flag are stored, but nothing here reads them; the
     * library uses them for legend forms and entry icons.
     */
    public void setFormLineWidth(float width) {
        this.formLineWidth = width;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /**
     * There is no setDrawCircles, so circles are always drawn; the library also has setters for
     * circle drawing, fill colour, hole colour, hole radius and value text colour, all of which
     * stay at their defaults here.
     */
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
