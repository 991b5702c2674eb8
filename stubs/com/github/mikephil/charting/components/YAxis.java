package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.1 (not served by any registry): YAxis, a vertical axis (the chart
 * has a left and a right one).
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
