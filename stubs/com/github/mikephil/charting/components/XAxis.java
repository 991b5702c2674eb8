package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.1 (not served by any registry): XAxis, the horizontal axis; the
 * stand-in's chart draws its labels at the bottom.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
